/*
 * Shows a mixed list of competition and team menu items, each row with a label and a checkable
 * control, and reports check changes to an optional listener. getItemViewType picks the row type
 * from the item's runtime class, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder copies the item's localCheck into the control and attaches a callback for that
 * item. A tap flips the control and calls the callback, which writes the new state back onto the
 * item before notifying the listener. unSelectItem clears the same flags from outside and redraws
 * the row.
 */
package com.galvimex.andbeinsports_v2.ui.personal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.personal.view.CompetitionControl
import com.galvimex.andbeinsports_v2.ui.personal.view.TeamControl
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.bo.menu.NavMenuTeam

class PersonalListAdapter : BaseRecyclerViewAdapter<NavMenuItem, RecyclerView.ViewHolder>() {

    /**
     * Called after the item's own flags are updated; while null, taps still change the item but
     * nothing is notified.
     */
    var listener : OnItemClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither NavMenuComp nor NavMenuTeam throws here, so the data may hold
        // only those two kinds.
        return when (mData[position]) {
            is NavMenuComp -> MENU_COMP_TYPE
            is NavMenuTeam -> MENU_TEAM_TYPE
            else -> throw IllegalArgumentException("Bad view type param")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mData[position]
        if (holder is CompViewHolder) {
            holder.sportName.text = data.label
            holder.compControl.setItem(data as NavMenuComp)
            holder.compControl.checkItem(data.localCheck)
            // Replaced on every bind, so a recycled holder's tap acts on the item now shown rather
            // than the one it showed before.
            holder.compControl.onChangeCheckListener = CompetitionControl.OnChangeCheckListener { check ->
                data.localCheck = check
                listener?.onClick(data, check)
            }

        }
        if (holder is TeamViewHolder) {
            holder.sportName.text = data.label
            holder.teamControl.setItem(data as NavMenuTeam)
            holder.teamControl.checkItem(data.localCheck)
            holder.teamControl.onChangeCheckListener = TeamControl.OnChangeCheckListener { check ->
                data.localCheck = check
                // For teams the check also sets isNotification, and unSelectItem clears the two
                // flags together.
                data.isNotification = check
                listener?.onClick(data, check)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MENU_COMP_TYPE ->
                CompViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_personal_list_comp, parent, false))

            MENU_TEAM_TYPE ->
                TeamViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_personal_list_team, parent, false))
            else -> throw IllegalArgumentException("Bad view type param")
        }
    }

    /**
     * The row is found by indexOf; if the item is not in the list, its flags are still cleared but
     * no row is refreshed.
     */
    fun unSelectItem(item: NavMenuItem) {
        when (item) {
            is NavMenuComp -> item.localCheck = false
            is NavMenuTeam -> {
                item.localCheck = false
                item.isNotification = false
            }
        }
        val indexOf = mData.indexOf(item)
        if(indexOf != -1){
            notifyItemChanged(indexOf)
        }
    }

    inner class CompViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sportName: TextView = itemView.findViewById(R.id.sportName)
        val compControl: CompetitionControl = itemView.findViewById(R.id.compControl)

        init {
            // Flips the visible state first, then passes the new state to the callback set in
            // onBindViewHolder; before any bind that callback is null and only the control
            // changes.
            compControl.setOnClickListener {
                compControl.checkItem(!compControl.isCheck)
                compControl.onChangeCheckListener?.onCheck(compControl.isCheck)
            }

        }
    }

    inner class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sportName: TextView = itemView.findViewById(R.id.sportName)
        val teamControl: TeamControl = itemView.findViewById(R.id.teamControl)

        init {
            teamControl.setOnClickListener {
                teamControl.checkItem(!teamControl.isCheck)
                teamControl.onChangeCheckListener?.onCheck(teamControl.isCheck)
            }

        }
    }

    companion object {
        const val MENU_COMP_TYPE = 1
        const val MENU_TEAM_TYPE = 2
    }

    interface OnItemClickListener{
        fun onClick(item: NavMenuItem, isChecked :Boolean)
    }
}
