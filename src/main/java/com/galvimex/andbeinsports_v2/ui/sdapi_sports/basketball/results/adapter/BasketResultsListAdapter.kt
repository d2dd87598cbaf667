/*
 * Backs an expandable list of basketball results in which each group is a date and its children
 * are the matches on that date, held as pairs in mData. The constructor or setData fills mData,
 * and setData replaces the whole list and then calls notifyDataSetChanged so the list redraws.
 * Group rows show the date formatted by MatchHelper. Child rows reuse a ViewHolder kept in the
 * view's tag and fill in a score or time, the team names and the logos. HomeTabletViewManager's
 * isHome flag picks the layout for both kinds of row.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballMatch
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import com.galvimex.beinmaster.MelsazaApplication
import com.galvimex.beinmaster.helpers.DateHelper
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager
import com.galvimex.beinmaster.util.LocaleUtils
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Date

class BasketResultsListAdapter : BaseExpandableListAdapter {

    /**
     * Each pair is one group: first is the header date and second is the matches under it, and
     * group and child positions index straight into this list.
     */
    val mData = mutableListOf<Pair<Date, List<BasketballMatch>>>()
    /**
     * Held weakly so the adapter does not keep the Activity alive.
     */
    private var mActivityRef: WeakReference<Activity>? = null
    /**
     * Set by the two-argument constructor, then rebuilt on each getChildView call from the row's
     * context.
     */
    private lateinit var mTimeFormat: DateFormat

    /**
     * Leaves mData empty until setData fills it.
     */
    constructor()

    /**
     * A null list leaves mData empty rather than failing.
     */
    constructor(list: List<Pair<Date, List<BasketballMatch>>>?, activity: Activity) : this() {
        list?.let {
            mData.addAll(it)
        }
        mActivityRef = WeakReference(activity)
        mTimeFormat = DateHelper.getLocalizedDateFormatter(MelsazaApplication.getInstance(),
                DateHelper.getDateFormat(MelsazaApplication.getInstance()))
    }

    /**
     * An out-of-range position is caught and logged and gives null instead of throwing.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        try {
            return mData[groupPosition].second[childPosition]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Every child and group id is 0, which matches hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    /**
     * When isHome is true the phone layout is used.
     */
    private fun getChildLayoutId(): Int {
        return if (HomeTabletViewManager.getInstance().isHome) {
            R.layout.item_results_basket_phone
        } else {
            R.layout.item_results_basket
        }
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, v: View?, parent: ViewGroup): View {

        var view = v
        val holder: ViewHolder

        // Inflate and cache a holder only for a fresh row, since a recycled row already carries
        // its holder in tag.
        if (view == null) {
            view = LayoutInflater.from(parent.context).inflate(getChildLayoutId(), parent, false)!!
            holder = ViewHolder()
            holder.apply {
                score = view!!.findViewById(com.zalvara.andcontent.R.id.score)
                team1 = view.findViewById(R.id.team1)
                image1 = view.findViewById(R.id.image1)
                team2 = view.findViewById(R.id.team2)
                image2 = view.findViewById(R.id.image2)
                divider = view.findViewById(R.id.divider)
            }
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        val context = view.context

        // Hides the divider under the last match of a date.
        holder.divider.visibility = if (isLastChild) View.INVISIBLE else View.VISIBLE

        // Rebuilt on each bind so it follows the row context's locale and date format setting.
        mTimeFormat = DateHelper.getLocalizedDateFormatter(context, DateHelper.getDateFormat(context))

        // Positions must be in range, because a null from getChild makes this cast throw.
        val match = getChild(groupPosition, childPosition) as BasketballMatch

        // isLiveMatch must be non-null: true shows the start time from matchInfo, and false shows
        // the total home and away score.
        if (match.isLiveMatch!!) {
            holder.score.text = mTimeFormat.format(match.matchInfo?.dateTime)
        } else {
            holder.score.text = LocaleUtils.getLocalizedScoreString(context,
                    match.liveData?.matchDetails?.scores?.total?.home, match.liveData?.matchDetails?.scores?.total?.away)
        }
        // Contestant 0 is shown as team 1 and contestant 1 as team 2, and the logos below use the
        // same indices.
        holder.team1.text = match.matchInfo?.contestant?.get(0)?.name
        holder.team2.text = match.matchInfo?.contestant?.get(1)?.name

        // The logo URL is TEAM_LOGO_URL with the contestant id filled in.
        ImageHelper.loadClubLogo(holder.image1, String.format(MatchHelper.TEAM_LOGO_URL, match.matchInfo?.contestant?.get(0)?.id))
        ImageHelper.loadClubLogo(holder.image2, String.format(MatchHelper.TEAM_LOGO_URL, match.matchInfo?.contestant?.get(1)?.id))
        return view
    }

    /**
     * A missing group reports 0 children instead of throwing.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        try {
            return mData[groupPosition].second.size
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * Past the end this returns 0 instead of a Date, which getGroupView then leaves without text.
     */
    override fun getGroup(groupPosition: Int): Any {
        return if (groupPosition < mData.size) {
            mData[groupPosition].first
        } else {
            0
        }
    }

    override fun getGroupCount(): Int {
        return mData.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    private fun getGroupLayoutId(): Int {
        return if (HomeTabletViewManager.getInstance().isHome) {
            R.layout.item_results_date_phone
        } else {
            R.layout.item_results_date
        }
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: (LayoutInflater.from(parent.context).inflate(getGroupLayoutId(), parent, false))
        val group = getGroup(groupPosition)
        // Only a Date sets text, so otherwise the inflated or recycled view is returned as it is.
        if (group is Date) {
            val tv = view.findViewById<TextView>(R.id.date)
            tv.text = MatchHelper.formatDate(group)
        }
        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Null clears the list, and notifyDataSetChanged makes the list ask again for counts and
     * views.
     */
    fun setData(data: List<Pair<Date, List<BasketballMatch>>>?) {
        this.mData.clear()
        this.mData.addAll(data ?: mutableListOf())
        notifyDataSetChanged()
    }

    /**
     * Match rows cannot be selected.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    inner class ViewHolder {
        lateinit var score: TextView
        lateinit var team1: TextView
        lateinit var image1: ImageView
        lateinit var team2: TextView
        lateinit var image2: ImageView
        lateinit var divider: View
    }
}
