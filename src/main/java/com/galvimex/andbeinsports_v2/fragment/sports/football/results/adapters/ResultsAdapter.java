/*
 * Backs an expandable list of football results. Each group is one MatchDate of the held MatchDay,
 * and each child is one Match on that date. getGroupView writes the date caption. getChildView
 * inflates a row or reuses a recycled one through a ViewHolder, then sets the live label, score or
 * kickoff time, penalties, minute badge and team details from the match state. The time formatter
 * is built on the first child bound and reused after that, and setMatchDay swaps the whole data
 * set and redraws.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.results.adapters;

import android.app.Activity;
import android.content.Context;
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
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f1.Match;
import com.galvimex.beinmaster.bo.opta.f1.MatchDate;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.entity.CalendarEvent;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ResultsAdapter extends BaseExpandableListAdapter {
    public static final String DASH = "-";
    public static final String QUOTE = "'";
    private Context mContext;

    /**
     * Stays null if the constructor receives null. getGroup and getGroupCount check for null,
     * while getChild and getChildrenCount catch the exception that follows.
     */
    private MatchDay mMatchDay;

    /**
     * Built lazily inside getChildView the first time a row is bound, then shared by all later
     * rows.
     */
    private DateFormat mTimeFormat;
    private NavMenuComp mMenuItem;

    public ResultsAdapter(Activity context, MatchDay matchDay, NavMenuComp menuItem) {
        if (matchDay != null) {
            this.mMatchDay = matchDay;
        }
        mContext = context;
        mMenuItem = menuItem;
        mActivity = context;
    }

    private Activity mActivity;

    /**
     * Caches the looked-up child views and is stored as the row's tag, so a recycled row skips
     * every findViewById call.
     */
    public class ViewHolder {
        public TextView teamHome;
        public TextView teamAway;
        public ImageView imageHome;
        public ImageView imageAway;
        public TextView score;
        public TextView minutes;
        public TextView xtraLiveLabel;
        public TextView stadium;
        public TextView penalties;
        public View divider;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            // Any null list or out-of-range index throws here; the exception is logged and null is
            // returned.
            return mMatchDay.matchDates.get(groupPosition).matchs.get(childPosition);
        } catch (Exception e) {
            Log.e("ResultsAdapter", e.getMessage());
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0; hasStableIds returns false, so the list does not depend on
        // these ids.
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(getChildLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageAway = (ImageView) view.findViewById(R.id.image2);
            viewHolder.imageHome = (ImageView) view.findViewById(R.id.image1);
            viewHolder.penalties = (TextView) view.findViewById(com.zalvara.andcontent.R.id.penalties);
            viewHolder.stadium = (TextView) view.findViewById(R.id.stadium);
            viewHolder.teamHome = (TextView) view.findViewById(R.id.team1);
            viewHolder.teamAway = (TextView) view.findViewById(R.id.team2);
            viewHolder.score = (TextView) view.findViewById(com.zalvara.andcontent.R.id.score);
            viewHolder.minutes = (TextView) view.findViewById(com.zalvara.andcontent.R.id.minutes);
            viewHolder.xtraLiveLabel = (TextView) view.findViewById(R.id.liveLabel);
            viewHolder.divider = view.findViewById(R.id.divider);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The last row of a date group hides its divider. INVISIBLE rather than GONE keeps the row
        // height the same.
        if (isLastChild) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        if (mTimeFormat == null) {
            mTimeFormat = DateHelper.getLocalizedDateFormatter(mContext, DateHelper.getDateFormat(mContext));
        }

        Match match = (Match) getChild(groupPosition, childPosition);
        // Cleared on every bind because a recycled row may still carry the calendar listener from
        // an upcoming match. Only the kickoff-time branch below attaches it again.
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        Match.MATCH_STATES state = match.state;

        if (state == Match.MATCH_STATES.LIVE || state == Match.MATCH_STATES.HALFTIME) {
            viewHolder.xtraLiveLabel.setText(mContext.getString(state == Match.MATCH_STATES.HALFTIME ? R.string.time_half_time : R.string.results_live));
            viewHolder.xtraLiveLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.xtraLiveLabel.setVisibility(View.INVISIBLE);
        }

        // Reset to violet on each bind because the postponed branch turns the text white and the
        // view may be reused.
        viewHolder.score.setTextColor(ContextCompat.getColor(mContext, R.color.app_violet_text_color));
        // Finished, live and half-time matches show the score. A value of -1 on either side means
        // unknown, so home 2 and away -1 shows a dash.
        if (match.state == Match.MATCH_STATES.FULLTIME || match.state == Match.MATCH_STATES.LIVE || match.state == Match.MATCH_STATES.HALFTIME) {
            viewHolder.score.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            viewHolder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(AppHelper.isTablet() ? R.dimen.text_size_large : R.dimen.text_size_medium));
            if (match.scoreHome != -1 && match.scoreAway != -1) {
                viewHolder.score.setText(LocaleUtils.getLocalizedScoreWithoutRtl(mContext, match.scoreHome, match.scoreAway));
            } else {
                viewHolder.score.setText(DASH);
            }
            viewHolder.score.setVisibility(View.VISIBLE);
        } else {
            // Every other state uses the smaller pre-match text size, whether it shows
            // "postponed", a kickoff time or a dash.
            viewHolder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.postponed_prematch_text_size_phone));
            if (match.state == Match.MATCH_STATES.POSTPONED) {
                viewHolder.score.setText(R.string.fmc_timeline_postponed);
                viewHolder.score.setTextColor(ContextCompat.getColor(mContext, R.color.app_white_text_color));
                viewHolder.score.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_read));
            } else {
                viewHolder.score.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                // A timestamp of -1 means the kickoff time is unknown, so the row shows a dash and
                // gets no long-press action.
                if (match.timestamp != -1) {
                    viewHolder.score.setText(mTimeFormat.format(match.timestamp));
                    // Long tap on an upcoming match adds it to the calendar
                    view.setOnLongClickListener(v -> {
                        // The event title puts the away team first, as in "Away vs Home".
                        CalendarEvent event = new CalendarEvent(match.timestamp, 0, String.format("%s vs %s", match.teamAway.getTeamName(), match.teamHome.getTeamName()), "Match");
                        LongTapEventsHelper.addEvent(event, mActivity);
                        return true;
                    });
                } else {
                    viewHolder.score.setText(DASH);
                }
            }
        }

        if (match.state == Match.MATCH_STATES.FULLTIME) {
            // Penalties appear only for full-time matches where either shootout count is positive.
            // For example, 4 and 3 shows the line, while 0 and 0 hides it.
            if (match.penaltiesAway > 0 || match.penaltiesHome > 0) {
                viewHolder.penalties.setText(LocaleUtils.getLocalizedPenaltiesString(mContext, match.penaltiesHome, match.penaltiesAway));
                viewHolder.penalties.setVisibility(View.VISIBLE);
            } else {
                viewHolder.penalties.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.penalties.setVisibility(View.INVISIBLE);
        }

        Context context = view.getContext();
        // Only live matches with a non-negative minute show it, so 67 becomes the localized 67
        // followed by an apostrophe. Locale.ENGLISH here only joins the two strings. Half time
        // falls to the last branch and hides the view.
        if (state == Match.MATCH_STATES.LIVE) {
            if (match.matchTime >= 0) {
                viewHolder.minutes.setText(String.format(Locale.ENGLISH, "%s%s", LocaleUtils.getLocalizedNumber(context, match.matchTime), QUOTE));
                viewHolder.minutes.setTextColor(ContextCompat.getColor(mContext, R.color.results_item_text_color));
                viewHolder.minutes.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                viewHolder.minutes.setVisibility(View.VISIBLE);
            } else {
                viewHolder.minutes.setVisibility(View.GONE);
            }
        } else if (state == Match.MATCH_STATES.ABANDONED) {
            // Abandoned matches reuse the minutes view as a white-on-colored badge in place of a
            // minute.
            viewHolder.minutes.setText(R.string.time_abandoned);
            viewHolder.minutes.setTextColor(ContextCompat.getColor(mContext, R.color.app_white_text_color));
            viewHolder.minutes.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_read));
            viewHolder.minutes.setVisibility(View.VISIBLE);
        } else {
            viewHolder.minutes.setVisibility(View.GONE);
        }

        viewHolder.stadium.setText(match.stadium);
        viewHolder.teamHome.setText(match.teamHome.getTeamName());
        viewHolder.teamAway.setText(match.teamAway.getTeamName());
        ImageHelper.loadClubLogo(viewHolder.imageHome, match.teamHome.getTeamLogoUrl());
        ImageHelper.loadClubLogo(viewHolder.imageAway, match.teamAway.getTeamLogoUrl());

        return view;
    }

    /**
     * Uses the phone layout when HomeTabletViewManager reports the home view, and the standard
     * results layout otherwise.
     */
    private int getChildLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_results_phone;
        } else {
            return R.layout.item_results;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            return mMatchDay.matchDates.get(groupPosition).matchs.size();
        } catch (Exception e) {
            Log.e("ResultsAdapter", e.getMessage());
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mMatchDay != null) {
            if (mMatchDay.matchDates != null && groupPosition < mMatchDay.matchDates.size()) {
                return mMatchDay.matchDates.get(groupPosition);
            }
        }

        // Returns the Integer 0 when there is no data or the position is out of range, instead of
        // a MatchDate.
        return 0;
    }

    @Override
    public int getGroupCount() {
        if (mMatchDay != null) {
            if (mMatchDay.matchDates != null) {
                return mMatchDay.matchDates.size();
            }
        }

        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_results_date, parent, false);
        }

        Object item = getGroup(groupPosition);

        // Only a MatchDate sets the caption. Any other value from getGroup leaves the view's text
        // as it was.
        if (item instanceof MatchDate) {
            MatchDate date = (MatchDate) item;
            TextView caption = (TextView) convertView.findViewById(R.id.date);
            caption.setText(date.dateString);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        Match child = (Match) getChild(groupPosition, childPosition);
        // A row is selectable only when three conditions all hold: match center is enabled in
        // resources, the menu is not the FOOT_LIGA_SAGRES ribbon, and the kickoff timestamp is
        // before now. A timestamp of -1 is always before now, so it passes the time check.
        return mContext.getResources().getBoolean(R.bool.is_match_center_enable)
                && mMenuItem.getRibbonId() != AppSettings.LEAGUES.FOOT_LIGA_SAGRES.getRibbonId()
                && child.timestamp < Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Accepts null, which makes both counts 0, and redraws through notifyDataSetChanged.
     */
    public void setMatchDay(MatchDay matchDay) {
        this.mMatchDay = matchDay;
        notifyDataSetChanged();
    }
}
