/*
 * Fetches handball results for the current league and shows them in a pager with one page per
 * result group. onCreate logs a screen view and reads mLeague from the shared result cache.
 * makeRequest uses that league's numeric id to request the results, then switches to the main
 * thread. There it passes the list to the pager adapter and moves the view switcher to the content
 * or to the no-results state. The pager adapter starts with no groups, so nothing shows until a
 * request succeeds.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.hanball.results;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.hanball.results.adapters.ResultsHandBallPagerAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.hanball.standing.StandingsHandBallFragment;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.handball_results.DisplayGroup;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ResultsHandBallFragment extends StandingsHandBallFragment {

    /**
     * Deprecated factory that also stores the menu item under "league", but onCreate sets mLeague
     * from the result cache afterwards anyway. Both factories set the process-wide home flag,
     * which HandBallResultsAdapter reads to choose the phone row layout.
     */
    @Deprecated
    public static Fragment newInstance(NavMenuComp item, boolean isHome) {
        Bundle args = new Bundle();
        args.putParcelable("league", item);
        HomeTabletViewManager.getInstance().setHome(isHome);
        Fragment fragment = new ResultsHandBallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newInstance(boolean isHome) {
        Bundle args = new Bundle();
        HomeTabletViewManager.getInstance().setHome(isHome);
        Fragment fragment = new ResultsHandBallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAdId() {
        // The ad unit comes from the league mapped from mLeague's ribbon id, with a "results"
        // section; mLeague must already be set by onCreate.
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId()), "results");
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_results_fixtures);
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        // Starts with no groups, so the pager stays empty until makeRequest hands data to setData.
        return new ResultsHandBallPagerAdapter(getChildFragmentManager(), getActivity(), null, mLeague);
    }

    @Override
    public void makeRequest() {
        // The previous subscription is disposed first, so only the latest request delivers results
        // to the pager.
        AppHelper.releaseDisposable(mPostsSubscription);
        mPostsSubscription = BeinApi.getOptaSportsApiManager().getHandballResults(String.valueOf(mLeague.getOptaId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ArrayList<DisplayGroup>>() {
                    @Override
                    public void onSuccess(ArrayList<DisplayGroup> elements) {
                        // The cast holds because getPagerAdapter always builds a
                        // ResultsHandBallPagerAdapter.
                        final ResultsHandBallPagerAdapter pagerAdapter = (ResultsHandBallPagerAdapter) mPagerAdapter;
                        pagerAdapter.setData(elements);

                        // Child 1 of the switcher holds the pager; an empty list ends in the same
                        // no-results state as a failed request.
                        if (mPagerAdapter.getCount() != 0) {
                            mViewSwitcher.setDisplayedChild(1);
                        } else {
                            AppHelper.setNoResults(mViewSwitcher);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppHelper.setNoResults(mViewSwitcher);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != AnalyticsManager.INSTANCE.getInstance()) {
            AnalyticsManager.INSTANCE.getInstance().track(MonitoringScreen.HandballResultScreen.INSTANCE.serialize());
        }

        // The league comes from the shared result cache rather than from the arguments; getAdId
        // and makeRequest both read it.
        mLeague = LocalCacheVariableManager.getInstance().getResultCacheItem().getLeague();
    }
}
