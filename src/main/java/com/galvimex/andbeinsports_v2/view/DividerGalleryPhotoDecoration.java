/*
 * Computes per-cell offsets for a grid. Every cell gets a bottom gap of the full size. Under a
 * GridLayoutManager only, cells narrower than the row also get half-gaps on their inner sides.
 */
package com.galvimex.andbeinsports_v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of the given size between the cells of a photo grid: below every cell, and between the
 * columns of a row (shared half and half by the two neighbours); wide cells spanning the row get
 * no side gap.
 */
public class DividerGalleryPhotoDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public DividerGalleryPhotoDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int left = 0;
        int right = 0;
        // With any other layout manager, only the bottom gap is applied.
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            final int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (lp.getSpanSize() < spanCount) {
                // The first column keeps its outer edge, the last one too; inner edges share the gap.
                left = lp.getSpanIndex() == 0 ? 0 : mSpace / 2;
                // With 3 spans, span size 1 and a space of 10, the offsets are 0/5 for index 0,
                // 5/5 for index 1 and 5/0 for index 2, so each inner gap adds up to 10. An odd
                // space is halved by integer division, so 9 gives 4 plus 4.
                right = lp.getSpanIndex() + lp.getSpanSize() >= spanCount ? 0 : mSpace / 2;
            }
        }
        outRect.set(left, 0, right, mSpace);
    }
}
