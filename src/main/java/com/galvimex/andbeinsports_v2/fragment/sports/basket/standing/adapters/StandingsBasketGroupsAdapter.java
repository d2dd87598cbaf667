/*
 * Reuses the parent's row binding to show standings split into named groups, such as conferences
 * or divisions. Each BasketTabeGroup gives one header from its title and holds a results table
 * whose rankings become the rows. Every accessor reads mBasketTabeGroups in place of the parent's
 * table list, so the parent's getChildView draws the same rows from this data. setGroupData swaps
 * the groups and refreshes the list.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.standing.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.bo.opta.basket_table.BasketTabeGroup;

import java.util.ArrayList;

public class StandingsBasketGroupsAdapter extends StandingsBasketAdapter {

    public StandingsBasketGroupsAdapter(ArrayList<BasketTabeGroup> groupsList) {
        super(groupsList);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike the parent, it does not test for a null group entry or an empty ranking list. A
        // position at or past the ranking size still returns null.
        if (mBasketTabeGroups == null || groupPosition >= mBasketTabeGroups.size() || mBasketTabeGroups.get(groupPosition).resultstable == null || mBasketTabeGroups.get(groupPosition).resultstable.ranking == null
                || childPosition >= mBasketTabeGroups.get(groupPosition).resultstable.ranking.size()) {
            return null;
        } else {
            return mBasketTabeGroups.get(groupPosition).resultstable.ranking.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        if (mBasketTabeGroups == null || groupPosition >= mBasketTabeGroups.size() || mBasketTabeGroups.get(groupPosition).resultstable == null || mBasketTabeGroups.get(groupPosition).resultstable.ranking == null
                || childPosition >= mBasketTabeGroups.get(groupPosition).resultstable.ranking.size()) {
            return 0;
        } else {
            // Row ids come from the team id and fall back to 0 whenever getChild would return
            // null.
            return mBasketTabeGroups.get(groupPosition).resultstable.ranking.get(childPosition).team_id;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty ranking list yields 0 here through its own size rather than through a separate
        // check.
        if (mBasketTabeGroups != null && groupPosition < mBasketTabeGroups.size() && mBasketTabeGroups.get(groupPosition).resultstable != null && mBasketTabeGroups.get(groupPosition).resultstable.ranking != null) {
            return mBasketTabeGroups.get(groupPosition).resultstable.ranking.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mBasketTabeGroups != null && groupPosition < mBasketTabeGroups.size()) {
            return mBasketTabeGroups.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        if (mBasketTabeGroups != null) {
            return mBasketTabeGroups.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        if (mBasketTabeGroups != null && groupPosition < mBasketTabeGroups.size()) {
            // Headers use the group's own id; an out-of-range position gets 0.
            return mBasketTabeGroups.get(groupPosition).group_id;
        }
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Mirrors the parent header logic but takes the text from the group title instead of the
        // table type.
        if (convertView == null || convertView instanceof Space) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_results_date, parent, false);
        }
        BasketTabeGroup basketTabeGroup = (BasketTabeGroup) getGroup(groupPosition);
        // A group with no title collapses to a zero-size Space instead of a blank header.
        if (basketTabeGroup == null || TextUtils.isEmpty(basketTabeGroup.title)) {
            return new Space(mContext);
        }

        TextView textView = (TextView)convertView.findViewById(R.id.date);
        textView.setText(basketTabeGroup.title);

        return convertView;
    }

    /**
     * Stores the new list by reference and rebuilds every header and row.
     */
    public void setGroupData(ArrayList<BasketTabeGroup> data) {
        mBasketTabeGroups = data;
        notifyDataSetChanged();
    }
}
