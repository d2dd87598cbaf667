/*
 * Shows one result group as an expandable list in which each day is a header and its matches are
 * the rows below it. Every day is expanded and clicks on headers are consumed, so days never
 * collapse. The group arrives through the newInstance arguments, or later through setData when the
 * pager adapter receives fresh results. After binding or updating, the list jumps to the last day
 * that has already started. A row click opens match center only when the clicked match is also
 * found in mMatches.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.hanball.results;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.zalvara.andcontent.R;
import com.galvimex.andbeinsports_v2.fragment.sports.hanball.results.adapters.HandBallResultsAdapter;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.handball_results.DisplayGroup;
import com.galvimex.beinmaster.bo.opta.handball_stats.matches.Match;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.IntentActionHelper;
import com.galvimex.beinmaster.view.HeaderSectionListView;

import java.util.ArrayList;

public class ResultsHandBallGroupFragment extends BaseFragment {

    protected HeaderSectionListView mListView;
    protected DisplayGroup mDisplayGroup;
    protected BaseExpandableListAdapter mAdapter;
    /**
     * Looked up by the child-click handler; onViewCreated sets it to an empty list, and while it
     * is empty a row click opens nothing.
     */
    protected ArrayList<Match> mMatches;
    /**
     * Stays 0 unless the arguments carry "ID", a key that newInstance does not add.
     */
    protected int mRibbonId;

    public static Fragment newInstance(DisplayGroup object, NavMenuComp menuItem) {
        Bundle args = new Bundle();
        args.putParcelable("MENU_ITEM", menuItem);
        args.putParcelable("result", object);

        Fragment fragment = new ResultsHandBallGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The loop compares each day's first match time with the current time in milliseconds and
     * selects the day before the first one still in the future. Example: with days past, past,
     * future, it stops at i = 2 and selects group 1. If the very first day is in the future, it
     * passes -1. If no day is in the future, the last day is selected.
     */
    private void setAutoScrollPosition() {
        if (null == mDisplayGroup) {
            return;
        }

        boolean isAutoScrolled = false;
        // move select group before first events group, which is not started yet
        for (int i = 0; i < mDisplayGroup.displayDays.size(); i++) {
            // Assumes every day holds at least one match; a day with an empty match list throws
            // here.
            com.galvimex.beinmaster.bo.opta.handball_results.Match cur = mDisplayGroup.displayDays.get(i).matchs.get(0);
            if (cur.date <= System.currentTimeMillis()) {
                continue;
            }

            mListView.setSelectedGroup(i - 1);
            isAutoScrolled = true;
            break;
        }

        if (!isAutoScrolled) {
            // With no days at all, this passes -1.
            mListView.setSelectedGroup(mDisplayGroup.displayDays.size() - 1);
        }
    }

    protected BaseExpandableListAdapter createAdapter() {
        return new HandBallResultsAdapter(getContext(), mDisplayGroup);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("result")) {
                mDisplayGroup = getArguments().getParcelable("result");
            }
            if (getArguments().containsKey("ID")) {
                mRibbonId = getArguments().getInt("ID");
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return com.galvimex.andbeinsports_v2.R.layout.fragment_results_matchday;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        mListView = (HeaderSectionListView) rootView.findViewById(R.id.list);

        // Subclass hook that runs before an adapter is created and set on the list.
        addHeader();

        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);

        // Every day starts expanded, and the group click listener below keeps it that way.
        for (int i = 0; i < mAdapter.getGroupCount(); i++)
            mListView.expandGroup(i);
        setOnChildItemClick();

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Disable groups collapse
                return true;
            }
        });

        mMatches = new ArrayList<>();

        // Runs last because it needs both mListView and the adapter's groups.
        setAutoScrollPosition();
    }

    protected void addHeader() {

    }

    public void setData(DisplayGroup group) {
        mDisplayGroup = group;
        // Only the built-in adapter type receives the new group; an adapter returned by an
        // overriding createAdapter keeps its old data while mDisplayGroup changes.
        if (mAdapter != null && mAdapter instanceof HandBallResultsAdapter) {
            ((HandBallResultsAdapter) mAdapter).setData(group);
        }

        // Also uses mListView, so it only runs once the view exists; otherwise onViewCreated
        // scrolls.
        if (mListView != null) {
            setAutoScrollPosition();
        }
    }

    protected void setOnChildItemClick() {
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                com.galvimex.beinmaster.bo.opta.handball_results.Match item = (com.galvimex.beinmaster.bo.opta.handball_results.Match)
                        mAdapter.getChild(groupPosition, childPosition);
                // Matches the row's match_id against each entry's MatchID, but the intent bundle
                // carries that entry's ID field. Returning false in both paths leaves the list's
                // default click handling in place.
                if (item != null && mMatches != null && mMatches.size() > 0) {
                    for (Match match : mMatches) {
                        if (item.match_id == match.MatchID) {
                            Intent intent = IntentActionHelper.getMatchCenterHandBallIntent(getActivity());
                            intent.putExtras(RequestManagerHelper.getMatchIdBundle(match.ID));
                            startActivity(intent);
                            return false;
                        }
                    }
                }
                return false;
            }
        });
    }
}
