/*
 * Displays team standings as one pager page backed by a RecyclerView with violet dividers. Only
 * the constructor that receives a list inflates the layout and attaches the TeamsRankingAdapter.
 * Framework-style constructors leave the adapter null, so their updates are stored but never
 * shown. Each update copies rows into mData and passes that list to the adapter.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.TeamRankingEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.adapter.TeamsRankingAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.util.HomeTabletViewManager
import com.galvimex.beinmaster.view.DividerVioletDecoration

class TeamsView : AbsPagerView<Any?> {
    /**
     * The view's own copy of the standings; the input lists are copied, not kept.
     */
    var mData: MutableList<TeamRankingEntity>
    private var mAdapter: TeamsRankingAdapter? = null

    private lateinit var mRecyclerView: RecyclerView

    constructor(context: Context) : super(context) {
        mData = ArrayList()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mData = ArrayList()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mData = ArrayList()
    }

    /**
     * mData is filled first because initView finishes by loading it into the adapter.
     */
    constructor(context: Context, data: List<TeamRankingEntity>) : super(context) {
        mData = ArrayList()
        mData.clear()
        mData.addAll(data)
        initView()
    }

    /**
     * Evaluated once, when initView inflates, using the home flag at that moment.
     */
    private val layoutId: Int
        get() = if (HomeTabletViewManager.getInstance().isHome()) R.layout.view_motorsports_teams_ranking_phone else R.layout.view_motorsports_teams_ranking

    private fun initView() {
        LayoutInflater.from(context).inflate(layoutId, this, true)

        // The RecyclerView id belongs to a separate module's resources; a layout without it makes
        // the cast fail.
        mRecyclerView = findViewById<View>(com.zalvara.andcontent.R.id.list) as RecyclerView
        mRecyclerView.addItemDecoration(DividerVioletDecoration(context))
        mAdapter = TeamsRankingAdapter()
        mRecyclerView.adapter = mAdapter
        loadData()
    }

    /**
     * Does nothing until initView has created the adapter.
     */
    private fun loadData() {
        mAdapter?.setData(mData)
    }

    override fun updateData(data: Any?) {
        // Unchecked cast: anything other than a list or null throws ClassCastException.
        updateData(data as List<TeamRankingEntity>?)
    }

    fun updateData(standings: List<TeamRankingEntity>?) {
        // Null or empty input leaves the current standings on screen rather than clearing them.
        if (standings == null || standings.isEmpty()) return
        mData.clear()
        mData.addAll(standings)
        loadData()
    }
}
