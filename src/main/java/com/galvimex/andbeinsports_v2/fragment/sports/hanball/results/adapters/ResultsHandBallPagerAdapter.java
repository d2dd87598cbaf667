/*
 * Builds one pager page per DisplayGroup, each a ResultsHandBallGroupFragment that receives its
 * group and the menu item. Page titles map known group names to localized strings through ordered
 * substring checks. setData replaces the list, pushes each new group into the fragments
 * getFragment returns, and then notifies the pager so the count and titles refresh. A null list
 * gives zero pages.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.hanball.results.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.hanball.results.ResultsHandBallGroupFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.handball_results.DisplayGroup;

import java.util.ArrayList;

public class ResultsHandBallPagerAdapter extends MelsazaFragmentStatePagerAdapter {

    /**
     * Null until setData runs; getCount then reports 0 and getItem returns null.
     */
    protected ArrayList<DisplayGroup> mGroups;
    protected NavMenuComp mMenuItem;

    public static final String GROUP = "Group";
    public static final String ROUND_OF_16 = "Round of 16";
    public static final String PLACEMENT_MATCHES = "Placement Matches";
    public static final String QUARTER_FINALS = "Quarter Finals";
    public static final String SEMIN_FINALS = "Semi Finals";
    public static final String FINAL = "Final";
    public static final String FIFTH_PLACE_PLAYOFF = "5th Place Playoff";
    public static final String FIFTH_PLACE = "5th Place";
    public static final String THIRD_PLACE = "3rd Place";
    public static final String SEVENTEEN_PLACE = "17th Place";
    public static final String NINETEEN_PLACE = "19th Place";
    public static final String SEVENTH_PLACE = "7th Place";
    public static final String TWENTY_FIRST_PLACE = "21st Place";
    public static final String TWENTY_THIRD_PLACE = "23rd Place";

    private Context mContext;

    public ResultsHandBallPagerAdapter(FragmentManager fm, Context context, ArrayList<DisplayGroup> groups, NavMenuComp menuItem) {
        super(fm);
        mContext = context;
        mGroups = groups;
        mMenuItem = menuItem;
    }

    @Override
    public int getCount() {
        return mGroups != null ? mGroups.size() : 0;
    }

    @Override
    public Fragment getItem(int arg0) {
        if (mGroups != null) {
            // Each page receives its group and the shared menu item through the fragment's
            // arguments.
            return ResultsHandBallGroupFragment.newInstance(mGroups.get(arg0), mMenuItem);
        }
        return null;
    }

    /**
     * The first contains-match wins, so longer names are checked before names they contain.
     * "Quarter Finals" and "Semi Finals" come before "Final". "5th Place Playoff" comes before
     * "5th Place", "17th Place" before "7th Place", and "23rd Place" before "3rd Place". A name
     * with "Group" keeps the rest of its text, so "Group A" becomes the localized word plus " A".
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (mGroups != null) {
            DisplayGroup group = mGroups.get(position);
            if (group != null) {
                if (group.name.contains(GROUP)) {
                    return group.name.replace(GROUP, mContext.getString(R.string.standings_group));
                } else if (group.name.contains(ROUND_OF_16)) {
                    return mContext.getString(R.string.results_round_of_16);
                } else if (group.name.contains(PLACEMENT_MATCHES)) {
                    return mContext.getString(R.string.result_placement_matches);
                } else if (group.name.contains(QUARTER_FINALS)) {
                    return mContext.getString(R.string.results_quarter_finals);
                } else if (group.name.contains(SEMIN_FINALS)) {
                    return mContext.getString(R.string.results_semi_finals);
                } else if (group.name.contains(FINAL)) {
                    return mContext.getString(R.string.results_final);
                } else if (group.name.contains(FIFTH_PLACE_PLAYOFF)) {
                    return mContext.getString(R.string.result_fifth_place_playoff);
                } else if (group.name.contains(FIFTH_PLACE)) {
                    return mContext.getString(R.string.result_fifth_place);
                } else if (group.name.contains(SEVENTEEN_PLACE)) {
                    return mContext.getString(R.string.result_seventeen_place);
                } else if (group.name.contains(SEVENTH_PLACE)) {
                    return mContext.getString(R.string.result_seventh_place);
                } else if (group.name.contains(NINETEEN_PLACE)) {
                    return mContext.getString(R.string.result_nineteen_place);
                } else if (group.name.contains(TWENTY_FIRST_PLACE)) {
                    return mContext.getString(R.string.result_twenty_first_place);
                } else if (group.name.contains(TWENTY_THIRD_PLACE)) {
                    return mContext.getString(R.string.result_twenty_third_place);
                } else if (group.name.contains(THIRD_PLACE)) {
                    return mContext.getString(R.string.result_third_place);
                }
            }
            // Names that match none of the keys are shown unchanged.
            return group.name;
        }
        return "";
    }

    public void setData(ArrayList<DisplayGroup> groups) {
        mGroups = groups;
        // getCount already reflects the new list, so positions line up with mGroups; positions for
        // which getFragment returns null are skipped.
        for (int i = 0; i < getCount(); i++) {
            ResultsHandBallGroupFragment fr = (ResultsHandBallGroupFragment) getFragment(i);
            if (fr != null)
                fr.setData(mGroups.get(i));
        }
        // Called after the fragments hold their new groups, so the pager rereads the page count
        // and titles against the new list.
        notifyDataSetChanged();
    }
}
