/*
 * Backs a three-page ViewPager for statistics, history and teams, and builds each page from a
 * shared MatchCenterEntity. Page positions follow PageType order. Created views are cached in
 * viewItems for getViewByPosition and for updateData, which pushes new statistics and team data
 * into pages that already exist. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page from data.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.MatchCenterEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.history.HistoryView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.StatisticsView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.teams.TeamsView
import com.galvimex.beinmaster.adapter.AbsPagerView

class TabletMatchCenterPagerAdapter(
    val context: Context?,
    val data: MatchCenterEntity
) : PagerAdapter() {

    /**
     * Position 0 here is STATISTICS, so the page indices differ from those of the five-page phone
     * adapter. getCount must stay 3 to match.
     */
    enum class PageType {
        STATISTICS,
        HISTORY,
        TEAMS
    }

    /**
     * Keyed by page position and filled by instantiateItem.
     */
    private var viewItems: SparseArray<View> = SparseArray()

    /**
     * Returns null until the page at that position has been instantiated.
     */
    fun getViewByPosition(position: Int): View? {
        return viewItems[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Returns null when the adapter has no context.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (PageType.values()[position]) {
            PageType.STATISTICS -> context?.getString(R.string.fmc_matchstats)
            PageType.HISTORY -> context?.getString(R.string.fmc_history)
            PageType.TEAMS -> context?.getString(R.string.fmc_team)
        }
    }

    /**
     * HistoryView also takes both teams from data.headerData, and reads them when the page is
     * created.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: AbsPagerView<*> = when (PageType.values()[position]) {
            PageType.STATISTICS -> StatisticsView(container.context, data.statistics)
            PageType.HISTORY -> HistoryView(container.context, data.history, data.headerData.homeTeam, data.headerData.awayTeam)
            PageType.TEAMS -> TeamsView(container.context, data.team)
        }
        viewItems.put(position, view)
        container.addView(view)
        return view
    }

    /**
     * instantiateItem returns the view itself as the page key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Copies the listed fields into the entity the adapter was built with, then refreshes the
     * cached pages at positions 0 and 2 only. Pages not yet created are skipped by the is-check,
     * and the history page at position 1 is not refreshed here.
     */
    fun updateData(matchCenterEntity: MatchCenterEntity) {
        data.events = matchCenterEntity.events
        data.mainEvents = matchCenterEntity.mainEvents
        data.statistics = matchCenterEntity.statistics
        data.team = matchCenterEntity.team
        data.headerData = matchCenterEntity.headerData

        val matchStatistics = viewItems.get(0)
        if (matchStatistics is StatisticsView) {
            matchStatistics.updateData(data.statistics)
        }
        val teams = viewItems.get(2)
        if (teams is TeamsView) {
            teams.updateData(data.team)
        }
    }

    override fun getCount(): Int = 3

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
