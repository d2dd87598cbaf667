/*
 * Shows a match's commentary messages in a swipe-to-refresh list, or the second child of a
 * ViewSwitcher when there are none. Data comes in through the data constructor or updateData and
 * is copied into this view's own list and maps. loadData then stops the refresh spinner and passes
 * the messages to the adapter. The two player maps are handed to the adapter once, so refilling
 * them in place is how later player updates reach it.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.events

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ViewSwitcher

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.commentary.MessageEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.EventEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.events.adapter.EventsAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView

class EventsView : AbsPagerView<EventEntity> {

    private var mAdapter: EventsAdapter? = null
    private val mData = ArrayList<MessageEntity>()
    /**
     * Passed by reference to EventsAdapter in initView, so this map must be cleared and refilled,
     * not reassigned, for the adapter to see new players; the same holds for mAwayPlayers.
     */
    private val mHomePlayers = linkedMapOf<String, PlayerEntity>()
    private val mAwayPlayers = linkedMapOf<String, PlayerEntity>()
    private var listener: EventsRefreshListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each of the three parts is replaced only when its field is non-null; a null field keeps
     * whatever the collection already held.
     */
    constructor(context: Context, data: EventEntity?) : super(context) {
        data?.commentaries?.let { list ->
            mData.clear()
            mData.addAll(list)
        }
        data?.homeTeamPlayers?.let { orig ->
            mHomePlayers.clear()
            orig.let { players -> mHomePlayers.putAll(players) }
        }
        data?.awayTeamPlayers?.let { orig ->
            mAwayPlayers.clear()
            orig.let { players -> mAwayPlayers.putAll(players) }
        }
        initView()
    }

    private fun initView() {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_match_center_events, this, true)

        // A pull only notifies the listener; the spinner stays on until updateData reaches
        // loadData. If no listener has been set yet, the pull does nothing else.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            listener?.onEventsRefresh()
        }

        val eventsList = findViewById<RecyclerView>(R.id.eventsList)
        // The adapter receives the same map objects this view owns, not copies.
        mAdapter = EventsAdapter(mHomePlayers, mAwayPlayers)
        eventsList.adapter = mAdapter
        loadData()
    }

    private fun loadData() {
        // Turned off on both the data and no-data paths, so any pull ends once loadData runs.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        // With no messages the adapter is left untouched and the switcher shows its second child;
        // once messages arrive the switcher is turned back to the list.
        if (mData.isNotEmpty()) {
            findViewById<ViewSwitcher>(R.id.viewSwitcher).displayedChild = 0
            mAdapter?.setData(mData)
        } else {
            showNoData()
        }
    }

    private fun showNoData() {
        val viewSwitcher = findViewById<ViewSwitcher>(R.id.viewSwitcher)
        viewSwitcher.displayedChild = 1
    }

    fun setOnEventsRefreshListener(listener: EventsRefreshListener?) {
        this.listener = listener
    }

    /**
     * Uses the same partial replacement as the data constructor, then runs loadData; the layout
     * and adapter are reused, not rebuilt.
     */
    override fun updateData(data: EventEntity) {
        data?.commentaries?.let { list ->
            mData.clear()
            mData.addAll(list)
        }
        data?.homeTeamPlayers?.let { orig ->
            mHomePlayers.clear()
            orig.let { players -> mHomePlayers.putAll(players) }
        }
        data?.awayTeamPlayers?.let { orig ->
            mAwayPlayers.clear()
            orig.let { players -> mAwayPlayers.putAll(players) }
        }
        loadData()
    }

    interface EventsRefreshListener {
        fun onEventsRefresh()
    }
}
