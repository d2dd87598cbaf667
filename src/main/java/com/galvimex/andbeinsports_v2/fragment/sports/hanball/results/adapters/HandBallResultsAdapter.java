/*
 * Turns one DisplayGroup into expandable-list data: groups are the display days and children are
 * their matches. A header parses the day's date string as GMT and shows it with a localized date
 * format. A row shows team names, logos and a score cell whose content depends on the match
 * status. Fixtures show their start time, other matches a score built from period scores, and
 * played matches prefer the final score and may add penalties. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.hanball.results.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.bo.opta.handball_results.DisplayDay;
import com.galvimex.beinmaster.bo.opta.handball_results.DisplayGroup;
import com.galvimex.beinmaster.bo.opta.handball_results.Match;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HandBallResultsAdapter extends BaseExpandableListAdapter {

    /**
     * Status values are compared case-insensitively with match.status to decide how a row's score
     * cell is filled and coloured.
     */
    public static final String PLAYED = "Played";
    public static final String PLAYING = "Playing";
    public static final String FIXTURE = "Fixture";
    public static final String DASH = "-";
    public static final String SPACE = " ";
    public static final String OPEN_BRACKET = "(";
    public static final String CLOSE_BRACKET = ")";
    public static final String SCORE_DASH = " - ";
    private DisplayGroup mDisplayGroup;
    private Context mContext;

    public SimpleDateFormat mInputDateFormat;
    public DateFormat mDateDisplay;
    public DateFormat mHourDisplay;

    public HandBallResultsAdapter(Context context, DisplayGroup displayGroup) {
        mDisplayGroup = displayGroup;
        this.mContext = context;

        // One GMT parser serves both the day header strings and each fixture's date_utc plus
        // time_utc, so both must follow this pattern before the localized formatters below display
        // them.
        mInputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mInputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        mDateDisplay = DateHelper.getLocalizedDateFormatter(context, R.string.fmc_date_format_history_matches);
        mHourDisplay = DateHelper.getLocalizedDateFormatter(context, DateHelper.getDateFormat(context));
    }

    /**
     * With the group dropped, getGroupCount returns 0, so the list empties on refresh.
     */
    public void clear() {
        mDisplayGroup = null;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int arg0, int arg1) {
        // Any failure, such as no group being set or an index past the end, is logged and yields
        // null instead of throwing.
        try {
            return mDisplayGroup.displayDays.get(arg0).matchs.get(arg1);
        } catch (Exception e) {
            Log.e("HandBallResultsAdapter", e.getMessage());
            return null;
        }
    }

    @Override
    public long getChildId(int arg0, int arg1) {
        // Constant ids fit the adapter's report that ids are not stable.
        return 0;
    }

    protected int getChildLayoutId() {
        // The home flag set by ResultsHandBallFragment.newInstance selects the phone row layout.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_results_phone;
        } else return R.layout.item_results;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already has its ViewHolder in the tag, so the view lookups happen only
        // when a row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getChildLayoutId(), parent, false);
            holder = new ViewHolder();

            holder.imageAway = (ImageView) convertView.findViewById(R.id.image2);
            holder.imageHome = (ImageView) convertView.findViewById(R.id.image1);
            holder.penalties = (TextView) convertView.findViewById(com.zalvara.andcontent.R.id.penalties);
            holder.stadium = (TextView) convertView.findViewById(R.id.stadium);
            holder.teamHome = (TextView) convertView.findViewById(R.id.team1);
            holder.teamAway = (TextView) convertView.findViewById(R.id.team2);
            holder.score = (TextView) convertView.findViewById(com.zalvara.andcontent.R.id.score);
            holder.minutes = (TextView) convertView.findViewById(com.zalvara.andcontent.R.id.minutes);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE keeps the divider's space, so the last match of a day keeps the same row
        // height.
        if (isLastChild) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        final Context context = convertView.getContext();

        Match match = (Match) getChild(groupPosition, childPosition);
        // Text size, colour and penalty visibility are set on every bind because a recycled row
        // may have shown a match with another status.
        if (match.status.equalsIgnoreCase(FIXTURE)) {
            holder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimensionPixelSize(R.dimen.ResultsAdapter_score_text_size));
            try {
                // The two UTC fields are joined with a space to fit the parser pattern; a pair
                // that cannot be parsed shows a dash.
                long m = mInputDateFormat.parse("" + match.date_utc + " " + match.time_utc).getTime();
                Date date = new Date(m);
                String dateFormatted = mHourDisplay.format(date);
                holder.score.setText(dateFormatted);
            } catch (ParseException e) {
                holder.score.setText(DASH);
            }
        } else {
            holder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_large));
            // With no second-period scores the first-period pair is shown, or a dash when that
            // pair is empty too.
            if (TextUtils.isEmpty(match.p2s_A) && TextUtils.isEmpty(match.p2s_B)) {
                if (TextUtils.isEmpty(match.p1s_A) && TextUtils.isEmpty(match.p1s_B)) {
                    holder.score.setText(DASH);
                } else {
                    holder.score.setText(LocaleUtils.getLocalizedScoreString(mContext, match.p1s_A, match.p1s_B));
                }
            } else {
                // Each side shows the sum of its two period scores, so 12 and 15 give 27. If the
                // first-period value is empty or not a number, the sum throws and the side shows
                // its second-period value alone. A side with no second-period value stays empty.
                String s1 = "";
                if (!TextUtils.isEmpty(match.p2s_A)) {
                    try {
                        s1 = LocaleUtils.getLocalizedNumber(context, Integer.valueOf(match.p1s_A) + Integer.valueOf(match.p2s_A));
                    } catch (Exception e) {
                        s1 = match.p2s_A;
                    }
                }
                String s2 = "";
                if (!TextUtils.isEmpty(match.p2s_B)) {
                    try {
                        s2 = LocaleUtils.getLocalizedNumber(context, Integer.valueOf(match.p1s_B) + Integer.valueOf(match.p2s_B));
                    } catch (Exception e) {
                        s2 = match.p2s_B;
                    }
                }
                holder.score.setText(LocaleUtils.getLocalizedScoreString(mContext, s1, s2));
            }

        }

        // For a played match, either final score overrides the period-based score set above;
        // penalties appear only when at least one side has a value.
        if (match.status.equalsIgnoreCase(PLAYED)) {
            if (!TextUtils.isEmpty(match.fs_A) || !TextUtils.isEmpty(match.fs_B)) {
                holder.score.setText(LocaleUtils.getLocalizedScoreString(mContext, match.fs_A, match.fs_B));
            }
            if (TextUtils.isEmpty(match.pen_A) && TextUtils.isEmpty(match.pen_B)) {
                holder.penalties.setVisibility(View.INVISIBLE);
            } else {
                holder.penalties.setText(LocaleUtils.getLocalizedPenaltiesString(mContext, match.pen_A, match.pen_B));
                holder.penalties.setVisibility(View.VISIBLE);
            }
        } else {
            holder.penalties.setVisibility(View.INVISIBLE);
        }

        // Live matches get one text colour; every other status, fixtures included, gets the other.
        if (match.status.equalsIgnoreCase(PLAYING)) {
            holder.score.setTextColor(ContextCompat.getColor(mContext, R.color.app_read_text_color));
        } else holder.score.setTextColor(ContextCompat.getColor(mContext, R.color.app_violet_text_color));

        holder.teamHome.setText(match.team_A_name);
        holder.teamAway.setText(match.team_B_name);

        ImageHelper.loadClubLogo(holder.imageHome, match.getTeamALogo());
        ImageHelper.loadClubLogo(holder.imageAway, match.getTeamBLogo());

        return convertView;
    }

    @Override
    public int getChildrenCount(int arg0) {
        try {
            // Uses the same fallback as getChild, so missing data gives a day with no rows rather
            // than a crash.
            return mDisplayGroup.displayDays.get(arg0).matchs.size();
        } catch (Exception e) {
            Log.e("HandBallResultsAdapter", e.getMessage());
            return 0;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getGroup(int arg0) {
        // Positions past the end return null, and getGroupView then leaves the header text
        // untouched.
        if (mDisplayGroup != null && mDisplayGroup.displayDays != null && arg0 < mDisplayGroup.displayDays.size()) {
            return mDisplayGroup.displayDays.get(arg0);
        }
        return null;

    }

    @Override
    public int getGroupCount() {
        if (mDisplayGroup != null && mDisplayGroup.displayDays != null) {
            return mDisplayGroup.displayDays.size();
        } else return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {
        // arg2 is the recycled header view; a new one is inflated only when none is passed.
        if (arg2 == null) {
            arg2 = LayoutInflater.from(mContext).inflate(R.layout.item_results_date, arg3, false);
        }

        DisplayDay item = (DisplayDay) getGroup(arg0);
        if (item != null) {
            try {
                // On a parse error the text is not set, so a recycled header keeps the date it
                // showed before.
                long m = mInputDateFormat.parse(item.dateString).getTime();
                Date date = new Date(m);
                String dateFormatted = mDateDisplay.format(date);
                TextView tv = (TextView) arg2.findViewById(R.id.date);
                tv.setText(dateFormatted);
            } catch (ParseException pe) {
                Log.e("HandBallResultsAdapter", "Parse error", pe);
            }
        }
        return arg2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Replaces the whole group and redraws; ResultsHandBallGroupFragment.setData calls this when
     * new results arrive.
     */
    public void setData(DisplayGroup displayGroup) {
        mDisplayGroup = displayGroup;
        notifyDataSetChanged();
    }

    /**
     * Holds the row views found once at inflation and reused for as long as the row is recycled.
     */
    public class ViewHolder {
        public TextView teamHome;
        public TextView teamAway;
        public TextView score;
        public TextView penalties;
        public TextView minutes;
        public TextView stadium;
        public ImageView imageHome;
        public ImageView imageAway;
        public View divider;
    }
}
