/*
 * Binds each RaceEntity in the list to one results row showing the winner with a team logo, the
 * country and a short date. The row layout is picked each time a holder is created. Each bind
 * overwrites all four views, so recycled rows keep nothing from earlier items.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.results.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.motorsport.race.RaceEntity
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager

import java.text.SimpleDateFormat
import java.util.Date

class MotorSportResultsAdapter : BaseRecyclerViewAdapter<RaceEntity, MotorSportResultsAdapter.ViewHolder>() {

    /**
     * Formats epoch milliseconds as an abbreviated month name and a two-digit day in the device's
     * default locale. It is public and mutable, so callers can swap the pattern before binding.
     */
    var dateFormat = SimpleDateFormat("MMM dd")

    /**
     * Read on every onCreateViewHolder call, so a change of the home flag only affects rows
     * inflated afterwards. Both layouts must contain the flag, date, name and place ids.
     */
    private val layoutId: Int
        get() = if (HomeTabletViewManager.getInstance().isHome())
            R.layout.item_motorsport_results_phone
        else R.layout.item_motorsport_results


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val race = getItem(position)

        // Both branches set the flag's visibility because a recycled holder may carry either
        // state. INVISIBLE keeps the flag's space, so the other columns stay aligned.
        if (race.winner != null) {
            viewHolder.name.text = race.winner
            viewHolder.flag.visibility = View.VISIBLE
            ImageHelper.loadClubLogo(viewHolder.flag, race.teamLogo)
        } else {
            viewHolder.name.text = "-"
            viewHolder.flag.visibility = View.INVISIBLE
        }

        // A null date becomes an empty string below, which also clears text left from a recycled
        // row.
        viewHolder.place.text = race.country

        /** Date */
        viewHolder.date.text = race.date?.let { dateFormat.format(Date(it)) } ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var flag: ImageView = itemView.findViewById(R.id.flag)
        var date: TextView = itemView.findViewById(R.id.date)
        var name: TextView = itemView.findViewById(R.id.name)
        var place: TextView = itemView.findViewById(R.id.place)
    }
}
