/*
 * A pager page that shows one standings group. The (title, rankings) pair given to the data
 * constructor fills a RecyclerView through HandballStandingsListAdapter, and updateData pushes new
 * rankings into that same adapter.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.RankingsTypeEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.adapter.HandballStandingsListAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView

class HandballStandingsView : AbsPagerView<Pair<String?, List<RankingsTypeEntity>?>> {

    var mData: Pair<String?, List<RankingsTypeEntity>?>? = null

    private var mAdapter: HandballStandingsListAdapter? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only this constructor inflates the layout and creates the adapter. Views built with the
     * other constructors have no adapter, so updateData does nothing on them.
     */
    constructor(context: Context, data: Pair<String?, List<RankingsTypeEntity>?>) : super(context) {
        mData = data
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.handball_standings_view, this, true)
        mAdapter = HandballStandingsListAdapter()
        // With null data the list never gets an adapter. A null rankings list leaves the adapter
        // empty but still attached to the list.
        mData?.let { data ->
            data.second?.let { mAdapter?.setData(it) }
            findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        }
    }

    override fun updateData(data: Pair<String?, List<RankingsTypeEntity>?>) {
        data?.second?.let { mAdapter?.setData(it) }
    }

}
