/*
 * Shows one match's attacking statistics (goals, shots, blocked, on target, off target, offsides
 * and corners) as home versus away bars and pie charts. Each constructor calls initView. initView
 * inflates the layout, sets the view switcher's displayed child and hands over to the base class,
 * which runs loadData. loadData reads each stat from the home and away teams the base class holds
 * and passes it to the base initBar and initPie helpers. Later updateData calls rerun loadData on
 * the same inflated views.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ViewSwitcher

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.stats.LineUpEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.StatModel
import com.galvimex.beinmaster.view.MatchCenterPieChart
import kotlinx.android.synthetic.main.view_match_center_attack.view.*

class AttackView : BaseStatisticView {
    // Every constructor runs initView after super. With the list constructor, the base class has
    // already stored both teams, so the first loadData sees them. The other constructors leave
    // both teams null until updateData supplies them.
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    constructor(context: Context, statisticTeamItemList: List<LineUpEntity>?) : super(context, statisticTeamItemList) {
        initView()
    }

    override fun initView() {
        // Attaching to this view creates the child views that the synthetic properties such as
        // barGoals resolve to; loadData needs them to exist.
        LayoutInflater.from(context).inflate(R.layout.view_match_center_attack, this, true)
        (viewSwitcher as ViewSwitcher).displayedChild = 1
        // Called last because the base initView runs loadData, which reads the views inflated
        // above.
        super.initView()
    }

    override fun loadData() {
        // A missing team or stat becomes 0, so the bar shows 0 for that side. When both sides are
        // 0, no fill widths are set.
        val goalsHome = mHomeTeam?.stats?.get(StatModel.StatType.GOALS)?.value ?: 0f
        val goalsAway = mAwayTeam?.stats?.get(StatModel.StatType.GOALS)?.value ?: 0f
        initBar(barGoals, R.string.fmc_goals, goalsHome, goalsAway)

        // Shots stay nullable. initPie sets chart data only when both values are present, so a
        // missing side leaves the pie with just its centre title.
        val shotsHome = mHomeTeam?.stats?.get(StatModel.StatType.SHOTS)?.value
        val shotsAway = mAwayTeam?.stats?.get(StatModel.StatType.SHOTS)?.value
        initPie(pieShots, MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_shots), shotsHome, shotsAway)

        val shotsBlockedHome = mHomeTeam?.stats?.get(StatModel.StatType.BLOCKED)?.value ?: 0f
        val shotsBlockedAway = mAwayTeam?.stats?.get(StatModel.StatType.BLOCKED)?.value ?: 0f
        initBar(barBlocked, R.string.fmc_shots_blocked, shotsBlockedHome, shotsBlockedAway)

        val shotsOnTargetHome = mHomeTeam?.stats?.get(StatModel.StatType.ON_TARGET)?.value ?: 0f
        val shotsOnTargetAway = mAwayTeam?.stats?.get(StatModel.StatType.ON_TARGET)?.value ?: 0f
        initBar(barOnTarget, R.string.fmc_shots_on_target, shotsOnTargetHome, shotsOnTargetAway)

        val shotsOffTargetHome = mHomeTeam?.stats?.get(StatModel.StatType.SHOT_OFF_TARGET)?.value ?: 0f
        val shotsOffTargetAway = mAwayTeam?.stats?.get(StatModel.StatType.SHOT_OFF_TARGET)?.value ?: 0f
        initBar(barOffTarget, R.string.fmc_shots_off_target, shotsOffTargetHome, shotsOffTargetAway)

        val offsidesHome = mHomeTeam?.stats?.get(StatModel.StatType.TOTAL_OFFSIDE)?.value ?: 0f
        val offsidesAway = mAwayTeam?.stats?.get(StatModel.StatType.TOTAL_OFFSIDE)?.value ?: 0f
        initBar(barOffSides, R.string.fmc_offsides, offsidesHome, offsidesAway)

        // Corners are kept nullable for the same reason as shots.
        val cornersHome = mHomeTeam?.stats?.get(StatModel.StatType.CORNER_TAKEN)?.value
        val cornersAway = mAwayTeam?.stats?.get(StatModel.StatType.CORNER_TAKEN)?.value
        initPie(pieCorners, MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_corners), cornersHome, cornersAway)
        initPie(pieCorners, MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_corners), cornersHome, cornersAway)
    }

}
