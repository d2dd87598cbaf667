/*
 * Feeds a ViewPager with one StandingsHandBallGroupFragment per handball group. setData swaps the
 * list and pushes each group into any fragment already created for that page. It then notifies the
 * pager so the page count and titles update.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.hanball.standing.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.hanball.standing.StandingsHandBallGroupFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.bo.opta.handball_table.Group;

import java.util.ArrayList;

public class StandingsHandballPagerAdapter extends MelsazaFragmentStatePagerAdapter {

    private static final String GROUP = "Group";

    protected ArrayList<Group> mGroups;
    private Context mContext;

    public StandingsHandballPagerAdapter(FragmentManager fm, Context ctx, ArrayList<Group> groups) {
        super(fm);
        this.mContext = ctx;
        mGroups = groups;
    }

    @Override
    public Fragment getItem(int position) {
        // Before setData, mGroups is null and getCount is 0, so the pager asks for no items.
        if (mGroups != null) {
            return StandingsHandBallGroupFragment.newInstance(mGroups.get(position));
        }
        return null;
    }

    @Override
    public int getCount() {
        return mGroups != null ? mGroups.size() : 0;
    }

    public void setData(final ArrayList<Group> groups) {
        mGroups = groups;
        for (int i = 0; i < getCount(); i++) {
            // Pages with no live fragment are skipped; getItem builds them from mGroups when they
            // are needed.
            StandingsHandBallGroupFragment f = (StandingsHandBallGroupFragment) getFragment(i);
            if (f != null) f.setData(mGroups.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Group group = mGroups.get(position);
        if (group != null) {
            // Replaces the literal "Group" with the localized word, so "Group A" becomes the
            // standings_group string followed by " A". Other titles are shown as received.
            if (group.title.contains(GROUP)) {
                return group.title.replace(GROUP, mContext.getString(R.string.standings_group));
            }
        }
        return group.title;
    }
}
