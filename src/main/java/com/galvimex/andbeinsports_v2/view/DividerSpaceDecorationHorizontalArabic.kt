/*
 * Same margin rule as the other horizontal decoration, except that its one-argument form puts the
 * gap on the left side instead of the right.
 */
package com.galvimex.andbeinsports_v2.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerSpaceDecorationHorizontalArabic : RecyclerView.ItemDecoration {

    private var mBottom: Int = 0
    private var mTop: Int = 0
    private var mLeft: Int = 0
    private var mRight: Int = 0

    /**
     * Only the left margin is set; the other three stay 0.
     */
    constructor(left: Int) {
        mLeft = left
    }

    constructor(bottom: Int, top: Int, left: Int, right: Int) {
        mBottom = bottom
        mTop = top
        mLeft = left
        mRight = right
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // The last item gets no spacing
        val itemCount = parent.adapter?.itemCount ?: 0
        // With 3 items, positions 0 and 1 get the margins and position 2 keeps the zero rect.
        if (position != itemCount - 1) {
            outRect.set(mLeft, mTop, mRight, mBottom)
        }
    }
}
