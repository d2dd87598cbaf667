/*
 * Shows tennis results for the league held in the local result cache, with pages supplied by
 * ResultsTennisPagerAdapter from the rounds of the loaded competition. A ViewFlipper switches
 * between content (child 0), a progress view (child 1) and a no-data view (child 2). When the
 * league has a taxonomy, a spinner of its competitions is shown, and each selection reloads the
 * results for that competition. Each load hands the previous subscription to
 * AppHelper.releaseDisposable before storing the new one. After a successful load, the pager jumps
 * to the round judged current by getActualPageId.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.tennis.results;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.adapters.ResultsTennisPagerAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.adapters.TennisSpinnerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisCompetition;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisMatch;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisRound;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseAdsFragment;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.Calendar;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class ResultsTennisFragment extends BaseAdsFragment {

    private PagerAdapter mPagerAdapter;

    private ViewPager mViewPager;

    private ViewFlipper mViewFlipper;

    private NavMenuComp mLeague;

    private Disposable mPostsSubscription;

    /**
     * The home flag goes into a shared singleton before the fragment exists; it decides
     * getLayoutId here and in other adapters that read the same flag. The arguments stay empty
     * because onCreate takes the league from the cache.
     */
    public static Fragment newInstance(boolean isHome){
        Bundle args = new Bundle();
        HomeTabletViewManager.getInstance().setHome(isHome);
        Fragment fragment = new ResultsTennisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    public static Fragment newInstance(NavMenuComp league, boolean isHome){
        Bundle args = new Bundle();
        args.putParcelable("league", league);
        HomeTabletViewManager.getInstance().setHome(isHome);
        Fragment fragment = new ResultsTennisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAdId() {
        // mLeague is dereferenced without a check, so this needs a league to have been read from
        // the cache in onCreate.
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId()), "results");
    }

    @Override
    public String getInterstitialAdId() {
        return null;
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_results_fixtures);
    }

    @Override
    protected int getLayoutId() {
        if(HomeTabletViewManager.getInstance().isHome()){
            return R.layout.fragment_results_phone;
        } else {
            return R.layout.fragment_results;
        }
    }

    @Override
    protected NavMenuComp getMenuItem() {
        return mLeague;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
        if (analyticsManager.getInstance() != null) {
            analyticsManager.getInstance().track(MonitoringScreen.TennisResultScreen.INSTANCE.serialize());
        }
        // The cached league may be null or lack a taxonomy; onViewCreated checks for both before
        // building the spinner.
        mLeague = LocalCacheVariableManager.getInstance().getResultCacheItem().getLeague();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) view.findViewById(com.zalvara.andcontent.R.id.viewPager);
        mPagerAdapter = new ResultsTennisPagerAdapter(getContext(), getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        mViewFlipper = (ViewFlipper)view.findViewById(com.zalvara.andcontent.R.id.viewFlipper);

        // Without a league or taxonomy, no spinner is set up and no request is made; the no-data
        // view is shown at once.
        if (mLeague == null || mLeague.taxonomy == null) {
            showNoData();
        }else {

            TennisSpinnerAdapter competitionSpinnerAdapter = new TennisSpinnerAdapter(mLeague.taxonomy.optaCompetition);
            final AppCompatSpinner spinner = (AppCompatSpinner) view.findViewById(R.id.tennisSpinner);
            spinner.setAdapter(competitionSpinnerAdapter);
            spinner.setVisibility(View.VISIBLE);
            // Android spinners usually report their initial selection once laid out, so a second
            // load for the first competition may follow the initial load below.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if (mLeague != null && mLeague.taxonomy != null) {
                        ActivityHelper.startLoaderAnimation(mViewFlipper);
                        // pos indexes the same optaCompetition list the spinner adapter was built
                        // from, so the selected row maps directly to its competition id.
                        retrieveTennisResults(mLeague.taxonomy.optaSeason, mLeague.taxonomy.optaCompetition.get(pos).id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The first load uses the league's own Opta id as the competition, not the spinner's
            // selected entry.
            retrieveTennisResults(mLeague.taxonomy.optaSeason, String.valueOf(mLeague.getOptaId()));

        }
    }

    private void retrieveTennisResults(String optaSeason, String competitionId) {
        showProgress();
        AppHelper.releaseDisposable(mPostsSubscription);
        // Callbacks are observed on the main thread because they change the pager and the flipper.
        mPostsSubscription = BeinApi
                .getOptaApiManager()
                .getTennisResults(optaSeason, competitionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<TennisCompetition>() {
                    @Override
                    public void onSuccess(TennisCompetition tennisResult) {
                        // A null or empty competition shows the no-data view and leaves the pager
                        // as it was.
                        if (tennisResult == null || tennisResult.isEmpty()) {
                            showNoData();
                        } else {
                            if(mPagerAdapter.getCount()==0) {
                                ((ResultsTennisPagerAdapter) mPagerAdapter).setData(tennisResult.rounds);
                            }
                            else {
                                ((ResultsTennisPagerAdapter) mPagerAdapter).setData(tennisResult.rounds);
                            }
                            // Rounds can still produce zero pages, so the count is checked again
                            // after setData.
                            if(mPagerAdapter.getCount()!=0) {
                                showContent();
                                mViewPager.setCurrentItem(getActualPageId(tennisResult.rounds));
                            } else {
                                showNoData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // Any failure shows the no-data view; there is no retry, so the user must
                        // pick a competition again.
                        showNoData();
                    }
                });
    }

    /**
     * Returns the round before the first one that is empty or ends in the future. For example,
     * with rounds A and B finished and C starting tomorrow, it returns 1 (B); if the first round
     * is already in the future, it returns 0. An empty list gives -1.
     */
    private int getActualPageId(List<TennisRound> rounds) {
        for(int i=0; i<rounds.size(); i++) {
            List<TennisMatch> matches = rounds.get(i).matches;
            // A round with no matches yet counts as not started; in the others the last match is
            // assumed to start latest.
            if(matches.isEmpty() || matches.get(matches.size()-1).getStartDate() > Calendar.getInstance().getTimeInMillis()) {
                if(i>0)
                    return i-1;
                else
                    return 0;
            }
        }
        // When no round is empty or pending, the last round is taken as current.
        return rounds.size()-1;
    }

    /**
     * The child indexes used here and in the next two methods depend on the order of the flipper's
     * children in both result layouts.
     */
    private void showProgress() {
        mViewFlipper.setDisplayedChild(1);
    }

    private void showContent() {
        mViewFlipper.setDisplayedChild(0);
    }

    private void showNoData() {
        mViewFlipper.setDisplayedChild(2);
    }
}
