/*
 * Rugby league standings that reuse the soccer league screen and replace only its phone pager
 * adapter. The replacement is a rugby adapter built from the child fragment manager, the activity
 * and mLeague.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerLeagueFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters.StandingsSoccerPagerAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.adapters.StandingsRugbyLeaguePagerAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;

public class StandingsRugbyLeagueFragment extends StandingsSoccerLeagueFragment {

    /**
     * Keeps the league in the arguments under "league"; the no-argument newInstance below sets no
     * arguments.
     */
    @Deprecated
    public static Fragment newInstance(NavMenuComp league) {
        Bundle args = new Bundle();
        args.putParcelable("league", league);
        Fragment rowStandingsFragment = new StandingsRugbyLeagueFragment();
        rowStandingsFragment.setArguments(args);
        return rowStandingsFragment;
    }

    public static Fragment newInstance() {
        return new StandingsRugbyLeagueFragment();
    }

    @Override
    protected StandingsSoccerPagerAdapter getPhoneStandingsAdapter() {
        // mLeague is passed as it stands at the moment this is called, so the adapter sees
        // whatever league the parent holds then.
        return new StandingsRugbyLeaguePagerAdapter(getChildFragmentManager(), getActivity(), mLeague);
    }
}
