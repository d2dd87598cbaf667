/*
 * Shows one handball group's ranking table in a ListView with a header row. The group arrives as
 * the "result" argument and is turned into a StandingsHandBallAdapter once the view exists. Later
 * data from the pager adapter comes through setData, which refreshes the existing adapter, or
 * builds one if the first group had no ranking.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.hanball.standing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.hanball.standing.adapters.StandingsHandBallAdapter;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.bo.opta.handball_table.Group;
import com.galvimex.beinmaster.bo.opta.handball_table.Ranking;
import com.galvimex.beinmaster.bo.opta.handball_table.Resultstable;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.util.ArrayList;

public class StandingsHandBallGroupFragment extends BaseFragment {

    private ListView mListView;

    protected ArrayListAdapter mAdapter;

    public static Fragment newInstance(final Group group) {
        final Bundle args = new Bundle();
        args.putParcelable("result", group);
        final Fragment fragment = new StandingsHandBallGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must hold a list with this id.
        mListView = (ListView) view.findViewById(com.zalvara.andcontent.R.id.list);
        // The header is added before setAdapter, since older Android versions reject header views
        // added after an adapter is set.
        addHeader();
        // This yields null when the group, its table or its ranking is missing; the list then
        // stays empty until setData supplies a ranking.
        mAdapter = createAdapter((Group) getArguments().getParcelable("result"));
        mListView.setAdapter(mAdapter);
    }

    public void setData(final Group group) {
        // A null group, table or ranking does nothing, so a partial update keeps the rows already
        // shown.
        if (group != null) {
            Resultstable resultstable = group.resultstable;
            if (resultstable != null) {
                ArrayList<Ranking> ranking = resultstable.ranking;
                if (ranking != null) {
                    // If the view was created with a null adapter, one is built here; before the
                    // view exists there is no list to fill.
                    if (mAdapter != null) {
                        mAdapter.setData(ranking);
                    } else if (mListView != null) {
                        mAdapter = createAdapter(group);
                        mListView.setAdapter(mAdapter);
                    }
                }
            }
        }
    }

    public void addHeader() {
        // Inflating against the list with attachToRoot false gives the header the list's layout
        // params without attaching it. mListView must already be set.
        final View headerView = LayoutInflater.from(getActivity()).inflate(getHeaderLayoutId(), mListView, false);
        mListView.addHeaderView(headerView);
    }

    protected int getHeaderLayoutId() {
        // Same home/phone split as the row adapter, so the header columns line up with the rows.
        return HomeTabletViewManager.getInstance().isHome() ?
               R.layout.header_standings_table_phone :
               R.layout.header_layout_handball_standings_table;
    }

    protected ArrayListAdapter createAdapter(Group group) {
        if (group != null && group.resultstable != null && group.resultstable.ranking != null) {
            return new StandingsHandBallAdapter(group.resultstable.ranking);
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_standings_group_table;
    }
}
