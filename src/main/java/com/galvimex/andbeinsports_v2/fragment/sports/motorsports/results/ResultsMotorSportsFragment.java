/*
 * Shows a list of motorsports race results for one league. onCreate reads the league from the
 * shared result cache. onViewCreated then builds the list, adapter and view switcher before it
 * fires the request, because the request callbacks write to all three. retrieveMotorSportsResults
 * subscribes to the pipeline API, hands the returned races to the ResultsMotorSportsAdapter on the
 * main thread, and switches the view between its no-results child and the list. updateLeague swaps
 * the league and fetches again. The static factories also set the global home flag in
 * HomeTabletViewManager, and the adapter reads that flag to pick its row layout.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.motorsports.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.UpdateLeagueFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.motorsports.results.adapters.ResultsMotorSportsAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.motorsports_results.SeasonRace;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class ResultsMotorSportsFragment extends UpdateLeagueFragment {

    private ListView mListView;
    private ViewSwitcher mViewSwitcher;
    private ListAdapter mAdapter;
    private ArrayList<SeasonRace> mResult;
    /**
     * League whose results are loaded. It is read from the result cache in onCreate and replaced
     * by updateLeague. getAdId dereferences it, so it must be set before an ad id is asked for.
     */
    private NavMenuComp mLeague;
    /**
     * Holds the request that is in flight. It is released before each new request, so only the
     * latest response can update the view.
     */
    private Disposable mPostsSubscription;

    @Deprecated
    public static Fragment newInstance(NavMenuComp league, boolean isHomePage) {
        final Bundle bundle = new Bundle();

        // This sets a process-wide flag, not a per-fragment argument, so the most recent factory
        // call decides which row layout every ResultsMotorSportsAdapter uses.
        HomeTabletViewManager.getInstance().setHome(isHomePage);
        bundle.putParcelable("league", league);

        final Fragment fragment = new ResultsMotorSportsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Works like the deprecated factory but takes no league; onCreate takes the league from the
     * cache instead.
     */
    public static Fragment newInstance(boolean isHomePage) {
        final Bundle bundle = new Bundle();

        HomeTabletViewManager.getInstance().setHome(isHomePage);

        final Fragment fragment = new ResultsMotorSportsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result_mtors;
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return this.getString(R.string.ga_section_results_fixtures);
    }

    private void retrieveMotorSportsResults() {
        // The request needs both the league's Opta id and the taxonomy's season. Without them
        // nothing is requested and the switcher is left as it was.
        if (mLeague != null && mLeague.taxonomy != null) {
            // A disposed observer gets no callback, so a slower earlier response cannot overwrite
            // a newer one.
            AppHelper.releaseDisposable(mPostsSubscription);

            // The callbacks touch views, so results are observed on the main thread.
            mPostsSubscription = BeinApi.getPiplineApiManager()
                    .getMotorSportsResults(String.valueOf(mLeague.getOptaId()),
                            mLeague.taxonomy.optaSeason, "MR6")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ArrayList<SeasonRace>>() {
                        @Override
                        public void onError(final Throwable e) {
                            // Any failure shows the no-results state; there is no retry here.
                            AppHelper.setNoResults(mViewSwitcher);
                        }

                        @Override
                        public void onSuccess(final ArrayList<SeasonRace> result) {
                            mResult = result;

                            // A null result leaves the adapter with its previous rows; only a
                            // non-null list replaces them.
                            if (mResult != null) {
                                if(mAdapter instanceof ResultsMotorSportsAdapter){
                                    ((ResultsMotorSportsAdapter)mAdapter).setData(mResult);
                                }
                            }

                            // Example: a response of 3 races gives a count of 3 and shows child 1,
                            // the list. An empty list gives 0, so child 0 is marked as no results
                            // and shown.
                            if (mAdapter == null || mAdapter.getCount() == 0) {

                                AppHelper.setNoResults(mViewSwitcher);
                                mViewSwitcher.setDisplayedChild(0);
                            } else {
                                mViewSwitcher.setDisplayedChild(1);
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsManager analysticManager = AnalyticsManager.INSTANCE;

        if (analysticManager.getInstance() != null) {
            analysticManager.getInstance().track(MonitoringScreen.MotorsportsResultScreen.INSTANCE.serialize());
        }

        // The league comes from the shared cache, not from the "league" bundle argument that the
        // deprecated factory writes.
        mLeague = LocalCacheVariableManager.getInstance().getResultCacheItem().getLeague();
    }

    @Override
    public String getAdId() {
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId()), "results");
    }

    @Override
    public String getInterstitialAdId() {
        return null;
    }

    /**
     * Returning 0 means no header: inflating resource 0 throws, and the catch in onViewCreated
     * turns that into no header. A subclass can return a real layout here.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    public ListAdapter createAdapter(final ArrayList result) {
        return new ResultsMotorSportsAdapter(getActivity(), result);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = view.findViewById(com.zalvara.andcontent.R.id.list);

        mViewSwitcher = (ViewSwitcher) view.findViewById(com.zalvara.andcontent.R.id.viewSwitcher);
        // The adapter starts with a fresh empty list; fetched data later replaces it through
        // setData.
        mResult = new ArrayList();
        mAdapter = createAdapter(mResult);

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View header = null;

        try {
            header = inflater.inflate(getHeaderLayoutId(), mListView, false);
        } catch (final Exception e) {
            header = null;
        }
        if (mListView != null && header != null) {
            mListView.addHeaderView(header, null, false);
        }

        mListView.setAdapter(mAdapter);

        // Shows the loading animation in the switcher until a request callback replaces it with
        // the list or the no-results child.
        ActivityHelper.startLoaderAnimation(mViewSwitcher);

        // makeRequest and addAutoRefresh each call retrieveMotorSportsResults. The second call
        // releases the first subscription, so only the second response is applied.
        makeRequest();
        addAutoRefresh();
    }

    public void makeRequest() {
        if (getActivity() != null && mLeague != null) {
            retrieveMotorSportsResults();
        }
    }

    protected void addAutoRefresh() {
        if (getActivity() != null && mLeague != null) {
            retrieveMotorSportsResults();
        }
    }

    @Override
    public void updateLeague(final NavMenuComp league) {
        mLeague = league;
        makeRequest();
        addAutoRefresh();
        // Results arrive through the main-thread scheduler, so this loading state shows until a
        // callback switches the view.
        AppHelper.setLoadingViewSwitcher(mViewSwitcher);
    }

}
