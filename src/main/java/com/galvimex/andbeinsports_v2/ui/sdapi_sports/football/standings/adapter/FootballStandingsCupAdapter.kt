/*
 * Binds one table's standing rows into a RecyclerView. The row layout depends on the table type
 * and on whether HomeTabletViewManager reports isHome. Attack and Defense tables use
 * BaseStandingsViewHolder with fewer columns. Every other type uses StandingsViewHolder, which
 * adds won, drawn, points and a progression image. Optional columns are nullable, so layouts that
 * lack them are skipped during binding.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.football.Standing
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.StandingsType
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager
import com.galvimex.beinmaster.util.LocaleUtils

class FootballStandingsCupAdapter(val type: StandingsType) :
    BaseRecyclerViewAdapter<Standing, FootballStandingsCupAdapter.BaseStandingsViewHolder>() {

    /**
     * Fills the row from mData at the given position. Counts go through LocaleUtils so they
     * display in the app's locale, while rank is shown with plain toString.
     */
    override fun onBindViewHolder(holder: BaseStandingsViewHolder, position: Int) {
        val standing = mData[position]
        holder.club.text =
            AppHelper.getLocalizedName(holder.itemView.context, standing.contestantName)
        holder.played.text =
            LocaleUtils.getLocalizedNumber(holder.itemView.context, standing.matchesPlayed)
        holder.position.text = standing.rank.toString()
        // These views may be missing from the chosen layout; in that case findViewById returned
        // null and the safe call skips them.
        holder.lost?.text =
            LocaleUtils.getLocalizedNumber(holder.itemView.context, standing.matchesLost)
        holder.ga?.text =
            LocaleUtils.getLocalizedNumber(holder.itemView.context, standing.goalsAgainst)
        holder.gf?.text =
            LocaleUtils.getLocalizedNumber(holder.itemView.context, standing.goalsFor)
        holder.gd?.text =
            LocaleUtils.getLocalizedNumber(holder.itemView.context, standing.goaldifference)
        // The logo URL is built by formatting the contestant id into MatchHelper.TEAM_LOGO_URL.
        ImageHelper.loadClubLogo(
            holder.image,
            String.format(MatchHelper.TEAM_LOGO_URL, standing.contestantId)
        )

        // Only the holders of the full-table layouts carry these columns, so Attack and Defense
        // rows skip this block.
        if (holder is StandingsViewHolder) {
            holder.points?.text =
                LocaleUtils.getLocalizedNumber(holder.itemView.context, standing.points)
            holder.draw?.text =
                LocaleUtils.getLocalizedNumber(holder.itemView.context, standing.matchesDrawn)
            holder.won?.text =
                LocaleUtils.getLocalizedNumber(holder.itemView.context, standing.matchesWon)
            // The progression icon is hidden on every full-table row.
            holder.progress.visibility = View.GONE
        }
    }

    /**
     * The layout depends only on the adapter's type and the isHome flag, so the Int argument is
     * not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseStandingsViewHolder {
        val standingView: BaseStandingsViewHolder = when (type) {
            StandingsType.ATTACK -> {
                // The phone variant of each layout is used when HomeTabletViewManager reports
                // isHome.
                val layout =
                    if (HomeTabletViewManager.getInstance().isHome) R.layout.sdapi_item_standings_table_phone_attack else R.layout.sdapi_item_standings_table_attack
                BaseStandingsViewHolder(
                    LayoutInflater.from(parent.context).inflate(layout, parent, false)
                )
            }
            StandingsType.DEFENSE -> {
                val layout =
                    if (HomeTabletViewManager.getInstance().isHome) R.layout.sdapi_item_standings_table_phone_defense else R.layout.sdapi_item_standings_table_defense
                BaseStandingsViewHolder(
                    LayoutInflater.from(parent.context).inflate(layout, parent, false)
                )
            }
            else -> {
                // Every other type, namely GENERAL, HOME, AWAY and GROUP, uses the layout with the
                // progression column.
                val layout =
                    if (HomeTabletViewManager.getInstance().isHome) R.layout.sdapi_item_standings_table_with_progression_phone else R.layout.sdapi_item_standings_table_with_progression
                StandingsViewHolder(
                    LayoutInflater.from(parent.context).inflate(layout, parent, false)
                )
            }
        }
        return standingView
    }

    /**
     * Looks up the columns shared by all layouts. position, club, image and played are non-null,
     * so each layout must contain those ids or construction fails.
     */
    open inner class BaseStandingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var position: TextView = itemView.findViewById(R.id.pos)
        var club: TextView = itemView.findViewById(R.id.club)
        var image: ImageView = itemView.findViewById(R.id.image)
        var gf: TextView? = itemView.findViewById(R.id.gf)
        var ga: TextView? = itemView.findViewById(R.id.ga)
        var gd: TextView? = itemView.findViewById(R.id.gd)
        var lost: TextView? = itemView.findViewById(R.id.l)
        var played: TextView = itemView.findViewById(R.id.played)
    }

    /**
     * Adds the won, drawn, points and progression columns of the full-table layouts; the
     * progression view must exist in those layouts.
     */
    inner class StandingsViewHolder(itemView: View) : BaseStandingsViewHolder(itemView) {
        var won: TextView? = itemView.findViewById(R.id.w)
        var draw: TextView? = itemView.findViewById(R.id.d)
        var progress: ImageView = itemView.findViewById(R.id.progression)
        var points: TextView? = itemView.findViewById(R.id.points)
    }
}
