/*
 * Feeds an expandable list in which each group is a date and each child is one football match on
 * that date. Match data arrives as date/match-list pairs through the secondary constructor or
 * setData and is kept in mData, which every count, group and child lookup reads. getChildView
 * binds a row in one of three ways, chosen by match status: a score for played, live or half-time
 * matches, a red label for postponed or cancelled ones, and the kickoff time for the rest. Because
 * rows are recycled, each bind resets listeners, colours and visibilities. Row and header layouts
 * switch between phone and non-phone variants by HomeTabletViewManager's isHome flag.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.adapter

import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.football.MatchInfo
import com.galvimex.andbeinsports_v2.arch.model.football.MatchStatus
import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import com.galvimex.beinmaster.MelsazaApplication
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.cache.LocalCacheVariableManager
import com.galvimex.beinmaster.entity.CalendarEvent
import com.galvimex.beinmaster.helpers.DateHelper
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.helpers.LongTapEventsHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager
import com.galvimex.beinmaster.util.LocaleUtils
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Date

class FootballResultsListAdapter() : BaseExpandableListAdapter() {
    /**
     * Only this constructor sets mActivityRef and mTimeFormat; both are lateinit, so an adapter
     * built with the empty primary constructor must not bind child rows.
     */
    constructor(data: List<Pair<Date, List<SoccerMatch>>>?, activity: Activity) : this() {
        data?.let { mData.addAll(it) }
        mActivityRef = WeakReference(activity)
        // Built once from application settings and reused for every kickoff time shown.
        mTimeFormat = DateHelper.getLocalizedDateFormatter(MelsazaApplication.getInstance(),
                DateHelper.getDateFormat(MelsazaApplication.getInstance()))
    }

    /**
     * Invoked only from rows bound as played, live or half-time, with the match that row shows.
     */
    var matchClickListener: MatchClickListener? = null

    /**
     * Group position i is index i of this list; the pair's Date is the header and its list holds
     * the children in display order.
     */
    val mData = mutableListOf<Pair<Date, List<SoccerMatch>>>()

    /**
     * Shown when a score or kickoff time is not available.
     */
    val DASH = "-"
    val QUOTE = "'"

    /**
     * Held weakly so the adapter does not keep the Activity alive; each use checks get() and falls
     * back to the parent context or skips the action.
     */
    private lateinit var mActivityRef: WeakReference<Activity>
    var mMenuItem: NavMenuComp? = LocalCacheVariableManager.getInstance().matchDayCacheItem.league
    private lateinit var mTimeFormat: DateFormat

    /**
     * Out-of-range positions are caught and give null; getChildView casts the result to a non-null
     * SoccerMatch, so it needs valid positions.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        try {
            return mData[groupPosition].second[childPosition]
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Every id is 0, in line with hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    /**
     * Binds one match row; every view property a branch changes is also set in the other branches,
     * so nothing from a recycled row carries over.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder

        // A new row gets its views looked up once and cached in a ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(childLayoutId, parent, false)!!
            holder = ViewHolder()
            holder.imageAway = convertView.findViewById(R.id.image2)
            holder.imageHome = convertView.findViewById(R.id.image1)
            holder.penalties = convertView.findViewById(com.zalvara.andcontent.R.id.penalties)
            holder.stadium = convertView.findViewById(R.id.stadium)
            holder.teamHome = convertView.findViewById(R.id.team1)
            holder.teamAway = convertView.findViewById(R.id.team2)
            holder.score = convertView.findViewById(com.zalvara.andcontent.R.id.score)
            holder.minutes = convertView.findViewById(com.zalvara.andcontent.R.id.minutes)
            holder.liveLabel = convertView.findViewById(R.id.liveLabel)
            holder.divider = convertView.findViewById(R.id.divider)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        // Only the last match of a date hides its divider; INVISIBLE keeps the space so all rows
        // keep the same height.
        if (isLastChild) {
            holder.divider.visibility = View.INVISIBLE
        } else {
            holder.divider.visibility = View.VISIBLE
        }

        val match = getChild(groupPosition, childPosition) as SoccerMatch
        val status = match.liveData?.matchDetails?.matchStatus
        // period "10" is half time
        val period_id = match.liveData?.matchDetails?.periodId
        // A null periodId becomes the string "null" here, so without a period only a LIVE status
        // shows the label; with periodId 10 the label reads half time even if the status is LIVE.
        if (status == MatchStatus.LIVE || period_id.toString() == "10") {
            if (TextUtils.equals(period_id?.toString(), "10")) {
                holder.liveLabel.text = parent.context.getString(R.string.time_half_time)
            } else {
                holder.liveLabel.text = parent.context.getString(R.string.results_live)
            }
            holder.liveLabel.visibility = View.VISIBLE
        } else {
            holder.liveLabel.visibility = View.INVISIBLE
        }

        // Reset on each bind because the postponed or cancelled branch turns the text white.
        holder.score.setTextColor(ContextCompat.getColor(parent.context, R.color.app_violet_text_color))
        // Cleared on each bind; only an upcoming match with a known kickoff time sets it again
        // below.
        convertView.setOnLongClickListener(null)
        if (status == MatchStatus.PLAYED
                || status == MatchStatus.LIVE
                || period_id.toString() == "10") {
            convertView.setOnClickListener { matchClickListener?.onClick(match) }
            holder.score.setBackgroundColor(ContextCompat.getColor(parent.context, android.R.color.transparent))
            val textSize = parent.context.resources.getDimensionPixelSize(R.dimen.ResultsAdapter_score_text_size)
            holder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

            var homeScore = match.liveData?.matchDetails?.scores?.total?.home
            var awayScore = match.liveData?.matchDetails?.scores?.total?.away
            // For example, totals of 5 and 4 with a shootout of 4 and 3 show as 1–1; with no pen
            // block nothing is subtracted.
            if (homeScore != null && awayScore != null) {
                // penalty shootout goals are taken off the total score
                holder.score.text = LocaleUtils.getLocalizedScoreString(mActivityRef.get() ?: parent.context, homeScore - (match.liveData?.matchDetails?.scores?.pen?.home ?: 0), awayScore - (match.liveData?.matchDetails?.scores?.pen?.away ?: 0))
            } else {
                holder.score.text = DASH
            }
            holder.score.visibility = View.VISIBLE
        } else {
            // This size stays only for postponed or cancelled matches; the upcoming branch below
            // overrides it with text_size_semilarge.
            val postponed_prematch_text_size = parent.context.resources.getDimensionPixelSize(
                    if (HomeTabletViewManager.getInstance().isHome)
                        R.dimen.postponed_prematch_text_size_phone
                    else
                        R.dimen.postponed_prematch_text_size_tablet)
            holder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX, postponed_prematch_text_size.toFloat())
            if (status == MatchStatus.POSTPONED || status == MatchStatus.CANCELLED) {
                holder.score.setText(if (status == MatchStatus.POSTPONED) R.string.fmc_timeline_postponed else R.string.fmc_timeline_match_cancelled)
                holder.score.setTextColor(ContextCompat.getColor(parent.context, R.color.app_white_text_color))
                holder.score.setBackgroundColor(ContextCompat.getColor(parent.context, R.color.app_read))
            } else {
                val defTextSize = parent.context.resources.getDimensionPixelSize(R.dimen.text_size_semilarge)
                holder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX, defTextSize.toFloat())
                holder.score.setBackgroundColor(ContextCompat.getColor(parent.context, android.R.color.transparent))
                // A missing match date gives 0, which shows a dash and adds no long-press action.
                val eventTime = match.matchInfo?.dateTime?.time ?: 0L
                if (eventTime == 0L) {
                    holder.score.setText(DASH)
                } else {
                    holder.score.text = mTimeFormat.format(eventTime)
                    // A long press adds a calendar entry at kickoff, titled with both team names;
                    // if the Activity is gone nothing is added, and returning true consumes the
                    // press either way.
                    convertView.setOnLongClickListener {
                        val activity = mActivityRef.get()
                        if (activity != null) {
                            val title = String.format("%s vs %s", match.matchInfo?.homeTeam?.name, match.matchInfo?.awayTeam?.name)
                            val calendarEvent = CalendarEvent(eventTime, 0L, title, "Match")
                            LongTapEventsHelper.addEvent(calendarEvent, activity)
                        }
                        true
                    }
                }
            }
            // Views are recycled, so the click listener from a played match must be cleared here.
            // The long-click listener is cleared before this branch on every bind.
            convertView.setOnClickListener(null)
        }

        // The shootout line appears only for played matches where either side scored a shootout
        // goal; otherwise it is INVISIBLE, keeping its space.
        if (status == MatchStatus.PLAYED) {
            if (match.liveData?.matchDetails?.scores?.pen != null
                    && (match.liveData?.matchDetails?.scores?.pen!!.away > 0 || match.liveData?.matchDetails?.scores?.pen!!.home > 0)) {
                holder.penalties.text = LocaleUtils.getLocalizedPenaltiesString(
                        parent.context, match.liveData?.matchDetails?.scores?.pen!!.home,
                        match.liveData?.matchDetails?.scores?.pen!!.away)
                holder.penalties.visibility = View.VISIBLE
            } else {
                holder.penalties.visibility = View.INVISIBLE
            }
        } else {
            holder.penalties.visibility = View.INVISIBLE
        }

        match.liveData?.matchDetails?.matchStatus

        holder.stadium.setText(match.matchInfo?.venue?.longName)

        // Names come from contestant order, with the first as home and the second as away, while
        // the logos below use homeTeam and awayTeam; missing entries blank the text so recycled
        // rows don't keep old names.
        val contestants: List<MatchInfo.Team>? = match.matchInfo?.contestant
        if (contestants != null && !contestants.isEmpty()) {
            holder.teamHome.text = contestants[0].name
            if (contestants.size > 1) {
                holder.teamAway.text = contestants[1].name
            } else {
                holder.teamAway.text = ""
            }
        } else {
            holder.teamHome.text = ""
            holder.teamAway.text = ""
        }

        // Each logo URL is built by formatting the team id into the TEAM_LOGO_URL pattern.
        var image: String? = String.format(MatchHelper.TEAM_LOGO_URL, match.matchInfo?.homeTeam?.id)
        ImageHelper.loadClubLogo(holder.imageHome, image)
        image = String.format(MatchHelper.TEAM_LOGO_URL, match.matchInfo?.awayTeam?.id)
        ImageHelper.loadClubLogo(holder.imageAway, image)

        return convertView
    }

    /**
     * An out-of-range group is caught and reports no children.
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
     * Gives the group's Date, or the Int 0 for a position past the end; getGroupView then fails
     * its Date check and leaves the header text as it was.
     */
    override fun getGroup(groupPosition: Int): Any? {
        return if (groupPosition < mData.size && mData[groupPosition].first != null) mData[groupPosition].first else 0
    }

    override fun getGroupCount(): Int {
        return mData.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    /**
     * Headers have no ViewHolder, so the date view is looked up on each bind.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(groupLayoutId, parent, false)!!
        }

        val group = getGroup(groupPosition)
        if (group is Date) {
            val dateView = convertView?.findViewById<TextView>(R.id.date)
            dateView?.text = MatchHelper.formatDate(group)
        }

        return convertView
    }

    /**
     * False because every group and child id is 0.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every match row is selectable; whether a tap does anything is decided by the listeners set
     * in getChildView.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Replaces all groups, and null leaves the list empty; notifyDataSetChanged makes the list
     * read the new counts and rebind rows.
     */
    fun setData(data: List<Pair<Date, List<SoccerMatch>>>?) {
        mData.clear()
        data?.let { mData.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Read at each inflation, so new rows follow the current isHome flag while reused rows keep
     * the layout they were inflated with.
     */
    private val childLayoutId: Int
        get() {
            return if (HomeTabletViewManager.getInstance().isHome) R.layout.item_results_phone else R.layout.item_results
        }

    private val groupLayoutId: Int
        get() = if (HomeTabletViewManager.getInstance().isHome) R.layout.item_results_date_phone
        else R.layout.item_results_date

    /**
     * View references for one match row, filled once when the row is inflated and read on every
     * later bind.
     */
    inner class ViewHolder {
        lateinit var imageHome: ImageView
        lateinit var imageAway: ImageView
        lateinit var teamHome: TextView
        lateinit var teamAway: TextView
        lateinit var score: TextView
        lateinit var penalties: TextView
        lateinit var minutes: TextView
        lateinit var stadium: TextView
        lateinit var liveLabel: TextView
        lateinit var divider: View
    }

    /**
     * Receives taps on played, live or half-time rows.
     */
    interface MatchClickListener {
        fun onClick(match: SoccerMatch)
    }
}
