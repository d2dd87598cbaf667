/*
 * Shows basketball results for one league in a pager, taking the league from the result cache item
 * held by LocalCacheVariableManager. onCreate logs a screen view and reads that league.
 * onViewCreated binds the views, installs an adapter built from an empty BasketballRounds and then
 * calls makeRequest. makeRequest is also reached through refresh and setRibbonId, and it pushes
 * the first returned BasketballRounds into the adapter. The ViewFlipper shows the state: child 1
 * while a request is pending, child 0 when data arrives, and child 2 when there is no league, no
 * data or an error.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.results;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.results.adapters.ResultsBasketAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.basket_rounds.BasketballRounds;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseRefreshFragment;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class ResultsBasketFragment extends BaseRefreshFragment {
    protected ViewPager mPager;

    protected PagerAdapter mAdapter;
    protected ViewFlipper mViewFlipper;

    /**
     * League whose results are shown. It is set in onCreate from the cache or by setRibbonId, and
     * may be null, which makeRequest treats as having no data.
     */
    protected NavMenuComp mLeague;
    /**
     * Current results request, released before each new request so that only the latest response
     * updates the views.
     */
    protected Disposable mPostsSubscription;

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_results_fixtures);
    }

    /**
     * Stores the league under "league" in the arguments, although onCreate takes the league from
     * the cache and not from this argument. The home flag is written to the HomeTabletViewManager
     * instance, which getLayoutId reads later to choose the layout.
     */
    @Deprecated
    public static Fragment newInstance(NavMenuComp league, boolean isHome) {
        Fragment fragment = new ResultsBasketFragment();
        if (isHome) {
            HomeTabletViewManager.getInstance().setHome(true);
        } else {
            HomeTabletViewManager.getInstance().setHome(false);
        }
        Bundle b = new Bundle();
        b.putParcelable("league", league);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Same as the deprecated factory but with empty arguments, so the league comes only from the
     * cache in onCreate.
     */
    public static Fragment newInstance(boolean isHome) {
        Fragment fragment = new ResultsBasketFragment();
        if (isHome) {
            HomeTabletViewManager.getInstance().setHome(true);
        } else {
            HomeTabletViewManager.getInstance().setHome(false);
        }
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AnalyticsManager inst = AnalyticsManager.INSTANCE;
        // Tracking is skipped when the analytics manager has no instance.
        if (inst.getInstance() != null) {
            inst.getInstance().track(MonitoringScreen.BasketballResultScreen.INSTANCE.serialize());
        }
        mLeague = LocalCacheVariableManager.getInstance().getResultCacheItem().getLeague();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewFlipper = view.findViewById(com.zalvara.andcontent.R.id.viewFlipper);
        mPager = view.findViewById(com.zalvara.andcontent.R.id.viewPager);

        // The pager gets an adapter over an empty BasketballRounds before the request returns.
        // onSuccess later calls setRounds on it instead of building a new one.
        mAdapter = getResultsAdapter(new BasketballRounds());
        mPager.setAdapter(mAdapter);

        makeRequest();
    }

    @Override
    protected int getLayoutId() {
        // The home flag set by newInstance selects the phone layout for home use and the regular
        // layout otherwise.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.fragment_results_phone;
        }
        return R.layout.fragment_results;
    }

    @Override
    protected NavMenuComp getMenuItem() {
        return mLeague;
    }

    protected PagerAdapter getResultsAdapter(BasketballRounds rounds) {
        return new ResultsBasketAdapter(getChildFragmentManager(), getActivity(), mLeague, rounds);
    }

    /**
     * Switches to another league and reloads at once, with the flipper passing through its loading
     * child.
     */
    public void setRibbonId(NavMenuComp league) {
        mLeague = league;
        makeRequest();
    }

    @Override
    public String getAdId() {
        // Reads mLeague directly, so a league must be set before an ad id is requested.
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId()), "results");
    }

    @Override
    public String getInterstitialAdId() {
        return null;
    }

    @Override
    protected void refresh() {
        super.refresh();
        makeRequest();
    }

    public void makeRequest() {
        // A detached fragment has no activity, so no request is made.
        if (getActivity() == null)
            return;
        // Without a taxonomy there is no competition id to query, so the empty state is shown at
        // once.
        if (mLeague == null || mLeague.taxonomy == null) {
            mViewFlipper.setDisplayedChild(2);
            return;
        }

        mViewFlipper.setDisplayedChild(1);

        // Disposes any earlier request so that a slow older response cannot overwrite data for the
        // current league.
        AppHelper.releaseDisposable(mPostsSubscription);
        mPostsSubscription = BeinApi.getOptaSportsApiManager().getBasketballResults(mLeague.taxonomy.getOptaCompetitionId(),
                        AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<BasketballRounds>>() {
                    @Override
                    public void onSuccess(List<BasketballRounds> basketballRounds) {
                        // Only the first element of the list is used. A null or empty list shows
                        // the empty state.
                        if (basketballRounds != null && basketballRounds.size() > 0) {
                            final BasketballRounds last = basketballRounds.get(0);
                            if (mAdapter == null) {
                                mAdapter = getResultsAdapter(last);
                                mPager.setAdapter(mAdapter);
                            } else {
                                ((ResultsBasketAdapter) mAdapter).setRounds(last);
                            }
                            mViewFlipper.setDisplayedChild(0);
                        } else {
                            mViewFlipper.setDisplayedChild(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure leads to the same empty state as an empty response.
                        mViewFlipper.setDisplayedChild(2);
                    }
                });
    }
}
