/*
 * A LinearLayoutManager whose smooth scrolls end with the target item centred in the RecyclerView,
 * not just brought into view. Each smoothScrollToPosition call creates a new CenterSmoothScroller
 * that overrides the distance calculation.
 */
package com.galvimex.andbeinsports_v2.fragment.personal.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that moves the view's midpoint onto the box's midpoint and ignores
            // snapPreference. For example, box 0–1000 and view 100–300 give 500 − 200 = 300.
            int parentTarget = boxStart + ((boxEnd - boxStart) / 2);
            int viewCenter = viewStart + ((viewEnd - viewStart) / 2);
            return parentTarget - viewCenter;
        }
    }
}
