/*
 * Hosts the motorsports standings as a two-page pager, drivers first and teams second, each page a
 * StandingsMotorSportsListFragment. onViewCreated logs the screen and reads the league from the
 * shared standings cache. Only then does it build the pager adapter, because the adapter captures
 * that league. updateLeague pushes a new league into the adapter. The adapter then drops and
 * rebuilds both pages, because getItemPosition reports every page as gone. The layout choice
 * follows the global home flag.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.motorsports.standing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.UpdateLeagueFragment;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

public class StandingsMotorSportsFragment extends UpdateLeagueFragment {

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    /**
     * Set in onViewCreated, so getAdId and getMenuItem see null until the view exists.
     */
    private NavMenuComp mLeague;

    @Deprecated
    public static StandingsMotorSportsFragment newInstance(NavMenuComp league) {
        final Bundle bundle = new Bundle();
        // This class never reads the bundle argument; the league comes from the cache in
        // onViewCreated.
        bundle.putParcelable("league", league);

        StandingsMotorSportsFragment fragment = new StandingsMotorSportsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No arguments are set; everything needed is read in onViewCreated.
     */
    public static StandingsMotorSportsFragment newInstance() {
        StandingsMotorSportsFragment fragment = new StandingsMotorSportsFragment();
        return fragment;
    }

    @Override
    public String getAdId() {
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId()), "standings");
    }

    @Override
    public String getInterstitialAdId() {
        return null;
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_standing);
    }

    @Override
    protected int getLayoutId() {
        // Uses the same global home flag as the row adapters: the phone layout on the home page,
        // the regular one elsewhere.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.fragment_standings_football_league_phone;
        } else {
            return R.layout.fragment_standings_football_league;
        }
    }

    @Override
    protected NavMenuComp getMenuItem() {
        return mLeague;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsManager analysticManager = AnalyticsManager.INSTANCE;

        if (analysticManager.getInstance() != null) {
            analysticManager.getInstance().track(MonitoringScreen.MotorsportsStandingsScreen.INSTANCE.serialize());
        }

        // Must run before getPhoneStandingsAdapter, which passes mLeague to the pager adapter.
        mLeague = LocalCacheVariableManager.getInstance().getStandingsCacheItem().getLeague();

        mViewPager = (ViewPager) view.findViewById(com.zalvara.andcontent.R.id.viewPager);
        mPagerAdapter = getPhoneStandingsAdapter();
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * An override must return a StandingsMotorSportsPagerAdapter, because updateLeague casts the
     * result to that type.
     */
    protected PagerAdapter getPhoneStandingsAdapter() {
        return new StandingsMotorSportsPagerAdapter(getChildFragmentManager(), getActivity(), mLeague);
    }

    @Override
    public void updateLeague(NavMenuComp league) {
        // mPagerAdapter is only created in onViewCreated, so this must not be called before the
        // view exists.
        mLeague = league;
        ((StandingsMotorSportsPagerAdapter) mPagerAdapter).setRibbonId(league);
    }

    private static class StandingsMotorSportsPagerAdapter extends MelsazaFragmentStatePagerAdapter {

        /**
         * Page indexes shared by getPageTitle and getItem; getCount returns 2 to match them.
         */
        public static final int POSITION_DRIVERS = 0;
        public static final int POSITION_TEAMS = 1;

        private Context mContext;
        private NavMenuComp mMenuItemLeague;


        public StandingsMotorSportsPagerAdapter(final FragmentManager fm, final Context context, final NavMenuComp menuItemLeague) {
            super(fm);
            mContext = context;
            mMenuItemLeague = menuItemLeague;
        }


        @Override
        public CharSequence getPageTitle(final int position) {
            switch (position) {
                case POSITION_DRIVERS:
                    return mContext.getString(R.string.standings_motorsports_drivers);
                case POSITION_TEAMS:
                    return mContext.getString(R.string.standings_motorsports_teams);
            }
            // Any index other than the two page constants has no title.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case POSITION_DRIVERS:
                    return StandingsMotorSportsListFragment.newInstance(mMenuItemLeague,
                            RequestManagerHelper.STANDINGS_TYPES.DRIVERS);
                case POSITION_TEAMS:
                    return StandingsMotorSportsListFragment.newInstance(mMenuItemLeague,
                            RequestManagerHelper.STANDINGS_TYPES.TEAMS);
            }

            // Positions outside the two constants produce no fragment; getCount keeps the pager
            // within them.
            return null;
        }

        @Override
        public int getItemPosition(final Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed on
            // notifyDataSetChanged. setRibbonId therefore rebuilds both pages with the new league
            // instead of keeping the old fragments.
            return POSITION_NONE;
        }


        /**
         * Stores the new league for future getItem calls and triggers the rebuild that
         * getItemPosition allows.
         */
        public void setRibbonId(final NavMenuComp menuItemLeague) {
            this.mMenuItemLeague = menuItemLeague;
            notifyDataSetChanged();
        }
    }

}
