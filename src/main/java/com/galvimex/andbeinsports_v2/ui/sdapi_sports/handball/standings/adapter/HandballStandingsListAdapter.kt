/*
 * Picks the row layout for a RecyclerView of RankingsTypeEntity items from the shared
 * HomeTabletViewManager instance, inflates it and wraps it in a plain view holder.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.RankingsTypeEntity
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.util.HomeTabletViewManager

class HandballStandingsListAdapter : BaseRecyclerViewAdapter<RankingsTypeEntity, HandballStandingsListAdapter.StandingsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StandingsViewHolder {
        // A null isHome counts as false, so the item_handball_standings layout is used unless
        // isHome is explicitly true.
        val resId = if (HomeTabletViewManager.getInstance().isHome ?: false) {
            R.layout.item_handball_standings_phone
        } else {
            R.layout.item_handball_standings
        }
        // attachToRoot is false so that the RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(resId, parent, false)
        return StandingsViewHolder(view)
    }

    override fun onBindViewHolder(holder: StandingsViewHolder, position: Int) {
    }

    inner class StandingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
