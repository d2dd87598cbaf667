/*
 * Shows a match center screen: a header with teams, logos, score, status, minutes, penalties and
 * goals sits above a tabbed ViewPager, and a ViewFlipper switches between content, progress and
 * no-data states. onCreate reads the menu item, lineup flag and origin type from intent extras,
 * then observes the MatchCenterViewModel command stream and turns each command into pager, header
 * or flipper changes. onStart asks the view model for data and registers on the default EventBus,
 * and onStop stops requests and unregisters, so loading and event delivery follow visibility.
 * Analytics are sent for each selected page and for bus events, using a path built from the menu
 * item, its sports value and the match id. The companion helpers write the same extra keys that
 * onCreate and the id getters read.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity
import com.galvimex.andbeinsports_v2.arch.entity.matchcenterheader.MatchCenterHeaderEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.GoalEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.MatchStatsEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.MatchDetailsModel
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter.GoalsAdapter
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter.PhoneMatchCenterPagerAdapter
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.statistics.StatisticsView
import com.galvimex.beinmaster.AppSettings
import com.galvimex.beinmaster.MelsazaApplication
import com.galvimex.beinmaster.activity.BaseToolBarActivity
import com.galvimex.beinmaster.activity.IGetFromViewType
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.cache.LocalCacheVariableManager
import com.galvimex.beinmaster.helpers.AnalyticsHelper
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.EventBusHelper
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.helpers.PreferenceHelper
import com.galvimex.beinmaster.helpers.locale.LocaleHelper
import com.galvimex.beinmaster.util.AppTabUtils
import com.galvimex.beinmaster.util.LocaleUtils

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_match_center_phone.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class PhoneMatchCenterActivity : BaseToolBarActivity(), IGetFromViewType {

    /**
     * Set in onCreate from the FROM_VIEW_TYPE ordinal, and returned through viewType for
     * IGetFromViewType; it is null only before onCreate has run.
     */
    private var fromViewType: IGetFromViewType.FromViewType? = null

    /**
     * Injected on the first line of onCreate, which must come before ViewModelProviders.of reads
     * it a few lines later.
     */
    @Inject
    lateinit var mViewModelFactory: ApplicationViewModelFactory

    /**
     * Taken from the MENU_ITEM extra, or from the cached match item when that extra is absent;
     * when null the league label is hidden and sendAnalytics uses its fixed football path.
     */
    protected var mMenuItem: NavMenuComp? = null
    /**
     * When true, initTabLayout selects the tab at index 4 once the tabs are built.
     */
    protected var isLineup: Boolean = false
    protected var mViewModel: MatchCenterViewModel? = null

    // Opta id takes precedence over the plain match id
    private val matchId: String?
        get() {
            // Reads the intent through the getter once, so the null check and the return use the
            // same value; for an intent from start(context, 123, type), this gives "123" rather
            // than the prefixed MATCH_ID value.
            val optaMatchId = mOptaMatchId

            return if (optaMatchId == null)
                mMatchId
            else
                optaMatchId
        }

    /**
     * Read from the intent on every access, not cached; only the Int overload of start writes this
     * extra, so it is null for the other launch paths.
     */
    protected val mOptaMatchId: String?
        get() = intent.getStringExtra(PhoneMatchCenterActivity.OPTA_MATCH_ID)

    protected val mMatchId: String?
        get() = intent.getStringExtra(PhoneMatchCenterActivity.MATCH_ID)

    override val viewType: IGetFromViewType.FromViewType?
        get() {
            return fromViewType
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and locale come before super.onCreate, so the factory and the stored language
        // are in place before the base activity's setup and the view model lookup run.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)
        LocaleHelper.setLocale(application, PreferenceHelper.getLanguage())

        super.onCreate(savedInstanceState)

        // Tracked on every creation, including recreation after a configuration change.
        AnalyticsManager.getInstance()?.track(MonitoringScreen.MatchCenterScreen.serialize())

        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MatchCenterViewModel::class.java)

        mMenuItem = if (intent.hasExtra(PhoneMatchCenterActivity.MENU_ITEM)) {
            intent.getParcelableExtra(PhoneMatchCenterActivity.MENU_ITEM)
        } else {
            LocalCacheVariableManager.getInstance().matchCacheItem.menuItem
        }

        isLineup = intent.getBooleanExtra(PhoneMatchCenterActivity.IS_LINEUP, false)
        // The stored int is used as an index into FromViewType.values(), so it must be a valid
        // ordinal, as every companion helper writes; a missing extra falls back to FROM_RESULTS.
        fromViewType = IGetFromViewType.FromViewType.values()[intent.getIntExtra(PhoneMatchCenterActivity.FROM_VIEW_TYPE, IGetFromViewType.FromViewType.FROM_RESULTS.ordinal)]

        val menuItem = mMenuItem
        if (menuItem != null) {
            val foundLeague = AppSettings.getLeagueFromRibbonId(menuItem.ribbonId)

            // Shows "sport / league name"; if no league matches the ribbon id, the label keeps
            // whatever visibility the layout gave it.
            foundLeague?.let {
                liga.visibility = View.VISIBLE
                liga.text = "${it.sport.getSportByValue(this@PhoneMatchCenterActivity)} / ${it.getName(this@PhoneMatchCenterActivity)}"
            }
        } else {
            liga.visibility = View.GONE
        }

        // Bound to this activity's lifecycle. MatchCenterData rebuilds the pager and header but
        // leaves the flipper as it is, while the variant without history also switches to content;
        // NoCommentaryData and Error both show the no-data child, and unlisted commands are
        // ignored.
        mViewModel?.subscribeCommand()?.observe(this, Observer { matchCenterCommand ->
            when (matchCenterCommand) {
                is MatchCenterViewModel.MatchCenterCommand.MatchCenterData -> {
                    updateViewPagerData(matchCenterCommand)
                    updateHeader(matchCenterCommand.matchCenterEntity.headerData)
                }
                is MatchCenterViewModel.MatchCenterCommand.MatchCenterDataWithoutHistoryData -> {
                    updateViewPagerData(matchCenterCommand)
                    updateHeader(matchCenterCommand.matchCenterEntity.headerData)

                    showContent()
                }
                is MatchCenterViewModel.MatchCenterCommand.NoCommentaryData -> {
                    showNoData()
                }
                is MatchCenterViewModel.MatchCenterCommand.Error -> {
                    showNoData()
                }
                is MatchCenterViewModel.MatchCenterCommand.ShowProgress -> {
                    showProgress()
                }
                else -> {}
            }
        })
    }

    /**
     * MatchCenterData builds a new adapter and wires tabs, the page listener and the refresh
     * listener again; the variant without history only updates the existing adapter, so it changes
     * nothing until a MatchCenterData has set one.
     */
    protected open fun updateViewPagerData(matchCenterCommand: MatchCenterViewModel.MatchCenterCommand) {
        when (matchCenterCommand) {
            is MatchCenterViewModel.MatchCenterCommand.MatchCenterData -> {
                viewPager.adapter = PhoneMatchCenterPagerAdapter(this, matchCenterCommand.matchCenterEntity)

                initTabLayout()
                initViewPagerListener()
                setRefreshListener()

                // Reports the page that is showing once the new adapter is in place, since no page
                // selection has taken place yet.
                sendAnalyticsByPagerPosition(viewPager.currentItem)
            }
            is MatchCenterViewModel.MatchCenterCommand.MatchCenterDataWithoutHistoryData -> {
                (viewPager.adapter as? PhoneMatchCenterPagerAdapter)?.updateData(matchCenterCommand.matchCenterEntity)
            }
            else -> {}
        }
    }

    /**
     * Only page selection is used, to send analytics for the new position; the scroll callbacks
     * are left empty.
     */
    protected open fun initViewPagerListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                sendAnalyticsByPagerPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
    }

    open fun inintViewPagerLitener(){

    }

    protected open fun initTabLayout() {
        // Keeps up to five pages on each side of the current one alive while the user swipes
        // between tabs.
        viewPager.offscreenPageLimit = 5
        AppTabUtils.updateTabs(viewPager, tabLayout, R.layout.tab_custom_view)

        if (isLineup) {
            // getTabAt returns null when there are fewer than five tabs, and then nothing is
            // selected.
            tabLayout.getTabAt(4)?.select()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        (viewPager.adapter as? PhoneMatchCenterPagerAdapter)?.onEventsRefreshListener = null
    }

    protected open fun setRefreshListener() {
        (viewPager.adapter as? PhoneMatchCenterPagerAdapter)?.onEventsRefreshListener = (object : PhoneMatchCenterPagerAdapter.EventViewRefreshListener {
            override fun onRefresh() {
                // Refreshes with the plain MATCH_ID, not the opta-preferred matchId, and passes an
                // empty string when that extra is absent.
                mViewModel?.updateMatchCenterData(mMatchId.orEmpty())
            }
        })
    }

    private fun sendAnalyticsByPagerPosition(position: Int) {
        // The position is used as an index into PageType.values(), so the pager's page order must
        // match the enum's order.
        val pageType = PhoneMatchCenterPagerAdapter.PageType.values()[position]

        if (pageType == PhoneMatchCenterPagerAdapter.PageType.STATISTICS) {
            (viewPager.adapter as? PhoneMatchCenterPagerAdapter)?.getViewByPosition(position)?.run {
                (this as? StatisticsView)?.run {
                    this.sendStatisticsById()
                }
            }

            return
        }

        // Each remaining page type maps to a section string resource; types not listed give null
        // and send nothing.
        val analyticsActionId = when (pageType) {
            PhoneMatchCenterPagerAdapter.PageType.ALL_EVENTS -> R.string.ga_section_all_events
            PhoneMatchCenterPagerAdapter.PageType.MAIN_EVENTS -> R.string.ga_section_main_events
            PhoneMatchCenterPagerAdapter.PageType.HISTORY -> R.string.ga_section_history
            PhoneMatchCenterPagerAdapter.PageType.TEAMS -> R.string.ga_section_teams
            else -> null
        }

        analyticsActionId?.run {
            val eventActionString = MelsazaApplication.getInstance().getString(this)
            sendAnalytics(eventActionString)
        }
    }

    private fun showContent() {
        // The flipper children are 0 for content, 1 for progress and 2 for no data, so the layout
        // must keep that order.
        viewFlipper.displayedChild = 0
    }

    private fun showProgress() {
        viewFlipper.displayedChild = 1
    }

    private fun showNoData() {
        viewFlipper.displayedChild = 2
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, so returning from the background requests
        // the data again.
        mViewModel?.getMatchCenterData(mMatchId.orEmpty())

        // Registration is paired with the unregister in onStop, and onEvent receives events only
        // between the two.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        // Pending requests are stopped while the screen is hidden, and onStart requests again when
        // it returns.
        mViewModel?.stopRequests()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_match_center_phone

    private fun updateHeader(headerData: MatchCenterHeaderEntity) {
        homeTeamName.text = headerData.homeTeam?.name
        awayTeamName.text = headerData.awayTeam?.name

        ImageHelper.loadClubLogo(homeLogo, headerData.homeTeam?.teamLogo)
        ImageHelper.loadClubLogo(awayLogo, headerData.awayTeam?.teamLogo)

        score.text = LocaleUtils.getLocalizedScoreString(this, headerData.homeScore, headerData.awayScore)

        var statusMessageResId: Int? = null

        // A penalty shootout period takes precedence over the match status; otherwise only
        // HALFTIME and PLAYING get a label, and any other status leaves the resource null, which
        // hides the status view.
        if (headerData.period == MatchDetailsModel.PeriodType.PENALTY_SHOOTOUT) {
            statusMessageResId = R.string.time_penalty_shootout
        } else {
            when (headerData.matchStatus) {
                MatchStatsEntity.MatchStatus.HALFTIME -> statusMessageResId = R.string.time_half_time
                MatchStatsEntity.MatchStatus.PLAYING -> statusMessageResId = R.string.lsm_lives
                else -> {}
            }
        }

        statusMessageResId?.run {
            status.text = getString(this)
            status.visibility = View.VISIBLE
        } ?: run {
            status.visibility = View.GONE
        }

        // show minutes only if it's not ended - Full time and status - not Playing
        if ((headerData.period != MatchDetailsModel.PeriodType.FULL_TIME || headerData.matchStatus == MatchStatsEntity.MatchStatus.PLAYING) && headerData.minutes != null) {
            minutes.visibility = View.VISIBLE
            // For example, minutes 67 shows as "67'".
            minutes.text = String.format(Locale.ENGLISH, "%s'", headerData.minutes)
        } else {
            minutes.visibility = View.GONE
        }

        // show penalties only if it's penalties score
        if (headerData.homePenaltyScore > 0 || headerData.awayPenaltyScore > 0) {
            // For example, scores of 4 and 3 show the penalties view, while 0 and 0 hide it.
            penalties.text = LocaleUtils.getLocalizedPenaltiesString(this, headerData.homePenaltyScore, headerData.awayPenaltyScore)
            penalties.visibility = View.VISIBLE
        } else {
            penalties.visibility = View.GONE
        }

        // Update goals
        updateGoalsList(headerData.goals)
    }

    /**
     * A null or empty list hides the recycler; otherwise one GoalsAdapter is created on first use
     * and its data is replaced on each header update.
     */
    protected open fun updateGoalsList(goalsList: List<GoalEntity>?) {
        if (goalsList.isNullOrEmpty()) {
            goalsRecyclerView?.visibility = View.GONE
        } else {
            goalsRecyclerView?.visibility = View.VISIBLE

            if (goalsRecyclerView.adapter == null) {
                goalsRecyclerView.adapter = GoalsAdapter()
            }

            (goalsRecyclerView.adapter as? GoalsAdapter)?.setData(goalsList)
        }
    }

    /**
     * Forwards analytics messages posted to the default bus while the activity is registered,
     * between onStart and onStop.
     */
    @Subscribe
    fun onEvent(event: EventBusHelper.MatchCenterAnalyticsEvent) {
        sendAnalytics(event.message)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // In content builds, a launch flagged WIDGET first starts an implicit intent with the
        // content home action, and then the activity finishes; other builds use normal back
        // handling.
        if (item.itemId == android.R.id.home) {
            if (AppHelper.isContentBuild()) {
                if (intent.getBooleanExtra(WIDGET, false)) {
                    val launchNewIntent = Intent()
                    launchNewIntent.action = getString(R.string.content_home_action)
                    startActivity(launchNewIntent)
                }

                finish()
            } else {
                onBackPressed()
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the tracer path in three cases: with no menu item or sports it uses "Football/<lsm
     * section>/<matchId>"; when sports prints as empty it uses "<lsm section>/<title>/<matchId>";
     * otherwise it uses "<sports>/<title>/<MATCH_ID>". For example, sports "Soccer", title "Cup"
     * and MATCH_ID "55" give "Soccer/Cup/55".
     */
    override fun sendAnalytics(tag: String) {
        val menuItem = mMenuItem
        val sports = mMenuItem?.sports

        if (menuItem == null || sports == null) {
            AnalyticsHelper.initTracerFromMatchCenter(this, fromViewType, tag, "Football/" + getString(R.string.ga_section_lsm) + "/" + matchId)
            return
        }

        val adsId: String
        val href: String?

        if (TextUtils.isEmpty(sports.toString())) {
            adsId = getString(R.string.ga_section_lsm)
            href = matchId
        } else {
            adsId = sports.toString()
            href = mMatchId
        }

        AnalyticsHelper.initTracerFromMatchCenter(this, fromViewType, tag, adsId + "/" + menuItem.title + "/" + href)
    }

    companion object {

        /**
         * MENU_ITEM, MATCH_ID and WIDGET are private, so callers outside this class set them only
         * through the companion helpers.
         */
        private const val MENU_ITEM = "extra_menu_item"
        private const val MATCH_ID = "extra_match_id"
        const val OPTA_MATCH_ID = "extra_opta_match_id"
        const val IS_LINEUP = "is_lineup"
        const val FROM_VIEW_TYPE = "from_view_type"

        /**
         * Prefixed to the numeric id in the Int overload of start, so MATCH_ID holds the prefixed
         * form while OPTA_MATCH_ID holds the bare number.
         */
        const val OPTA_SDAPI_MATCH_ID = "urn:perform:opta:fixture:"

        private const val WIDGET = "Widget"

        /**
         * Starts the activity at once, with no menu item, so onCreate falls back to the cached
         * menu item.
         */
        fun start(context: Context, matchId: String?, fromViewType: IGetFromViewType.FromViewType, isOpenLineup: Boolean? = false) {
            context.startActivity(Intent(context, PhoneMatchCenterActivity::class.java).apply {
                putExtra(PhoneMatchCenterActivity.MATCH_ID, matchId)
                putExtra(PhoneMatchCenterActivity.FROM_VIEW_TYPE, fromViewType.ordinal)
                putExtra(PhoneMatchCenterActivity.IS_LINEUP, isOpenLineup)
            })
        }

        /**
         * Returns the intent without starting it, so the caller must start it; for id 123,
         * MATCH_ID is the prefix followed by "123" and OPTA_MATCH_ID is "123", and IS_LINEUP is
         * left unset, which reads as false.
         */
        fun start(context: Context, optaMatchId: Int, fromViewType: IGetFromViewType.FromViewType) = Intent(context, PhoneMatchCenterActivity::class.java).apply {
            putExtra(PhoneMatchCenterActivity.FROM_VIEW_TYPE, fromViewType.ordinal)
            putExtra(PhoneMatchCenterActivity.MATCH_ID, OPTA_SDAPI_MATCH_ID + optaMatchId)
            putExtra(PhoneMatchCenterActivity.OPTA_MATCH_ID, optaMatchId.toString())
        }

        /**
         * NEW_TASK with CLEAR_TASK lets the intent be started from a non-activity context and
         * replaces any existing task, and the WIDGET flag changes how up navigation behaves in
         * onOptionsItemSelected.
         */
        fun getStartIntentNewTask(context: Context, menuItem: NavMenuComp, mLiveMatch: LSMMatchEntity, fromViewType: IGetFromViewType.FromViewType) = Intent(context, PhoneMatchCenterActivity::class.java).apply {
            this.putExtra(PhoneMatchCenterActivity.MENU_ITEM, menuItem)
            this.putExtra(PhoneMatchCenterActivity.FROM_VIEW_TYPE, fromViewType.ordinal)
            this.putExtra(PhoneMatchCenterActivity.WIDGET, true)
            this.putExtra(PhoneMatchCenterActivity.MATCH_ID, mLiveMatch.matchId)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Setting the data to the intent's own URI form, which includes its extras, makes
            // intents for different matches compare unequal under Intent.filterEquals.
            data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
        }
    }
}
