/*
 * Renders one pager page, a HeaderSectionListView of basketball divisions for a single conference,
 * fed by BasketStandingsListAdapter with every group expanded. Only the constructor that takes the
 * conference pair inflates the layout and builds the adapter. The other constructors leave both
 * unset, so updateData has no effect on those instances.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballDivision
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.adapter.BasketStandingsListAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.util.HomeTabletViewManager
import com.galvimex.beinmaster.view.HeaderSectionListView

class BasketStandingsView : AbsPagerView<Any?> {

    private var mAdapter: BasketStandingsListAdapter? = null

    private lateinit var mListView: HeaderSectionListView

    /**
     * The second list of the pair feeds the adapter; it is set before initView runs, which reads
     * it.
     */
    var mData: Pair<String, List<BasketballDivision>>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, data: Pair<String, List<BasketballDivision>>) : this(context) {
        mData = data
        initView()
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle)

    @LayoutRes
    private fun getLayoutId(): Int {
        // The tablet home screen uses the phone layout; every other case uses the wider one.
        return if (HomeTabletViewManager.getInstance().isHome) {
            R.layout.basket_standings_view_phone
        } else {
            R.layout.basket_standings_view
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        mListView = findViewById(com.zalvara.andcontent.R.id.list)
        mData?.let {

            mAdapter = BasketStandingsListAdapter(it.second)
            mListView.setAdapter(mAdapter)
            // Expands each group so all sections are open on first display; groupCount comes from
            // the adapter just attached.
            mAdapter?.let { adapter: BasketStandingsListAdapter ->
                for (i in 0 until adapter.groupCount) {
                    mListView.expandGroup(i)
                }
            }
        }
    }

    /**
     * Entry point from the pager base class. It casts and forwards to the typed overload, and a
     * value that is not a Pair throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun updateData(o: Any?) {
        updateData(o as Pair<String, List<BasketballDivision>>?)
    }

    fun updateData(data: Pair<String, List<BasketballDivision>>?) {
        // A null update is ignored and leaves the current rows in place.
        if (data != null) {
            mAdapter?.setData(data.second)
        }
    }
}
