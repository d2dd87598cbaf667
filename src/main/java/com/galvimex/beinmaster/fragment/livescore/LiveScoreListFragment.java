/*
 * Shows one list of soccer matches of a given MatchesType, loaded from the pipeline API for the
 * current region and a pipeline id. onCreate reads the type and view mode from the arguments, and
 * the league and menu item from the live cache item. onViewCreated wires swipe-to-refresh and the
 * RecyclerView and starts the first load. Each load sorts the matches, puts a Date header before
 * each new day, hands the mixed list to MatchesAdapter and reports to the registered
 * LiveDataListeners. Tapping a match opens the match center or Xtra Live, depending on ribbon,
 * rights and score.
 */
package com.galvimex.beinmaster.fragment.livescore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.activity.IGetFromViewType;
import com.galvimex.beinmaster.activity.MatchCenterSoccerActivity;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.pipline.PiplineApiManager.MatchesType;
import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.cache.MatchVariableCache;
import com.galvimex.beinmaster.fragment.BaseRefreshFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.MatchesAdapter;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.IntentActionHelper;
import com.galvimex.beinmaster.helpers.LSMHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class LiveScoreListFragment extends BaseRefreshFragment {
    /**
     * Holds MatchesType.ordinal(), which onCreate maps back through MatchesType.values(), so the
     * enum order must be the same when the value is written and when it is read.
     */
    public static final String PARAM_TYPE = "param_type";
    public static final String PARAM_LEAGUE = "param_league";
    public static final String PARAM_MATCHES_MODE = "param_matches_mode";
    public static final String PARAM_MENU_ITEM = "param_menu_item";
    public static final int REFRESH_TIME = 30000;
    /**
     * Request code for the match center launch; onActivityResult only passes results on to the
     * superclass.
     */
    public static final int MATCH_CENTER_ACTIVITY = 2;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MatchesAdapter mAdapter;
    private MatchesType mType;
    private League mLeague;
    private String mPipelineId = null;
    /**
     * Filled in onAttach from the host context and the parent fragment, and cleared in onDetach.
     */
    private List<LiveDataListener> mLiveDataListeners = new ArrayList<>();
    private int mViewMode;
    private View mEmptyData;
    private Disposable mPostsSubscription;
    private NavMenuComp mMenuItem;

    @Deprecated
    public static LiveScoreListFragment newInstance(MatchesType type, League league, int matchesMode) {
        LiveScoreListFragment fragment = new LiveScoreListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type.ordinal());
        args.putParcelable(PARAM_LEAGUE, league);
        args.putInt(PARAM_MATCHES_MODE, matchesMode);
        fragment.setArguments(args);
        return fragment;
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    public static LiveScoreListFragment newInstance(MatchesType type, int matchesMode, boolean showDefaultAd) {
        LiveScoreListFragment fragment = new LiveScoreListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type.ordinal());
        args.putInt(PARAM_MATCHES_MODE, matchesMode);
        fragment.setArguments(args);
        // Sets the shared HomeTabletViewManager home flag as a side effect. getAdId,
        // getInterstitialAdId and onViewCreated read that flag, so every fragment that reads it
        // sees the new value.
        HomeTabletViewManager.getInstance().setHome(showDefaultAd);
        return fragment;
    }

    public static LiveScoreListFragment newInstance(MatchesType type, int matchesMode) {
        LiveScoreListFragment fragment = new LiveScoreListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type.ordinal());
        args.putInt(PARAM_MATCHES_MODE, matchesMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_scores_list;
    }

    /**
     * On different days, matches are ordered by kickoff: newest first for TYPE_RESULTS and oldest
     * first otherwise. Within a day the keys are order, then competition name, then kickoff, then
     * beinMatchId. Example for results: lhs at 2000 and rhs at 1000 on different days give
     * signum(-1000) = -1, so the later match comes first.
     */
    private Comparator<Match> mFixturesComparator = new Comparator<Match>() {
        @Override
        public int compare(Match lhs, Match rhs) {
            int diff = 0;
            if (lhs.mDayOfYear != rhs.mDayOfYear) {
                // Different days are ordered by kickoff time so days across the turn of the year
                // keep their calendar order.
                if (mType == MatchesType.TYPE_RESULTS) {
                    diff = Long.signum(rhs.utcDate - lhs.utcDate);
                } else {
                    diff = Long.signum(lhs.utcDate - rhs.utcDate);
                }
            }
            // Zero here means the same day, or different days with identical utcDate; both cases
            // fall through to the same-day keys.
            if (diff != 0) {
                return diff;
            }
            diff = lhs.order - rhs.order;
            if (diff != 0) {
                return diff;
            }
            diff = lhs.competitionName.compareTo(rhs.competitionName);
            if (diff != 0) {
                return diff;
            }
            // Same day, order and competition: the earlier kickoff comes first, and beinMatchId
            // breaks the last tie so equal kickoffs still get a fixed order.
            long lDiff = (lhs.utcDate - rhs.utcDate);
            if (lDiff > 0) {
                return 1;
            } else if (lDiff < 0) {
                return -1;
            } else {
                return lhs.beinMatchId - rhs.beinMatchId;
            }
        }
    };

    /**
     * Runs after both success and error of a load. When the adapter has no rows it shows the empty
     * view, and for non-live types without a concrete league (null or id -1) it also calls
     * LSMHelper.selectNextLeague with the type value.
     */
    private void checkEmptyDataAdapter() {
        if (null != mAdapter && mAdapter.isEmpty()) {
            mEmptyData.setVisibility(View.VISIBLE);
            if (mType != MatchesType.TYPE_LIVE && (null == mLeague || mLeague.id == -1)) {
                LSMHelper.selectNextLeague(getActivity(), mType.getValue());
            }
        } else {
            mEmptyData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refresh() {
        // The spinner is turned on through post, so the change runs later from the view's message
        // queue, while the request below starts at once.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        retrieveLiveScoreMatches();
    }


    public interface LiveDataListener {
        void liveDataLoaded(boolean data);
    }

    /**
     * Every type uses the same comparator; the type only changes the cross-day direction inside
     * it.
     */
    private Comparator<Match> getComparator() {
        return mFixturesComparator;
    }

    /**
     * The match and menu item are put into the LocalCacheVariableManager cache before the activity
     * starts; the intent is built only from the context and FROM_SCORE.
     */
    private void startMatchCenterActivity(long beinMatchId, NavMenuComp menuItem, Match match) {
        LocalCacheVariableManager.getInstance().initCache(new MatchVariableCache(match, menuItem));
        startActivityForResult(MatchCenterSoccerActivity.getIntent(getContext(), IGetFromViewType.FromViewType.FROM_SCORE), MATCH_CENTER_ACTIVITY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, and every newInstance factory sets it.
        mType = MatchesType.values()[getArguments().getInt(PARAM_TYPE)];
        mViewMode = getArguments().getInt(PARAM_MATCHES_MODE);
        mMenuItem = LocalCacheVariableManager.getInstance().getLiveCacheItem().getLeague();
        mLeague = LocalCacheVariableManager.getInstance().getLiveCacheItem().getLocalLeague();
        // With no cached league, a blank League is created so mLeague is never null afterwards,
        // and the pipeline id comes from the menu item, or is null without one.
        if (null != mLeague) {
            mPipelineId = mLeague.pipelineId;
        } else {
            mLeague = new League(new JSONObject());
            mPipelineId = (mMenuItem != null) ? mMenuItem.getPipelineId() : null;
        }
        // The adapter is created once per fragment instance, before the view exists, and later
        // loads only replace its data.
        mAdapter = new MatchesAdapter(mViewMode, mLeague);
        mAdapter.setOnMatchClickListener(getOnMatchClickListener());
    }

    protected MatchesAdapter.OnMatchClickListener getOnMatchClickListener() {
        return new MatchesAdapter.OnMatchClickListener() {
            @Override
            public void onMatchClick(Match match, League league) {
                long beinMatchId = match.beinMatchId;
                int ribbonID = AppHelper.getSoccerMatchRibbonId(getActivity(), match);
                // For Xtra Live ribbons with rights, a scored match opens the match center and
                // first creates a menu item carrying the ribbon if none exists; that item stays in
                // mMenuItem and then drives the ad ids. An unscored match opens Xtra Live only if
                // the ribbon maps to a league. Other scored matches open the match center with
                // mMenuItem as it is, possibly null, and unscored ones do nothing.
                if (AppHelper.isXtraLiveMatch(ribbonID) && match.hasRights) {
                    if (match.hasScore()) {
                        if (mMenuItem == null) {
                            mMenuItem = new NavMenuComp();
                            mMenuItem.setRibbonId(ribbonID);
                        }
                        startMatchCenterActivity(beinMatchId, mMenuItem, match);
                    } else {
                        AppSettings.LEAGUES leaguesEnum = AppSettings.getLeagueFromRibbonId(ribbonID);
                        if (leaguesEnum != null) {
                            IntentActionHelper.startXtraLiveActivityIfPossible(getActivity(), match, leaguesEnum.getRibbonId());
                        }
                    }
                } else if (match.hasScore()) {
                    startMatchCenterActivity(beinMatchId, mMenuItem, match);
                }
            }

        };
    }

    @Override
    public String getAdId() {
        // Tablets get no banner when the view mode is not 0 or the home flag is set. Otherwise the
        // banner depends on the league mapped from the menu item's ribbon id, or on null when
        // there is no menu item.
        if (AppHelper.isTablet() && (mViewMode != 0 || HomeTabletViewManager.getInstance().isHome())) {
            return null;
        } else {
            return DfpHelper.getBottomBanner(mMenuItem != null ? AppSettings.getLeagueFromRibbonId(mMenuItem.getRibbonId()) : null, "tvschedule");
        }
    }

    @Override
    public String getInterstitialAdId() {
        // Same rule as getAdId, applied to the splash banner.
        if (AppHelper.isTablet() && (mViewMode != 0 || HomeTabletViewManager.getInstance().isHome())) {
            return null;
        } else {
            return DfpHelper.getSplashBanner(mMenuItem != null ? AppSettings.getLeagueFromRibbonId(mMenuItem.getRibbonId()) : null, "tvschedule");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context and the parent fragment are each registered when they implement
        // LiveDataListener, so one load can notify two listeners.
        if (context instanceof LiveDataListener) {
            mLiveDataListeners.add((LiveDataListener) context);
        }
        if (getParentFragment() != null && getParentFragment() instanceof LiveDataListener) {
            mLiveDataListeners.add((LiveDataListener) getParentFragment());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing stops onSuccess from calling hosts this fragment has left, and onAttach
        // registers them again.
        mLiveDataListeners.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyData = view.findViewById(R.id.emptyData);
        // The home flag is the one the three-argument newInstance sets; when it is set, the ad
        // container is hidden.
        if (HomeTabletViewManager.getInstance().isHome()) {
            view.findViewById(R.id.ad_container).setVisibility(View.GONE);
        }
        // Only non-live lists change the empty-view text to the no-results string.
        if (mEmptyData instanceof TextView && mType != MatchesType.TYPE_LIVE) {
            ((TextView) mEmptyData).setText(getString(R.string.lsm_no_results));
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.epg_program_text_selected));
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new LSMListDivider(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // The first load starts here, with the refresh spinner turned on directly.
        mSwipeRefreshLayout.setRefreshing(true);
        retrieveLiveScoreMatches();
    }

    public void retrieveLiveScoreMatches() {
        // Disposes any running request first, so an older response cannot replace the list after a
        // newer request has started.
        AppHelper.releaseDisposable(mPostsSubscription);
        mPostsSubscription =
                BeinApi.getPiplineApiManager()
                        .getLiveScoreMatches(mType, AppHelper.getLSMRegion(), mPipelineId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<Match>>() {
                    @Override
                    public void onSuccess(List<Match> matches) {
                        List<Object> objects = new ArrayList<>();
                        // A null list leaves objects empty, so the empty view shows and listeners
                        // hear there is no data.
                        if (null != matches) {
                            Collections.sort(matches, getComparator());
                            // a date header is inserted before the first match of each day
                            Set<Integer> dates = new HashSet<>();
                            // dates holds only the current day and is cleared on each change. Days
                            // 40, 40, 41 give header, match, match, header, match, and each header
                            // takes the utcDate of its day's first match.
                            for (Match match : matches) {
                                if (!dates.contains(match.mDayOfYear)) {
                                    objects.add(new Date(match.utcDate));
                                    dates.clear();
                                    dates.add(match.mDayOfYear);
                                }
                                objects.add(match);
                            }
                        }

                        mAdapter.setData(objects);
                        checkEmptyDataAdapter();
                        boolean hasData = !objects.isEmpty();
                        // Only TYPE_LIVE reports whether rows exist; every other type always
                        // reports false, so only live data can move the parent pager.
                        if (mType == MatchesType.TYPE_LIVE) {
                            for (LiveDataListener dataListener : mLiveDataListeners) {
                                dataListener.liveDataLoaded(hasData);
                            }
                        } else {
                            for (LiveDataListener dataListener : mLiveDataListeners) {
                                dataListener.liveDataLoaded(false);
                            }
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the earlier rows stay in the adapter, and only the spinner
                        // and the empty view are updated.
                        mSwipeRefreshLayout.setRefreshing(false);
                        checkEmptyDataAdapter();
                    }
                });
    }
}
