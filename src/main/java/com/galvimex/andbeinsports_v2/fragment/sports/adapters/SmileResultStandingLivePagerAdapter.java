/*
 * Adds a live-scores tab to the sport pager, placed between gallery and results. getCount, getItem
 * and getPageTitle share one mapping: when the gallery is hidden, every index from 2 upward is
 * shifted by one to skip the gallery slot in Position. Competitions with a non-zero id get all six
 * tabs, or five without the gallery. Other items get news, videos, gallery and live, or three tabs
 * without the gallery.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.article.HomeTeamFragment;
import com.galvimex.andbeinsports_v2.fragment.article.SportHomeFragment;
import com.galvimex.andbeinsports_v2.fragment.article.SportVideoListFragment;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMSportFragmentHelper;
import com.galvimex.andbeinsports_v2.ui.article.gallery.SportGalleryListFragment;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuItemType;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;

public class SmileResultStandingLivePagerAdapter extends SmileResultStandingPagerAdapter {

    public SmileResultStandingLivePagerAdapter(
            Context context, FragmentManager fm, NavMenuComp sport, NavMenuItem league, ArrayList<String> teamCategories) {
        super(context, fm, sport, league, teamCategories);
    }

    @Override
    public int getCount() {
        // Unlike the parent, this check does not test getSports(). Example: a competition with id
        // 123 and the gallery allowed gives 6 tabs; a team item without the gallery gives 3,
        // indices 0 to 2 mapping to news, videos and live.
        return mLeague.getLocalType() != NavMenuItemType.TEAM_ITEM && !mLeague.isSportItem() && ((NavMenuComp) mLeague).getOptaId() != 0 ? (AppHelper.canShowGallery() ? 6 : 5) :
                (AppHelper.canShowGallery() ? 4 : 3);
    }

    /**
     * This enum hides the parent's Position inside this class; its ordinals are the tab indices
     * before the gallery shift, so the order must stay in step with that shift.
     */
    public enum Position {
        POSITION_NEWS,
        POSITION_VIDEOS,
        POSITION_GALLERY,
        POSITION_LIVE_SCORES,
        POSITION_RESULTS,
        POSITION_STANDING
    }

    @Override
    public Fragment getItem(int position) {
        // Example without the gallery: tab 2 becomes 3, the live slot, and tab 4 becomes 5,
        // standings.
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
            case POSITION_LIVE_SCORES:
                return LSMSportFragmentHelper.getLiveFragment(mContext, mCurrentSport, (NavMenuComp) mLeague, mIsLSM);
            case POSITION_GALLERY:
                return SportGalleryListFragment.newInstance(mTeamCategories, mLeague);
            case POSITION_RESULTS:
                // Results and standings exist only when getCount admitted a competition, so the
                // NavMenuComp cast matches the checks made there.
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
            case POSITION_LIVE_SCORES:
                return mContext.getString(R.string.tab_live);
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
}
