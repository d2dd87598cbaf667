/*
 * Shows a league's football results as a pager of match days. makeRequest calls
 * retrieveSoccerResults, which loads the F1 match days and then the F26 feed. It overwrites the
 * status, period and scores of matches whose ids match an F26 result, then hands the list to
 * initData on the main thread. initData reuses one pager adapter, fills it and picks the page to
 * show. getPosition supplies that page until the user scrolls; after that, the scrolled page is
 * kept across reloads. The league comes from the result cache in initLeague, and the two display
 * flags come from the fragment arguments.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.results;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.football.results.adapters.ResultsSoccerPagerAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerCupFragment;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f1.Match;
import com.galvimex.beinmaster.bo.opta.f1.MatchDate;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;
import com.galvimex.models.opta.f26.F26Feed;
import com.galvimex.models.opta.f26.F26Result;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class ResultsSoccerFragment extends StandingsSoccerCupFragment implements ViewPager.OnPageChangeListener {
    protected boolean isLsm = false;
    protected boolean isFromScore = false;

    protected static final String IS_LSM = "is_lsm";
    protected static final String IS_FROM_SCORE = "is_from_score";
    /**
     * Page index reported by the pager; once mHasPageChanged is set, initData shows this page
     * instead of the computed one.
     */
    private int mScrollPosition = 0;
    private boolean mHasPageChanged = false;
    protected Disposable mPostsSubscription;


    /**
     * Sets the tablet home flag on the shared manager as soon as the fragment is created, before
     * any view exists.
     */
    public static Fragment newInstance(boolean isLsm, boolean isFromScore) {
        Fragment fragment = new ResultsSoccerFragment();
        HomeTabletViewManager.getInstance().setHome(isLsm);
        Bundle args = new Bundle();

        args.putBoolean(IS_LSM, isLsm);
        args.putBoolean(IS_FROM_SCORE, isFromScore);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Any scroll callback marks the page as user-chosen, so later reloads stop jumping back to
        // the getPosition result.
        mScrollPosition = i;
        mHasPageChanged = true;
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void retrieveSoccerResults() {
        // Drops any request still in flight so that only the newest response reaches initData.
        AppHelper.releaseDisposable(mPostsSubscription);
        // Both the Opta id and the season come from the league, so without a league or taxonomy
        // nothing is requested and the no-results view is shown.
        if (mLeague != null && mLeague.taxonomy != null) {
            mPostsSubscription = BeinApi.getOptaApiManager().getF1FootballResults(String.valueOf(mLeague.getOptaId()), mLeague.taxonomy.optaSeason)
                    .flatMap(matchDays -> Single.<ArrayList<MatchDay>>create(emitter -> {

                        // Overwrite F1 match states and scores with the F26 live results
                        F26Feed f26Feed = BeinApi.getOptaApiManager().getCompetitionF26(String.valueOf(mLeague.getOptaId()), mLeague.taxonomy.optaSeason).blockingGet();
                        // With an empty F26 feed, the F1 match days pass through unchanged.
                        if (f26Feed.getResults().size() != 0) {
                            for (MatchDay matchDay : matchDays) {
                                for (MatchDate matchDate : matchDay.matchDates) {
                                    for (Match match : matchDate.matchs) {
                                        // Each match is compared with every F26 result by the
                                        // string form of its id. The work is matches times
                                        // results, and if several results share an id, the last
                                        // one wins.
                                        for (F26Result f26Result : f26Feed.getResults()) {
                                            if (TextUtils.equals(String.valueOf(match.matchId), f26Result.getGameId())) {
                                                match.setPeriodF26(f26Result.getMatchStatus());
                                                match.matchPeriod = f26Result.getPeriod();
                                                match.scoreHome = f26Result.getHomeTeam().getScore();
                                                match.scoreAway = f26Result.getAwayTeam().getScore();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Emits the same list that arrived, changed in place.
                        emitter.onSuccess(matchDays);
                    }))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ArrayList<MatchDay>>() {
                        @Override
                        public void onSuccess(ArrayList<MatchDay> matchDays) {
                            // The default page is computed here, but initData uses it only if the
                            // user has not scrolled yet.
                            initData(getPosition(matchDays), matchDays);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Reached when either feed fails, including an exception from the
                            // blocking F26 call inside create.
                            AppHelper.setNoResults(mViewSwitcher);
                        }
                    });
        } else {
            AppHelper.setNoResults(mViewSwitcher);
        }
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_results_fixtures);
    }

    @Override
    protected void makeRequest() {
        retrieveSoccerResults();
    }

    @Override
    public String getAdId() {
        // With no league, ribbon id 0 is used to pick the ad unit.
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mLeague == null ? 0 : mLeague.getRibbonId()),
                "results");
    }

    @Override
    public String getInterstitialAdId() {
        return DfpHelper.getSplashBanner(AppSettings.getLeagueFromRibbonId(mLeague == null ? 0 : mLeague.getRibbonId()), "results");
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        return new ResultsSoccerPagerAdapter(getApplicationContext(), getChildFragmentManager(), null, mLeague, isLsm, isFromScore);
    }

    protected void initData(int position, ArrayList<MatchDay> result) {
        // The adapter is created once and reused; it is attached again when the view, and so the
        // pager, has been recreated.
        if (mPagerAdapter == null) {
            mPagerAdapter = getPagerAdapter();
        }
        if (mViewPager.getAdapter() != mPagerAdapter) {
            mViewPager.setAdapter(mPagerAdapter);
        }
        ((ResultsSoccerPagerAdapter) mPagerAdapter).setData(result);
        // The computed position applies only before the first scroll; after that, the user's page
        // wins.
        if (!this.mHasPageChanged) {
            this.mScrollPosition = position;
        }
        mViewPager.setCurrentItem(mScrollPosition);

        // Display child 1 holds the pager; an empty adapter switches to the no-results state
        // instead.
        if (mPagerAdapter.getCount() != 0) {
            mViewSwitcher.setDisplayedChild(1);
        } else {
            AppHelper.setNoResults(mViewSwitcher);
        }
    }

    /**
     * Returns the index of the match day to open first. Days are scanned in order, and within a
     * day the first LIVE or PREMATCH match decides. If a played match came before it on that day,
     * that day is returned; otherwise the previous day is returned (or 0). For example, days [all
     * played, all played, first match PREMATCH] give 1, while [all played, all played, FULLTIME
     * then PREMATCH] give 2. If every match was played, the result equals the number of days, and
     * an empty list gives 0.
     */
    public int getPosition(List<MatchDay> matchDays) {
        int position = 0;
        for (MatchDay matchDay : matchDays) {
            // Reset for each day, so only played matches from the current day count.
            Match playedMatch = null;
            for (MatchDate matchDate : matchDay.matchDates) {
                for (Match fixtureMatch : matchDate.matchs) {
                    if (fixtureMatch.state != Match.MATCH_STATES.LIVE
                            && fixtureMatch.state != Match.MATCH_STATES.PREMATCH) {
                        playedMatch = fixtureMatch;
                    } else {
                        // First live or upcoming match: show the previous day if none of this day was played
                        if (playedMatch == null) {
                            if (position == 0) {
                                return position;
                            } else {
                                position--;
                                return position;
                            }
                        }
                        // This day already has a played match before the first unplayed one, so
                        // this day is returned.
                        return position;
                    }
                }
            }
            position++;
        }
        return position;
    }

    @Override
    protected void initLeague() {
        // The league is taken from the result cache, which must be filled before this fragment
        // loads.
        mLeague = LocalCacheVariableManager.getInstance().getResultCacheItem().getLeague();
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops onSuccess and onError from touching the pager and view switcher of
        // a destroyed view.
        if (mPostsSubscription != null) {
            mPostsSubscription.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AnalyticsManager.INSTANCE.getInstance() != null) {
            AnalyticsManager.INSTANCE.getInstance().track(MonitoringScreen.RugbyResultScreen.INSTANCE.serialize());
        }
        // Read from the arguments set in newInstance; getArguments is assumed non-null.
        isLsm = getArguments().getBoolean(IS_LSM);
        isFromScore = getArguments().getBoolean(IS_FROM_SCORE);
        // Registers this fragment so that scroll callbacks update mScrollPosition.
        mViewPager.addOnPageChangeListener(this);
    }
}
