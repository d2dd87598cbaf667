/*
 * Backs a two-page ViewPager that shows all events and main events from a shared
 * MatchCenterEntity. Each created EventsView is cached by position, so updateData can refresh
 * pages that already exist. Both pages send refresh requests through listener to
 * onEventsRefreshListener.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.EventEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.MatchCenterEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.events.EventsView

class TabletEventsPagerAdapter(
    val context: Context?,
    val data: MatchCenterEntity
) : PagerAdapter() {

    /**
     * Declaration order sets positions 0 and 1, and getCount returns 2 to match.
     */
    enum class PageType {
        ALL_EVENTS,
        MAIN_EVENTS,
    }

    /**
     * Filled by instantiateItem and read by updateData.
     */
    private var viewItems: SparseArray<View> = SparseArray()

    var onEventsRefreshListener: EventViewRefreshListener? = null

    /**
     * Relays refresh requests from both pages; they are ignored while onEventsRefreshListener is
     * null.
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
     * Returns null when context is null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (PageType.values()[position]) {
            PageType.ALL_EVENTS -> context?.getString(R.string.fmc_all_events)
            PageType.MAIN_EVENTS -> context?.getString(R.string.fmc_main_events)
        }
    }

    /**
     * Both branches build an EventsView, and each reads data when the page is created.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = when (PageType.values()[position]) {
            PageType.ALL_EVENTS -> EventsView(container.context, data.events).also { it.setOnEventsRefreshListener(listener) }
            PageType.MAIN_EVENTS -> EventsView(container.context, data.mainEvents).also { it.setOnEventsRefreshListener(listener) }
        }
        viewItems.put(position, view)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Stores both entities in data before updating the views, so pages instantiated later also get
     * them. Pages not yet created fail the is-check and are skipped.
     */
    fun updateData(events: EventEntity, mainEvents: EventEntity) {
        data.events = events
        data.mainEvents = mainEvents

        val allEvents = viewItems.get(0)
        if (allEvents is EventsView) {
            allEvents.updateData(data.events)
        }
        val mainEventsView = viewItems.get(1)
        if (mainEventsView is EventsView) {
            mainEventsView.updateData(data.mainEvents)
        }
    }

    override fun getCount(): Int = 2

    /**
     * Makes every page be rebuilt on notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    interface EventViewRefreshListener {
        fun onRefresh()
    }
}
