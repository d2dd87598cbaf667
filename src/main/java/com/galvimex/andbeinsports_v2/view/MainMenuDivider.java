/*
 * Reserves a line's height under each row in getItemOffsets. onDraw then paints a rectangle of
 * that height into the reserved space in the menu divider colour.
 */
package com.galvimex.andbeinsports_v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;

/**
 * A thin line under each row of the menu list, inset by the list's horizontal padding.
 */
public class MainMenuDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public MainMenuDivider(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.main_menu_divider));
        // This is about one dp in pixels, rounded, and never less than one pixel. A density of
        // 2.625 gives 3, and a density of 0.4 rounds to 0 and becomes 1.
        mHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // The line starts at the child's bottom edge, which is where the reserved offset
            // begins.
            final int top = child.getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
