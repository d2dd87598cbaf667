/*
 * Pages a rugby cup's standings as one StandingsRugbyGroupTableFragment per Group, each titled
 * with the group's name and fed that group's teams. A null group list yields no pages and null
 * items or titles. setData refills the group list in place and pushes the new teams into fragments
 * that already exist. It then calls notifyDataSetChanged, and because getItemPosition returns
 * POSITION_NONE, every page is treated as changed.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.StandingsRugbyGroupTableFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.bo.opta.ru2.Group;

import java.util.ArrayList;

public class StandingsRugbyCupPagerAdapter extends MelsazaFragmentStatePagerAdapter {

    private Context mContext;
    private ArrayList<Group> mGroups;

    public StandingsRugbyCupPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<Group> groups) {
        super(fragmentManager);
        mContext = context;
        mGroups = groups;
    }

    @Override
    public int getCount() {
        return mGroups != null ? mGroups.size() : 0;
    }

    @Override
    public Fragment getItem(int index) {
        if (mGroups != null) {
            return StandingsRugbyGroupTableFragment.newInstance(mGroups.get(index).team);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mGroups == null) return null;
        return mGroups.get(position).getName(mContext);
    }

    public void setData(ArrayList<Group> data) {
        // The list given to the constructor is cleared and reused rather than replaced, so a
        // caller still holding it sees the new contents.
        if (mGroups != null) mGroups.clear();
        else mGroups = new ArrayList<>();
        mGroups.addAll(data);
        for (int i = 0; i < getCount(); i++) {
            // The instanceof test also rejects a null result, so only pages that are already built
            // are updated directly.
            if (getFragment(i) instanceof StandingsRugbyGroupTableFragment) {
                StandingsRugbyGroupTableFragment fragment = (StandingsRugbyGroupTableFragment) getFragment(i);
                if (fragment != null) {
                    fragment.setData(mGroups.get(i).team);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE tells ViewPager that no existing page keeps its place, so notifyDataSetChanged
     * drops and rebuilds them all.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
