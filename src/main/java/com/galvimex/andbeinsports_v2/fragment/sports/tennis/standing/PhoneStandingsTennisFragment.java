/*
 * Phone version of the tennis standings screen. It reuses the soccer league standings fragment and
 * only swaps in its own two-page pager adapter through getPhoneStandingsAdapter. Page 0 holds the
 * men's ranking list and page 1 the women's, each a StandingsTennisListFragment titled from a
 * string resource. onCreate also reports the tennis standings screen to the analytics manager when
 * one exists.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.tennis.standing;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerLeagueFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.fragment.EmptyFragment;

public class PhoneStandingsTennisFragment extends StandingsSoccerLeagueFragment {

    public static Fragment newInstance() {
        return new PhoneStandingsTennisFragment();
    }

    @Override
    protected MelsazaFragmentStatePagerAdapter getPhoneStandingsAdapter() {
        // The child fragment manager is used because the pages are nested inside this fragment,
        // and the activity serves as the Context for resolving page titles.
        return new StandingsTennisPagerAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance can return null, so tracking is skipped instead of throwing.
        if (AnalyticsManager.INSTANCE.getInstance() != null) {
            AnalyticsManager.INSTANCE.getInstance().track(MonitoringScreen.TennisStandingsScreen.INSTANCE.serialize());
        }
    }

    /**
     * Maps the pager positions to ranking lists: 0 builds a men's list (newInstance(true)) and 1 a
     * women's list (newInstance(false)).
     */
    private static class StandingsTennisPagerAdapter extends MelsazaFragmentStatePagerAdapter {

        static final int POSITION_MEN = 0;
        static final int POSITION_WOMEN = 1;

        private Context mContext;

        StandingsTennisPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case POSITION_MEN:
                    return StandingsTennisListFragment.newInstance(true);
                case POSITION_WOMEN:
                    return StandingsTennisListFragment.newInstance(false);
                // Positions outside 0 and 1 fall back to an empty fragment, though getCount keeps
                // the pager at those two.
                default:
                    return EmptyFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case POSITION_MEN:
                    return mContext.getString(R.string.standings_tennis_men);
                case POSITION_WOMEN:
                    return mContext.getString(R.string.standings_tennis_women);
                default:
                    // Same fallback for titles: an unknown position gets an empty title rather
                    // than an exception.
                    return "";
            }
        }

        @Override
        public int getCount() {
            // Must match the number of cases handled in getItem and getPageTitle; raising it alone
            // would show empty pages.
            return 2;
        }
    }
}
