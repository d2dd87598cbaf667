/*
 * Reuses the soccer standings pager for rugby leagues but reduces it to a single page, the general
 * standings table for the given league. The league is kept in its own field so getItem can pass it
 * to StandingsRugbyTableFragment.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters.StandingsSoccerPagerAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.StandingsRugbyTableFragment;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;

public class StandingsRugbyLeaguePagerAdapter extends StandingsSoccerPagerAdapter {

    protected NavMenuComp mLeague;

    public StandingsRugbyLeaguePagerAdapter(FragmentManager fragmentManager, Context context, NavMenuComp standingLeague) {
        super(fragmentManager, context, standingLeague);
        mLeague = standingLeague;
    }

    @Override
    public Fragment getItem(int index) {
        // Only index 0 has a page, which matches getCount returning 1; any other index yields
        // null.
        switch (index) {
            case 0:
                return StandingsRugbyTableFragment.newInstance(RequestManagerHelper.STANDINGS_TYPES.GENERAL, mLeague);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 1;
    }
}
