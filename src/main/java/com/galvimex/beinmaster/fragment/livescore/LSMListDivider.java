/*
 * Draws a full-width divider drawable beneath rows of a RecyclerView backed by a MatchesAdapter.
 * For each visible child it decides from that child's view type and the next child's view type.
 * Types are looked up by adapter layout position, so they follow the data rather than the order of
 * views in the group.
 */
package com.galvimex.beinmaster.fragment.livescore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.MatchesAdapter;

public class LSMListDivider extends RecyclerView.ItemDecoration{

    private Drawable mDivider;

    public LSMListDivider(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.live_score_full_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The cast requires the list's adapter to be a MatchesAdapter; any other adapter type
        // throws ClassCastException here.
        MatchesAdapter adapter = (MatchesAdapter) parent.getAdapter();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int itemType = adapter.getItemViewType(parent.getChildLayoutPosition(child));

            // A next child is read only while i < childCount - 2, otherwise nexItemType stays 0.
            // With 5 children, i = 3 and i = 4 have no next type, so a type-2 row there always
            // gets a divider.
            View nextChild = i < childCount - 2 ? parent.getChildAt(i + 1) : null;
            int nexItemType = nextChild != null ? adapter.getItemViewType(parent.getChildLayoutPosition(nextChild)) : 0;

            // draw below a match row unless the next row starts a new group
            if (itemType == 2 && nexItemType != 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height, spanning the padded width computed above.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
