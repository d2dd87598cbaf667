/*
 * RecyclerView adapter over a flat list that mixes Date objects, shown as day headers, with Match
 * objects, shown as match rows. getItemViewType picks the row type by instanceof,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. The kickoff
 * time, live or half-time badge, and the score come from each Match. Row taps are passed to an
 * optional listener, together with the League given to the constructor.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.holders.DayHolder;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.holders.MatchHolder;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MatchesAdapter extends RecyclerView.Adapter<DayHolder> {

	/**
	 * The layout mode picks the match row layout: MODE_WIDESCREEN inflates
	 * list_item_match_live_page_phone, and any other value inflates list_item_match_live_page.
	 */
	public static final int MODE_WIDESCREEN = 0;
	public static final int MODE_DEFSCREEN = 1;

	public static final int TYPE_DATE = 1;
	public static final int TYPE_MATCH = 2;

	/**
	 * Entries must be Match or Date; every non-Match entry is cast to Date when bound.
	 */
	private List<Object> mData;

	private OnMatchClickListener onMatchClickListener;

	@Override
	public int getItemCount() {
		return (mData != null) ? mData.size() : 0;
	}

	public interface OnMatchClickListener {
		void onMatchClick(Match match, League league);
	}

	private int layoutMode;
	private League mLeague;

	private SimpleDateFormat mDateFormat;
	private SimpleDateFormat mTimeFormat;

	public MatchesAdapter(int layoutMode, League league) {
		this.layoutMode = layoutMode;
		mLeague = league;
	}

	@Override
	public int getItemViewType(int position) {
		// A null list, an out-of-range position or any non-Match entry all count as TYPE_DATE.
		return (mData != null) && ((position < mData.size()) && mData.get(position) instanceof Match) ? TYPE_MATCH : TYPE_DATE;
	}

	public boolean isEmpty() {
		return mData == null || mData.size() == 0;
	}

	/**
	 * The list is kept by reference; later edits to it appear only after another setData or notify
	 * call.
	 */
	public void setData(List<Object> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	public void setOnMatchClickListener(OnMatchClickListener listener) {
		onMatchClickListener = listener;
	}

	@Override
	public void onBindViewHolder(DayHolder holder, int position) {
		Context context = holder.itemView.getContext();

		// Both formatters are built lazily from the first bound holder's context, then reused for
		// every row.
		if (mDateFormat == null) {
			mDateFormat = DateHelper.getLocalizedDateFormatter(context, R.string.match_date_format);
		}
		if (mTimeFormat == null) {
			mTimeFormat = DateHelper.getLocalizedDateFormatter(context, DateHelper.getDateFormat(context));
		}

		// onCreateViewHolder returns a MatchHolder only for TYPE_MATCH, so this check matches the
		// entry type.
		if (holder instanceof MatchHolder) {
			// match
			final Match item = (Match) mData.get(position);
			MatchHolder matchHolder = (MatchHolder) holder;

			// Looks up a string resource named after competitionCode; getIdentifier returns 0 when
			// none exists, and the feed's competitionName is used instead.
			int competitionId = context.getResources().getIdentifier(item.competitionCode, "string", context.getPackageName());
			if (competitionId > 0) {
				matchHolder.competitionView.setText(competitionId);
			} else {
				matchHolder.competitionView.setText(item.competitionName);
			}

			// recycled holders may have hidden the time view for a finished match
			matchHolder.timeView.setVisibility(View.VISIBLE);
			// Checked in order live, half-time, finished, then upcoming. Only the upcoming branch
			// shows the formatted kickoff time with a transparent background. A finished match
			// hides the time view.
			if (item.isLive()) {
				matchHolder.timeView.setTextAppearance(context,
						AppHelper.isTablet() ? R.style.TextAppearance_Regular_Medium : R.style.TextAppearance_Regular_Small);
				matchHolder.timeView.setText(R.string.lsm_lives);
				matchHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.app_white_text_color));
				matchHolder.timeView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_read));
			} else if (item.isHalftime()) {
				matchHolder.timeView.setTextAppearance(context,
						AppHelper.isTablet() ? R.style.TextAppearance_Regular_Medium : R.style.TextAppearance_Regular_Small);
				matchHolder.timeView.setText(R.string.time_half_time);
				matchHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.app_white_text_color));
				matchHolder.timeView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_read));
			} else if (item.isFinished()) {
				matchHolder.timeView.setVisibility(View.GONE);
			} else {
				matchHolder.timeView.setTextAppearance(context,
						AppHelper.isTablet() ? R.style.TextAppearance_Light_Medium : R.style.TextAppearance_Light_Small);
				matchHolder.timeView.setText(mTimeFormat.format(item.utcDate));
				matchHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.LiveScore_competition_text_color));
				matchHolder.timeView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
			}
			matchHolder.homeTeamName.setText(item.homeTeam);
			matchHolder.awayTeamName.setText(item.awayTeam);
			if (item.hasScore()) {
				matchHolder.scoreView.setText(
						LocaleUtils.getLocalizedScoreWithoutRtl(context, item.homeTeamScore, item.awayTeamScore));
			} else {
				matchHolder.itemView.setOnClickListener(null);
				matchHolder.scoreView.setText("-");
			}

			// Set on every bind so the listener captures this row's item; onMatchClickListener is
			// read at click time, so a listener set after binding still receives the tap.
			matchHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onMatchClickListener != null) {
						onMatchClickListener.onMatchClick(item, mLeague);
					}
				}
			});

			ImageHelper.loadClubLogo(matchHolder.homeTeamLogo, Match.getTeamLogoUrl(item.homeTeamOptaId));
			ImageHelper.loadClubLogo(matchHolder.awayTeamLogo, Match.getTeamLogoUrl(item.awayTeamOptaId));
		} else {
			// date
			Date date = (Date) mData.get(position);
			// Day headers use the DayHolder's own timeView with the match_date_format formatter.
			holder.timeView.setText(mDateFormat.format(date));
		}
	}

	@Override
	public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		if (viewType == TYPE_MATCH) {
			// Unknown view types fall through to the date layout.
			int layoutId = layoutMode == MODE_WIDESCREEN ? R.layout.list_item_match_live_page_phone : R.layout.list_item_match_live_page;
			View view = layoutInflater.inflate(layoutId, parent, false);
			return new MatchHolder(view);
		} else {
			View view = layoutInflater.inflate(R.layout.list_item_date_live_page, parent, false);
			return new DayHolder(view);
		}
	}

}
