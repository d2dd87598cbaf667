/*
 * Shows one rugby standings table that refreshes itself by polling. onCreate reads the league from
 * the MENU_ITEM argument, and makeRequest starts polling only when that league has taxonomy. Each
 * tick fetches the standings with a feed chosen from the league's ribbon id. A table with exactly
 * one group fills the list through StandingsRugbyAdapter, and any other non-empty table gives an
 * empty list. An empty, null or failed response clears the adapter. The parent's auto refresh is
 * disabled, and the subscription is released before each start and when the view is destroyed.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing;

import io.reactivex.functions.Function;

import android.os.Bundle;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerTableFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.adapters.StandingsRugbyAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.ru2.Table;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class StandingsRugbyTableFragment extends StandingsSoccerTableFragment {

    public static final String RU2_FEED = "RU2";
    public static final String RL2_FEED = "RL2";
    /**
     * Set from the MENU_ITEM argument in onCreate and read again on every poll tick.
     */
    protected NavMenuComp mLeague;

    /**
     * The standings type is stored as its ordinal under STANDINGS_TYPE, and the league under
     * MENU_ITEM, which onCreate reads back.
     */
    public static Fragment newInstance(RequestManagerHelper.STANDINGS_TYPES types, NavMenuComp menuItem) {
        Bundle args = new Bundle();
        args.putInt("STANDINGS_TYPE", types.ordinal());
        args.putParcelable("MENU_ITEM", menuItem);
        Fragment rowStandingsTableFragment = new StandingsRugbyTableFragment();
        rowStandingsTableFragment.setArguments(args);
        return rowStandingsTableFragment;
    }

    @Override
    protected void addAutoRefresh() {
        return;
    }

    @Override
    protected int getHeaderLayout() {
        if(HomeTabletViewManager.getInstance().isHome()){
            return com.galvimex.andbeinsports_v2.R.layout.header_standings_table;
        }
        return com.galvimex.andbeinsports_v2.R.layout.layout_header_standings_rugby_table;
    }

    @Override
    public void makeRequest() {
        // mLeague must have been set in onCreate; without taxonomy no polling starts and the list
        // is left as it is.
        if (mLeague.taxonomy == null) {
            return;
        } else {
            retrieveRugbyStandings();
        }
    }

    private void retrieveRugbyStandings() {
        AppHelper.releaseDisposable(mPostsSubscription);
        // Polls the standings every 30 seconds
        mPostsSubscription = Observable.interval(0, 30, TimeUnit.SECONDS)
                        .switchMap(new Function<Long, ObservableSource<Table>>() {
                            @Override
                            public ObservableSource<Table> apply(Long aLong) throws Exception {
                                // The feed is worked out again on each tick from the current
                                // mLeague: RL2 for RUGBY_NRL or RUGBY_SUPER_LEAGUE, RU2 otherwise.
                                AppSettings.LEAGUES leagueId = AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId());
                                String opaFeed = leagueId == AppSettings.LEAGUES.RUGBY_NRL ||
                                        leagueId == AppSettings.LEAGUES.RUGBY_SUPER_LEAGUE ? "RL2" : "RU2";
                                return BeinApi.getOptaApiManager()
                                        .getRugbyStandings(mLeague.taxonomy.getOptaCompetitionId(), mLeague.taxonomy.optaSeason, opaFeed)
                                        .toObservable();

                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Table>() {
                            @Override
                            public void onNext(Table table) {
                                // Results are delivered on the main thread, so setAdapter can
                                // touch the list views directly.
                                if (table != null && !table.isEmpty()) {
                                    ArrayList items = new ArrayList<>();
                                    // Only a single-group table is shown. For example, a table
                                    // with two groups leaves items as the new empty list, so an
                                    // empty list is set rather than null.
                                    if (table.comp.groups.size() == 1) {
                                        items = table.comp.groups.get(0).team;
                                    }
                                    setAdapter(items);
                                } else {
                                    setAdapter(null);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error terminates the interval stream, so polling stops after
                                // the first failure until makeRequest starts it again.
                                setAdapter(null);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    @Override
    public ListAdapter createAdapter(ArrayList items) {
        return new StandingsRugbyAdapter(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        mLeague = bundle.getParcelable("MENU_ITEM");
    }

    @Override
    public void onDestroyView() {
        AppHelper.releaseDisposable(mPostsSubscription);
        super.onDestroyView();
    }
}
