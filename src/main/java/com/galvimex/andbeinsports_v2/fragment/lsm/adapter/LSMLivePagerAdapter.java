/*
 * Extends the results/standings pager with a live tab in front. It serves three pages when a
 * league is set whose label is not "Football", and only the first two otherwise. getItem and
 * getPageTitle both index this class's own Position enum by page index, so tab order follows the
 * enum: live, results/fixtures, standings. The live page always looks up the football sport menu
 * instead of using the current sport.
 */
package com.galvimex.andbeinsports_v2.fragment.lsm.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMSportFragmentHelper;
import com.galvimex.andbeinsports_v2.ui.lsm.LSMFragment;
import com.galvimex.andbeinsports_v2.util.MenuHelper;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.pipline.PiplineApiManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.fragment.EmptyFragment;
import com.galvimex.beinmaster.helpers.AppHelper;

public class LSMLivePagerAdapter extends LSMPagerAdapter {

  public LSMLivePagerAdapter(
      Context context,
      FragmentManager fm,
      NavMenuComp sport,
      NavMenuComp league,
      boolean isLSM,
      boolean isFromScore) {
    super(context, fm, sport, league, isLSM, isFromScore);
  }

  @Override
  public int getCount() {
    // A null league, or one labelled exactly "Football", gives 2 and drops the standings page; any
    // other league gives 3.
    return mCurrentLeague != null && !mCurrentLeague.getLabel().equals("Football") ? LSMLivePagerAdapter.Position.values().length : 2;
  }

  @Override
  public Fragment getItem(int position) {
    // This Position is the local three-value enum, which hides the parent's two-value one, so
    // index 0 is the live page here.
    LSMLivePagerAdapter.Position pos = Position.values()[position];

    switch (pos) {
      case POSITION_LIVE:
        NavMenuComp nav = MenuHelper.getSport(mContext, AppSettings.SPORTS.FOOTBALL);
        return LSMSportFragmentHelper.getLiveFragment(mContext, nav, mCurrentLeague, mIsLSM);
      case POSITION_RESULTS_FIXTURES:
        if (mCurrentLeague == null) {
          // The nested ternary yields 0 only on a tablet with mIsLSM true; a tablet with mIsLSM
          // false and every phone pass 1.
          return LSMFragment.Companion.newInstance(PiplineApiManager.MatchesType.TYPE_RESULTS, AppHelper.isTablet() ? !mIsLSM ? 1 : 0 : 1);
        } else {
          return LSMSportFragmentHelper.getResultFixturesFragment(mContext, mCurrentSport, mCurrentLeague, mIsLSM, isFromScore);
        }
      case POSITION_STANDING:
        return LSMSportFragmentHelper.getStandingsFragment(mContext, mCurrentSport, mCurrentLeague);
      default:
        return EmptyFragment.newInstance();
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (Position.values()[position]) {
      case POSITION_LIVE:
        return mContext.getString(R.string.tab_live);
      case POSITION_RESULTS_FIXTURES:
        return mContext.getString(R.string.tab_results);
      case POSITION_STANDING:
        return mContext.getString(R.string.tab_standings);
      default:
        return null;
    }
  }

  /**
   * Declaration order sets both the tab order and the largest count getCount can return.
   */
  public enum Position {
    POSITION_LIVE,
    POSITION_RESULTS_FIXTURES,
    POSITION_STANDING
  }
}
