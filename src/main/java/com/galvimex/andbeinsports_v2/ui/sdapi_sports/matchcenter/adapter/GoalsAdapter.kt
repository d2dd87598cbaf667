/*
 * Shows a match's goals as a list in which each row uses one of two layouts, and the layout
 * depends on the scoring team and the goal type. getItemViewType picks the side,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills in the player
 * name and the minute.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.stats.GoalEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.ContestantModel
import com.galvimex.andbeinsports_v2.arch.model.stats.GoalModel
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter

import java.util.Locale

class GoalsAdapter : BaseRecyclerViewAdapter<GoalEntity, GoalsAdapter.GoalViewHolder>() {

    /**
     * Maps a view type from getItemViewType to a row layout. Only 1 and 2 are produced there, so
     * the throw is reached only by other values.
     */
    private fun getLayoutId(itemType: Int): Int {
        return when (itemType) {
            LEFT_ITEM -> R.layout.item_match_center_home_goal
            RIGHT_ITEM -> R.layout.item_match_center_away_goal
            else -> throw IllegalArgumentException("Bad view type")
        }
    }

    /**
     * A home goal that is not an own goal, or an own goal with the away position, goes left; every
     * other goal goes right. For example, an own goal with teamPosition AWAY gives LEFT_ITEM, and
     * a home own goal gives RIGHT_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mData[position]
        return if (item.teamPosition == ContestantModel.PositionType.HOME && item.goalType != GoalModel.GoalType.OWN_GOAL ||
            item.teamPosition == ContestantModel.PositionType.AWAY && item.goalType == GoalModel.GoalType.OWN_GOAL) {
            LEFT_ITEM
        } else {
            RIGHT_ITEM
        }
    }

    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        val goalEntity = mData[position]
        holder.description.text = goalEntity.playerName
        // A null time hides the minute with GONE, so the row keeps no empty space for it. A time
        // of 45 shows as 45'.
        if (goalEntity.time != null) {
            holder.time.visibility = View.VISIBLE
            holder.time.text = String.format(Locale.ENGLISH, "%s%s", goalEntity.time, "'")
        } else {
            holder.time.visibility = View.GONE
        }
    }

    /**
     * RecyclerView passes the view type from getItemViewType as the second argument, and
     * getLayoutId turns it into a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): GoalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(getLayoutId(position), parent, false)
        return GoalViewHolder(view)
    }

    /**
     * Both row layouts must contain the description and time ids, because these fields are
     * non-null and are looked up once per holder.
     */
    class GoalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val description: TextView = itemView.findViewById(R.id.description)
        val time: TextView = itemView.findViewById(R.id.time)
    }

    companion object {
        private const val LEFT_ITEM = 1
        private const val RIGHT_ITEM = 2
    }
}
