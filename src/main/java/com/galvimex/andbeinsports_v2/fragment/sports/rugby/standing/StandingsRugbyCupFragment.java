/*
 * Shows rugby cup standings as pages of groups by reusing the soccer cup screen with a rugby
 * request. makeRequest fetches only when the league has taxonomy. The response's groups go into a
 * fresh StandingsRugbyCupPagerAdapter set on the view pager. The view switcher shows the content
 * when that adapter has pages and the no-results view otherwise. The subscription is released
 * before each fetch and on view destruction. Once the view is created, the screen is reported to
 * the analytics manager.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerCupFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.adapters.StandingsRugbyCupPagerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.ru2.Group;
import com.galvimex.beinmaster.bo.opta.ru2.Table;
import com.galvimex.beinmaster.helpers.AppHelper;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class StandingsRugbyCupFragment extends StandingsSoccerCupFragment {

    @Deprecated
    public static Fragment newInstance(NavMenuComp league) {
        Bundle args = new Bundle();
        args.putParcelable("league", league);
        Fragment rowStandingsFragment = new StandingsRugbyCupFragment();
        rowStandingsFragment.setArguments(args);
        return rowStandingsFragment;
    }

    public static Fragment newInstance() {
        return new StandingsRugbyCupFragment();
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        // A new adapter with null data is built on every call; setData fills it afterward.
        return new StandingsRugbyCupPagerAdapter(getChildFragmentManager(), getActivity(), null);
    }

    @Override
    protected void makeRequest() {
        // With no taxonomy nothing is requested and the view switcher is left in whatever state it
        // had.
        if (mLeague.taxonomy != null) {
            retrieveRugbyStandings();
        }
    }

    private void retrieveRugbyStandings() {
        AppSettings.LEAGUES leagueId = AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId());
        // RL2 for leagues mapped to RUGBY_NRL or RUGBY_SUPER_LEAGUE, RU2 for all others;
        // StandingsRugbyTableFragment makes the same choice.
        String opaFeed = leagueId == AppSettings.LEAGUES.RUGBY_NRL ||
                leagueId == AppSettings.LEAGUES.RUGBY_SUPER_LEAGUE ? "RL2" : "RU2";
        AppHelper.releaseDisposable(mPostsSubscription);
        mPostsSubscription =
                BeinApi.getOptaApiManager()
                        .getRugbyStandings(mLeague.taxonomy.getOptaCompetitionId(), mLeague.taxonomy.optaSeason, opaFeed)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<Table>() {
                            @Override
                            public void onError(Throwable e) {
                                AppHelper.setNoResults(mViewSwitcher);
                            }

                            @Override
                            public void onSuccess(Table table) {
                                // A null or empty table, a request error, and groups that yield no
                                // pages all end in the same no-results view.
                                if (table != null && !table.isEmpty()) {
                                    ArrayList<Group> itemsAll = table.comp.groups;
                                    // The adapter is replaced and attached before setData is
                                    // called on it. The cast below holds because getPagerAdapter
                                    // here always returns a StandingsRugbyCupPagerAdapter.
                                    mPagerAdapter = getPagerAdapter();
                                    mViewPager.setAdapter(mPagerAdapter);
                                    ((StandingsRugbyCupPagerAdapter)mPagerAdapter).setData(itemsAll);
                                    if(mPagerAdapter.getCount() != 0) {
                                        // Child index 1 of the switcher is the content; it is
                                        // shown only when the adapter reports at least one page.
                                        mViewSwitcher.setDisplayedChild(1);
                                    } else {
                                        AppHelper.setNoResults(mViewSwitcher);
                                    }
                                } else {
                                    AppHelper.setNoResults(mViewSwitcher);
                                }
                            }
                        });
    }

    @Override
    public void onDestroyView() {
        AppHelper.releaseDisposable(mPostsSubscription);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
        // Tracking runs only when the analytics manager returns an instance; otherwise the screen
        // view is not recorded.
        if (analyticsManager.getInstance() != null) {
            analyticsManager.getInstance().track(MonitoringScreen.RugbyStandingsScreen.INSTANCE.serialize());
        }
    }
}
