/*
 * Builds a two-column lineup view tree inside a caller-supplied LinearLayout from a SoccerFeed.
 * Each call to setData clears the container and rebuilds it. fill adds five categories, forwards
 * through substitutes, and each category is a horizontal row with team A's column on the left and
 * team B's on the right. Each player row is tagged with its MatchPlayer, which lets
 * getYCoordinateFor find it later. Cards, goals and substitutions from the player's highlight list
 * decorate the row, and substitutions also get a tap-to-show popup.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f9.HighLight;
import com.galvimex.beinmaster.bo.opta.f9.MatchPlayer;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class MatchCenterStatsDirector {
	private Context mContext;
	private SoccerFeed mSoccerFeed;
	private LinearLayout listContainer;
	private LayoutInflater inflater;

	public MatchCenterStatsDirector(Context context, SoccerFeed soccerFeed, LinearLayout listContaner) {
		listContainer = listContaner;
		mContext = context;
		// The inflater must be set before setData, because fill inflates rows straight away.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setData(soccerFeed);
	}

	/**
	 * Fills one inflated player row; the MatchPlayer tag is what findViewWithTag matches in
	 * getYCoordinateFor.
	 */
	private void add(View view, MatchPlayer data, boolean isLeft) {
		view.setTag(data);
		TextView number = (TextView) view.findViewById(R.id.team_num);
		TextView player_name = (TextView) view.findViewById(R.id.team_name);
		TextView numberSubsIn = (TextView) view.findViewById(R.id.subs_num);
		TextView playerSubsIn = (TextView) view.findViewById(R.id.subs_name);
		LinearLayout highlights_layout = (LinearLayout) view.findViewById(R.id.cards);
		LinearLayout other_highlights = (LinearLayout) view.findViewById(R.id.other_highlights);
		ImageView changes = (ImageView) view.findViewById(R.id.arrows);
		// A null shirt number shows as empty rather than as the text "null".
		number.setText(data.ShirtNumber != null ? data.ShirtNumber : "");
		player_name.setText(data.getName());
		final int size = mContext.getResources().getDimensionPixelSize(R.dimen.match_center_team_highlight_icon_image_size);
		// Highlights are processed in list order; card and goal icons accumulate left to right in
		// the cards layout, each size by size pixels.
		for (HighLight highlight : data.mHighlightList) {
			ImageView imageView = null;
			// A string switch requires a non-null type; types other than the five listed add
			// nothing here.
			switch (highlight.type) {
			case "Yellow":
			case "Red":
				imageView = new ImageView(mContext);
				imageView.setImageResource(getImageResource(highlight.type));
				highlights_layout.addView(imageView, new LayoutParams(size, size));
				break;
			case "goal":
				if (!TextUtils.isEmpty(highlight.description)) {
					// One ball icon per comma-separated part, so a description of "12,45" draws
					// two balls; String.split drops trailing empty parts, so "12," draws one.
					String[] parts = highlight.description.split(",");
					for (int j = 0; j < parts.length; j++) {
						imageView = new ImageView(mContext);
						imageView.setImageResource(getImageResource(highlight.type));
						highlights_layout.addView(imageView, new LayoutParams(size, size));
					}
				}
				break;
			case "SubOn":
				changes.setVisibility(View.VISIBLE);
				// The arrow is mirrored by side: SubOn shows change-out on the left and change-in
				// on the right, and SubOff the reverse. A later substitution overwrites the arrow
				// and texts set by an earlier one.
				if (isLeft) {
					changes.setImageResource(R.drawable.arrow_change_out);
				} else {
					changes.setImageResource(R.drawable.arrow_change_in);
				}
				other_highlights.setVisibility(View.VISIBLE);
				playerSubsIn.setText(highlight.subsName);
				numberSubsIn.setText(highlight.description);
				break;
			case "SubOff":
				changes.setVisibility(View.VISIBLE);
				if (isLeft) {
					changes.setImageResource(R.drawable.arrow_change_in);
				} else {
					changes.setImageResource(R.drawable.arrow_change_out);
				}
				other_highlights.setVisibility(View.VISIBLE);
				playerSubsIn.setText(highlight.subsName);
				numberSubsIn.setText(highlight.description);
				break;
			}
			// Each substitution calls addPopUp on the same view, and each call replaces its click
			// listener, so a tap shows the popup of the last substitution in the list.
			if ((highlight.type.equals("SubOn")) || (highlight.type.equals("SubOff"))) {
				addPopUp(other_highlights, highlight.getTime(mContext) + " - " + highlight.description + " " + highlight.subsName);
			}
		}
	}

	/**
	 * Wraps single players in one-element lists. A null player still yields a non-empty list, so
	 * its column is added; addPlayers then skips the null and leaves the column empty.
	 */
	private void addCategory(String title, LinearLayout container, MatchPlayer first, MatchPlayer second) {
		List<MatchPlayer> tmpFirst = new ArrayList<>();
		tmpFirst.add(first);
		List<MatchPlayer> tmpSecond = new ArrayList<>();
		tmpSecond.add(second);
		addCategory(title, container, tmpFirst, tmpSecond);
	}

	/**
	 * Builds one vertical column with width 0 and weight 1, so two columns split the category row
	 * evenly, and a lone column fills it.
	 */
	private void addPlayers(LinearLayout container, List<MatchPlayer> data, boolean isLeft) {
		LinearLayout lineup = null;
		int layout;
		if (isLeft) {
			layout = R.layout.item_soccer_lineup_child_left;
		} else {
			layout = R.layout.item_soccer_lineup_child_right;
		}
		lineup = new LinearLayout(mContext);
		for (MatchPlayer raw : data) {
			if (raw != null) {
				// The container is passed only to resolve layout params; the row is attached to
				// the column, not to the container.
				View view = inflater.inflate(layout, container, false);
				add(view, raw, isLeft);
				lineup.addView(view);
			}
		}
		LayoutParams params1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lineup.setOrientation(LinearLayout.VERTICAL);
		params1.weight = 1;
		container.addView(lineup, params1);
	}

	/**
	 * removeAllViews must run first: addCategory decides whether to add a divider from the
	 * container's child count, so the first category gets none.
	 */
	private void fill() {
		listContainer.removeAllViews();
		addCategory(mContext.getString(R.string.fmc_forwards), listContainer, mSoccerFeed.forwardsA, mSoccerFeed.forwardsB);
		addCategory(mContext.getString(R.string.fmc_midfielder), listContainer, mSoccerFeed.midfieldersA, mSoccerFeed.midfieldersB);
		addCategory(mContext.getString(R.string.fmc_defender), listContainer, mSoccerFeed.defendersA, mSoccerFeed.defendersB);
		addCategory(mContext.getString(R.string.fmc_goalkeeper), listContainer, mSoccerFeed.goalkeeperA, mSoccerFeed.goalkeeperB);
		addCategory(mContext.getString(R.string.fmc_substitutes), listContainer, mSoccerFeed.subsA, mSoccerFeed.subsB);
	}

	private int getImageResource(String type) {
		if (type.equals("Red")) {
			return R.drawable.ic_xtra_live_red_card;
		} else if (type.equals("Yellow")) {
			return R.drawable.ic_xtra_live_yellow_card;
		} else if (type.equals("goal")) {
			return R.drawable.ic_ball;
		}
		// Only reached for Red, Yellow and goal; any other type returns 0, meaning no image.
		return 0;
	}

	/**
	 * Creates a popup for the given text and makes taps on view toggle it. The touch interceptor
	 * dismisses the popup on any touch inside it and consumes the event. The background drawable
	 * lets outside-touchable mode dismiss the popup when the user touches outside it.
	 */
	protected void addPopUp(View view, String text) {
		LayoutInflater inflaterQuiz = LayoutInflater.from(mContext);
		View chlidView = inflaterQuiz.inflate(R.layout.popup_matchcenter_soccer, null);
		((TextView) chlidView.findViewById(R.id.text)).setText(text);
		final PopupWindow popupWindow = new PopupWindow(chlidView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				return true;
			}
		});
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					int location[] = new int[2];
					view.getLocationOnScreen(location);
					// Shown at the view's screen position, moved 20 pixels down.
					popupWindow.showAtLocation(view.getRootView(), Gravity.NO_GRAVITY, location[0], location[1] + 20);
				}
			}
		});
	}

	/**
	 * Adds the Y offsets of the row, its column and the category row, giving a position inside
	 * listContainer. For example, 40 + 0 + 300 = 340. A player with no row returns 0, the same
	 * value as the top of the list.
	 */
	public int getYCoordinateFor(MatchPlayer player) {
		View playerView = listContainer.findViewWithTag(player);
		if (playerView != null) {
			return ((int) playerView.getY() + (int) ((View) playerView.getParent()).getY() + (int) ((View) playerView.getParent()
					.getParent()).getY());
		} else
			return 0;
	}

	public void setData(@NonNull SoccerFeed soccerFeed) {
		mSoccerFeed = soccerFeed;
		fill();
	}

	private void addCategory(String title, LinearLayout container, List<MatchPlayer> firstData, List<MatchPlayer> secondData) {
		// Divider only between categories, never above the first one.
		if (container.getChildCount() != 0) {
			View divider = inflater.inflate(R.layout.view_match_center_team_divider, container, false);
			container.addView(divider);
		}

		// An empty title adds no header, only the player row.
		if (!TextUtils.isEmpty(title)) {
			TextView categoryTxt = new TextView(mContext);
			categoryTxt.setText(title);
			categoryTxt.setGravity(Gravity.CENTER_HORIZONTAL);
			if (AppHelper.isTablet()) {
				categoryTxt.setTextAppearance(mContext, R.style.TextAppearance_Light_Medium);
			} else {
				categoryTxt.setTextAppearance(mContext, R.style.TextAppearance_Light_Micro);
			}
			categoryTxt.setTextColor(ContextCompat.getColor(mContext,
					AppHelper.isContentBuild() ? R.color.match_center_soccer_team2_color : R.color.app_white));
			categoryTxt.setAlpha(0.6f);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.m6);
			container.addView(categoryTxt, params);
		}

		LinearLayout category = new LinearLayout(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		category.setOrientation(LinearLayout.HORIZONTAL);
		container.addView(category, params);

		// Team A is added first, so it takes the left column; an empty list adds no column.
		if (!firstData.isEmpty()) {
			addPlayers(category, firstData, true);
		}

		if (!secondData.isEmpty()) {
			addPlayers(category, secondData, false);
		}
	}

}
