/*
 * Pager adapter for a sport or league screen, showing news, videos and an optional gallery, plus
 * results and standings for competitions. The tab list is derived on each call from the current
 * league and from whether the gallery may be shown. getItem and getPageTitle translate a tab index
 * into a Position, skipping the gallery slot when it is hidden. setLeague swaps the league and
 * refreshes the pager. Because getItemPosition returns POSITION_NONE, the pager then rebuilds
 * every page for the new league.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.article.HomeTeamFragment;
import com.galvimex.andbeinsports_v2.fragment.article.SportHomeFragment;
import com.galvimex.andbeinsports_v2.fragment.article.SportVideoListFragment;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMSportFragmentHelper;
import com.galvimex.andbeinsports_v2.ui.article.gallery.SportGalleryListFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuItemType;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;

public class SmileResultStandingPagerAdapter extends MelsazaFragmentStatePagerAdapter {

    protected Context mContext;
    /**
     * Either a competition or a team; getItem picks the news fragment by the runtime class of this
     * item.
     */
    protected NavMenuItem mLeague;
    ArrayList<String> mTeamCategories;
    NavMenuComp mCurrentSport;
    /**
     * Passed to the results helper; getItem sets it to false before building any page.
     */
    boolean mIsLSM;


    public SmileResultStandingPagerAdapter(Context context, FragmentManager fm, NavMenuComp sport, NavMenuItem league, ArrayList<String> teamCategories) {
        super(fm);
        mContext = context;
        mCurrentSport = sport;
        mLeague = league;
        mTeamCategories = teamCategories;
    }

    @Override
    public int getCount() {
        // Competition tabs need an item that is neither a team nor a sport, has sports and has a
        // non-zero id; the checks short-circuit before the NavMenuComp cast. Example: such a
        // competition has 5 tabs with the gallery and 4 without; anything else has 3 or 2.
        return mLeague.getLocalType() != NavMenuItemType.TEAM_ITEM && !mLeague.isSportItem() && mLeague.getSports() != null && ((NavMenuComp) mLeague).getOptaId() != 0 ? (AppHelper.canShowGallery() ? 5 : 4) :
                (AppHelper.canShowGallery() ? 3 : 2);
    }

    /**
     * Ordinals are the raw tab indices when the gallery is shown; the order must match the shift
     * in getItem and getPageTitle.
     */
    protected enum Position {
        POSITION_NEWS,
        POSITION_VIDEOS,
        POSITION_GALLERY,
        POSITION_RESULTS,
        POSITION_STANDING
    }

    @Override
    public Fragment getItem(int position) {
        mIsLSM = false;
        // Example without the gallery: tab 2 maps to ordinal 3 (results) and tab 3 to ordinal 4
        // (standings).
        if (!AppHelper.canShowGallery() && position >= 2)
            position++;
        final Position currentPosition = Position.values()[position];
        switch (currentPosition) {
            case POSITION_NEWS:
                // Competitions get the sport home page; any other item is cast to NavMenuTeam for
                // the team home page.
                if (mLeague instanceof NavMenuComp)
                    return SportHomeFragment.newInstance(mLeague, true);
                else {
                    return HomeTeamFragment.newInstance(mTeamCategories, (NavMenuTeam) mLeague);
                }
            case POSITION_VIDEOS:
                return SportVideoListFragment.newInstance(mTeamCategories, mLeague);
            case POSITION_GALLERY:
                return SportGalleryListFragment.newInstance(mTeamCategories, mLeague);
            case POSITION_RESULTS:
                // These tabs exist only for competitions, so the cast matches the conditions that
                // getCount checks.
                return LSMSportFragmentHelper.getResultFixturesFragment(mContext, mCurrentSport, (NavMenuComp) mLeague, mIsLSM, false);
            case POSITION_STANDING:
                return LSMSportFragmentHelper.getStandingsFragment(mContext, mCurrentSport, (NavMenuComp) mLeague);
            default:
                return null;
        }

    }

    /**
     * Applies the same gallery shift as getItem so each title matches its page.
     */
    public CharSequence getPageTitle(int position) {
        if (!AppHelper.canShowGallery() && position >= 2)
            position++;
        final Position currentPosition = Position.values()[position];
        switch (currentPosition) {
            case POSITION_NEWS:
                return mContext.getString(R.string.tab_home);
            case POSITION_VIDEOS:
                return mContext.getString(R.string.tab_videos);
            case POSITION_GALLERY:
                return mContext.getString(R.string.tab_gallery);
            case POSITION_RESULTS:
                return mContext.getString(R.string.tab_results);
            case POSITION_STANDING:
                return mContext.getString(R.string.tab_standings);
            default:
                return null;
        }
    }

    public void setLeague(NavMenuItem league) {
        mLeague = league;
        // The refresh queries getCount and getItemPosition again, so the number of tabs follows
        // the new league.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all pages, so they
        // pick up the league set by setLeague.
        return PagerAdapter.POSITION_NONE;
    }
}
