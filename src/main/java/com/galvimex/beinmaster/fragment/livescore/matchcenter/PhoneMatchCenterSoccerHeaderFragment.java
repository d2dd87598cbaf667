/*
 * Phone variant of the soccer match header that adds a non-scrolling list of both teams' goals,
 * merged and sorted, to the behaviour inherited from TabletMatchCenterSoccerHeaderFragment.
 * setSoccerFeed fills team names, loads logos once and replays stored goals while mAdapter1 is
 * unset. initGoalsList creates or refreshes a GoalListAdapter, which puts teamA goals in a left
 * layout and all others in a right one. initView must run before initGoalsList, since it assigns
 * mRecyclerView.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f9.Goal;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.helpers.ImageHelper;

import java.util.ArrayList;
import java.util.Collections;

public class PhoneMatchCenterSoccerHeaderFragment extends TabletMatchCenterSoccerHeaderFragment {
    private RecyclerView mRecyclerView;
    private GoalListAdapter mGoalListAdapter;

    @Deprecated
    public static PhoneMatchCenterSoccerHeaderFragment newInstance(NavMenuComp menuComp, boolean hasRights) {
        Bundle args = new Bundle();
        // Besides the rights flag, this variant also stores the menu item under "MENU_ITEM".
        args.putParcelable("MENU_ITEM", menuComp);
        args.putBoolean("HAS_RIGHTS", hasRights);
        PhoneMatchCenterSoccerHeaderFragment fragment = new PhoneMatchCenterSoccerHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_header_phone;
    }

    @Override
    protected void initGoalsList(ArrayList<Goal> goalsHome, ArrayList<Goal> goalsAway) {
        // The list is hidden only when both lists are empty and no adapter exists yet. Once an
        // adapter is attached, the list stays visible even for zero goals.
        if(goalsHome.size() == 0 && goalsAway.size() == 0 && mRecyclerView.getAdapter() == null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        else {
            mRecyclerView.setVisibility(View.VISIBLE);
            ArrayList<Goal> goals = new ArrayList<>();
            goals.addAll(goalsHome);
            goals.addAll(goalsAway);
            // Sorting uses Goal's natural ordering and interleaves home and away goals into one
            // sequence.
            Collections.sort(goals);
            // The adapter is created once and reused; later calls only replace its data.
            if (mRecyclerView.getAdapter() == null) {
                mGoalListAdapter = new GoalListAdapter(goals);
                mRecyclerView.setAdapter(mGoalListAdapter);
            }

            // An empty merged list skips setData, so an existing adapter keeps showing its earlier
            // goals.
            if (goals.size() > 0) {
                mGoalListAdapter.setData(goals);
            }
        }
    }

    @Override
    public void initView(View root) {
        mRecyclerView = (RecyclerView) root.findViewById(R.id.autoScrollList);
        // Turning off vertical scrolling makes the list lay out as a fixed block inside the header
        // instead of scrolling by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setSoccerFeed(SoccerFeed soccerFeed) {
        // Skips all work while detached from an activity.
        if (getActivity() == null) return;

        // Any missing feed part, or fewer than two teamData entries, shows the default header
        // instead.
        if (soccerFeed == null || soccerFeed.soccerDocument == null || soccerFeed.soccerDocument.matchData == null
                || soccerFeed.soccerDocument.matchData.teamData.size() <= 1) {
            fillDefaultHeader();
            return;
        }

        initializeViews(soccerFeed);

        mTeamHome.setText(soccerFeed.soccerDocument.team.get(0).Name);
        mTeamAway.setText(soccerFeed.soccerDocument.team.get(1).Name);

        // The isLogoInit flag stops the logos from reloading on every feed update, while team
        // names are still refreshed each time.
        if(!isLogoInit) {
            isLogoInit = true;
            ImageHelper.loadClubLogo(mImageHome, soccerFeed.soccerDocument.team.get(0).getTeamLogoUrl());
            ImageHelper.loadClubLogo(mImageAway, soccerFeed.soccerDocument.team.get(1).getTeamLogoUrl());
        }

        // The stored mGoals are replayed through updateGoals only while mAdapter1 is null.
        if(mAdapter1 == null) {
            updateGoals(mGoals);
        }
    }

    public class GoalListAdapter extends BaseRecyclerViewAdapter<Goal, GoalListAdapter.GoalListViewHolder> {
        private static final int LEFT_ITEM = 1;
        private static final int RIGHT_ITEM = 2;

        public GoalListAdapter(ArrayList<Goal> goals) {
            super();
            mData = goals;
        }

        @Override
        public int getItemViewType(int position) {
            // Goals with teamA set use the left layout, and every other goal uses the right one.
            if(mData.get(position).teamA) {
                return LEFT_ITEM;
            }

            return RIGHT_ITEM;
        }

        @Override
        public void onBindViewHolder(GoalListViewHolder holder, int position) {
            // Only teamA rows set gravity here. Holders are pooled by view type, so right-hand
            // rows keep the gravity from their inflated layout.
            if (mData.get(position).teamA) {
                holder.container.setGravity(Gravity.START);
            }

            holder.description.setText(mData.get(position).PlayerName);
            holder.time.setText(mData.get(position).getDisplayTime(getActivity()));
        }

        @Override
        public GoalListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case LEFT_ITEM:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_soccer_highlight_left, parent, false);
                    break;
                case RIGHT_ITEM:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_soccer_highlight_right, parent, false);
                    break;
                default:
                    // Not reached for types from getItemViewType, which returns only 1 or 2.
                    throw new IllegalArgumentException("Bad view type");
            }

            return new GoalListViewHolder(view);
        }

        public class GoalListViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout container;
            public TextView description, time;

            GoalListViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(R.id.container);
                description = (TextView) itemView.findViewById(R.id.description);
                time = (TextView) itemView.findViewById(R.id.time);
            }
        }
    }

    public static PhoneMatchCenterSoccerHeaderFragment newInstance(boolean hasRights) {
        Bundle args = new Bundle();
        // Unlike the deprecated factory, this stores only the rights flag under "HAS_RIGHTS".
        args.putBoolean("HAS_RIGHTS", hasRights);
        PhoneMatchCenterSoccerHeaderFragment fragment = new PhoneMatchCenterSoccerHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
