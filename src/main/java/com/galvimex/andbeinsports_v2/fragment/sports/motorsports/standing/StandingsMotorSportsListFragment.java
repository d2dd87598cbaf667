/*
 * Loads one motorsports standings table, either drivers or teams, chosen by the type stored in its
 * arguments. onCreate restores the type and league from the bundle that newInstance writes, so the
 * fragment must be built through that factory. onViewCreated then inserts the type-specific header
 * above the table, starts the loader and fires the request. retrieveMotorSportsStandings maps the
 * type to a structure code and calls the pipeline API. On the main thread it passes the ranking
 * list, or null on failure, to the base class's setAdapter.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.motorsports.standing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.motorsports.standing.adapters.StandingsMotorSportsDriversAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.motorsports.standing.adapters.StandingsMotorSportsTeamsAdapter;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.RequestManagerHelper.STANDINGS_TYPES;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.motorsports_results.Ranking;
import com.galvimex.beinmaster.fragment.MelsazaListFragment;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class StandingsMotorSportsListFragment extends MelsazaListFragment {

    /**
     * Null until onCreate. createAdapter, getHeaderLayout and the request all call equals on it,
     * so each needs onCreate to have run.
     */
    protected STANDINGS_TYPES mType = null;
    protected NavMenuComp mLeague = null;
    /**
     * Released before each new request, so an older response cannot reach setAdapter after a newer
     * request has started.
     */
    protected Disposable mPostsSubscription;

    public static StandingsMotorSportsListFragment newInstance(NavMenuComp menuItemLeague, final STANDINGS_TYPES type) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("league", menuItemLeague);
        // The enum is stored by ordinal and rebuilt with values() in onCreate, so the stored
        // number must index the same constant when it is read back.
        bundle.putInt("STANDINGS_TYPE", type.ordinal());

        final StandingsMotorSportsListFragment fragment = new StandingsMotorSportsListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_standings_table;
    }

    /**
     * Unlike makeRequest, this does not check the activity or the league.
     * retrieveMotorSportsStandings still skips the call when the league or its taxonomy is
     * missing.
     */
    protected void addAutoRefresh() {
        retrieveMotorSportsStandings();
    }

    @Override
    public void addHeader() {
        // it do nothing cos of each type have unique header (Team standing or Drivers)
        // so just override it to put our header for each type
    }

    @Override
    public ListAdapter createAdapter(final ArrayList result) {

        // DRIVERS gets the drivers adapter; every other type, including TEAMS, gets the teams
        // adapter.
        if (mType.equals(STANDINGS_TYPES.DRIVERS)) {
            return new StandingsMotorSportsDriversAdapter(result);
        } else {
            return new StandingsMotorSportsTeamsAdapter(result);
        }
    }

    /**
     * Chooses one of four layouts, drivers or teams combined with the home flag. For example,
     * TEAMS on the home page gives header_standings_motorsports_teams_phone.
     */
    protected int getHeaderLayout() {
        if (mType.equals(STANDINGS_TYPES.DRIVERS)) {
            if (HomeTabletViewManager.getInstance().isHome()) {
                return R.layout.header_standings_motorsports_drivers_phone;
            } else {
                return R.layout.header_standings_motorsports_drivers;
            }
        } else {
            if (HomeTabletViewManager.getInstance().isHome()) {
                return R.layout.header_standings_motorsports_teams_phone;
            } else {
                return R.layout.header_standings_motorsports_teams;
            }
        }
    }

    @Override
    public void setViewVariables(View base) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear);
        // Inflated with the LinearLayout as parent for its layout params but not attached. It is
        // then added at index 0 so it sits above everything else in that layout.
        View header = inflater.inflate(getHeaderLayout(), linearLayout, false);
        linearLayout.addView(header, 0);

        // Starts the loading animation before the request; the base class's setAdapter handles
        // what is shown after the response.
        ActivityHelper.startLoaderAnimation(view);

        addAutoRefresh();
    }

    @Override
    public void makeRequest() {
        if (mLeague != null && getActivity() != null) {
            retrieveMotorSportsStandings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments written by newInstance; a fragment built any other way has no
        // bundle to read here.
        mType = STANDINGS_TYPES.values()[getArguments().getInt("STANDINGS_TYPE")];
        mLeague = getArguments().getParcelable("league");
    }

    private void retrieveMotorSportsStandings() {
        // Stays empty when the type is neither DRIVERS nor TEAMS.
        String optaStructure = "";

        if (mType.equals(STANDINGS_TYPES.DRIVERS)) {
            optaStructure = "MR4";
        } else if (mType.equals(STANDINGS_TYPES.TEAMS)) {
            optaStructure = "MR5";
        }

        if (mLeague != null && mLeague.taxonomy != null) {
            AppHelper.releaseDisposable(mPostsSubscription);
            mPostsSubscription = BeinApi.getPiplineApiManager()
                    .getMotorSportsStandings(String.valueOf(mLeague.getOptaId()),
                            mLeague.taxonomy.optaSeason, optaStructure)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ArrayList<Ranking>>() {
                        @Override
                        public void onError(final Throwable e) {
                            // A failure and a null body are both passed on as null; the base class
                            // decides what setAdapter shows for that.
                            setAdapter(null);
                        }

                        @Override
                        public void onSuccess(final ArrayList<Ranking> result) {
                            if (result != null) {
                                setAdapter(result);
                            } else {
                                setAdapter(null);
                            }
                        }
                    });
        }
    }

}
