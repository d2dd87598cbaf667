/*
 * Standings table showing attack columns. It swaps in StandingsSoccerAttackAdapter for the rows
 * and attack header layouts, and keeps the request, auto-refresh and lifecycle of
 * StandingsSoccerTableFragment.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing;

import android.os.Bundle;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters.StandingsSoccerAttackAdapter;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.util.ArrayList;

public class StandingsSoccerTableAttackFragment extends StandingsSoccerTableFragment {

    /**
     * Must use the same "MENU_ITEM" and "STANDINGS_TYPE" keys as the parent, since the parent's
     * onCreate reads them; the type is stored as its ordinal.
     */
    public static Fragment newInstance(NavMenuComp menuItem, RequestManagerHelper.STANDINGS_TYPES type) {
        Fragment fragment = new StandingsSoccerTableAttackFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("MENU_ITEM", menuItem);
        bundle.putInt("STANDINGS_TYPE", type.ordinal());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public ListAdapter createAdapter(ArrayList data) {
        StandingsSoccerAttackAdapter adapter = new StandingsSoccerAttackAdapter(data);
        return adapter;
    }

    @Override
    protected int getHeaderLayout() {
        // The home view picks header_standings_table_attack; any other case picks the
        // fragment_header attack layout.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.header_standings_table_attack;
        }
        return R.layout.fragment_header_standings_table_attack;
    }
}
