/*
 * Feeds a RecyclerView from one mixed list in which Date entries become day header rows and
 * LSMMatchEntity entries become match rows. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it. The date and time
 * formatters are built on the first bind from that row's context and reused for all later rows.
 * Match rows show score, status label, logos and penalties according to the match status, and a
 * tap hands the row's entity to the listener set through setOnMatchClickListener.
 */
package com.galvimex.andbeinsports_v2.ui.lsm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchStatus
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.holders.DayHolder
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.DateHelper
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.util.LocaleUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * layoutMode only selects the match row layout: MODE_WIDESCREEN (0) inflates the phone layout, and
 * any other value inflates the default one.
 */
class MatchesAdapter(private val layoutMode: Int) : RecyclerView.Adapter<DayHolder>() {

    companion object {
        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        val TYPE_DATE = 1
        val TYPE_MATCH = 2

        /**
         * Values accepted as layoutMode.
         */
        val MODE_WIDESCREEN = 0
        val MODE_DEFSCREEN = 1
    }

    interface OnMatchClickListener {
        fun onMatchClick(lsmMatchEntity: LSMMatchEntity?)
    }

    /**
     * Both formatters stay null until the first bind and are never reset afterwards, so they keep
     * the locale and time format that were in effect at that first bind.
     */
    private var mDateFormat: SimpleDateFormat? = null
    private var mTimeFormat: SimpleDateFormat? = null
    /**
     * Holds Date and LSMMatchEntity items in display order. Any other element type is shown as a
     * date row.
     */
    private var mData: List<Any>? = null
    private var onMatchClickListener: OnMatchClickListener? = null

    override fun getItemCount() = mData?.size ?: 0

    /**
     * Only an LSMMatchEntity gives TYPE_MATCH. A null list, an out-of-range position or any other
     * object gives TYPE_DATE, so [Date, match, match] yields 1, 2, 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mData != null && position < mData!!.size && mData!![position] is LSMMatchEntity) {
            TYPE_MATCH
        } else TYPE_DATE
    }

    val isEmpty: Boolean
        get() = mData == null || mData!!.isEmpty()

    /**
     * The list is stored by reference, and every row is rebound with no item animations.
     */
    fun setData(data: List<Any>) {
        mData = data
        notifyDataSetChanged()
    }

    fun setOnMatchClickListener(onMatchClickListener: OnMatchClickListener) {
        this.onMatchClickListener = onMatchClickListener
    }

    /**
     * Holders are recycled, so each status branch below sets the timeView properties it relies on
     * rather than trusting what the previous row left.
     */
    override fun onBindViewHolder(dayHolder: DayHolder, position: Int) {
        val context = dayHolder.itemView.context
        if (mDateFormat == null) {
            mDateFormat = DateHelper.getLocalizedDateFormatter(context, R.string.match_date_format)
        }
        if (mTimeFormat == null) {
            mTimeFormat = DateHelper.getLocalizedDateFormatter(context, DateHelper.getDateFormat(context))
        }
        // A holder is a MatchHolder only when it was created for TYPE_MATCH, so this branch runs
        // just at positions that hold an LSMMatchEntity.
        if (dayHolder is MatchHolder) {
            val lsmMatchEntity = mData?.get(position) as? LSMMatchEntity
            dayHolder.competitionView.text = lsmMatchEntity?.competitionName
            dayHolder.timeView.visibility = View.VISIBLE
            // A null entity falls into the else branch together with matches that have not
            // started.
            when (lsmMatchEntity?.status) {
                // LIVE and HALFTIME share the same styling: white text on the app_read background,
                // with a medium size on tablets and a small size elsewhere. They differ only in
                // the label they show.
                LSMMatchStatus.LIVE -> {
                    dayHolder.scoreView.text = LocaleUtils.getLocalizedScoreWithoutRtl(context, lsmMatchEntity.homeTeamScore, lsmMatchEntity.awayTeamScore)
                    dayHolder.timeView.setTextAppearance(context,
                            if (AppHelper.isTablet()) R.style.TextAppearance_Regular_Medium else R.style.TextAppearance_Regular_Small)
                    dayHolder.timeView.setText(R.string.lsm_lives)
                    dayHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.app_white_text_color))
                    dayHolder.timeView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_read))
                }
                LSMMatchStatus.HALFTIME -> {
                    dayHolder.scoreView.text = LocaleUtils.getLocalizedScoreWithoutRtl(context, lsmMatchEntity.homeTeamScore, lsmMatchEntity.awayTeamScore)
                    dayHolder.timeView.setTextAppearance(context,
                            if (AppHelper.isTablet()) R.style.TextAppearance_Regular_Medium else R.style.TextAppearance_Regular_Small)
                    dayHolder.timeView.setText(R.string.time_half_time)
                    dayHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.app_white_text_color))
                    dayHolder.timeView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_read))
                }
                LSMMatchStatus.PLAYED -> {
                    dayHolder.scoreView.text = LocaleUtils.getLocalizedScoreWithoutRtl(context, lsmMatchEntity.homeTeamScore, lsmMatchEntity.awayTeamScore)
                    // Only PLAYED hides timeView. It is made visible again before the status is
                    // checked, so a recycled row does not keep GONE.
                    dayHolder.timeView.visibility = View.GONE
                }
                else -> {
                    // Not started yet: no score, show the kickoff time instead
                    dayHolder.itemView.setOnClickListener(null)
                    // A dash stands in for the score until the match starts.
                    dayHolder.scoreView.text = "-"
                    dayHolder.timeView.setTextAppearance(context,
                            if (AppHelper.isTablet()) R.style.TextAppearance_Light_Medium else R.style.TextAppearance_Light_Small)
                    dayHolder.timeView.text = mTimeFormat!!.format(lsmMatchEntity?.matchDate)
                    dayHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.LiveScore_competition_text_color))
                    dayHolder.timeView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                }
            }
            dayHolder.homeTeamName.text = lsmMatchEntity?.homeTeam
            dayHolder.awayTeamName.text = lsmMatchEntity?.awayTeam
            // The listener is read when the click happens, so a listener set after binding still
            // receives clicks.
            dayHolder.itemView.setOnClickListener { onMatchClickListener?.onMatchClick(lsmMatchEntity) }
            ImageHelper.loadClubLogo(dayHolder.homeTeamLogo, lsmMatchEntity?.homeTeamLogo)
            ImageHelper.loadClubLogo(dayHolder.awayTeamLogo, lsmMatchEntity?.awayTeamLogo)
            // Penalties appear only for PLAYED matches where either side's penalty score is above
            // zero, so 0 and 0 hides them. INVISIBLE keeps the view's space, which keeps the row
            // height the same.
            if (lsmMatchEntity?.status == LSMMatchStatus.PLAYED && (lsmMatchEntity.homePenaltyScore > 0 || lsmMatchEntity.awayPenaltyScore > 0)) {
                dayHolder.penalties.text = LocaleUtils.getLocalizedPenaltiesString(context, lsmMatchEntity.homePenaltyScore, lsmMatchEntity.awayPenaltyScore)
                dayHolder.penalties.visibility = View.VISIBLE
            } else {
                dayHolder.penalties.visibility = View.INVISIBLE
            }
        } else {
            // Date rows use only the holder's timeView, formatted with the date formatter.
            val date = mData?.get(position) as? Date
            dayHolder.timeView.text = mDateFormat!!.format(date)
        }
    }

    /**
     * Views are inflated with attachToRoot false because the RecyclerView adds them to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): DayHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (type == TYPE_MATCH) {
            val view = inflater.inflate(
                    if (layoutMode == MODE_WIDESCREEN) R.layout.list_item_match_live_page_phone else R.layout.list_item_match_live_page,
                    parent,
                    false)
            return MatchHolder(view)
        }
        val view = inflater.inflate(R.layout.list_item_date_live_page, parent, false)
        return DayHolder(view)
    }

    /**
     * Child views are looked up once when the holder is created, so binding does not search the
     * view tree each time. The penalties id is taken from a different package's R class.
     */
    class MatchHolder(itemView: View) : DayHolder(itemView) {
        val homeTeamName: TextView = itemView.findViewById(R.id.home_team_name)
        val awayTeamName: TextView = itemView.findViewById(R.id.away_team_name)
        val scoreView: TextView = itemView.findViewById(R.id.match_score)
        val competitionView: TextView = itemView.findViewById(R.id.competition_name)
        val penalties: TextView = itemView.findViewById(com.zalvara.andcontent.R.id.penalties)
        val homeTeamLogo: ImageView = itemView.findViewById(R.id.home_team_logo)
        val awayTeamLogo: ImageView = itemView.findViewById(R.id.away_team_logo)
    }
}
