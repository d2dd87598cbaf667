/*
 * Shows a cup competition's standings as pages in a ViewPager, filled by one network request.
 * onCreate takes the league from the shared standings cache. onViewCreated starts the loader
 * animation and calls makeRequest, and refresh calls it again. retrieveSoccerCupStandings asks for
 * the soccer feed of the league's Opta competition and season, then hands its rounds and team
 * records to the pager adapter on the main thread. The request is kept in a field so that a new
 * request, or the view being torn down, can dispose the one still running.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters.StandingsSoccerCupPagerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f3.SoccerFeedResult;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseRefreshFragment;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class StandingsSoccerCupFragment extends BaseRefreshFragment {
    protected NavMenuComp mLeague;
    protected ViewPager mViewPager;
    protected PagerAdapter mPagerAdapter;
    /**
     * Holds the pending feed request. It is released before each new request and disposed in
     * onDestroyView, so a late reply does not reach a destroyed view.
     */
    protected Disposable mPostsSubscription;
    protected ViewSwitcher mViewSwitcher;

    @Deprecated
    public static Fragment newInstance(NavMenuComp menuItem) {
        Fragment fragment = new StandingsSoccerCupFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("league", menuItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstance() {
        Fragment fragment = new StandingsSoccerCupFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLeague();
    }

    /**
     * Whatever league the cache holds when the fragment is created is the one requested. It may be
     * null, and getAdId, getInterstitialAdId and retrieveSoccerCupStandings each check for that.
     */
    protected void initLeague() {
        mLeague = LocalCacheVariableManager.getInstance().getStandingsCacheItem().getLeague();
    }

    @Override
    public String getAdId() {
        // Like getInterstitialAdId, a missing league falls back to ribbon id 0.
        final int ribbonId = mLeague == null ? 0 : mLeague.getRibbonId();
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(ribbonId), "standings");
    }

    @Override
    public String getInterstitialAdId() {
        final int ribbonId = mLeague == null ? 0 : mLeague.getRibbonId();
        return DfpHelper.getSplashBanner(AppSettings.getLeagueFromRibbonId(ribbonId), "standings");
    }

    @Override
    protected int getLayoutId() {
        // When HomeTabletViewManager reports the home view, the phone layout is used; otherwise
        // the regular standings layout is used.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.fragment_standings_phone;
        }
        return R.layout.fragment_standings;
    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops the request's callbacks, which touch mViewPager and
        // mViewSwitcher, before the view goes away.
        if (mPostsSubscription != null) {
            mPostsSubscription.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewSwitcher = (ViewSwitcher) view.findViewById(com.zalvara.andcontent.R.id.viewSwitcher);
        mViewPager = (ViewPager) view.findViewById(com.zalvara.andcontent.R.id.viewPager);

        // The loader stays up until retrieveSoccerCupStandings switches the ViewSwitcher to
        // content or to the no-results state.
        ActivityHelper.startLoaderAnimation(mViewSwitcher);
        if (HomeTabletViewManager.getInstance().isHome()) {
            // On the home view the ad slot is hidden, so the layout used in that case must still
            // contain ad_container or findViewById returns null here.
            view.findViewById(R.id.ad_container).setVisibility(View.GONE);
        }

        makeRequest();
    }

    /**
     * Protected hook so a subclass can change what a load fetches; both onViewCreated and refresh
     * go through it.
     */
    protected void makeRequest() {
        retrieveSoccerCupStandings();
    }

    @Override
    protected void refresh() {
        super.refresh();
        makeRequest();
    }

    private void retrieveSoccerCupStandings() {
        if (mLeague == null || mLeague.taxonomy == null) {
            // Handle Request Error.
            AppHelper.setNoResults(mViewSwitcher);
        } else {
            // Dropping the earlier subscription first means only the latest request can update the
            // pager, for example when a refresh arrives during a slow first load.
            AppHelper.releaseDisposable(mPostsSubscription);
            mPostsSubscription = BeinApi.getOptaApiManager().getSoccerFeedResults(
                    mLeague.taxonomy.getOptaCompetitionId(), mLeague.taxonomy.optaSeason)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SoccerFeedResult>() {
                        @Override
                        public void onSuccess(SoccerFeedResult response) {

                            if (response != null) {
                                // The adapter is made once and reused. It is attached again when
                                // the view, and so the pager, has been recreated.
                                if (mPagerAdapter == null) {
                                    mPagerAdapter = getPagerAdapter();
                                }
                                if (mViewPager.getAdapter() != mPagerAdapter) {
                                    mViewPager.setAdapter(mPagerAdapter);
                                }
                                ((StandingsSoccerCupPagerAdapter) mPagerAdapter).setData(response.getRounds(), response.getTeamsRecords());
                                // The page count is read after setData, so a feed that yields no
                                // pages shows the no-results state instead of an empty pager.
                                if (mPagerAdapter.getCount() != 0) {
                                    mViewSwitcher.setDisplayedChild(1);
                                } else {
                                    AppHelper.setNoResults(mViewSwitcher);
                                }
                            } else {
                                AppHelper.setNoResults(mViewSwitcher);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error from the request ends in the no-results state. Nothing
                            // retries until refresh calls makeRequest again.
                            Log.e("MyTag", e.getMessage(), e);
                            AppHelper.setNoResults(mViewSwitcher);
                            // Handle Request Error.
                        }
                    });
        }
    }

    /**
     * An override must return a StandingsSoccerCupPagerAdapter, because onSuccess casts
     * mPagerAdapter to that type before calling setData.
     */
    protected PagerAdapter getPagerAdapter() {
        return new StandingsSoccerCupPagerAdapter(getChildFragmentManager(),
                getActivity(), null, null);
    }

    @Override
    protected NavMenuComp getMenuItem() {
        return mLeague;
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_standing);
    }
}
