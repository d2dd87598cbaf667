/*
 * Rugby group standings table that reuses the soccer group table and changes only the row adapter
 * and the header layout.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerGroupTableFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.adapters.StandingsRugbyAdapter;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.util.ArrayList;

public class StandingsRugbyGroupTableFragment extends StandingsSoccerGroupTableFragment {

    /**
     * Rows are stored as a parcelable list under the key "result", so every element must be
     * Parcelable.
     */
    public static Fragment newInstance(ArrayList rows) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("result", rows);
        Fragment rowStandingsTableFragment = new StandingsRugbyGroupTableFragment();
        rowStandingsTableFragment.setArguments(args);
        return rowStandingsTableFragment;
    }

    @Override
    protected ArrayListAdapter createAdapter(ArrayList rows) {
        return new StandingsRugbyAdapter(rows);
    }

    @Override
    protected int getHeaderLayoutId() {
        // When the home flag is set, the generic phone standings header is used; otherwise the
        // rugby table header is used.
        if(HomeTabletViewManager.getInstance().isHome()){
            return R.layout.header_standings_table_phone;
        }
        return R.layout.layout_header_standings_rugby_table;
    }

}
