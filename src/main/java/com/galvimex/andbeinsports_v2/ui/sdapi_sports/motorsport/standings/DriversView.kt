/*
 * Shows one pager page listing driver rankings. Only the constructor that takes data inflates the
 * layout, creates the DriversRankingAdapter and pushes the list to it. The other three
 * constructors just create an empty list, so the adapter stays null and later loads do nothing.
 * Incoming lists are copied into mData, which is then handed to the adapter on every load.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.PeopleRankingEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.adapter.DriversRankingAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.util.HomeTabletViewManager
import com.galvimex.beinmaster.view.DividerVioletDecoration

class DriversView : AbsPagerView<Any?> {
    /**
     * Holds this view's own copy of the rows, so later changes to a caller's list do not reach it.
     */
    var mData: MutableList<PeopleRankingEntity>
    private var mAdapter: DriversRankingAdapter? = null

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
     * Data is copied before initView because initView ends by loading mData into the new adapter.
     */
    constructor(context: Context, data: List<PeopleRankingEntity>) : super(context) {
        mData = ArrayList()
        mData.clear()
        mData.addAll(data)
        initView()
    }

    private val layoutId: Int
        get() = if (HomeTabletViewManager.getInstance().isHome()) R.layout.view_motorsports_drivers_ranking_phone else R.layout.view_motorsports_drivers_ranking

    private fun initView() {
        LayoutInflater.from(context).inflate(layoutId, this, true)

        // The list id comes from another module's R class. The inflated layout must contain a
        // RecyclerView with that id, or the cast throws.
        mRecyclerView = findViewById<View>(com.zalvara.andcontent.R.id.list) as RecyclerView
        mRecyclerView.addItemDecoration(DividerVioletDecoration(context))
        mAdapter = DriversRankingAdapter()
        mRecyclerView.adapter = mAdapter

        loadData()
    }

    /**
     * A no-op when initView never ran, because mAdapter is still null.
     */
    private fun loadData() {
        mAdapter?.setData(mData)
    }

    /**
     * An unchecked cast. A non-list argument throws ClassCastException, and element types are not
     * checked here.
     */
    override fun updateData(data: Any?) {
        updateData(data as List<PeopleRankingEntity>?)
    }

    fun updateData(drivers: List<PeopleRankingEntity>?) {
        // A null or empty list keeps the previous rows, so this path cannot clear the page.
        if (drivers == null || drivers.isEmpty()) return
        mData.clear()
        mData.addAll(drivers)
        loadData()
    }
}
