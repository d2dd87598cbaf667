/*
 * Shows a match's defensive statistics for the home and away teams. All four constructors call
 * initView, which inflates the defense layout into this view, switches the view switcher to its
 * second child and then runs the base setup. loadData fills two pie charts (tackles, fouls) and
 * four bars (saves, clearances, red and yellow cards) from each team's stat map.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.stats.LineUpEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.StatModel
import com.galvimex.beinmaster.view.MatchCenterPieChart
import kotlinx.android.synthetic.main.view_match_center_defense.view.*

class DefenseView : BaseStatisticView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    // Passes the line-ups to the base class before the layout is inflated.
    constructor(context: Context, lineUps: List<LineUpEntity>?) : super(context, lineUps) {
        initView()
    }

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_match_center_defense, this, true)
        // Index 1 selects the second child; this must follow the inflate call, because
        // viewSwitcher only exists in the inflated layout.
        viewSwitcher.displayedChild = 1
        super.initView()
    }

    override fun loadData() {
        // Pie values stay nullable, so a missing team or stat reaches initPie as null.
        initPie(pieTackles, MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_tackles),
                mHomeTeam?.stats?.get(StatModel.StatType.TOTAL_TACKLE)?.value,
                mAwayTeam?.stats?.get(StatModel.StatType.TOTAL_TACKLE)?.value)

        // Bars get 0f instead: with no SAVES entry for the away team, initBar receives 0f for that
        // side.
        initBar(barSaves, R.string.fmc_saves, mHomeTeam?.stats?.get(StatModel.StatType.SAVES)?.value ?: 0f,
                mAwayTeam?.stats?.get(StatModel.StatType.SAVES)?.value ?: 0f)

        initBar(barCleareances, R.string.fmc_clearances,
                mHomeTeam?.stats?.get(StatModel.StatType.TOTAL_CLEARANCE)?.value ?: 0f,
                mAwayTeam?.stats?.get(StatModel.StatType.TOTAL_CLEARANCE)?.value ?: 0f)

        initPie(pieFoulsTeam, MatchCenterPieChart.Type.HOME_AWAY, context.getString(R.string.fmc_fouls),
                mHomeTeam?.stats?.get(StatModel.StatType.FOULS)?.value,
                mAwayTeam?.stats?.get(StatModel.StatType.FOULS)?.value)

        // Card counts use the same 0f fallback, so a match without cards shows zero bars.
        initBar(barRedCards, R.string.fmc_red_cards, mHomeTeam?.stats?.get(StatModel.StatType.RED_CARDS)?.value ?: 0f,
                mAwayTeam?.stats?.get(StatModel.StatType.RED_CARDS)?.value ?: 0f)

        initBar(barYellowCards, R.string.fmc_yellow_cards,
                mHomeTeam?.stats?.get(StatModel.StatType.YELLOW_CARDS)?.value ?: 0f,
                mAwayTeam?.stats?.get(StatModel.StatType.YELLOW_CARDS)?.value ?: 0f)
    }
}
