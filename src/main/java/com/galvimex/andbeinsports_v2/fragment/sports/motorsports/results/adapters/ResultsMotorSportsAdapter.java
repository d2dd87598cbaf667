/*
 * Binds SeasonRace items into result rows for the motorsports results list. The constructor builds
 * a localized date formatter from a string resource once, and doGetView reuses it for every row.
 * doGetView caches each row's text views in a ViewHolder stored as the view's tag. setData swaps
 * the whole backing list and refreshes the list view. No row is clickable.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.motorsports.results.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.bo.opta.motorsports_results.SeasonRace;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ResultsMotorSportsAdapter extends ArrayListAdapter<SeasonRace> {

    protected String mNewFormat;
    /**
     * Built once in the constructor from results_day_format and shared by all rows.
     */
    protected SimpleDateFormat mNewDateFormat;

    public ResultsMotorSportsAdapter(Context context, ArrayList<SeasonRace> result) {
        super(result);
        mNewFormat = context.getString(R.string.results_day_format);
        mNewDateFormat = DateHelper.getLocalizedDateFormatter(context, mNewFormat);
    }

    public class ViewHolder {
        public TextView team;
        public TextView date;
        public TextView winner;
        public TextView track;
    }

    @Override
    public int getLayoutId() {
        // Follows the global home flag set by the fragment factories: the phone row layout on the
        // home page, the regular one elsewhere.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_results_motorsports_phone;
        } else {
            return R.layout.item_results_motorsports;
        }
    }

    @Override
    public void setData(ArrayList<SeasonRace> result) {
        // The caller's list is kept by reference, not copied, so later changes to that list show
        // up after the next refresh.
        mData = result;
        notifyDataSetChanged();
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, SeasonRace item) {

        // convertView is used directly, so the base ArrayListAdapter must pass an inflated view. A
        // view with no tag gets a new holder; a recycled view reuses its cached lookups.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.date = convertView.findViewById(R.id.item_results_date);
            holder.track = convertView.findViewById(R.id.item_results_track);
            holder.team = convertView.findViewById(R.id.item_results_winner);
            holder.winner = convertView.findViewById(R.id.item_results_venue);
            convertView.setTag(holder);
        }

        // Each view is null-checked, so a layout that lacks one of these ids simply skips that
        // field.
        if (holder.date != null) {
            holder.date.setText(ActivityHelper.upperCaseDate(mNewDateFormat.format(item.dateDay)));
        }

        if (holder.track != null) {
            holder.track.setText(item.racetrack);
        }

        // the team field shows the country of the race,
        // or is hidden if there is no value
        if (holder.team != null) {
            if (item.country != null) {
                holder.team.setText(item.country);
                // VISIBLE is set again because a recycled row may have been hidden for an earlier
                // item that had no country.
                holder.team.setVisibility(View.VISIBLE);
            } else {
                holder.team.setVisibility(View.GONE);
            }
        }

        // we need to put a text for winner(winner driver)
        // or hide if there are no value
        if (holder.winner != null) {
            if (item.winner != null) {
                holder.winner.setText(item.winner);
                // Visibility is set again for the same reason: a recycled row may have hidden this
                // view for an earlier item.
                holder.winner.setVisibility(View.VISIBLE);
            } else {
                holder.winner.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Returning false for every position makes rows non-selectable, so taps do nothing.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
