/*
 * One pager page that lists the matches of a (name, matches) pair in a RecyclerView. Only the data
 * constructor inflates the layout and attaches the adapter; the other constructors leave the view
 * empty. The untyped updateData from AbsPagerView casts to the pair type and forwards to the typed
 * overload. The typed overload passes the match list to the adapter.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.handball.results.HandballResultsEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.adapter.HandballResultsListAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.bo.menu.NavMenuComp

class HandballResultsView : AbsPagerView<Any?> {
    private var mAdapter = HandballResultsListAdapter()
    private var mData: Pair<String?, List<HandballResultsEntity>?>? = null

    var menuItem: NavMenuComp? = null


    constructor(
        context: Context,
        data: Pair<String?, List<HandballResultsEntity>?>
    ) : super(context) {
        mData = data
        initView()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.handball_results_view, this, true)
        findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        mData?.let {
            mAdapter.setData(it.second)
        }
    }



    override fun updateData(`object`: Any?) {
        // Because of type erasure, any Pair passes this cast, and any other non-null object throws
        // ClassCastException.
        updateData(`object` as Pair<String?, List<HandballResultsEntity>?>?)
    }


    fun updateData(data: Pair<String?, List<HandballResultsEntity>?>?) {
        // A null pair leaves the current list unchanged. A pair with a null list is still handed
        // to the adapter.
        if (data != null) mAdapter.setData(data.second)
    }


    private fun setAutoScrollPosition() {
    }
}
