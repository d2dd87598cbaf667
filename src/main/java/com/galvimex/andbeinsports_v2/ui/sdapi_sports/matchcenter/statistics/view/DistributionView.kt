/*
 * Fills a match-centre statistics screen that compares how two teams distributed the ball. Every
 * constructor inflates the distribution layout through initView, which also switches the
 * ViewSwitcher to its second child and then runs the base setup. loadData reads the home and away
 * stats maps inherited from BaseStatisticView. It uses them to fill a shared possession pie, and
 * for passes, long passes and crosses it fills one pie per team plus a description view. Any
 * missing team or stat entry reaches the chart helpers as null instead of failing.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ViewSwitcher
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.stats.LineUpEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.StatModel.StatType
import com.galvimex.beinmaster.view.MatchCenterPieChart

/**
 * Each of the four constructors ends by calling initView, so the layout is inflated however the
 * view is created, including through the lineUps constructor.
 */
class DistributionView : BaseStatisticView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, lineUps: List<LineUpEntity>?) : super(context, lineUps) {
        initView()
    }

    /**
     * The layout is inflated before the base setup runs, because loadData finds every chart and
     * description by id inside this inflated hierarchy.
     */
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_match_center_distribution, this, true)
        // displayedChild is zero-based, so the value 1 shows the switcher's second child.
        findViewById<ViewSwitcher>(R.id.viewSwitcher).displayedChild = 1
        super.initView()
    }

    override fun loadData() {
        // Possession is a single pie split between home and away. Each value is null when the team
        // is absent or has no POSSESSION_PERCENTAGE entry, because the safe-call chain stops at
        // the first null.
        initPie(findViewById(R.id.piePossession), MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_possession),
                mHomeTeam?.stats?.get(StatType.POSSESSION_PERCENTAGE)?.value, mAwayTeam?.stats?.get(StatType.POSSESSION_PERCENTAGE)?.value, isPercentOnly = true)

        // Each team gets its own pie for this stat, with the total count passed before the
        // accurate count.
        initPiePerOneTeam(findViewById(R.id.piePassesTeam1), MatchCenterPieChart.Type.HOME, mHomeTeam?.stats?.get(StatType.TOTAL_PASS)?.value,
                mHomeTeam?.stats?.get(StatType.ACCURATE_PASS)?.value, isPercentOnly = true)
        initPiePerOneTeam(findViewById(R.id.piePassesTeam2), MatchCenterPieChart.Type.AWAY, mAwayTeam?.stats?.get(StatType.TOTAL_PASS)?.value,
                mAwayTeam?.stats?.get(StatType.ACCURATE_PASS)?.value, isPercentOnly = true)
        // The same passesDescription view is filled twice, home first and then away, so one view
        // holds both teams' figures.
        initDoublePiesDescriptions(findViewById(R.id.passesDescription), mHomeTeam?.stats?.get(StatType.TOTAL_PASS)?.value,
                mHomeTeam?.stats?.get(StatType.ACCURATE_PASS)?.value,
                MatchCenterPieChart.Type.HOME)
        initDoublePiesDescriptions(findViewById(R.id.passesDescription), mAwayTeam?.stats?.get(StatType.TOTAL_PASS)?.value,
                mAwayTeam?.stats?.get(StatType.ACCURATE_PASS)?.value,
                MatchCenterPieChart.Type.AWAY)

        initPiePerOneTeam(findViewById(R.id.pieLongPassesTeam1), MatchCenterPieChart.Type.HOME, mHomeTeam?.stats?.get(StatType.LONG_PASS)?.value,
                mHomeTeam?.stats?.get(StatType.SUCCESS_LONG_PASS)?.value, isPercentOnly = true)
        initPiePerOneTeam(findViewById(R.id.pieLongPassesTeam2), MatchCenterPieChart.Type.AWAY, mAwayTeam?.stats?.get(StatType.LONG_PASS)?.value,
                mAwayTeam?.stats?.get(StatType.SUCCESS_LONG_PASS)?.value, isPercentOnly = true)
        initDoublePiesDescriptions(findViewById(R.id.longPassesDescription), mHomeTeam?.stats?.get(StatType.LONG_PASS)?.value,
                mHomeTeam?.stats?.get(StatType.SUCCESS_LONG_PASS)?.value,
                MatchCenterPieChart.Type.HOME)
        initDoublePiesDescriptions(findViewById(R.id.longPassesDescription), mAwayTeam?.stats?.get(StatType.LONG_PASS)?.value,
                mAwayTeam?.stats?.get(StatType.SUCCESS_LONG_PASS)?.value,
                MatchCenterPieChart.Type.AWAY)

        // Crosses follow the pass pattern, pairing TOTAL_CROSS with ACCURATE_CROSS in that order.
        initPiePerOneTeam(findViewById(R.id.pieCrossesTeam1), MatchCenterPieChart.Type.HOME, mHomeTeam?.stats?.get(StatType.TOTAL_CROSS)?.value,
                mHomeTeam?.stats?.get(StatType.ACCURATE_CROSS)?.value, isPercentOnly = true)
        initPiePerOneTeam(findViewById(R.id.pieCrossesTeam2), MatchCenterPieChart.Type.AWAY, mAwayTeam?.stats?.get(StatType.TOTAL_CROSS)?.value,
                mAwayTeam?.stats?.get(StatType.ACCURATE_CROSS)?.value, isPercentOnly = true)
        initDoublePiesDescriptions(findViewById(R.id.crossesDescription), mHomeTeam?.stats?.get(StatType.TOTAL_CROSS)?.value,
                mHomeTeam?.stats?.get(StatType.ACCURATE_CROSS)?.value,
                MatchCenterPieChart.Type.HOME)
        // This last call fills the shared crosses description with the away figures after the home
        // ones.
        initDoublePiesDescriptions(findViewById(R.id.crossesDescription), mAwayTeam?.stats?.get(StatType.TOTAL_CROSS)?.value,
                mAwayTeam?.stats?.get(StatType.ACCURATE_CROSS)?.value,
                MatchCenterPieChart.Type.AWAY)

    }
}
