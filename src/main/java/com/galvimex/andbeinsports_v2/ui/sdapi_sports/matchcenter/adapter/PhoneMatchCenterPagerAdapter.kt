/*
 * Backs a five-page ViewPager for a match centre and builds each page view from a shared
 * MatchCenterEntity. Page positions follow PageType order. instantiateItem caches each created
 * view in viewItems, so updateData can push fresh data into pages that already exist. Both events
 * pages report refresh requests through listener, which passes them on to onEventsRefreshListener.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.MatchCenterEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.events.EventsView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.history.HistoryView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.StatisticsView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.teams.TeamsView
import com.galvimex.beinmaster.adapter.AbsPagerView

class PhoneMatchCenterPagerAdapter(
    val context: Context?,
    val data: MatchCenterEntity
) : PagerAdapter() {

    /**
     * Declaration order is the page order, because values()[position] maps positions 0 to 4.
     * getCount must match the number of constants.
     */
    enum class PageType {
        ALL_EVENTS,
        MAIN_EVENTS,
        STATISTICS,
        HISTORY,
        TEAMS
    }

    /**
     * Keyed by page position. instantiateItem writes each entry, and getViewByPosition and
     * updateData read them.
     */
    private var viewItems: SparseArray<View> = SparseArray()

    /**
     * Returns null for a position whose page has not been instantiated yet.
     */
    fun getViewByPosition(position: Int): View? {
        return viewItems[position]
    }

    var onEventsRefreshListener: EventViewRefreshListener? = null

    /**
     * Shared by both events pages. A refresh is dropped while onEventsRefreshListener is null.
     */
    val listener = object : EventsView.EventsRefreshListener {
        override fun onEventsRefresh() {
            onEventsRefreshListener?.onRefresh()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Returns null when the adapter was built without a context.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (PageType.values()[position]) {
            PageType.ALL_EVENTS -> context?.getString(R.string.fmc_all_events)
            PageType.MAIN_EVENTS -> context?.getString(R.string.fmc_main_events)
            PageType.STATISTICS -> context?.getString(R.string.fmc_matchstats)
            PageType.HISTORY -> context?.getString(R.string.fmc_history)
            PageType.TEAMS -> context?.getString(R.string.fmc_team)
        }
    }

    /**
     * Reads the current fields of data, so a page created after updateData starts with the newer
     * values.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: AbsPagerView<*> = when (PageType.values()[position]) {
            PageType.ALL_EVENTS -> EventsView(container.context, data.events).also { it.setOnEventsRefreshListener(listener) }
            PageType.MAIN_EVENTS -> EventsView(container.context, data.mainEvents).also { it.setOnEventsRefreshListener(listener) }
            PageType.STATISTICS -> StatisticsView(container.context, data.statistics)
            PageType.HISTORY -> HistoryView(container.context, data.history, data.headerData.homeTeam, data.headerData.awayTeam)
            PageType.TEAMS -> TeamsView(container.context, data.team)
        }
        viewItems.put(position, view)
        container.addView(view)
        return view
    }

    /**
     * instantiateItem returns the page view itself as its key, so the test compares the view with
     * that key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Writes into the same entity instance the adapter was built with, then updates the cached
     * views at positions 0, 1, 2 and 4 in place. A page that was never created fails its is-check
     * and is skipped. The history page at position 3 is not updated here.
     */
    fun updateData(matchCenterEntity: MatchCenterEntity) {
        data.events = matchCenterEntity.events
        data.mainEvents = matchCenterEntity.mainEvents
        data.statistics = matchCenterEntity.statistics
        data.team = matchCenterEntity.team
        data.headerData = matchCenterEntity.headerData

        val allEvents = viewItems.get(0)
        if (allEvents is EventsView) {
            allEvents.updateData(data.events)
        }
        val mainEvents = viewItems.get(1)
        if (mainEvents is EventsView) {
            mainEvents.updateData(data.mainEvents)
        }
        val matchStatistics = viewItems.get(2)
        if (matchStatistics is StatisticsView) {
            matchStatistics.updateData(data.statistics)
        }
        val teams = viewItems.get(4)
        if (teams is TeamsView) {
            teams.updateData(data.team)
        }
    }

    override fun getCount(): Int = 5

    /**
     * POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged, so it
     * destroys and recreates each page from data.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    interface EventViewRefreshListener {
        fun onRefresh()
    }
}
