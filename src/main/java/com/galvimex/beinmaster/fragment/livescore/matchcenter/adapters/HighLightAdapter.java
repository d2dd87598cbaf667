/*
 * Renders goal entries for one side of a match as list rows. The constructor picks the side, which
 * selects the row layout. doGetView then fills each row through a ViewHolder kept in the row's
 * tag, so child views are looked up only once per inflated row. The own-goal label is read once
 * and appended to the scorer's name when the goal is flagged.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.bo.opta.f9.Goal;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;

public class HighLightAdapter extends ArrayListAdapter<Goal> {

	/**
	 * Caches a row's container, time and description views; the static accessors take the holder
	 * explicitly instead of acting on this.
	 */
	private static class ViewHolder {

		private LinearLayout container;
		private TextView time, description;

		public static LinearLayout getContainer(ViewHolder holder) {
			return holder.container;
		}

		public static TextView getTime(ViewHolder holder) {
			return holder.time;
		}

		public static TextView getDescription(ViewHolder holder) {
			return holder.description;
		}

		public static void setContainer(ViewHolder holder, LinearLayout container) {
			holder.container = container;
		}

		public static void setTime(ViewHolder holder, TextView time) {
			holder.time = time;
		}

		public static void setDescription(ViewHolder holder, TextView description) {
			holder.description = description;
		}

	}

	protected Context mContext;

	protected static final String PARENTHESE1 = " (";
	protected static final String PARENTHESE2 = ")";
	/**
	 * Localized own-goal label, fetched once in the constructor and wrapped in
	 * PARENTHESE1/PARENTHESE2 when a goal has csc set.
	 */
	protected String mCsc;

	/**
	 * True for the left-hand team; it selects the layout in getLayoutId and the container gravity
	 * in doGetView.
	 */
	private boolean mLeft;

	public HighLightAdapter(Context context, ArrayList<Goal> items, boolean isLeft) {
		super(items);
		mCsc = context.getString(R.string.fmc_own_goal);
		mLeft = isLeft;
		mContext = context;
	}

	@Override
	public int getLayoutId() {
		if (mLeft) {
			return R.layout.item_soccer_highlight_left;
		} else {
			return R.layout.item_soccer_highlight_right;
		}
	}

	@Override
	public View doGetView(int position, View convertView, ViewGroup parent, Goal data) {
		// convertView must be non-null here; a freshly inflated row has no tag yet, which triggers
		// the one-time setup below.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			ViewHolder.setTime(holder, (TextView) convertView.findViewById(R.id.time));
			ViewHolder.setDescription(holder, (TextView) convertView.findViewById(R.id.description));
			ViewHolder.setContainer(holder, (LinearLayout) convertView.findViewById(R.id.container));
			// Left-side rows align their content to the right edge; right-side rows keep the
			// layout's own gravity.
			if (mLeft) {
				ViewHolder.getContainer(holder).setGravity(Gravity.RIGHT);
			}
			// getDimensionPixelSize already converts to pixels, so COMPLEX_UNIT_PX applies the
			// size without scaling it again; this runs only when the holder is created.
			if (AppHelper.isTablet()) {
				ViewHolder.getDescription(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						mContext.getResources().getDimensionPixelSize(R.dimen.match_center_header_text_size));
				ViewHolder.getTime(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						mContext.getResources().getDimensionPixelSize(R.dimen.match_center_header_text_size));
			}
			convertView.setTag(holder);
		}
		// With null data the row keeps whatever text a recycled view last showed.
		if (data != null) {
			ViewHolder.getTime(holder).setText(data.getDisplayTime(mContext));
			if (!TextUtils.isEmpty(data.PlayerName)) {
				// For example, PlayerName "Smith" with csc true and a label of "og" gives "Smith
				// (og)"; with csc false it gives just "Smith".
				ViewHolder.getDescription(holder)
						.setText(data.csc ? data.PlayerName + PARENTHESE1 + mCsc + PARENTHESE2 : data.PlayerName);
				ViewHolder.getDescription(holder).setVisibility(View.VISIBLE);
			} else {
				// A nameless goal still shows its time; only the description line is collapsed.
				ViewHolder.getDescription(holder).setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
