/*
 * Feeds the base adapter the progression row layouts, using the phone variant when isHome() is
 * true. The movement icon is set only when the inflated layout contains the progression view.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.util.ArrayList;

/**
 * Same binding as the base adapter, using the progression row layouts.
 */
public class StandingsSoccerWithProgressAdapter extends StandingsSoccerAdapter {

    public StandingsSoccerWithProgressAdapter(ArrayList<TeamRecord> items) {
        super(items);
    }

    @Override
    public int getLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_standings_table_with_progression_phone;
        } else {
            return R.layout.item_standings_table_with_progression;
        }
    }
}
