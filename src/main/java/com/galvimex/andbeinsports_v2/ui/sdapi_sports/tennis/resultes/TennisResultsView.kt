/*
 * A pager page that inflates results_view and passes the string list held in the second half of a
 * Pair to a TennisResultsListAdapter. Only the Pair constructor inflates the layout and sets data;
 * the other constructors only call the base class. The generic updateData casts the untyped pager
 * data to that Pair and forwards it to the typed overload.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes.adapter.TennisResultsListAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.bo.menu.NavMenuComp

class TennisResultsView : AbsPagerView<Any?> {
    private var mAdapter = TennisResultsListAdapter()
    private var mData: Pair<String, List<String>>? = null
    var menuItem: NavMenuComp? = null
    private fun setAutoScrollPosition() {}

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, data: Pair<String, List<String>>) : super(context) {
        mData = data
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated views become children of this view itself.
        LayoutInflater.from(context).inflate(R.layout.results_view, this, true)
        mData?.let {
            mAdapter.setData(it.second)
        }
    }

    /**
     * The cast is unchecked, so data of another Pair type fails later when its elements are read.
     */
    override fun updateData(data: Any?) {
        @Suppress("UNCHECKED_CAST")
        updateData(data as Pair<String, List<String>>?)
    }

    fun updateData(inputData: Pair<String, List<String>>?) {
        // Null input leaves the adapter's current list unchanged.
        inputData?.let { pair ->
            mAdapter?.setData(pair.second)
        }
    }

}
