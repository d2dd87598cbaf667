/*
 * Shows one row per driver in a motorsport standings list, taking entries by position from the
 * base adapter's mData. onCreateViewHolder inflates a phone or regular row layout based on
 * HomeTabletViewManager's isHome flag, and onBindViewHolder writes each entity's text fields into
 * the cached views of that row.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.PeopleRankingEntity
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.util.HomeTabletViewManager

class DriversRankingAdapter : BaseRecyclerViewAdapter<PeopleRankingEntity, DriversRankingAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = mData[position]
        holder.positionView.text = entity.position

        // When both name parts are null or empty, the cell is made INVISIBLE rather than GONE, so
        // it still takes up its space and the other columns stay aligned.
        if (entity.firstName.isNullOrEmpty() && entity.lastName.isNullOrEmpty()) {
            holder.driver.visibility = View.INVISIBLE
        } else {
            // A null part becomes an empty string and trim drops the extra space, so firstName "A"
            // with lastName null shows "A".
            holder.driver.text = "${entity.firstName ?: ""} ${entity.lastName ?: ""}".trim()
            // Visibility must be reset here because holders are recycled, and a row that was
            // hidden for an unnamed entity would otherwise stay hidden.
            holder.driver.visibility = View.VISIBLE
        }

        holder.team.text = entity.team
        holder.wins.text = entity.wins
        holder.points.text = entity.totalPoints
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    /**
     * The getter runs on each access, so every new holder reads the current isHome value.
     */
    private val layoutId: Int
        get() {
            return if (HomeTabletViewManager.getInstance().isHome) {
                R.layout.item_moto_drivers_ranking_phone
            } else R.layout.item_moto_drivers_ranking
        }

    /**
     * Each findViewById result is assigned to a non-null TextView, so both row layouts must
     * contain all five ids or construction throws.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val positionView: TextView = itemView.findViewById(R.id.position)
        val driver: TextView = itemView.findViewById(R.id.driver)
        val team: TextView = itemView.findViewById(R.id.team)
        val wins: TextView = itemView.findViewById(R.id.wins)
        val points: TextView = itemView.findViewById(R.id.points)
    }
}
