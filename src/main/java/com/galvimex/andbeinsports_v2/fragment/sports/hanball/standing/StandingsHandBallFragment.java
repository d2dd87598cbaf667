/*
 * Shows handball league standings as one page per group in a ViewPager, with a ViewSwitcher
 * flipping between a loader, the pager and a no-results state. The league is taken from the shared
 * standings cache in onCreate. makeRequest fetches the groups for that league's Opta id and hands
 * them to the pager adapter on the main thread. Requests start from view creation, resume, refresh
 * and setRibbonId, so each call first releases the previous subscription. mLeague must be set
 * before any request or ad lookup, since both dereference it.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.hanball.standing;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.hanball.standing.adapters.StandingsHandballPagerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.handball_table.Group;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseRefreshFragment;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class StandingsHandBallFragment extends BaseRefreshFragment {

    /**
     * League being shown; read by getMenuItem, getAdId and makeRequest, and replaced by
     * setRibbonId.
     */
    protected NavMenuComp mLeague;
    protected PagerAdapter mPagerAdapter;

    /**
     * Subscription of the latest request, kept so the next makeRequest can release it before
     * starting another.
     */
    protected Disposable mPostsSubscription;

    protected ViewPager mViewPager;
    protected ViewSwitcher mViewSwitcher;

    public static Fragment newInstance() {
        return new StandingsHandBallFragment();
    }

    @Deprecated
    public static Fragment newInstance(final NavMenuComp menu) {
        final Bundle args = new Bundle();
        args.putParcelable("league", menu);
        final Fragment fragment = new StandingsHandBallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AnalyticsManager.INSTANCE.getInstance() != null) {
            AnalyticsManager.INSTANCE.getInstance().track(MonitoringScreen.HandballStandingsScreen.INSTANCE.serialize());
        }
        // The standings cache item is dereferenced directly, so it must exist before this fragment
        // is created.
        mLeague = LocalCacheVariableManager.getInstance().getStandingsCacheItem().getLeague();
    }

    @Override
    protected int getLayoutId() {
        // Home mode picks the phone layout. Both layouts must contain the viewPager and
        // viewSwitcher ids that onViewCreated looks up.
        return HomeTabletViewManager.getInstance().isHome() ?
               R.layout.fragment_standings_phone :
               R.layout.fragment_standings;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment returns to the foreground. On first display this
        // follows the request from onViewCreated, which makeRequest releases first.
        makeRequest();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(com.zalvara.andcontent.R.id.viewPager);
        // The adapter starts with no groups, so the pager stays empty until a response arrives.
        mPagerAdapter = getPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewSwitcher = (ViewSwitcher) view.findViewById(com.zalvara.andcontent.R.id.viewSwitcher);
        // The loader stays up until onSuccess or onError changes the displayed child.
        ActivityHelper.startLoaderAnimation(mViewSwitcher);
        makeRequest();
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_standing);
    }

    @Override
    protected void refresh() {
        super.refresh();
        makeRequest();
    }

    @Override
    protected NavMenuComp getMenuItem() {
        return mLeague;
    }

    @Override
    public String getInterstitialAdId() {
        return null;
    }

    @Override
    public String getAdId() {
        // Maps the league's ribbon id to an app league and builds the standings ad unit from it,
        // so mLeague must be non-null here.
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId()), "standings");
    }

    public void setRibbonId(NavMenuComp menu) {
        // Switches to another league: the new request starts, then the switcher goes back to its
        // loading state until the response lands.
        mLeague = menu;
        makeRequest();
        AppHelper.setLoadingViewSwitcher(mViewSwitcher);
    }

    protected PagerAdapter getPagerAdapter() {
        // Null groups give a count of zero. makeRequest casts the adapter to
        // StandingsHandballPagerAdapter, so any override must return that type or a subclass.
        return new StandingsHandballPagerAdapter(getChildFragmentManager(), getActivity(), null);
    }

    protected void makeRequest() {
        AppHelper.releaseDisposable(mPostsSubscription);
        // The Opta id is sent as a string. Results are observed on the main thread because both
        // callbacks touch views.
        mPostsSubscription = BeinApi.getOptaSportsApiManager().getHandballStandings(String.valueOf(mLeague.getOptaId()))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new DisposableSingleObserver<ArrayList<Group>>() {

                                        @Override
                                        public void onError(Throwable e) {
                                            // Any error replaces the loader with the no-results
                                            // state.
                                            AppHelper.setNoResults(mViewSwitcher);
                                        }

                                        @Override
                                        public void onSuccess(ArrayList<Group> value) {
                                            ((StandingsHandballPagerAdapter) mPagerAdapter).setData(value);
                                            // A response with zero groups shows no-results rather
                                            // than an empty pager.
                                            if (mPagerAdapter.getCount() == 0) {
                                                AppHelper.setNoResults(mViewSwitcher);
                                            }
                                            else {
                                                // switch from the loader to the pager
                                                mViewSwitcher.setDisplayedChild(1);
                                            }
                                        }
                                    });
    }
}
