/*
 * Base for pager pages: a FrameLayout with the standard view constructors plus updateData, which
 * BaseViewPagerAdapter calls to push new data into a page that already exists.
 */
package com.galvimex.beinmaster.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.RequiresApi

/**
 * T is contravariant, so a view accepting a supertype can serve an adapter of a subtype.
 */
abstract class AbsPagerView<in T> : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The four-argument FrameLayout constructor exists only from API 21.
     */
    @RequiresApi(api = 21)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) :
            super(context, attrs, defStyle, defStyleRes)

    abstract fun updateData(data: T)
}
