/*
 * Builds the head-to-head panel for a match: a list of previous meetings, a pie chart of home
 * wins, away wins and draws, each team's recent form, and both team names and logos. initView
 * draws all of it from the stored HistoryEntity and the two TeamEntity values. The constructors
 * without data run initView with null data, which gives the no-confrontation state. updateData
 * swaps in new history and redraws from scratch, while the teams stay as set at construction.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.commentary.TeamEntity
import com.galvimex.andbeinsports_v2.arch.entity.history.HistoryEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.history.adapter.HistoryAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.view.DividerVioletDecoration
import com.galvimex.beinmaster.view.MatchCenterPieChart

import java.util.Locale

class HistoryView : AbsPagerView<HistoryEntity> {

    /**
     * Read only by initView, which runs from the constructors and again from updateData.
     */
    private var mData: HistoryEntity? = null
    private var mHomeTeam: TeamEntity? = null
    private var mAwayTeam: TeamEntity? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, data: HistoryEntity?, homeTeam: TeamEntity?, awayTeam: TeamEntity?) : super(context) {
        mData = data
        mHomeTeam = homeTeam
        mAwayTeam = awayTeam
        initView()
    }

    private fun initView() {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_match_center_history, this, true)

        val historyList = findViewById<RecyclerView>(R.id.historyList)
        historyList.addItemDecoration(DividerVioletDecoration(context))
        val historyAdapter = HistoryAdapter()
        // A null history or null match list becomes an empty list rather than a null argument.
        historyAdapter.setData(mData?.prevMeetingsEntity?.matches.orEmpty())
        historyList.adapter = historyAdapter
        historyList.isNestedScrollingEnabled = false

        // Missing counts become 0, so the percentage arithmetic below works on plain Ints.
        val homeTeamWins = mData?.prevMeetingsEntity?.homeTeamWinsCount ?: 0
        val awayTeamWins = mData?.prevMeetingsEntity?.awayTeamWinsCount ?: 0
        val draws = mData?.prevMeetingsEntity?.drawsCount ?: 0

        val matchesNumber = mData?.prevMeetingsEntity?.matches?.size

        val items = mData?.prevMeetingsEntity?.matches
        val ongoingTitle = findViewById<TextView>(R.id.ongoingTitle)
        // matchesNumber is the size of this same list, so inside this branch it is non-null and at
        // least 1, and the divisions below never divide by zero.
        if (items != null && items.isNotEmpty()) {
            val pieConfrontation = findViewById<MatchCenterPieChart>(R.id.pieConfrontation)
            val message = context.getString(R.string.fmc_match, items.size.toString())
            pieConfrontation.setCenterText(message)
            // Integer division truncates each share: 3 home wins, 2 away wins and 2 draws in 7
            // matches give 42, 28 and 28, so the slices can sum to less than 100.
            pieConfrontation.enablePercentFormat(true)
            // whole percentages of home wins, away wins and draws
            pieConfrontation.setChartData((homeTeamWins * 100 / matchesNumber!!).toFloat(),
                    (awayTeamWins * 100 / matchesNumber).toFloat(),
                    (draws * 100 / matchesNumber).toFloat())
            // Locale.US fixes how the count is formatted whatever the device locale.
            ongoingTitle.text = String.format(Locale.US,
                    context.getString(R.string.fmc_last_confrontations), items.size)
        } else {
            ongoingTitle.text = String.format(Locale.US,
                    context.getString(R.string.fmc_no_confrontation))
            findViewById<RelativeLayout>(R.id.layoutLogos).visibility = View.GONE
        }

        // Both forms are required; if either is missing, neither team's form view is filled. Each
        // character of lastSix becomes one list element.
        if (mData?.homeTeamForm != null && mData?.awayTeamForm != null) {
            findViewById<MatchCenterLastMatchesView>(R.id.lastMatchesHomeTeam)
                    .setData(mData?.homeTeamForm?.lastSix?.toCharArray()?.toList()?.toMutableList())
            findViewById<MatchCenterLastMatchesView>(R.id.lastMatchesAwayTeam)
                    .setData(mData?.awayTeamForm?.lastSix?.toCharArray()?.toList()?.toMutableList())
        }

        findViewById<TextView>(R.id.homeTeamName).text = mHomeTeam?.name
        findViewById<TextView>(R.id.awayTeamName).text = mAwayTeam?.name

        ImageHelper.loadClubLogo(findViewById<ImageView>(R.id.homeTeamLogo), mHomeTeam?.teamLogo)
        ImageHelper.loadClubLogo(findViewById<ImageView>(R.id.awayTeamLogo), mAwayTeam?.teamLogo)
    }

    /**
     * Stores new data and rebuilds the layout from it through initView; a null argument is
     * ignored.
     */
    override fun updateData(data: HistoryEntity) {
        data?.let {
            mData = data
            // initView inflates with attachToRoot set, so clearing the children first keeps a
            // second copy of the layout from stacking beside the old one.
            removeAllViews()
            initView()
        }
    }
}
