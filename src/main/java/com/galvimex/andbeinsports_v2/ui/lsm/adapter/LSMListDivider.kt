/*
 * Draws a full-width divider under the match rows of a RecyclerView whose adapter is
 * MatchesAdapter, skipping header rows and other view types.
 */
package com.galvimex.andbeinsports_v2.ui.lsm.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R

class LSMListDivider : RecyclerView.ItemDecoration {
    private val mDivider: Drawable?

    constructor(context: Context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.live_score_full_divider)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        // The cast throws if a different adapter type is attached; with no adapter, nothing is
        // drawn.
        val adapter = parent.adapter as MatchesAdapter?
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            if (adapter == null || adapter.getItemViewType(parent.getChildLayoutPosition(child)) != MatchesAdapter.TYPE_MATCH) {
                continue
            }
            val params = child.layoutParams as? ViewGroup.MarginLayoutParams
            // The divider starts below the child's bottom margin and spans the parent's width
            // inside its horizontal padding.
            val top = (child.bottom + (params?.bottomMargin ?: 0))
            // The drawable must resolve, because the !! throws when it is null.
            val bottom = top + mDivider!!.intrinsicHeight
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(c)
        }
    }
}
