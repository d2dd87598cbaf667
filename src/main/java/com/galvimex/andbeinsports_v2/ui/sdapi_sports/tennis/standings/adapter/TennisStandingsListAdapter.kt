/*
 * Inflates tennis standings rows for a RecyclerView, choosing between two row layouts from the
 * shared HomeTabletViewManager state at the moment each holder is created.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.util.HomeTabletViewManager

class TennisStandingsListAdapter : BaseRecyclerViewAdapter<String, TennisStandingsListAdapter.StandingsViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StandingsViewHolder {
        // The choice is made per created holder, so rows created before and after isHome changes
        // can use different layouts; isHome true picks the phone layout.
        val layout = if (HomeTabletViewManager.getInstance().isHome) {
            R.layout.item_tennis_standings_phone
        } else {
            R.layout.item_tennis_standings
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return StandingsViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: StandingsViewHolder, position: Int) {
    }

    inner class StandingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
