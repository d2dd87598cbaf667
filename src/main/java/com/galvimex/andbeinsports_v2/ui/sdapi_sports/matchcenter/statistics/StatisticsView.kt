/*
 * Shows match statistics as four tabs; each button swaps one statistic view into container.
 * initView inflates the layout and selects button1, so the overview tab shows first. A click calls
 * selectItem and then sendStatisticsById, which posts an analytics event on the default EventBus.
 * Each tab view is created lazily from the current mData the first time its tab is chosen, then
 * cached. updateData replaces mData and pushes the new line-ups only into the tab views already
 * created.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalvara.andcontent.R
import com.galvimex.andbeinsports_v2.arch.entity.stats.MatchStatsEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view.AttackView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view.BaseStatisticView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view.DefenseView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view.DistributionView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.view.OverviewView
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.helpers.EventBusHelper
import kotlinx.android.synthetic.main.view_match_center_statistics.view.*

import org.greenrobot.eventbus.EventBus

/**
 * Statistics View encapsulate on it the one of all views represent different kind of statistic
 */
class StatisticsView : AbsPagerView<MatchStatsEntity>, View.OnClickListener {

    companion object {
        private val POSITION_OVERVIEW = R.id.button1
        private val POSITION_ATTACK = R.id.button2
        private val POSITION_DISTRIBUTION = R.id.button3
        private val POSITION_DEFENSE = R.id.button4
    }

    /**
     * Each tab view stays null until its tab is first selected. After that the same instance is
     * reused whenever the tab is shown again.
     */
    private var mOverviewView: OverviewView? = null
    private var mAttackView: AttackView? = null
    private var mDistributionView: DistributionView? = null
    private var mDefenseView: DefenseView? = null
    private var mData: MatchStatsEntity? = null
    /**
     * Id of the button last passed to selectItem; sendStatisticsById reads it to choose the
     * analytics section.
     */
    private var mSelectedButton: Int? = null

    /**
     * mData is assigned before initView so the overview view built during initView receives this
     * data.
     */
    constructor(context: Context, data: MatchStatsEntity) : super(context) {
        this.mData = data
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

    /**
     * Sets the gray round background. The text colour is the same white as in enableButton, so
     * only the background marks the state.
     */
    private fun disableButton(button2: TextView) {
        button2.background = ContextCompat.getDrawable(context, com.galvimex.andbeinsports_v2.R.drawable.ic_round_gray)
        button2.setTextColor(ContextCompat.getColor(context, com.galvimex.andbeinsports_v2.R.color.app_white_text_color))
    }

    private fun enableButton(textView: TextView) {
        textView.background = ContextCompat.getDrawable(context, com.galvimex.andbeinsports_v2.R.drawable.ic_round)
        textView.setTextColor(ContextCompat.getColor(context, com.galvimex.andbeinsports_v2.R.color.app_white_text_color))
    }

    /**
     * selectItem runs before the listeners are attached and without sendStatisticsById. So the
     * initial overview selection posts no analytics event; only clicks do.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(com.galvimex.andbeinsports_v2.R.layout.view_match_center_statistics, this, true)
        selectItem(R.id.button1)
        button1.setOnClickListener(this)
        button2.setOnClickListener(this)
        button3.setOnClickListener(this)
        button4.setOnClickListener(this)
    }

    /**
     * Each branch restyles all four buttons so exactly the chosen one looks enabled. It then
     * creates the chosen view on first use from the current mData.
     */
    private fun selectItem(buttonId: Int) {

        var viewToAdd: BaseStatisticView? = null
        mSelectedButton = buttonId

        when (buttonId) {
            R.id.button1 -> {
                enableButton(buttonTitle1)
                disableButton(buttonTitle2)
                disableButton(buttonTitle3)
                disableButton(buttonTitle4)
                if (mOverviewView == null) {
                    // The overview is the only tab given the match as well as the line-ups.
                    mOverviewView = OverviewView(context, mData?.lineUps, mData?.match)
                }
                viewToAdd = mOverviewView
            }

            R.id.button2 -> {
                disableButton(buttonTitle1)
                enableButton(buttonTitle2)
                disableButton(buttonTitle3)
                disableButton(buttonTitle4)
                if (mAttackView == null) {
                    mAttackView = AttackView(context, mData?.lineUps)
                }
                viewToAdd = mAttackView
            }

            R.id.button3 -> {
                disableButton(buttonTitle1)
                disableButton(buttonTitle2)
                enableButton(buttonTitle3)
                disableButton(buttonTitle4)
                if (mDistributionView == null) {
                    mDistributionView = DistributionView(context, mData?.lineUps)
                }
                viewToAdd = mDistributionView
            }

            R.id.button4 -> {
                disableButton(buttonTitle1)
                disableButton(buttonTitle2)
                disableButton(buttonTitle3)
                enableButton(buttonTitle4)
                if (mDefenseView == null) {
                    mDefenseView = DefenseView(context, mData?.lineUps)
                }
                viewToAdd = mDefenseView
            }
        }
        // Clearing first detaches whichever cached view is showing. This keeps a single statistic
        // view in container and lets a cached view be added again without already having a parent.
        container.removeAllViews()
        container.addView(viewToAdd)
    }

    /**
     * Registered only on button1..button4, so v.id is always one of the ids handled by selectItem.
     */
    override fun onClick(v: View) {
        selectItem(v.id)
        sendStatisticsById()
    }

    /**
     * Maps the selected button to a section string. Button1 and -1 both map to overview, and any
     * other unmatched value yields null, which posts nothing. For button2 the event text is the
     * ga_section_statistics string, then "/", then the ga_section_attack string.
     */
    fun sendStatisticsById() {
        val stringId: Int? = when (mSelectedButton) {
            R.id.button1 -> com.galvimex.andbeinsports_v2.R.string.ga_section_overview
            -1 -> com.galvimex.andbeinsports_v2.R.string.ga_section_overview
            R.id.button2 -> com.galvimex.andbeinsports_v2.R.string.ga_section_attack
            R.id.button3 -> com.galvimex.andbeinsports_v2.R.string.ga_section_distribution
            R.id.button4 -> com.galvimex.andbeinsports_v2.R.string.ga_section_defense
            else -> null
        }
        stringId?.let {
            EventBus.getDefault().post(EventBusHelper.MatchCenterAnalyticsEvent(context.getString(com.galvimex.andbeinsports_v2.R.string.ga_section_statistics) + "/" + context.getString(it)))
        }
    }

    /**
     * Line-ups are the only data pushed into existing views; the overview's match is not refreshed
     * here. Tabs not yet opened will read the new mData when they are first created.
     */
    override fun updateData(data: MatchStatsEntity) {
        data?.let {
            this.mData = it
            mOverviewView?.updateData(it.lineUps)
            mAttackView?.updateData(it.lineUps)
            mDistributionView?.updateData(it.lineUps)
            mDefenseView?.updateData(it.lineUps)
        }
    }
}
