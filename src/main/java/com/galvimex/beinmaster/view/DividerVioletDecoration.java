/*
 * RecyclerView decoration that draws a fixed drawable below every attached child, spanning the
 * list's width inside its horizontal padding.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;

public class DividerVioletDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerVioletDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.list_full_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // ItemDecoration.onDraw runs before the children are drawn, so the dividers sit beneath
        // the items.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts under the child's bottom margin and is as tall as the drawable's
            // intrinsic height. For example, a bottom of 200 and a margin of 8 with a 2 px
            // drawable give bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
