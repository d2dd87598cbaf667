/*
 * Shows favourite competitions and teams in a list padded with EmptyPersonalItem placeholders, so
 * there are at least emptyCount rows. getItemViewType maps each entry's class to one of three
 * layouts, onCreateViewHolder inflates the matching holder, and onBindViewHolder passes the item
 * to a CompetitionControl or TeamControl. Unchecking a control removes the entry through
 * removeItem, which posts a RemoveFromFavoriteEvent on the default EventBus and backfills a
 * placeholder, and then notifies listener. addItem puts a new favourite into the first placeholder
 * slot, or appends it when no placeholder is left.
 */
package com.galvimex.andbeinsports_v2.ui.personal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.personal.view.CompetitionControl
import com.galvimex.andbeinsports_v2.ui.personal.view.TeamControl
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.bo.menu.EmptyPersonalItem
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.bo.menu.NavMenuTeam
import com.galvimex.beinmaster.helpers.AppHelper

import org.greenrobot.eventbus.EventBus

class PersonalFavoritesAdapter : BaseRecyclerViewAdapter<NavMenuItem, RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Values returned by getItemViewType; onCreateViewHolder throws for any other view type.
         */
        const val MENU_COMP_TYPE = 1
        const val MENU_TEAM_TYPE = 2
        const val EMPTY_ITEM_TYPE = 3
    }

    /**
     * Minimum number of rows, 10 on tablets and 5 otherwise; it is declared before the init block,
     * so it is already set when that block pads the list.
     */
    private var emptyCount: Int = if (AppHelper.isTablet()) 10 else 5
    /**
     * Called after the entry has left the list and its local flags have been cleared.
     */
    var listener: OnRemoveFromFavoritesListener? = null
    var itemAddListener: OnAddToFavoritesListener? = null

    /**
     * Null or empty data is ignored, which keeps the current rows, placeholders included, with no
     * refresh; otherwise the list is replaced and padded, so 3 items with emptyCount 5 get 2
     * placeholders, and longer lists are not trimmed.
     */
    override fun setData(data: MutableCollection<*>?) {
        if (data != null && !data.isEmpty()) {
            mData.clear()
            @Suppress("UNCHECKED_CAST")
            mData.addAll(data as Collection<NavMenuItem>)

            if (mData.size < emptyCount) {
                for (i in mData.size until emptyCount) {
                    mData.add(EmptyPersonalItem())
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Starts with placeholders only, so the full row count is shown before any data arrives.
     */
    init {
        val d = ArrayList<NavMenuItem?>().apply {
            for (i in 0 until emptyCount) {
                add(EmptyPersonalItem())
            }
        }
        mData.addAll(d)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MENU_COMP_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_personal_favorite_competition, parent, false)
                CompViewHolder(view)
            }
            MENU_TEAM_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_personal_favorite_team, parent, false)
                TeamViewHolder(view)
            }
            EMPTY_ITEM_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_personal_favorite, parent, false)
                EmptyViewHolder(view)
            }
            else -> throw IllegalArgumentException("Bad view type param")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mData[position]
        when (holder) {
            is CompViewHolder -> {
                with(holder) {
                    // The cast holds because a CompViewHolder is only created for MENU_COMP_TYPE,
                    // which getItemViewType returns only for NavMenuComp.
                    compControl.setItem(item as NavMenuComp)
                    compControl.checkItem(item.localCheck, false)
                }
            }

            is TeamViewHolder -> {
                with(holder) {
                    teamControl.setItem(item as NavMenuTeam)
                    teamControl.checkItem(item.localCheck, false)
                }
            }
            is EmptyViewHolder -> {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = mData[position]
        return when (item) {
            is EmptyPersonalItem -> EMPTY_ITEM_TYPE
            is NavMenuComp -> MENU_COMP_TYPE
            is NavMenuTeam -> MENU_TEAM_TYPE
            else -> EMPTY_ITEM_TYPE
        }
    }

    inner class CompViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val compControl = view.findViewById<CompetitionControl>(R.id.compControl)

        init {
            // Set once for each holder; adapterPosition is read when the event fires, so the
            // callback acts on whichever item the holder shows at that moment, and only an uncheck
            // does anything.
            compControl.onChangeCheckListener = object : CompetitionControl.OnChangeCheckListener {
                override fun onCheck(isChecked: Boolean) {
                    if (!isChecked) {
                        val index = adapterPosition
                        // The item is fetched before removeItem because the removal shifts the
                        // following entries.
                        val item = getItem(index) as NavMenuComp
                        removeItem(index)
                        item.localCheck = false
                        listener?.onFavoriteRemoved(item)
                    }
                }
            }

            // A click unchecks the control and forwards its resulting isCheck, so the item is
            // removed whenever the control reports itself unchecked.
            compControl.setOnClickListener {
                compControl.checkItem(false)
                compControl.onChangeCheckListener?.onCheck(compControl.isCheck)
            }

        }
    }

    inner class TeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val teamControl: TeamControl = view.findViewById(R.id.teamControl)

        init {
            teamControl.onChangeCheckListener = object : TeamControl.OnChangeCheckListener {
                override fun onCheck(isChecked: Boolean) {
                    if (!isChecked) {
                        val index = adapterPosition
                        val team = getItem(index) as NavMenuTeam
                        removeItem(index)
                        team.localCheck = false
                        // Removing a team also switches off its notifications, a step that
                        // competitions do not have.
                        team.isNotification = false
                        listener?.onFavoriteRemoved(team)
                    }
                }
            }

            teamControl.setOnClickListener {
                teamControl.checkItem(false)
                teamControl.onChangeCheckListener?.onCheck(teamControl.isCheck)
            }
        }
    }

    inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * indexOf gives -1 for an absent item, which the range check in removeItem(index) turns into a
     * no-op.
     */
    fun removeItem(item: NavMenuItem) {
        val index = mData.indexOf(item)
        removeItem(index)
    }

    fun removeItem(index: Int) {
        // The check also covers adapterPosition being RecyclerView.NO_POSITION (-1) for a holder
        // that is no longer bound.
        if (mData.size > index && index >= 0) {
            val item = mData[index]
            // The event carries the removed entry and is posted before the list changes; this
            // happens for placeholders too.
            EventBus.getDefault().post(RemoveFromFavoriteEvent(item))
            mData.removeAt(index)
            notifyItemRemoved(index)

            // Keeps the minimum row count: with emptyCount 5 and 5 rows, removing one leaves 4 and
            // a placeholder is appended at index 4, while going from 7 rows to 6 adds none.
            if (mData.size < emptyCount) {
                mData.add(EmptyPersonalItem())
                notifyItemInserted(mData.size - 1)
            }
        }
    }

    fun addItem(item: NavMenuItem) {
        // Skip the item when it has the first entry's taxonomy and is that same entry
        if (item.taxonomy.equals(mData[0].taxonomy, ignoreCase = false)) {
            if (!item.taxonomy.equals(mData[0].taxonomy, ignoreCase = false)) {
                return
            }
            if (item == mData[0]) {
                return
            }
        }

        // Inserting at i and then removing the shifted placeholder at i + 1 keeps the row count
        // unchanged; for example, 2 favourites and 3 placeholders put the new item at index 2 and
        // still give 5 rows.
        for ((i, t) in mData.withIndex()) {
            if (t is EmptyPersonalItem) {
                mData.add(i, item)
                mData.removeAt(i + 1)
                notifyDataSetChanged()
                return
            }
        }

        // With no placeholder left, the list grows past emptyCount.
        mData.add(item)
        notifyItemInserted(mData.size - 1)
    }

    interface OnRemoveFromFavoritesListener {
        fun onFavoriteRemoved(item: NavMenuItem)
    }

    interface OnAddToFavoritesListener {
        fun onAdd()
    }
}
