/*
 * Shows basketball results in an expandable list, with each match day as a group and that day's
 * matches as its children. Group headers appear only when there is more than one day; otherwise
 * each header is an empty Space, so the matches read as one flat list. Child rows keep their
 * looked-up views in a ViewHolder stored on the row's tag, and show either a time or a localized
 * score, the team names and the club logos. The time formatter is built on the first child bind
 * and kept for later rows. setData swaps the day list and tells the list view to redraw.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.results.adapters;

import android.app.Activity;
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
import com.galvimex.beinmaster.bo.opta.basket_matches.Match;
import com.galvimex.beinmaster.bo.opta.basket_matches.MatchesDay;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.StringsHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.text.DateFormat;
import java.util.ArrayList;

public class ResultListBasketAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the child row's views so a recycled row can skip findViewById; the score, team and
     * image fields are null-checked before use because a layout may not contain them.
     */
    public class ViewHolder {

        public View divider;
        public ImageView image1;
        public ImageView image2;
        public TextView score;
        public TextView team1;
        public TextView team2;

    }

    private Activity mActivity;
    private Context mContext;
    /**
     * Built lazily on the first getChildView call and reused for every later row.
     */
    private DateFormat mTimeFormat;
    /**
     * May be null; every count and lookup method treats null as an empty list.
     */
    private ArrayList<MatchesDay> mMatchesDays;

    /**
     * Keeps the caller's list object itself, so Activity and Context point to the same instance.
     */
    public ResultListBasketAdapter(Activity activity, ArrayList<MatchesDay> matchesDays) {
        this.mMatchesDays = matchesDays;
        this.mContext = activity;
        this.mActivity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the list is null, the group is past the end, the day has no match
        // list, or the child index is past the end; negative positions are not checked here.
        if (mMatchesDays == null || groupPosition >= mMatchesDays.size() || mMatchesDays.get(groupPosition).matches == null || mMatchesDays.get(groupPosition).matches.size() <= childPosition) {
            return null;
        }
        return mMatchesDays.get(groupPosition).matches.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the same guard as getChild, but returns 0 instead of a match_id when the position
        // is out of range.
        if (mMatchesDays == null || groupPosition >= mMatchesDays.size() || mMatchesDays.get(groupPosition).matches == null || mMatchesDays.get(groupPosition).matches.size() <= childPosition) {
            return 0;
        }
        return mMatchesDays.get(groupPosition).matches.get(childPosition).match_id;
    }
    
    /**
     * The phone layout is used when HomeTabletViewManager reports isHome, and the regular layout
     * otherwise.
     */
    protected int getChildLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_results_basket_phone;
        }
        return R.layout.item_results_basket;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list view adds the returned row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getChildLayoutId(), parent, false);

            holder = new ViewHolder();
            holder.score = (TextView) convertView.findViewById(com.zalvara.andcontent.R.id.score);
            holder.team1 = (TextView) convertView.findViewById(R.id.team1);
            holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.team2 = (TextView) convertView.findViewById(R.id.team2);
            holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.divider = convertView.findViewById(R.id.divider);

            // The holder is stored on the view's tag so the else branch can fetch it back when the
            // row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may have been the last child before, so visibility is set in both
        // branches rather than only hidden.
        if (isLastChild) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (mTimeFormat == null) {
            mTimeFormat = DateHelper.getLocalizedDateFormatter(mContext, DateHelper.getDateFormat(mContext));
        }
        

        // The cast relies on getChild finding a match for this position.
        final Match match = (Match) getChild(groupPosition, childPosition);
        if (holder.score != null) {
            // Both score strings empty means there is no score yet, so the match date goes through
            // the time formatter; for example, "85" and "79" are parsed to ints and shown as a
            // localized 85–79 score.
            if (TextUtils.isEmpty(match.fs_A) && TextUtils.isEmpty(match.fs_B)) {
                holder.score.setText(mTimeFormat.format(Long.valueOf(match.date)));
            } else {
                holder.score.setText(LocaleUtils.getLocalizedScoreString(mContext, Integer.valueOf(match.fs_A), Integer.valueOf(match.fs_B)));
            }
        }

        if (holder.team1 != null) {
            holder.team1.setText(match.team_A_name);
        }
        if (holder.team2 != null) {
            holder.team2.setText(match.team_B_name);
        }
        if (holder.image1 != null) {
            ImageHelper.loadClubLogo(holder.image1, match.getTeamALogo());
        }
        if (holder.image2 != null) {
            ImageHelper.loadClubLogo(holder.image2, match.getTeamBLogo());
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null list, a group past the end, or a day whose match list is null.
        if (mMatchesDays == null || groupPosition >= mMatchesDays.size() || mMatchesDays.get(groupPosition).matches == null) {
            return 0;
        }
        return mMatchesDays.get(groupPosition).matches.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mMatchesDays == null || groupPosition >= mMatchesDays.size()) {
            return null;
        }
        return mMatchesDays.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the id; hasStableIds returns false, so ids are not expected to
        // survive data changes.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return mMatchesDays == null ? 0 : mMatchesDays.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // With a single day, or none, an empty Space replaces the header, leaving only the match
        // rows visible.
        if (getGroupCount() > 1) {
            // A recycled Space has no date TextView, so a new date row is inflated rather than
            // reused.
            if (convertView == null || convertView instanceof Space) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_results_date, parent, false);
            }
            MatchesDay day = (MatchesDay) getGroup(groupPosition);

            ((TextView) convertView.findViewById(R.id.date)).setText(StringsHelper.translateRoundName(mContext, day.dateString));
            return convertView;
        }
        return new Space(mContext);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(ArrayList<MatchesDay> days) {
        // Only the list reference changes; the cached time formatter is kept.
        mMatchesDays = days;
        notifyDataSetChanged();
    }
}
