/*
 * Binds basketball divisions to an expandable list, where each division is a group headed by its
 * title and each ranking entry is a child row of team stats. Data lives in mData, which the
 * secondary constructor fills and setData replaces before notifying the list. Child rows keep
 * their looked-up views in a ViewHolder stored in the view tag, so recycled rows skip the lookups.
 * Both row and header layouts switch to phone variants when HomeTabletViewManager reports isHome.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballDivision
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballRankingItem
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager

class BasketStandingsListAdapter() : BaseExpandableListAdapter() {

    val mData = arrayListOf<BasketballDivision>()

    /**
     * A null list leaves the adapter empty.
     */
    constructor(data: List<BasketballDivision>?) : this() {
        data?.let { mData.addAll(data) }
    }

    override fun getChild(groupPosition: Int, childPosition: Int) = mData[groupPosition].ranking?.get(childPosition)

    override fun getChildId(groupPosition: Int, childPosition: Int) = 0L

    /**
     * A division with no ranking reports zero children, so the list never asks for rows of it.
     */
    override fun getChildrenCount(groupPosition: Int) = mData[groupPosition].ranking?.size ?: 0

    protected fun getChildLayoutId(): Int =
        if (HomeTabletViewManager.getInstance().isHome) R.layout.sdapi_item_standings_basket_phone else R.layout.sdapi_item_standings_basket

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        // Only freshly inflated views get a new ViewHolder; recycled views reuse the one already
        // in their tag.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(getChildLayoutId(), parent, false)
            .also { view -> view.tag = ViewHolder().apply {
                position = view.findViewById(R.id.pos)
                club = view.findViewById(R.id.club)
                image = view.findViewById(R.id.image)
                win = view.findViewById(R.id.win)
                los = view.findViewById(R.id.los)
                pct = view.findViewById(R.id.pct)
                draw = view.findViewById(R.id.draw)

                gf = view.findViewById(R.id.gf)
                ga = view.findViewById(R.id.ga)
                gd = view.findViewById(R.id.gd)
                points = view.findViewById(R.id.points)
                // A field stays null when the layout lacks that id, so every bind below uses a
                // null check and absent columns are skipped.
                divider = view.findViewById(R.id.divider)
            }
        }
        val holder = view.tag as ViewHolder
        // Visibility is set in both branches because a recycled row can carry the other state.
        if (isLastChild) holder.divider?.visibility = View.INVISIBLE else holder.divider?.visibility = View.VISIBLE
        val data = getChild(groupPosition, childPosition) as? BasketballRankingItem
        var pointsConceded = 0
        var pointsScored = 0
        var pointsScoredTotal = 0
        holder.position?.text = data?.rank

        holder.image?.takeIf { data?.contestantId != null }?.let {
            val logo = String.format(MatchHelper.TEAM_LOGO_URL, data?.contestantId)
            ImageHelper.loadClubLogo(it, logo)
        }
        holder.club?.apply { text = data?.contestantName }
        holder.win?.apply { text = data?.matchesWon }
        holder.los?.apply { text = data?.matchesLost }
        val matchesPlayed = data?.matchesPlayed?.toInt() ?: 0

        // Win percentage is truncated to three decimals: 7 wins in 10 games gives 7000 / 10 = 700,
        // then 0.7. With no games played it shows 0.0.
        data?.matchesWon?.toInt()?.let { matchesWon ->
            var percentage = 0.0f
            if (matchesPlayed != 0) {
                percentage = ((matchesWon * 1000 / matchesPlayed).toFloat() / 1000)
            }
            holder.pct?.apply { text = percentage.toString() }
        }

        // The draw column is always shown as 0.
        holder.draw?.apply { text = "0" }
        // This column shows points scored per game, using integer division: 850 points over 10
        // games shows 85. Nothing is written when no games were played.
        data?.pointsScored?.takeIf { matchesPlayed != 0 }?.toInt()?.let { points ->
            pointsScoredTotal = points
            pointsScored = points / matchesPlayed
            holder.gf?.apply { text = pointsScored.toString() }
        }

        data?.pointsConceded?.toInt()?.let {
            pointsConceded = it
            holder.ga?.apply { text = data.pointsConceded }
        }

        // The difference uses season totals for both scored and conceded points. Either value is 0
        // when it is missing.
        holder.gd?.apply { text = (pointsScoredTotal - pointsConceded).toString() }
        // The points column shows the season total, such as 850, not the per-game value. With 800
        // conceded, the difference above is 850 - 800 = 50.
        holder.points?.apply { text = data?.pointsScored }

        return view
    }

    override fun getGroup(groupPosition: Int): Any {
        return mData[groupPosition]
    }

    override fun getGroupCount(): Int {
        return mData.size
    }

    override fun getGroupId(groupPosition: Int) = 0L

    protected fun getGroupLayoutId(): Int =
        if (HomeTabletViewManager.getInstance().isHome) R.layout.item_results_date_phone else R.layout.item_results_date

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        // A recycled Space has no date view, so it is not reused and a header layout is inflated
        // instead.
        val view = convertView?.takeIf { it !is Space } ?: LayoutInflater.from(parent.context).inflate(getGroupLayoutId(), parent, false)
        val division = getGroup(groupPosition) as? BasketballDivision
        val date = view?.findViewById<TextView>(R.id.date)
        // A division without a title gets an empty Space instead of a header, so no blank header
        // row appears.
        return if (division != null && !TextUtils.isEmpty(division.title) && date != null) {
            date.text = division.title
            view
        } else {
            Space(parent.context)
        }
    }
    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    /**
     * Replaces all divisions (a null list clears them) and refreshes the list.
     */
    fun setData(data: List<BasketballDivision>?) {
        mData.clear()
        data?.let { mData.addAll(data) }
        notifyDataSetChanged()
    }

    inner class ViewHolder {
        var position: TextView? = null
        var club: TextView? = null
        var image: ImageView? = null

        var win: TextView? = null
        var los: TextView? = null
        var pct: TextView? = null
        var draw: TextView? = null

        var gf: TextView? = null
        var ga: TextView? = null
        var gd: TextView? = null
        var points: TextView? = null
        var divider: View? = null
    }
}
