/*
 * Standings table that shows team progression. It swaps in StandingsSoccerWithProgressAdapter for
 * the rows and progression header layouts, and keeps the request, auto-refresh and lifecycle of
 * StandingsSoccerTableFragment.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing;

import android.os.Bundle;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters.StandingsSoccerWithProgressAdapter;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.util.ArrayList;

public class StandingsSoccerTableWithProgressionFragment extends StandingsSoccerTableFragment {

    /**
     * Must use the same "MENU_ITEM" and "STANDINGS_TYPE" keys as the parent, since the parent's
     * onCreate reads them; the type is stored as its ordinal.
     */
    public static Fragment newInstance(NavMenuComp menuItem, RequestManagerHelper.STANDINGS_TYPES type) {
        Fragment fragment = new StandingsSoccerTableWithProgressionFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("MENU_ITEM", menuItem);
        bundle.putInt("STANDINGS_TYPE", type.ordinal());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public ListAdapter createAdapter(ArrayList data) {
        StandingsSoccerWithProgressAdapter adapter = new StandingsSoccerWithProgressAdapter(data);
        return adapter;
    }

    @Override
    protected int getHeaderLayout() {
        // The home view picks the phone progression header; any other case picks the regular
        // progression header.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.header_standings_table_with_progression_phone;
        }
        return R.layout.header_standings_table_with_progression;
    }
}
