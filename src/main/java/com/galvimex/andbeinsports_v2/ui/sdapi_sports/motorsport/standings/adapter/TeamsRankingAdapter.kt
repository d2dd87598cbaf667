/*
 * Shows one row per team in a motorsport standings list, taking entries by position from the base
 * adapter's mData. The row layout is chosen per created holder from HomeTabletViewManager's isHome
 * flag. Binding copies the team's position, name, wins and total points into the cached text
 * views.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.TeamRankingEntity
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.util.HomeTabletViewManager

class TeamsRankingAdapter : BaseRecyclerViewAdapter<TeamRankingEntity, TeamsRankingAdapter.ViewHolder>() {

    /**
     * Only text is written and no visibility changes, so a recycled row has these four fields
     * fully overwritten on each bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val teamRankingEntity = mData[position]
        holder.positionView.text = teamRankingEntity.position

        holder.team.text = teamRankingEntity.team
        holder.wins.text = teamRankingEntity.wins
        holder.points.text = teamRankingEntity.totalPoints
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    /**
     * The getter is evaluated on every onCreateViewHolder call, so a change in isHome affects only
     * holders created afterwards.
     */
    private val layoutId: Int
        get() {
            return if (HomeTabletViewManager.getInstance().isHome) {
                R.layout.item_motorsport_teams_rankings_phone
            } else R.layout.item_motorsport_teams_rankings
        }

    /**
     * This class is open so TabletViewHolder can extend it. Every id looked up here must exist in
     * the inflated layout, because each result is assigned to a non-null TextView.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val positionView: TextView = itemView.findViewById(R.id.position)
        val team: TextView = itemView.findViewById(R.id.team)
        val car: TextView = itemView.findViewById(R.id.car)
        val wins: TextView = itemView.findViewById(R.id.wins)
        val points: TextView = itemView.findViewById(R.id.points)
    }

    /**
     * Adds an engine view on top of the base fields, so any layout used with it also needs an
     * engine id.
     */
    inner class TabletViewHolder(itemView: View) : ViewHolder(itemView) {
        val engine: TextView = itemView.findViewById(R.id.engine)
    }
}
