/*
 * Adds a fixed bottom offset to every row except the last, so gaps appear only between rows.
 */
package com.galvimex.andbeinsports_v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a blank gap of the given size below every row of a vertical list except the last.
 */
public class DividerWhiteSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public DividerWhiteSpaceDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        // A row being removed reports NO_POSITION and gets no gap. With no adapter the item count
        // is 0, so no row gets one. With 5 items, positions 0 to 3 get the gap and position 4 does
        // not.
        if (position != RecyclerView.NO_POSITION && position < itemCount - 1) {
            outRect.set(0, 0, 0, mSpace);
        }
    }
}
