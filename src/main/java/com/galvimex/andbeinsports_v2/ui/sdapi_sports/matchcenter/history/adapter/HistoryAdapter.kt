/*
 * Binds past-match HistoryMatchEntity items from the inherited mData into
 * item_match_center_history rows of a RecyclerView. onCreateViewHolder inflates a row and wraps it
 * in MatchViewHolder, which looks up the child views once per row view. onBindViewHolder then
 * fills that holder for a position. It sets team names, logos through ImageHelper, a score
 * localized by LocaleUtils, and a date from formatDate.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.history.HistoryMatchEntity
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.helpers.DateHelper
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.util.LocaleUtils

class HistoryAdapter : BaseRecyclerViewAdapter<HistoryMatchEntity, HistoryAdapter.MatchViewHolder>() {

    /**
     * Each property is non-null typed, so the inflated layout must contain every listed id. The
     * score id comes from the com.zalvara.andcontent R class.
     */
    class MatchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val teamHome: TextView = view.findViewById(R.id.team1)
        val teamAway: TextView = view.findViewById(R.id.team2)
        val imageHome: ImageView = view.findViewById(R.id.image1)
        val imageAway: ImageView = view.findViewById(R.id.image2)
        val score: TextView = view.findViewById(com.zalvara.andcontent.R.id.score)
        val date: TextView = view.findViewById(R.id.date)
        val stadium: TextView = view.findViewById(R.id.stadium)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself. Passing parent still
        // lets the row's layout params resolve.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_match_center_history, parent, false)
        return MatchViewHolder(view)
    }

    override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
        // run makes the entity the receiver, so its fields are read unqualified.
        mData[position].run {
            holder.teamHome.text = homeTeamName
            holder.teamAway.text = awayTeamName
            ImageHelper.loadClubLogo(holder.imageHome, homeLogo)
            ImageHelper.loadClubLogo(holder.imageAway, awayTeamLogo)
            // The row's own context is used so the score text follows the current locale
            // resources.
            holder.score.text = LocaleUtils.getLocalizedScoreString(holder.itemView.context, homeScore, awayScore)
            holder.date.text = formatDate(holder.itemView.context, date)
        }
    }

    /**
     * Builds a localized formatter from the fmc_date_format_history_matches pattern on every call,
     * then formats the entity's date with it.
     */
    private fun formatDate(context: Context, date: Long?): String =
            DateHelper.getLocalizedDateFormatter(context, R.string.fmc_date_format_history_matches)
                    .format(date)
}
