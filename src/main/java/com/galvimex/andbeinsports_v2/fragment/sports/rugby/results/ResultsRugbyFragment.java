/*
 * Shows rugby results by reusing the soccer results screen with a rugby data request. newInstance
 * stores the home flag globally and in the arguments, and initLeague pulls the league from the
 * shared result cache. makeRequest picks the results feed from the league's ribbon id and fetches
 * the match days. On the main thread it passes them to initData with a starting position. Each
 * page is a soccer match-day fragment, and the subscription is released before every new request
 * and disposed when the view goes.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.rugby.results;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.galvimex.andbeinsports_v2.fragment.sports.football.results.ResultsSoccerFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.football.results.ResultsSoccerMatchDayFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.football.results.adapters.ResultsSoccerPagerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ResultsRugbyFragment extends ResultsSoccerFragment {

    /**
     * Feed codes sent with the results request: RL1 for leagues mapped to RUGBY_NRL or
     * RUGBY_SUPER_LEAGUE, RU1 for every other league.
     */
    public static final String RU1_FEED = "RU1";
    public static final String RL1_FEED = "RL1";

    public static ResultsRugbyFragment newInstance(boolean isLsm, boolean isFromScore) {
        ResultsRugbyFragment fragment = new ResultsRugbyFragment();
        // Sets the singleton home flag at once, before the fragment is attached, so it affects the
        // layout choice of every adapter that reads the flag, not only this screen.
        HomeTabletViewManager.getInstance().setHome(isLsm);
        Bundle args = new Bundle();
        args.putBoolean("is_lsm", isLsm);
        args.putBoolean("is_from_score", isFromScore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        // getItem is overridden so each page is built from its index alone, with isLsm read from
        // this fragment when the page is created; the other two flags are always false.
        return new ResultsSoccerPagerAdapter(getApplicationContext(), getChildFragmentManager(), null, mLeague, isLsm, false) {
            @Override
            public Fragment getItem(int i) {
                return ResultsSoccerMatchDayFragment.newInstance(i, false, ResultsRugbyFragment.this.isLsm, false);
            }
        };
    }

    @Override
    protected void initLeague() {
        mLeague = LocalCacheVariableManager.getInstance().getResultCacheItem().getLeague();
    }

    @Override
    protected void makeRequest() {
        // Without taxonomy there is no season to request, so the no-results view is shown and no
        // call is made.
        if (mLeague.taxonomy == null) {
            AppHelper.setNoResults(mViewSwitcher);
            return;
        }

        AppSettings.LEAGUES leagueId = AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId());
        // For example, a league whose ribbon id maps to RUGBY_SUPER_LEAGUE gets RL1, and one
        // mapped to any other value gets RU1.
        String opaFeed = leagueId == AppSettings.LEAGUES.RUGBY_NRL ||
                leagueId == AppSettings.LEAGUES.RUGBY_SUPER_LEAGUE ? RL1_FEED : RU1_FEED;

        // Disposing the previous subscription first stops an earlier response from arriving after
        // a newer request and overwriting its data.
        AppHelper.releaseDisposable(mPostsSubscription);
        mPostsSubscription = BeinApi.getOptaApiManager()
                .getRugbyResults(String.valueOf(mLeague.getOptaId()), mLeague.taxonomy.optaSeason, opaFeed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ArrayList<MatchDay>>() {
                    @Override
                    public void onSuccess(ArrayList<MatchDay> results) {
                        // getPosition comes from the parent and picks which match day to open; the
                        // list and that index go to initData together.
                        initData(getPosition(results), results);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MyTag", String.valueOf(e.getMessage()));
                        AppHelper.setNoResults(mViewSwitcher);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (mPostsSubscription != null) {
            mPostsSubscription.dispose();
        }
        super.onDestroyView();
    }
}
