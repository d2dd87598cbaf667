/*
 * Drives the tablet match center screen, reusing the phone activity and overriding its hooks to
 * run two ViewPagers: a main pager and an events pager with all-events and main-events pages. A
 * full data command from the view model builds fresh adapters for both pagers and then wires
 * listeners, tabs and the refresh callback. A partial command only pushes new data into the
 * adapters that already exist. Page changes are turned into analytics names by matching the page
 * position to each adapter's PageType. Goals are split into home and away columns, with own goals
 * credited to the other side.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.GoalEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.ContestantModel
import com.galvimex.andbeinsports_v2.arch.model.stats.GoalModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter.GoalsAdapter
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter.TabletEventsPagerAdapter
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter.TabletMatchCenterPagerAdapter
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.StatisticsView
import com.galvimex.beinmaster.MelsazaApplication
import com.galvimex.beinmaster.activity.IGetFromViewType
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.util.AppTabUtils
import kotlinx.android.synthetic.main.activity_match_center_tablet.*

class TabletMatchCenterActivity : PhoneMatchCenterActivity() {

    companion object {
        private const val WIDGET = "Widget"
        private const val MATCH_ID = "extra_match_id"
        private const val MENU_ITEM = "extra_menu_item"

        /**
         * Builds a launch intent for starting outside an existing activity task; it carries a
         * widget flag, the match id and the from-view-type ordinal.
         */
        fun getStartIntentNewTask(
            context: Context,
            menuItem: NavMenuComp,
            mLiveMatch: LSMMatchEntity,
            fromViewType: IGetFromViewType.FromViewType
        ): Intent {
            val intent = Intent(context, TabletMatchCenterActivity::class.java)
            intent.putExtra(MENU_ITEM, menuItem)
            intent.putExtra(WIDGET, true)
            intent.putExtra(MATCH_ID, mLiveMatch.matchId)
            intent.putExtra("from_view_type", fromViewType.ordinal)
            // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops whatever
            // was already in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Intent.filterEquals ignores extras, so the intent's own URI form is set as its data.
            // This makes intents for different matches compare as distinct.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            return intent
        }

        /**
         * Starts the screen at once; isLineup is nullable and defaults to false.
         */
        fun start(context: Context, matchId: String?, fromViewType: IGetFromViewType.FromViewType, isLineup: Boolean? = false) {
            val intent = Intent(context, TabletMatchCenterActivity::class.java)
            intent.putExtra(MATCH_ID, matchId)
            intent.putExtra("from_view_type", fromViewType.ordinal)
            intent.putExtra("is_lineup", isLineup)
            context.startActivity(intent)
        }

        /**
         * Only builds and returns the intent without starting it. For optaMatchId 123, the match
         * id becomes "urn:perform:opta:fixture:123" and the raw id is also stored as the string
         * "123".
         */
        fun start(context: Context, optaMatchId: Int, fromViewType: IGetFromViewType.FromViewType): Intent {
            val intent = Intent(context, TabletMatchCenterActivity::class.java)
            intent.putExtra("from_view_type", fromViewType.ordinal)
            intent.putExtra(MATCH_ID, "urn:perform:opta:fixture:$optaMatchId")
            intent.putExtra("extra_opta_match_id", optaMatchId.toString())
            return intent
        }

    }

    // Position i is used as an ordinal of PageType, so the adapter's page order must match the
    // enum order and i must be within its range. HISTORY and TEAMS send a section name. STATISTICS
    // lets the StatisticsView send its own event, and return@run skips the generic send. Any other
    // type sends nothing.
    private fun sendAnalyticsByPagerPosition(i: Int) {
        TabletMatchCenterPagerAdapter.PageType.values()[i].run {
            MelsazaApplication.getInstance().getString(when (this) {
                TabletMatchCenterPagerAdapter.PageType.HISTORY -> R.string.ga_section_history
                TabletMatchCenterPagerAdapter.PageType.TEAMS -> R.string.ga_section_teams
                TabletMatchCenterPagerAdapter.PageType.STATISTICS -> {
                    val statisticsId = (viewPager.adapter as? TabletMatchCenterPagerAdapter)
                            ?.getViewByPosition(i) as? StatisticsView
                    statisticsId?.sendStatisticsById()
                    return@run
                }
                else -> return@run
            }).run { sendAnalytics(this) }

        }
    }

    // The when covers both PageType values, so every events page produces an analytics name.
    private fun sendAnalyticsForEventsPager(type: TabletEventsPagerAdapter.PageType) {
        MelsazaApplication.getInstance().getString(when (type) {
            TabletEventsPagerAdapter.PageType.ALL_EVENTS -> R.string.ga_section_all_events
            TabletEventsPagerAdapter.PageType.MAIN_EVENTS -> R.string.ga_section_main_events
        }).run { sendAnalytics(this) }
    }

    override fun inintViewPagerLitener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                sendAnalyticsByPagerPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        eventsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Same ordinal mapping as the main pager: page order in TabletEventsPagerAdapter
                // must follow its PageType order.
                sendAnalyticsForEventsPager(TabletEventsPagerAdapter.PageType.values()[position])
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    // Runs after the adapters are assigned, because the tab setup reads each pager's pages.
    override fun initTabLayout() {
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        viewPager.offscreenPageLimit = 3
        AppTabUtils.updateTabs(viewPager, tabLayout, R.layout.tab_custom_view)
        AppTabUtils.updateTabs(eventsViewPager, eventsTabs, R.layout.tab_custom_view)
        if (isLineup) {
            // When isLineup is set, the third tab is preselected; getTabAt returns null if fewer
            // tabs exist, so nothing is selected then.
            tabLayout.getTabAt(2)?.select()
        }
    }

    // Clearing the listener stops the adapter from keeping this activity's anonymous callback
    // after destruction.
    override fun onDestroy() {
        super.onDestroy()
        (eventsViewPager.adapter as? TabletEventsPagerAdapter)?.onEventsRefreshListener = null
    }

    override fun setRefreshListener() {
        (eventsViewPager.adapter as? TabletEventsPagerAdapter)?.onEventsRefreshListener = (
                object : TabletEventsPagerAdapter.EventViewRefreshListener {
                    override fun onRefresh() {
                        // A null match id is sent as an empty string rather than skipping the
                        // reload.
                        mViewModel?.updateMatchCenterData(mMatchId.orEmpty())
                    }
                })
    }

    // A null or empty list hides the goals view; otherwise both adapters are created once and
    // reused on later updates.
    override fun updateGoalsList(list: List<GoalEntity>?) {
        if (list == null || list.isEmpty()) {
            goalsRecyclerView?.visibility = View.GONE
        } else {
            goalsRecyclerView?.visibility = View.VISIBLE
            if (homeGoalsList.adapter == null) {
                homeGoalsList.adapter = GoalsAdapter()
            }
            if (awayGoalsList.adapter == null) {
                awayGoalsList.adapter = GoalsAdapter()
            }
            // An own goal counts for the opposing team
            val homeList = list.filter {
                (it.teamPosition == ContestantModel.PositionType.HOME && it.goalType != GoalModel.GoalType.OWN_GOAL)
                        || (it.teamPosition == ContestantModel.PositionType.AWAY && it.goalType == GoalModel.GoalType.OWN_GOAL)
            }
            // Example: a HOME regular goal plus an AWAY own goal gives homeList both entries and
            // awayList none. A goal whose position is neither HOME nor AWAY is shown in neither
            // list.
            val awayList = list.filter {
                (it.teamPosition == ContestantModel.PositionType.AWAY && it.goalType != GoalModel.GoalType.OWN_GOAL) ||
                        (it.teamPosition == ContestantModel.PositionType.HOME && it.goalType == GoalModel.GoalType.OWN_GOAL)
            }
            (homeGoalsList?.adapter as? GoalsAdapter)?.setData(homeList)
            (awayGoalsList?.adapter as? GoalsAdapter)?.setData(awayList)
        }
    }

    // Commands other than the two data commands are ignored.
    override fun updateViewPagerData(command: MatchCenterViewModel.MatchCenterCommand) {
        when (command) {
            is MatchCenterViewModel.MatchCenterCommand.MatchCenterData -> {
                // Adapters must be set first, since the listener, tab and refresh setup below all
                // read them through the pagers.
                eventsViewPager.adapter = TabletEventsPagerAdapter(this@TabletMatchCenterActivity, command.matchCenterEntity)
                viewPager.adapter = TabletMatchCenterPagerAdapter(this@TabletMatchCenterActivity, command.matchCenterEntity)
                inintViewPagerLitener()
                initTabLayout()
                setRefreshListener()
                // The page listeners only report later selections, so the initially shown page of
                // each pager is reported here by hand.
                sendAnalyticsForEventsPager(TabletEventsPagerAdapter.PageType.values()[eventsViewPager.currentItem])
                sendAnalyticsByPagerPosition(viewPager.currentItem)
            }
            is MatchCenterViewModel.MatchCenterCommand.MatchCenterDataWithoutHistoryData -> {
                (eventsViewPager.adapter as? TabletEventsPagerAdapter)
                        ?.updateData(command.matchCenterEntity.events, command.matchCenterEntity.mainEvents)

                (viewPager.adapter as? TabletMatchCenterPagerAdapter)?.updateData(command.matchCenterEntity)
            }
            else -> {}
        }
    }

    // Supplies the tablet layout whose views the synthetic accessors used above refer to.
    override fun getLayoutId() = R.layout.activity_match_center_tablet
}
