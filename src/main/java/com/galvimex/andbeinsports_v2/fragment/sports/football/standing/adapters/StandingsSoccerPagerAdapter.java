/*
 * Supplies the standings tabs of a competition to a ViewPager: general table with progression,
 * home, away, attack and defense, in that order. getCount reads the menu item's ribbon id to
 * decide how many of those pages exist. Pages run from position 0 upward, so a count of one shows
 * only the general table. getItem and getPageTitle use the same position numbers, and every
 * fragment receives the menu item together with its standings type.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerTableAttackFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerTableDefenseFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerTableFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerTableWithProgressionFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;

public class StandingsSoccerPagerAdapter extends MelsazaFragmentStatePagerAdapter {

    private Context mContext;
    protected NavMenuComp mMenuItem;


    public StandingsSoccerPagerAdapter(FragmentManager fm, Context context, NavMenuComp menuItem) {
        super(fm);
        mContext = context;
        mMenuItem = menuItem;
    }

    @Override
    public int getCount() {
        // Without a menu item, a single general page is shown, and its fragment is created with a
        // null menu item.
        if (mMenuItem == null) {
            return 1;
        }

        switch (mMenuItem.getRibbonId()) {
            case R.id.ribbon_menu_premiere_league:
            case R.id.ribbon_menu_liga:
            case R.id.ribbon_menu_serie_a:
            case R.id.ribbon_menu_liga_sagres:
            case R.id.ribbon_menu_bundesliga:
            case R.id.ribbon_menu_champions_league:
            case R.id.ribbon_menu_ligue_europa:
            case R.id.ribbon_menu_ligue1:
            case R.id.ribbon_menu_conmebol_wcq:
            case R.id.ribbon_menu_concacaf_wcq:
            case R.id.ribbon_menu_npower_championship:
            case R.id.ribbon_menu_world_cup:
            case R.id.ribbon_menu_can:
                // Ribbons listed above get all five tabs, positions 0 to 4.
                return 5;
            case R.id.ribbon_menu_rolland_garros:
            case R.id.ribbon_menu_wimbledon:
            case R.id.ribbon_menu_h_cup:
            case R.id.ribbon_menu_european_challenges:
            case R.id.ribbon_menu_top_14:
            case R.id.ribbon_menu_pro_d2:
            case R.id.ribbon_menu_six_nations:
                // Ribbons listed above get one page, the general table at position 0.
                return 1;
        }

        // Any other ribbon yields zero pages, so the pager stays empty.
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 4 return null. getCount never exceeds 5, so the pager does not
        // request them.
        switch (position) {
            case 0:
                return StandingsSoccerTableWithProgressionFragment.newInstance(mMenuItem,
                        RequestManagerHelper.STANDINGS_TYPES.GENERAL);
            case 1:
                return StandingsSoccerTableFragment.newInstance(mMenuItem,
                        RequestManagerHelper.STANDINGS_TYPES.HOME);
            case 2:
                return StandingsSoccerTableFragment.newInstance(mMenuItem,
                        RequestManagerHelper.STANDINGS_TYPES.AWAY);
            case 3:
                return StandingsSoccerTableAttackFragment.newInstance(mMenuItem,
                        RequestManagerHelper.STANDINGS_TYPES.ATTACK);
            case 4:
                return StandingsSoccerTableDefenseFragment.newInstance(mMenuItem,
                        RequestManagerHelper.STANDINGS_TYPES.DEFENSE);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged drop and recreate every page instead of
        // keeping existing fragments.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles match getItem position for position; out-of-range positions get a null title.
        switch (position) {
            case 0:
                return mContext.getString(R.string.standings_general);
            case 1:
                return mContext.getString(R.string.standings_home);
            case 2:
                return mContext.getString(R.string.standings_away);
            case 3:
                return mContext.getString(R.string.standings_attack);
            case 4:
                return mContext.getString(R.string.standings_defense);
        }
        return null;
    }
}
