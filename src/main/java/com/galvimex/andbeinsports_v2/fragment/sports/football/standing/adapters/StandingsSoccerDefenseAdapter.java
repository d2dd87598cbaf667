/*
 * Defense-tab variant of the league row adapter. Binding is inherited unchanged; only the row
 * layouts differ, with the phone version used when isHome() is true.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.util.ArrayList;

public class StandingsSoccerDefenseAdapter extends StandingsSoccerAdapter {

    public StandingsSoccerDefenseAdapter(ArrayList<TeamRecord> items) {
        super(items);
    }

    /**
     * The base binding leaves unbound any optional column these layouts lack.
     */
    @Override
    public int getLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_standings_table_phone_defense;
        } else {
            return R.layout.item_standings_table_defense;
        }
    }
}
