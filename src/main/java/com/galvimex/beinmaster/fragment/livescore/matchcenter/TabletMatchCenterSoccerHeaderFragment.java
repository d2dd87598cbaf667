/*
 * Fills a tablet match-centre header for one soccer match: team names, logos, score, shoot-out
 * score, period status, current minute, league label and two goal lists. Feed data arrives through
 * updateSoccerFeed or setSoccerFeed, and goal messages through updateGoals. When the feed lacks
 * two teams, the header falls back to the cached Match and the goal lists are hidden.
 * loadGoalsLists sorts goal messages into a home list and an away list, and initGoalsList hands
 * them to two GoalListAdapter instances. The views bound in onViewCreated must exist before any
 * update, and the isLogoInit flag is shared so logos load once per view.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.activity.MatchCenterSoccerActivity;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f13.Message;
import com.galvimex.beinmaster.bo.opta.f9.Goal;
import com.galvimex.beinmaster.bo.opta.f9.Player;
import com.galvimex.beinmaster.bo.opta.f9.MatchInfo;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Locale;

public class TabletMatchCenterSoccerHeaderFragment extends MatchCenterSoccerFeedFragment {

    /**
     * Single callback type for opening the extra-live screen; nothing in this class calls it.
     */
    public interface OnOpenXtraLiveListener {
        void onOpenXtraLive();
    }

    public static final String FULL_TIME = "FullTime";
    public static final String SHOOT_OUT = "ShootOut";
    public static final String QUOTE = "'";
    public static final String OWN_GOAL = "own goal";

    protected TextView mTeamHome;
    protected TextView mTeamAway;
    protected TextView mScore;
    protected TextView mPenalties;
    protected TextView mStadium;
    protected TextView mMinutes;
    protected TextView mStatus;
    protected ImageView mImageHome;
    protected ImageView mImageAway;
    /**
     * Reset to false in onViewCreated; fillDefaultHeader and initializeViews both set it, so
     * whichever runs first for a view loads the logos and later updates skip them.
     */
    protected boolean isLogoInit = false;
    protected TextView mLiga;
    /**
     * Resolved in onViewCreated; used as the score colour when the feed carries no period.
     */
    protected int colorLive;

    protected View mBtnXtraLive;

    /**
     * mAdapter1 shows list1 (goals credited to the first team) and mAdapter2 shows list2; both
     * stay null until initGoalsList first runs.
     */
    protected GoalListAdapter mAdapter1;
    protected GoalListAdapter mAdapter2;
    protected NavMenuComp mMenuItem;
    protected Match mMatch;

    protected RecyclerView mVerticalScrollView1;
    protected RecyclerView mVerticalScrollView2;

    /**
     * Inserts the team id into a fixed CDN image pattern; fillDefaultHeader uses it with the
     * cached match's Opta team ids.
     */
    public static String getTeamLogoUrl(String teamId) {
        return String
            .format(Locale.ENGLISH, "https://cdn.example/%s@2x.png", teamId);
    }

    /**
     * Stores the flag in the arguments bundle so Android can restore it when it recreates the
     * fragment.
     */
    public static TabletMatchCenterSoccerHeaderFragment newInstance(final boolean hasRights) {
        final Bundle args = new Bundle();
        args.putBoolean("HAS_RIGHTS", hasRights);
        final TabletMatchCenterSoccerHeaderFragment fragment =
            new TabletMatchCenterSoccerHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory, but also stores the menu item under MENU_ITEM; onViewCreated
     * reads the menu item from the cache instead.
     */
    @Deprecated
    public static TabletMatchCenterSoccerHeaderFragment newInstance(NavMenuComp item,
                                                                    boolean hasRights) {
        final Bundle args = new Bundle();
        args.putParcelable("MENU_ITEM", item);
        args.putBoolean("HAS_RIGHTS", hasRights);
        final TabletMatchCenterSoccerHeaderFragment fragment =
            new TabletMatchCenterSoccerHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fallback header built from the cached Match. It does nothing unless both team names are
     * present, and it leaves status, minutes and penalties untouched.
     */
    protected void fillDefaultHeader() {
        if (mMatch != null && mMatch.homeTeam != null && mMatch.awayTeam != null) {
            mTeamHome.setText(mMatch.homeTeam);
            mTeamAway.setText(mMatch.awayTeam);

            if (!isLogoInit) {
                isLogoInit = true;
                ImageHelper.loadClubLogo(mImageHome, getTeamLogoUrl(mMatch.homeTeamOptaId));
                ImageHelper.loadClubLogo(mImageAway, getTeamLogoUrl(mMatch.awayTeamOptaId));
            }

            mScore.setText(LocaleUtils
                .getLocalizedScoreString(getContext(), mMatch.homeTeamScore,
                    mMatch.awayTeamScore));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_header_tablet;
    }

    /**
     * Gives both goal RecyclerViews a vertical linear layout; it must run before initGoalsList
     * sets adapters or changes visibility.
     */
    protected void initView(View v) {

        mVerticalScrollView1 = v.findViewById(R.id.autoScrollList1);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        mVerticalScrollView1.setLayoutManager(layoutManager1);

        mVerticalScrollView2 = v.findViewById(R.id.autoScrollList2);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        mVerticalScrollView2.setLayoutManager(layoutManager2);
    }

    /**
     * Expects a feed with non-null soccerDocument and matchData and at least two teamData and team
     * entries; setSoccerFeed checks only the teamData count.
     */
    protected void initializeViews(SoccerFeed soccerFeed) {
        MatchInfo matchInfo = soccerFeed.soccerDocument.matchData.matchInfo;
        // Status text by period. ShootOut and FullTime are matched case-sensitively and halftime
        // after lower-casing; any other value shows the live label. For FullTime the text is set
        // but the view ends up GONE.
        if (matchInfo != null && !TextUtils.isEmpty(matchInfo.Period)) {
            mStatus.setVisibility(View.VISIBLE);
            if (soccerFeed.soccerDocument.matchData.matchInfo.Period.equals(SHOOT_OUT)) {
                mStatus.setText(getString(R.string.time_penalty_shootout));
            } else if (soccerFeed.soccerDocument.matchData.matchInfo.Period.equals(FULL_TIME)) {
                mStatus.setText(getString(R.string.time_full_time));
                mStatus.setVisibility(View.GONE);
            } else if (soccerFeed.soccerDocument.matchData.matchInfo.Period.toLowerCase()
                .equals("halftime")) {
                mStatus.setText(getString(R.string.time_half_time));
            } else {
                mStatus.setText(getString(R.string.lsm_lives));
            }
            // With a known period the score uses violet in a content build and white otherwise;
            // with no period it uses colorLive.
            mScore.setTextColor(
                ContextCompat.getColor(MelsazaApplication.getInstance(), AppHelper
                    .isContentBuild() ? R.color.app_violet_text_color
                    : R.color.app_white));
        } else {
            mStatus.setVisibility(View.GONE);
            mScore.setTextColor(colorLive);
        }

        // Minutes are hidden when matchInfo is missing, the period equals FullTime in any case, or
        // there are no stats. Otherwise the first stat value gets a quote, so a value of 67 shows
        // as 67'.
        if (soccerFeed.soccerDocument.matchData.matchInfo == null || (soccerFeed.soccerDocument
            .matchData.matchInfo.Period != null && soccerFeed.soccerDocument
            .matchData.matchInfo.Period
            .equalsIgnoreCase(FULL_TIME)) || soccerFeed.soccerDocument
            .matchData.stat == null || soccerFeed.soccerDocument.matchData.stat.size() <= 0) {
            mMinutes.setVisibility(View.GONE);
        } else {
            mMinutes.setVisibility(View.VISIBLE);
            mMinutes.setText(
                String.format(Locale.ENGLISH, "%s%s", soccerFeed.soccerDocument
                    .matchData.stat.get(0).value, QUOTE));
        }

        mScore.setVisibility(View.VISIBLE);
        // The score is derived from goal counts. For example, two goal entries for the first team
        // and one for the second give a localized 2–1.
        mScore.setText(LocaleUtils.getLocalizedScoreString(getContext(),
            soccerFeed.soccerDocument.matchData.teamData.get(0).goal.size(),
            soccerFeed.soccerDocument.matchData.teamData.get(1).goal.size()));

        // The penalty line appears only when either side has a positive shoot-out score; 0–0 keeps
        // it hidden.
        if (soccerFeed.soccerDocument.matchData.teamData.get(0).shootOutScore > 0 || soccerFeed
            .soccerDocument.matchData.teamData.get(1).shootOutScore > 0) {
            mPenalties.setText(LocaleUtils
                .getLocalizedPenaltiesString(getContext(),
                    soccerFeed.soccerDocument.matchData.teamData
                        .get(0).shootOutScore,
                    soccerFeed.soccerDocument.matchData.teamData
                        .get(1).shootOutScore));
            mPenalties.setVisibility(View.VISIBLE);
        } else {
            mPenalties.setVisibility(View.GONE);
        }

        mTeamHome.setText(soccerFeed.soccerDocument.team.get(0).Name);
        mTeamAway.setText(soccerFeed.soccerDocument.team.get(1).Name);

        if (!isLogoInit) {
            isLogoInit = true;
            ImageHelper.loadClubLogo(mImageHome,
                soccerFeed.soccerDocument.team.get(0).getTeamLogoUrl());
            ImageHelper.loadClubLogo(mImageAway,
                soccerFeed.soccerDocument.team.get(1).getTeamLogoUrl());
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The superclass runs first. isLogoInit is then cleared so the new view's ImageViews get
        // their logos on the next update.
        TabletMatchCenterSoccerHeaderFragment.super.onViewCreated(v, savedInstanceState);
        isLogoInit = false;

        // The match comes from the shared cache; if that is empty and the host is
        // MatchCenterSoccerActivity, the activity's own match is used instead.
        mMenuItem = LocalCacheVariableManager.getInstance().getMatchCacheItem().getMenuItem();
        mMatch = LocalCacheVariableManager.getInstance().getMatchCacheItem().getMatch();
        if (mMatch == null && getActivity() != null &&
            getActivity() instanceof MatchCenterSoccerActivity) {
            mMatch = ((MatchCenterSoccerActivity) getActivity()).getMatch();
        }

        colorLive = ContextCompat.getColor(MelsazaApplication.getInstance(),
            AppHelper.isContentBuild() ? R.color.app_read : R.color.live_btn_color);

        mBtnXtraLive = v.findViewById(R.id.btn_xtra_live);
        getArguments().getBoolean("HAS_RIGHTS");
        // The extra-live button is always hidden when the layout contains it.
        if (mBtnXtraLive != null) {
            mBtnXtraLive.setVisibility(View.GONE);
        }

        mTeamHome = v.findViewById(R.id.team1);
        mTeamAway = v.findViewById(R.id.team2);
        mImageAway = v.findViewById(R.id.image2);
        mImageHome = v.findViewById(R.id.image1);
        mScore = v.findViewById(R.id.score);
        mPenalties = v.findViewById(R.id.penalties);
        mStadium = v.findViewById(R.id.stadium);
        mMinutes = v.findViewById(R.id.minutes);
        mStatus = v.findViewById(R.id.status);

        initView(v);

        mLiga = v.findViewById(R.id.liga);
        // The league container is shown only when the menu item's ribbon id maps to a league. With
        // no menu item the label is hidden; with an unmapped id the layout's default visibility
        // stays.
        if (mLiga != null) {
            if (mMenuItem != null) {
                AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonId(mMenuItem
                    .getRibbonId());
                if (league != null) {
                    v.findViewById(R.id.liga_container).setVisibility(View.VISIBLE);
                    mLiga.setText(league.getSport().getSportByValue(getContext()) + " / " + league
                        .getName(getContext()));
                }
            } else {
                mLiga.setVisibility(View.GONE);
            }
        }

        // Text sizes are applied in pixels because getDimensionPixelSize has already converted the
        // dimension.
        if (AppHelper.isTablet()) {
            mTeamAway.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                .getDimensionPixelSize(R.dimen.match_center_team_name_text_size));
            mTeamHome.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                .getDimensionPixelSize(R.dimen.match_center_team_name_text_size));
        }
    }

    /**
     * Returns early once detached. A feed with fewer than two teamData entries drops back to
     * fillDefaultHeader and hides both goal lists. On the first full feed, while no adapters
     * exist, it loads goals from mGoals.
     */
    public void setSoccerFeed(SoccerFeed soccerFeed) {
        if (getActivity() == null) return;
        if (soccerFeed == null || soccerFeed.soccerDocument == null ||
                soccerFeed.soccerDocument.matchData == null ||
                soccerFeed.soccerDocument.matchData.teamData.size() <= 1) {
            fillDefaultHeader();
            mVerticalScrollView1.setVisibility(View.GONE);
            mVerticalScrollView2.setVisibility(View.GONE);
            return;
        }

        initializeViews(soccerFeed);
        if (mAdapter1 == null && mAdapter2 == null) {
            updateGoals(mGoals);
        }
    }

    @Override
    public void updateGoals(ArrayList<Message> goals) {
        if (getActivity() == null) return;
        loadGoalsLists(goals, mSoccerFeed);
    }

    @Override
    public void updateSoccerFeed(SoccerFeed soccerFeed) {
        // setSoccerFeed refreshes the header, and the same guard is then repeated so goal lists
        // are rebuilt only for a complete feed. The lists use cached goal messages, or the feed's
        // own goal entries when the cache holds none.
        setSoccerFeed(soccerFeed);
        if (getActivity() == null || soccerFeed == null || soccerFeed.soccerDocument == null ||
                soccerFeed.soccerDocument.matchData == null ||
                soccerFeed.soccerDocument.matchData.teamData.size() <= 1) {
            return;
        }
        loadGoalsLists(LocalCacheVariableManager.getInstance().getGoalsCacheItem().getMessages(),
                soccerFeed);
    }

    /**
     * Each message is matched to a player by stripping non-digits from the player's uID, so an id
     * like p12345 compares as 12345 against playerRef1. A goal by a first-team player goes to
     * list1 with teamA true; an own goal by that player goes to list2 as a second-team goal. The
     * second team is searched only when the first has no match, with the sides mirrored.
     */
    private void loadGoalsLists(ArrayList<Message> messages, SoccerFeed soccerFeed) {
        if (messages != null && soccerFeed != null) {
            ArrayList<Goal> list1 = new ArrayList<>();
            ArrayList<Goal> list2 = new ArrayList<>();
            for (Message m : messages) {
                boolean flag = true;
                FIND_GOAL:
                for (Player p : soccerFeed.soccerDocument.team.get(0).player) {
                    String id = p.uID.replaceAll("[\\D]", "");
                    if (id.equals(m.attributes.playerRef1)) {
                        if (m.attributes.type.equals(OWN_GOAL)) {
                            list2.add(new Goal(p.personName.getName(), m.attributes.time, id, false));
                        } else {
                            list1.add(new Goal(p.personName.getName(), m.attributes.time, id, true));
                        }
                        flag = false;
                        break FIND_GOAL;
                    }
                }

                if (flag) {
                    for (Player p : soccerFeed.soccerDocument.team.get(1).player) {
                        String id = p.uID.replaceAll("[\\D]", "");
                        if (id.equals(m.attributes.playerRef1)) {
                            if (m.attributes.type.equals(OWN_GOAL)) {
                                list1.add(new Goal(p.personName.getName(), m.attributes.time, id, true));
                            } else {
                                list2.add(new Goal(p.personName.getName(), m.attributes.time, id, false));
                            }
                        }
                    }
                }
            }
            initGoalsList(list1, list2);
        } else if (messages == null && soccerFeed != null) {
            ArrayList<com.galvimex.beinmaster.bo.opta.f9.Goal> list1 =
                    new ArrayList<>(soccerFeed.soccerDocument.matchData.teamData.get(0).goal);
            ArrayList<com.galvimex.beinmaster.bo.opta.f9.Goal> list2 =
                    new ArrayList<>(soccerFeed.soccerDocument.matchData.teamData.get(1).goal);
            initGoalsList(list1, list2);
        }
    }

    /**
     * Both lists are made visible. An adapter is created when none exists or its RecyclerView has
     * lost it. Otherwise new data replaces the old only when the list is non-empty, so an empty
     * list keeps the goals already shown.
     */
    protected void initGoalsList(ArrayList<Goal> list1, ArrayList<Goal> list2) {
        mVerticalScrollView1.setVisibility(View.VISIBLE);
        mVerticalScrollView2.setVisibility(View.VISIBLE);
        if (mAdapter1 == null || mVerticalScrollView1.getAdapter() == null) {
            mAdapter1 = new GoalListAdapter(list1);
            mVerticalScrollView1.setAdapter(mAdapter1);
        } else if (list1.size() > 0) {
            mAdapter1.setData(list1);
        }

        if (mAdapter2 == null || mVerticalScrollView2.getAdapter() == null) {
            mAdapter2 = new GoalListAdapter(list2);
            mVerticalScrollView2.setAdapter(mAdapter2);
        } else if (list2.size() > 0) {
            mAdapter2.setData(list2);
        }
    }

    public class GoalListAdapter extends BaseRecyclerViewAdapter<Goal, GoalListAdapter.GoalListViewHolder> {

        private static final int LEFT_ITEM = 1;
        private static final int RIGHT_ITEM = 2;

        public GoalListAdapter(ArrayList<Goal> data) {
            mData = data;
        }

        /**
         * Rows with teamA true use the left layout and all other rows the right one, so list1
         * normally renders on the left and list2 on the right.
         */
        @Override
        public int getItemViewType(int position) {
            Goal goal = mData.get(position);
            return goal.teamA ? LEFT_ITEM : RIGHT_ITEM;
        }

        @Override
        public void onBindViewHolder(GoalListViewHolder holder, int position) {
            holder.description.setText(mData.get(position).PlayerName);
            holder.time.setText(mData.get(position).getDisplayTime(getActivity()));
        }

        @NonNull
        @Override
        public GoalListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;

            switch (viewType) {
                case LEFT_ITEM:
                    view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_soccer_highlight_left, parent, false);
                    break;
                case RIGHT_ITEM:
                    view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_soccer_highlight_right, parent, false);
                    break;
            }

            return new GoalListViewHolder(view);
        }

        public class GoalListViewHolder extends RecyclerView.ViewHolder {

            public TextView description;
            public TextView time;

            /**
             * Both text views are looked up by the same ids in the left and right row layouts.
             */
            GoalListViewHolder(View itemView) {
                super(itemView);
                description = itemView.findViewById(R.id.description);
                time = itemView.findViewById(R.id.time);
            }
        }

    }
}
