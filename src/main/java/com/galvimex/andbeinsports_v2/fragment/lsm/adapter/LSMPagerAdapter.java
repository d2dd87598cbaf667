/*
 * Supplies a two-page pager of results/fixtures and standings for a sport and league, building
 * each page's fragment through LSMSportFragmentHelper or LSMFragment. The constructor stores the
 * context, sport, league and flags in protected fields that subclasses read when they build their
 * own pages. Pages are keyed by the ordinal of the Position enum. getItemPosition returns
 * POSITION_NONE, so after a data set change notification the pager treats every existing page as
 * gone and recreates it.
 */
package com.galvimex.andbeinsports_v2.fragment.lsm.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMSportFragmentHelper;
import com.galvimex.andbeinsports_v2.ui.lsm.LSMFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.api.pipline.PiplineApiManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.fragment.EmptyFragment;
import com.galvimex.beinmaster.helpers.AppHelper;

public class LSMPagerAdapter extends MelsazaFragmentStatePagerAdapter {

  protected Context mContext;

  protected NavMenuComp mCurrentSport;
  protected NavMenuComp mCurrentLeague;
  protected boolean mIsLSM;

  /**
   * Forwarded only to the results/fixtures fragment builder.
   */
  protected boolean isFromScore;

  public LSMPagerAdapter(Context context, FragmentManager fm, NavMenuComp sport, NavMenuComp league, boolean isLSM, boolean isFromScore) {
    super(fm);

    mContext = context;

    mCurrentSport = sport;
    mCurrentLeague = league;
    mIsLSM = isLSM;

    this.isFromScore = isFromScore;
  }

  @Override
  public Fragment getItem(int position) {
    Position pos = Position.values()[position];

    switch (pos) {
      case POSITION_RESULTS_FIXTURES:
        // A league that is a sport item gets the generic results list instead of league-specific
        // results/fixtures; a tablet passes 0 and a phone passes 1.
        if (mCurrentLeague != null && mCurrentLeague.isSportItem()) {
          return LSMFragment.Companion.newInstance(PiplineApiManager.MatchesType.TYPE_RESULTS, AppHelper.isTablet() ? 0 : 1);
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
      case POSITION_RESULTS_FIXTURES:
        return mContext.getString(R.string.tab_results);
      case POSITION_STANDING:
        return mContext.getString(R.string.tab_standings);
      default:
        return null;
    }
  }

  @Override
  public int getCount() {
    // Two pages here; LSMLivePagerAdapter overrides this with its own count based on the league.
    return Position.values().length;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  public enum Position {
    POSITION_RESULTS_FIXTURES,
    POSITION_STANDING
  }
}
