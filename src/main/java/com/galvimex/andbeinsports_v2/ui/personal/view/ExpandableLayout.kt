/*
 * A frame layout that is toggled only through visibility. expand sets it to VISIBLE and collapse
 * sets it to GONE, with no animation and no state beyond the view's own visibility.
 */
package com.galvimex.andbeinsports_v2.ui.personal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Holds content that expand shows and collapse hides; it starts collapsed.
 */
class ExpandableLayout @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // GONE rather than INVISIBLE, so the collapsed layout takes up no space.
        visibility = View.GONE
    }

    fun expand() {
        visibility = View.VISIBLE
    }

    fun collapse() {
        visibility = View.GONE
    }
}
