/*
 * Shows one group's standings as a list. The records come from the fragment arguments under
 * "result" and the league from the shared standings cache. onViewCreated finds the list, adds the
 * header, and only then builds and sets the adapter; setData later swaps the rows in that same
 * adapter.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters.StandingsSoccerAdapter;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.util.ArrayList;

public class StandingsSoccerGroupTableFragment extends BaseFragment {
    private ListView mListView;
    private ArrayListAdapter mAdapter;

    protected NavMenuComp mMenuItem;

    /**
     * The records go into the bundle as a parcelable list, so every element must be Parcelable.
     */
    public static Fragment newInstance(ArrayList records) {
        Fragment fragment = new StandingsSoccerGroupTableFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("result", records);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenuItem = LocalCacheVariableManager.getInstance().getStandingsCacheItem().getLeague();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(com.zalvara.andcontent.R.id.list);
        // The header is added before setAdapter, because older ListView versions throw when a
        // header is added after an adapter is set.
        addHeader();
        mAdapter = createAdapter(getArguments().getParcelableArrayList("result"));
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_standings_group_table;
    }

    public void addHeader() {
        // Inflated with the list as parent but not attached, so the list's layout params apply and
        // addHeaderView does the attaching.
        View header = LayoutInflater.from(getActivity()).inflate(getHeaderLayoutId(), mListView, false);
        mListView.addHeaderView(header);
    }

    /**
     * The league read in onCreate is passed along with the rows.
     */
    protected ArrayListAdapter createAdapter(ArrayList data) {
        StandingsSoccerAdapter adapter = new StandingsSoccerAdapter(data, mMenuItem);
        return adapter;
    }

    protected int getHeaderLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.header_standings_table_phone;
        }
        return R.layout.header_standings_table;
    }

    /**
     * Only valid after onViewCreated; before that mAdapter is null.
     */
    public void setData(ArrayList data) {
        mAdapter.setData(data);
    }
}
