/*
 * Pages standings lists for one league: NBA leagues get West and East pages, and every other
 * league gets a single page. Each page is a StandingsBasketListFragment built from the league's
 * ribbon id and the standings type that matches its position. Page titles come from string
 * resources keyed by the same positions.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.standing.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.standing.StandingsBasketListFragment;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.api.RequestManagerHelper;

public class StandingsBasketPagerAdapter extends MelsazaFragmentStatePagerAdapter {

    private Context mContext;
    private AppSettings.LEAGUES mLeague;

    public StandingsBasketPagerAdapter(Context context, FragmentManager fragmentManager, AppSettings.LEAGUES league) {
        super(fragmentManager);
        mContext = context;
        mLeague = league;
    }

    public static final int POSITION_WEST = 0;
    public static final int POSITION_EST = 1;

    @Override
    public int getCount() {
        // Any league other than NBA, including a null league, shows only position 0, which is the
        // West fragment.
        if (mLeague != null && mLeague.equals(AppSettings.LEAGUES.BASKETBALL_NBA)) {
            return 2;
        }
        return 1;
    }

    @Override
    public Fragment getItem(int index) {
        // Positions other than 0 and 1 return null; getCount keeps the pager inside that range.
        Fragment result = null;
        switch (index) {
            case POSITION_WEST:
                result = StandingsBasketListFragment.newInstance(mLeague.getRibbonId(), RequestManagerHelper.STANDINGS_TYPES.WEST);
                break;
            case POSITION_EST:
                result = StandingsBasketListFragment.newInstance(mLeague.getRibbonId(), RequestManagerHelper.STANDINGS_TYPES.EAST);
                break;
        }
        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any other position returns null, so no resource lookup runs for it.
        int stringRes = 0;

        switch (position) {
            case POSITION_WEST:
                stringRes = R.string.standings_basket_west;
                break;
            case POSITION_EST:
                stringRes = R.string.standings_basket_east;
                break;
            default:
                return null;
        }

        return mContext.getString(stringRes);
   }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so a data refresh rebuilds the pages, for
        // instance after the league changes.
        return POSITION_NONE;
    }

}
