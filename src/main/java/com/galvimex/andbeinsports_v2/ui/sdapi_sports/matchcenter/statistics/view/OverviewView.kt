/*
 * Builds a match-center overview: a header with both teams, their logos, the stadium, competition,
 * referee and date, followed by pies, a shared pass description and bars comparing home and away
 * statistics. Header values come from the MatchEntity passed to the first constructor. The other
 * three constructors leave it null, so the header gets null text and a single-space referee.
 * initView inflates the layout, fills the header and then calls the base class. loadData reads the
 * home and away stats held by the base class and draws each widget.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.commentary.MatchEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.LineUpEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.StatModel
import com.galvimex.beinmaster.helpers.DateHelper
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.view.MatchCenterPieChart
import com.galvimex.beinmaster.view.MatchCenterPieDescriptionView

class OverviewView : BaseStatisticView {
    /**
     * Null unless the first constructor supplies it. Only initView reads it, to fill the header.
     */
    private var mMatchInf: MatchEntity? = null

    /**
     * The base constructor runs before mMatchInf is assigned, so the match data is available only
     * in the initView call that follows the assignment.
     */
    constructor(context: Context, stats: List<LineUpEntity>?, matchInf: MatchEntity?) : super(context, stats) {
        mMatchInf = matchInf
        initView()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_match_center_overview, this, true)
        // Index 1 selects the second child of the switcher in the inflated layout.
        findViewById<ViewSwitcher>(R.id.viewSwitcher).displayedChild = 1
        // Each header widget is looked up inside the header container rather than in the whole
        // view.
        findViewById<View>(R.id.header).findViewById<TextView>(R.id.coachTeam1).text = mMatchInf?.homeTeam?.name
        findViewById<View>(R.id.header).findViewById<TextView>(R.id.coachTeam2).text = mMatchInf?.awayTeam?.name
        ImageHelper.loadClubLogo(findViewById<View>(R.id.header).findViewById<ImageView>(R.id.logoTeam1), mMatchInf?.homeTeam?.teamLogo)
        ImageHelper.loadClubLogo(findViewById<View>(R.id.header).findViewById<ImageView>(R.id.logoTeam2), mMatchInf?.awayTeam?.teamLogo)
        findViewById<View>(R.id.header).findViewById<TextView>(R.id.stadium).text = mMatchInf?.stadium
        findViewById<View>(R.id.header).findViewById<TextView>(R.id.league).text = mMatchInf?.competitionName
        // Missing name parts become empty strings. A missing last name leaves a trailing space,
        // and if both parts are missing the text is a single space.
        findViewById<View>(R.id.header).findViewById<TextView>(R.id.referee).text =
                (mMatchInf?.refereeFirstName ?: "") + " " + (mMatchInf?.refereeLastName ?: "")
        // The date is formatted only when one exists; otherwise the date view keeps the text it
        // had after inflation.
        mMatchInf?.date?.let {
            findViewById<View>(R.id.header).findViewById<TextView>(R.id.date).text =
                    DateHelper.getLocalizedDateFormatter(context, R.string.fmc_date_format_history_matches).format(mMatchInf?.date)
        }

        // Called last, after the layout is inflated and the header is filled.
        super.initView()
    }

    override fun loadData() {
        // Home and away values are passed through as nullable floats. Of the four team-versus-team
        // pies, only possession passes the trailing true flag.
        initPie(findViewById<MatchCenterPieChart>(R.id.piePossession), MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_possession),
                mHomeTeam?.stats?.get(StatModel.StatType.POSSESSION_PERCENTAGE)?.value,
                mAwayTeam?.stats?.get(StatModel.StatType.POSSESSION_PERCENTAGE)?.value, true)
        initPie(findViewById<MatchCenterPieChart>(R.id.pieShots), MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_shots),
                mHomeTeam?.stats?.get(StatModel.StatType.SHOTS)?.value,
                mAwayTeam?.stats?.get(StatModel.StatType.SHOTS)?.value)
        initPie(findViewById<MatchCenterPieChart>(R.id.pieCorners), MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_corners),
                mHomeTeam?.stats?.get(StatModel.StatType.CORNER_TAKEN)?.value,
                mAwayTeam?.stats?.get(StatModel.StatType.CORNER_TAKEN)?.value)
        initPie(findViewById<MatchCenterPieChart>(R.id.pieFoulsTeam), MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_fouls),
                mHomeTeam?.stats?.get(StatModel.StatType.FOULS)?.value,
                mAwayTeam?.stats?.get(StatModel.StatType.FOULS)?.value)

        // Each team gets its own pass pie, typed HOME or AWAY, and given total passes followed by
        // accurate passes.
        initPiePerOneTeam(findViewById<MatchCenterPieChart>(R.id.piePassesTeam1), MatchCenterPieChart.Type.HOME,
                mHomeTeam?.stats?.get(StatModel.StatType.TOTAL_PASS)?.value,
                mHomeTeam?.stats?.get(StatModel.StatType.ACCURATE_PASS)?.value, true)
        initPiePerOneTeam(findViewById<MatchCenterPieChart>(R.id.piePassesTeam2), MatchCenterPieChart.Type.AWAY,
                mAwayTeam?.stats?.get(StatModel.StatType.TOTAL_PASS)?.value,
                mAwayTeam?.stats?.get(StatModel.StatType.ACCURATE_PASS)?.value, true)

        // Both calls target the same description view, once with HOME and once with AWAY, so one
        // view carries both teams' pass figures.
        initDoublePiesDescriptions(findViewById<MatchCenterPieDescriptionView>(R.id.passesDescription), mHomeTeam?.stats?.get(StatModel.StatType.TOTAL_PASS)?.value,
                mHomeTeam?.stats?.get(StatModel.StatType.ACCURATE_PASS)?.value, MatchCenterPieChart.Type.HOME)
        initDoublePiesDescriptions(findViewById<MatchCenterPieDescriptionView>(R.id.passesDescription), mAwayTeam?.stats?.get(StatModel.StatType.TOTAL_PASS)?.value,
                mAwayTeam?.stats?.get(StatModel.StatType.ACCURATE_PASS)?.value, MatchCenterPieChart.Type.AWAY)

        // Unlike the pies, the bars take plain floats, so a missing stat is drawn as 0. For
        // example, no home offside entry against 3 away offsides gives 0 versus 3.
        initBar(findViewById<View>(R.id.barOffSides), R.string.fmc_offsides, mHomeTeam?.stats?.get(StatModel.StatType.TOTAL_OFFSIDE)?.value ?: 0f,
                mAwayTeam?.stats?.get(StatModel.StatType.TOTAL_OFFSIDE)?.value ?: 0f)
        initBar(findViewById<View>(R.id.barOnTarget), R.string.fmc_shots_on_target, mHomeTeam?.stats?.get(StatModel.StatType.ON_TARGET)?.value ?: 0f,
                mAwayTeam?.stats?.get(StatModel.StatType.ON_TARGET)?.value ?: 0f)
        initBar(findViewById<View>(R.id.barRedCards), R.string.fmc_red_cards, mHomeTeam?.stats?.get(StatModel.StatType.RED_CARDS)?.value ?: 0f,
                mAwayTeam?.stats?.get(StatModel.StatType.RED_CARDS)?.value ?: 0f)
        initBar(findViewById<View>(R.id.barYellowCards), R.string.fmc_yellow_cards, mHomeTeam?.stats?.get(StatModel.StatType.YELLOW_CARDS)?.value ?: 0f,
                mAwayTeam?.stats?.get(StatModel.StatType.YELLOW_CARDS)?.value ?: 0f)
    }
}
