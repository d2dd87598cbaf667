/*
 * Feeds an expandable list of basketball standings, with one header per results table and one row
 * per team ranking under it. Rows are built from a ViewHolder kept in the recycled view's tag, and
 * every row view is null-checked, so a layout that omits a column simply skips it. The data is
 * read through getChild and getGroup, which subclasses override to take it from another source
 * while keeping the row binding. Calling setData swaps the tables and refreshes the list.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.standing.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.bo.opta.basket_table.BasketTabeGroup;
import com.galvimex.beinmaster.bo.opta.basket_table.Ranking;
import com.galvimex.beinmaster.bo.opta.basket_table.Resultstable;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.util.ArrayList;

public class StandingsBasketAdapter extends BaseExpandableListAdapter {
    /**
     * Filled only by the group-list constructor and read only by subclasses; this class never
     * touches it.
     */
    protected ArrayList<BasketTabeGroup> mBasketTabeGroups;
    protected ArrayList<Resultstable> mResultsTable;

    /**
     * Set only by the results-table constructor, and used to build the empty Space header.
     */
    protected Context mContext;

    public StandingsBasketAdapter(Context context, ArrayList<Resultstable> resultstables) {
        mResultsTable = resultstables;
        mContext = context;
    }

    public StandingsBasketAdapter(ArrayList<BasketTabeGroup> groupsList) {
        mBasketTabeGroups = groupsList;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for any out-of-range position, for a null table and for a missing or empty
        // ranking list, so callers must expect no ranking.
        if (mResultsTable == null || groupPosition >= mResultsTable.size() || mResultsTable.get(groupPosition) == null || mResultsTable.get(groupPosition).ranking == null || mResultsTable.get(groupPosition).ranking.size() <= 0
                || childPosition >= mResultsTable.get(groupPosition).ranking.size()) {
            return null;
        } else {
            return mResultsTable.get(groupPosition).ranking.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the team id as the row id and falls back to 0 in the same cases where getChild
        // returns null.
        if (mResultsTable == null || groupPosition >= mResultsTable.size() || mResultsTable.get(groupPosition) == null || mResultsTable.get(groupPosition).ranking == null || mResultsTable.get(groupPosition).ranking.size() <= 0
                || childPosition >= mResultsTable.get(groupPosition).ranking.size()) {
            return 0;
        } else {
            return mResultsTable.get(groupPosition).ranking.get(childPosition).team_id;
        }
    }

    /**
     * When HomeTabletViewManager reports the home screen, the phone row layout is used. Subclasses
     * may override this to choose another row.
     */
    protected int getChildLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_standings_basket_phone;
        }
        return R.layout.item_standings_basket;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Looks up all eleven views once per inflated row and caches them in the tag, so
            // recycled rows skip findViewById.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getChildLayoutId(), parent, false);
            vh = new ViewHolder();
            vh.position = (TextView) convertView.findViewById(R.id.pos);
            vh.club = (TextView) convertView.findViewById(R.id.club);
            vh.image = (ImageView) convertView.findViewById(R.id.image);
            vh.win = (TextView) convertView.findViewById(R.id.win);
            vh.los = (TextView) convertView.findViewById(R.id.los);
            vh.pct = (TextView) convertView.findViewById(R.id.pct);
            vh.draw = (TextView) convertView.findViewById(R.id.draw);
            vh.score_against = (TextView) convertView.findViewById(R.id.score_against);
            vh.score_pro = (TextView) convertView.findViewById(R.id.score_pro);
            vh.points = (TextView) convertView.findViewById(R.id.points);
            vh.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep the visibility of their last use, so both branches must set it.
        // INVISIBLE hides the line under the last row of a group but keeps its space.
        if (isLastChild) {
            vh.divider.setVisibility(View.INVISIBLE);
        } else {
            vh.divider.setVisibility(View.VISIBLE);
        }

        final Ranking ranking = (Ranking) getChild(groupPosition, childPosition);

        if (vh.position != null) {
            vh.position.setText(ranking.rank);
        }

        if (vh.image != null) {
            ImageHelper.loadClubLogo(vh.image, ranking.getTeamLogo());
        }

        if (vh.club != null) {
            vh.club.setText(ranking.club_name);
        }

        if (vh.win != null) {
            vh.win.setText(ranking.matches_won);
        }

        if (vh.los != null) {
            vh.los.setText(ranking.matches_lost);
        }

        if (vh.pct != null) {
            // Win percentage is cut to three decimals with integer math rather than rounded. For
            // example, 2 won of 3 gives 2000/3 = 666, shown as 0.666, and 41 of 82 gives 0.5. A
            // total of 0 shows 0.0.
            int total = Integer.valueOf(ranking.matches_total);
            int won = Integer.valueOf(ranking.matches_won);
            float pct = total != 0 ? ((won * 1000) / total) / 1000f : 0;
            vh.pct.setText(String.valueOf(pct));
        }

        if (vh.draw != null) {
            vh.draw.setText(ranking.matches_draw);
        }

        if (vh.score_pro != null) {
            vh.score_pro.setText(ranking.score_pro);
        }

        if (vh.score_against != null) {
            vh.score_against.setText(ranking.score_against);
        }

        if (vh.points != null) {
            vh.points.setText(ranking.points);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports 0 children when the table is out of range or its ranking is null or empty, which
        // matches the cases where getChild returns null.
        if (mResultsTable != null && groupPosition < mResultsTable.size() && mResultsTable.get(groupPosition).ranking != null && mResultsTable.get(groupPosition).ranking.size() > 0) {
            return mResultsTable.get(groupPosition).ranking.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mResultsTable != null && groupPosition < mResultsTable.size()) {
            return mResultsTable.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        if (mResultsTable != null) {
            return mResultsTable.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group shares id 0, which hasStableIds returning false allows.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A Space returned for an empty header must not be reused as a header, so it is swapped
        // for a freshly inflated date row.
        if (convertView == null || convertView instanceof Space) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_results_date, parent, false);
        }
        Resultstable resultstable = (Resultstable) getGroup(groupPosition);
        // A table with no type text gets an empty Space instead of a header row, so no blank title
        // bar is drawn.
        if (resultstable == null || TextUtils.isEmpty(resultstable.type)) {
            return new Space(mContext);
        }

        TextView textView = (TextView)convertView.findViewById(R.id.date);
        textView.setText(resultstable.type);

        return convertView;
    }

    /**
     * Replaces the list reference without copying it and tells the list to rebuild its groups and
     * rows.
     */
    public void setData(ArrayList<Resultstable> resultstables) {
        mResultsTable = resultstables;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView  position;
        public TextView  club;
        public ImageView image;
        public TextView  win;
        public TextView  los;
        public TextView  pct;
        public TextView  draw;
        public TextView  score_pro;
        public TextView  score_against;
        public TextView  points;
        public View      divider;
    }
}
