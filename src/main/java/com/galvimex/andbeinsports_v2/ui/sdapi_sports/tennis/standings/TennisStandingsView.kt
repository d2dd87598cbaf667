/*
 * A pager page that lists the strings in the second element of a (title, items) pair. Only the
 * constructor that takes data inflates the layout and creates the list adapter. The other
 * constructors leave mAdapter null, so updateData does nothing on views built by them.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings.adapter.TennisStandingsListAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView

import kotlinx.android.synthetic.main.standings_view.view.*

class TennisStandingsView : AbsPagerView<Pair<String, List<String>>> {

    var mData: Pair<String, List<String>>? = null
    private var mAdapter: TennisStandingsListAdapter? = null

    // mData must be set before initView, because initView reads it.
    constructor(context: Context, data: Pair<String, List<String>>) : super(context) {
        mData = data
        initView()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initView() {
        // The layout is attached directly to this view, so the synthetic list reference below
        // points into it.
        LayoutInflater.from(context).inflate(R.layout.standings_view, this, true)
        mAdapter = TennisStandingsListAdapter()
        mData?.let { data ->
            data.second?.let { mAdapter?.setData(it) }
            // The adapter is set on the list only when data was given.
            list.adapter = mAdapter
        }
    }

    override fun updateData(data: Pair<String, List<String>>) {
        data?.second?.let {
            // Replaces the adapter's items with the new pair's list. The pair's title is ignored
            // here.
            mAdapter?.setData(it)
        }
    }
}
