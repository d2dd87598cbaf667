/*
 * Base class for match-centre statistic pager pages, holding the home and away team entities that
 * subclasses render. Subclasses implement loadData and override initView so they inflate their
 * layout before calling super, which triggers the first loadData. updateData replaces both teams
 * and reruns loadData. The bar and pie helpers fill shared layouts by child ids; bar fills are
 * sized only after layout.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.stats.LineUpEntity
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.util.LocaleUtils
import com.galvimex.beinmaster.view.MatchCenterPieChart
import com.galvimex.beinmaster.view.MatchCenterPieDescriptionView

abstract class BaseStatisticView : AbsPagerView<Any?> {

    /**
     * Pixel width subtracted from half the bar's width when sizing each team's fill.
     */
    internal var mStatWidth: Int = resources.getDimensionPixelSize(R.dimen.stat_value_width)

    protected var mHomeTeam: LineUpEntity? = null

    protected var mAwayTeam: LineUpEntity? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Index 0 is home and index 1 is away. getOrNull yields null for a null or shorter list.
     */
    constructor(context: Context, teamItemList: List<LineUpEntity>?) : super(context) {
        this.mHomeTeam = teamItemList?.getOrNull(0)
        this.mAwayTeam = teamItemList?.getOrNull(1)
    }

    protected abstract fun loadData()

    protected open fun initView() {
        loadData()
    }

    /**
     * Writes the title and both values as localized integers, truncated by toInt. It then
     * schedules the proportional fill widths.
     */
    protected fun initBar(root: View, titleRes: Int, team1Value: Float, team2Value: Float) {
        val title: TextView = root.findViewById(R.id.title)
        title.text = context.getString(titleRes)

        val team1ValueText: TextView = root.findViewById(R.id.team1_value)
        team1ValueText.text = LocaleUtils.getLocalizedNumber(context, team1Value.toInt())

        val team2ValueText: TextView = root.findViewById(R.id.team2_value)
        team2ValueText.text = LocaleUtils.getLocalizedNumber(context, team2Value.toInt())

        // Skips sizing when the total is 0, which also avoids dividing by zero. The fills then
        // keep their layout-defined width.
        if (team1Value + team2Value > 0) {
            // The bar width is only known after layout. The listener removes itself, so it sizes
            // the fills once per initBar call.
            root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val value = root.width / 2 - mStatWidth
                    val viewFilling1: View = root.findViewById(R.id.team1_filled)
                    val viewFilling2: View = root.findViewById(R.id.team2_filled)

                    var params = viewFilling1.layoutParams
                    // Example: root width 600 and mStatWidth 50 give 250. With values 3 and 1, the
                    // fills are 187 and 62 pixels.
                    params.width = (value * (team1Value / (team1Value + team2Value))).toInt()
                    viewFilling1.requestLayout()

                    params = viewFilling2.layoutParams
                    params.width = (value * (team2Value / (team1Value + team2Value))).toInt()
                    viewFilling2.requestLayout()
                }
            })
        }
    }

    /**
     * Does nothing if either value is null. Only HOME and AWAY types set text, passing value2 and
     * the truncated difference value1 minus value2.
     */
    protected fun initDoublePiesDescriptions(root: MatchCenterPieDescriptionView, value1: Float?, value2: Float?, type: MatchCenterPieChart.Type) {
        if (value1 == null || value2 == null) {
            return
        }
        val difference = (value1 - value2).toInt().toString()
        when (type) {
            MatchCenterPieChart.Type.HOME -> root.setValuesBlue(value2.toInt().toString(), difference)
            MatchCenterPieChart.Type.AWAY -> root.setValuesGreen(value2.toInt().toString(), difference)
            else -> {}
        }
    }

    protected fun initPie(root: MatchCenterPieChart, type: MatchCenterPieChart.Type, title: String, value1: Float?, value2: Float?, isPercentOnly: Boolean = false) {
        root.setCenterText(title)
        root.enablePercentFormat(isPercentOnly)
        // Title and percent format are always applied. Chart data is set only when both values are
        // non-null.
        if (value1 != null && value2 != null) {
            root.setChartData(type, value1, value2)
        }
    }

    protected fun initPiePerOneTeam(root: MatchCenterPieChart, type: MatchCenterPieChart.Type, centerTextVal: Float?, percentage: Float?, isPercentOnly: Boolean = false) {
        if (centerTextVal != null && percentage != null) {
            // Example: centerTextVal 20 and percentage 5 give 25 and 75 as the two slices, with
            // "20" as the centre text.
            val oneTeamVal = percentage / centerTextVal * 100
            initPie(root, type, centerTextVal.toInt().toString(), oneTeamVal, 100 - oneTeamVal, isPercentOnly)
        }
    }

    /**
     * Generic AbsPagerView entry point, delegating to the list overload.
     */
    override fun updateData(data: Any?) {
        updateData(data as List<LineUpEntity>?)
    }

    /**
     * Replaces both teams and redraws on the existing views.
     */
    fun updateData(teamItemList: List<LineUpEntity>?) {
        this.mHomeTeam = teamItemList?.getOrNull(0)
        this.mAwayTeam = teamItemList?.getOrNull(1)
        loadData()
    }

}
