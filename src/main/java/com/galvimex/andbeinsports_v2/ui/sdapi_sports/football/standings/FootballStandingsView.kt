/*
 * Shows one standings table as a pager page. It inflates standings_view, puts a header layout
 * chosen from the standings type into the headers frame, and binds the rows to a
 * FootballStandingsCupAdapter made for that type. Only the (context, data) constructor calls
 * initView, so views from the other constructors stay empty and ignore updateData. A null
 * standings list still creates an empty adapter that a later update can fill.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.football.Standing
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.adapter.FootballStandingsCupAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.util.HomeTabletViewManager
import com.galvimex.beinmaster.view.DividerVioletDecoration
import kotlinx.android.synthetic.main.standings_view.view.*

class FootballStandingsView : AbsPagerView<Pair<StandingsTitle, List<Standing>?>> {
    lateinit private var mLayout: FrameLayout

    var mData: Pair<StandingsTitle, List<Standing>?>? = null

    private var mAdapter: FootballStandingsCupAdapter? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    constructor(context: Context, data: Pair<StandingsTitle, List<Standing>?>) : super(context) {
        mData = data
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.standings_view, this, true)
        mLayout = headers
        list.addItemDecoration(DividerVioletDecoration(context))
        // The header is inflated before the data is bound. showHeaders reads mData, which the
        // constructor sets before calling initView.
        LayoutInflater.from(context).inflate(showHeaders(), mLayout, true)

        mData?.let {
            // The adapter is given the page's standings type, the same value showHeaders uses to
            // pick the header.
            mAdapter = FootballStandingsCupAdapter(type = mData!!.first.type)
            it.second?.let { standings -> mAdapter?.setData(standings) }
            list.adapter = mAdapter
        }
    }

    @LayoutRes
    private fun showHeaders(): Int {
        // ATTACK and DEFENSE get their own headers, and any other type, or null data, gets the
        // general standings header. The _phone variant is used when the home tablet view is
        // active.
        return when (mData?.first?.type) {
            StandingsType.ATTACK -> if (HomeTabletViewManager.getInstance().isHome()) R.layout.header_attack_phone else R.layout.header_attack
            StandingsType.DEFENSE -> if (HomeTabletViewManager.getInstance().isHome()) R.layout.header_defense_phone else R.layout.header_defense
            else -> if (HomeTabletViewManager.getInstance().isHome()) R.layout.header_standings_phone else R.layout.header_standings
        }
    }

    override fun updateData(data: Pair<StandingsTitle, List<Standing>?>) {
        // An update whose standings list is null is ignored, leaving the current rows.
        data?.let { if (it.second != null) mAdapter?.setData(it.second!!) }
    }
}
