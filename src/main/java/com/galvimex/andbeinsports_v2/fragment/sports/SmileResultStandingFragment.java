/*
 * Shows a tabbed pager of results and standings for a competition or team menu item, which
 * onViewCreated reads from the fragment arguments. Football items get
 * SmileResultStandingLivePagerAdapter and every other sport gets the base
 * SmileResultStandingPagerAdapter. Both are built with the owning competition and a list of team
 * category strings that may be empty. On each page selection, easyTracker runs on the current
 * page's fragment if it is a BaseFragment that is already added; that listener is attached in
 * onResume and detached in onStop. After the tabs are created, each tab view gets equal horizontal
 * margins.
 */
package com.galvimex.andbeinsports_v2.fragment.sports;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.RtlTabLayout;
import androidx.viewpager.widget.RtlViewPager;

import com.zalvara.andcontent.R;
import com.galvimex.andbeinsports_v2.adapter.OnViewPagerPageListenerAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.adapters.SmileResultStandingLivePagerAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.adapters.SmileResultStandingPagerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.fragment.BaseFragment;

import java.util.ArrayList;

public class SmileResultStandingFragment extends BaseFragment {

  private static final String EXTRA_MENU_ITEM = "menu_item";
  private static final String EXTRA_TEAM_CATEGORIES = "team_categories";

  private NavMenuItem mMenuItem;

  private RtlViewPager mViewPager;
  private SmileResultStandingPagerAdapter mAdapter;

  private ArrayList<String> mTeamCategories;

  private OnViewPagerPageListenerAdapter mOnViewPagerPageListenerAdapter = new OnViewPagerPageListenerAdapter() {
    @Override
    public void onPageSelected(int position) {
      initTracker();
    }
  };

  /**
   * The adapter type depends on mMenuItem's sport, not on the argument. The argument goes to the
   * adapter as the item shown, while getMenuItem() supplies the competition.
   */
  private SmileResultStandingPagerAdapter getAdapter(NavMenuItem navMenuItem) {
    if (mMenuItem.getSports() == AppSettings.SPORTS.FOOTBALL) {
      return new SmileResultStandingLivePagerAdapter(getContext(), getChildFragmentManager(), getMenuItem(), navMenuItem, mTeamCategories);
    } else {
      return new SmileResultStandingPagerAdapter(getContext(), getChildFragmentManager(), getMenuItem(), navMenuItem, mTeamCategories);
    }
  }

  /**
   * Reads the pager's current item, so it depends on onViewCreated having set mViewPager and
   * mAdapter.
   */
  private void initTracker() {
    Fragment fragment = mAdapter.getFragment(mViewPager.getCurrentItem());
    if (fragment instanceof BaseFragment && fragment.isAdded()) {
      ((BaseFragment) fragment).easyTracker();
    }
  }

  /**
   * menuItem has to be a NavMenuComp or a NavMenuTeam, since any other type falls through to the
   * NavMenuTeam cast; a null item leaves the key absent. A null team list is replaced with an
   * empty list when onViewCreated reads it back.
   */
  public static SmileResultStandingFragment newInstance(NavMenuItem menuItem, ArrayList<String> teams) {
    Bundle args = new Bundle();
    if (menuItem != null) {
      if (menuItem instanceof NavMenuComp) {
        args.putParcelable(EXTRA_MENU_ITEM, ((NavMenuComp) menuItem));
      } else {
        args.putParcelable(EXTRA_MENU_ITEM, ((NavMenuTeam) menuItem));
      }
    }
    args.putStringArrayList(EXTRA_TEAM_CATEGORIES, teams);
    SmileResultStandingFragment fragment = new SmileResultStandingFragment();
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Same as the two-argument factory but with no team categories, which onViewCreated turns into
   * an empty list.
   */
  public static SmileResultStandingFragment newInstance(NavMenuItem menuItem) {
    Bundle args = new Bundle();
    if (menuItem != null) {
      if (menuItem instanceof NavMenuComp) {
        args.putParcelable(EXTRA_MENU_ITEM, ((NavMenuComp) menuItem));
      } else {
        args.putParcelable(EXTRA_MENU_ITEM, ((NavMenuTeam) menuItem));
      }
    }

    SmileResultStandingFragment fragment = new SmileResultStandingFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected NavMenuComp getMenuItem() {
    // A team item resolves to its parent competition, so callers always get a NavMenuComp.
    return mMenuItem instanceof NavMenuComp ? (NavMenuComp) mMenuItem : mMenuItem.getParentItem();
  }

  @Override
  protected int getLayoutId() {
    return com.galvimex.andbeinsports_v2.R.layout.fragment_result_standing;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Removed before being added in onResume, and removed in onStop, so the listener is never
    // added twice across a resume cycle.
    mViewPager.removeOnPageChangeListener(mOnViewPagerPageListenerAdapter);
    mViewPager.addOnPageChangeListener(mOnViewPagerPageListenerAdapter);
  }

  @Override
  public void onStop() {
    super.onStop();

    // Guarded because mViewPager is set only once onViewCreated has run.
    if (mViewPager != null) {
      mViewPager.removeOnPageChangeListener(mOnViewPagerPageListenerAdapter);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mMenuItem = getArguments().getParcelable(EXTRA_MENU_ITEM);

    mTeamCategories = getArguments().getStringArrayList(EXTRA_TEAM_CATEGORIES);
    if (mTeamCategories == null) {
      mTeamCategories = new ArrayList<>();
    }

    // View ids come from the imported R of the other package, while the layout and dimension use
    // the fully qualified app R.
    RtlTabLayout tabLayout = view.findViewById(R.id.tabLayout);
    mViewPager = view.findViewById(R.id.viewPager);
    mAdapter = getAdapter(mMenuItem);
    mViewPager.setAdapter(mAdapter);
    // Keeps up to five pages on each side of the current one alive instead of recreating them on
    // swipe.
    mViewPager.setOffscreenPageLimit(5);
    tabLayout.setupWithViewPager(mViewPager);
    int lineSize = getResources().getDimensionPixelOffset(com.galvimex.andbeinsports_v2.R.dimen.m4);
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      // Treats child 0 of the tab layout as the strip holding one view per tab, in tab order; each
      // tab gets the m4 dimension as its left and right margin.
      View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
      ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
      p.setMargins(lineSize, 0, lineSize, 0);
      tab.requestLayout();
    }
  }
}
