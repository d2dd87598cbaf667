/*
 * Applies the same offset on all four sides of every item, whatever its position or layout
 * manager.
 */
package com.galvimex.andbeinsports_v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces items evenly: half the given spacing on every side of each item, so two neighbours are
 * one full spacing apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHalfSpace;

    public SpacingItemDecoration(int spacing) {
        // The spacing is halved with integer division, so a spacing of 15 gives 7 per side and
        // neighbours end up 14 apart.
        mHalfSpace = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHalfSpace, mHalfSpace, mHalfSpace, mHalfSpace);
    }
}
