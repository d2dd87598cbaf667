/*
 * Shows one gender's tennis ranking list and keeps it fresh by polling. The men/women flag goes
 * into the fragment arguments in newInstance and is read back in onCreate, before any request uses
 * it. makeRequest starts a stream that fetches the rankings at once and then every 30 seconds.
 * Each result list goes to setAdapter, and createAdapter wraps it in a TennisStandingsAdapter. The
 * subscription is released before each restart and in onDestroyView, so at most one poll is held
 * at a time.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.tennis.standing;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.tennis.standing.adapters.TennisStandingsAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.opta.tab15.Ranking;
import com.galvimex.beinmaster.fragment.MelsazaListFragment;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class StandingsTennisListFragment extends MelsazaListFragment {

    /**
     * Feed type sent with every standings request, together with the season and the gender flag.
     */
    private static final String FEED_TYPE = "TAB15";

    /**
     * True for the men's ranking, false for the women's; set only from the arguments in onCreate.
     */
    private boolean isMen;

    /**
     * Handle of the running poll, kept so it can be released on restart and when the view is
     * destroyed.
     */
    private Disposable mPostsSubscription;

    /**
     * Instances must be built here, because onCreate reads the arguments without a null check.
     */
    public static Fragment newInstance(boolean isMen) {
        Bundle args = new Bundle();
        args.putBoolean("isMen", isMen);
        Fragment fragment = new StandingsTennisListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // In home mode the shared fragment_standings_table layout is used; otherwise the
        // tennis-specific table layout is used.
        return HomeTabletViewManager.getInstance().isHome()
                ? R.layout.fragment_standings_table
                : R.layout.fragment_layout_standings_tennis_table;
    }

    @Override
    public void setViewVariables(View view) {
    }

    @Override
    public void makeRequest() {
        retrieveTennisStandings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        isMen = args.getBoolean("isMen");
    }

    @Override
    public void onDestroyView() {
        // Releasing the poll here stops the 30-second timer from calling setAdapter after the view
        // is gone.
        AppHelper.releaseDisposable(mPostsSubscription);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, so the list is reloaded after returning to
        // the screen.
        refresh(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // columnTitle may be absent from the inflated layout, so it is checked first. Only the
        // women's list overwrites the title; the men's list keeps the layout's text.
        if (view.findViewById(R.id.columnTitle) != null && !isMen) {
            ((TextView) view.findViewById(R.id.columnTitle)).setText(R.string.standings_tennis_women);
        }
    }

    private void retrieveTennisStandings() {

        // Any earlier poll is released first, so repeated calls do not stack timers.
        AppHelper.releaseDisposable(mPostsSubscription);

        // interval(0, 30 s) fires at 0 s, 30 s, 60 s and so on. switchMap drops a request still in
        // flight when the next tick arrives, so an older response cannot replace a newer one.
        // Requests run on the io scheduler and results come back on the main thread, where the
        // list can be touched.
        mPostsSubscription = Observable
                .interval(0, 30, TimeUnit.SECONDS)
                .switchMap(aLong -> BeinApi.getOptaApiManager()
                        .getTennisStandings(AppSettings.LEAGUES.ALL_TENNIS.getStandingSeason(getContext()), isMen, FEED_TYPE).toObservable())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<Ranking>>() {
                    @Override
                    public void onError(Throwable e) {
                        // On error the list is reset with null. The stream ends after an error, so
                        // polling stops until makeRequest runs again.
                        setAdapter(null);
                    }

                    @Override
                    public void onNext(ArrayList<Ranking> mList) {
                        setAdapter(mList);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public ListAdapter createAdapter(ArrayList mList) {
        // Called by the base list fragment with the list given to setAdapter; each element is
        // expected to be a Ranking.
        return new TennisStandingsAdapter(mList);
    }
}
