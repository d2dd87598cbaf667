/*
 * Adds fixed pixel margins around each RecyclerView child except the last adapter item, given
 * either as a right-only gap or as all four sides.
 */
package com.galvimex.andbeinsports_v2.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerSpaceDecorationHorizontal : RecyclerView.ItemDecoration {

    private var mBottom: Int = 0
    private var mTop: Int = 0
    private var mLeft: Int = 0
    private var mRight: Int = 0

    /**
     * One-argument form sets only the right margin; the other three stay 0.
     */
    constructor(right: Int) {
        mRight = right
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
        // With 5 items, positions 0 to 3 get the margins and position 4 keeps the zero rect that
        // RecyclerView passes in.
        if (position != itemCount - 1) {
            outRect.set(mLeft, mTop, mRight, mBottom)
        }
    }
}
