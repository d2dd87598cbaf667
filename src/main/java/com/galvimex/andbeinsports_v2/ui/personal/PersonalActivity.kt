/*
 * Runs a step-by-step personalisation wizard inside one container. mCurrentType holds the current
 * step (start, leagues, teams, notifications or finish). putFragment swaps in that step's fragment
 * and pushes it on the back stack, while onNextClick and onBackPressed move between steps. Toolbar
 * state (home-as-up, the tool container and the Next menu item) is kept in step with mCurrentType,
 * which is saved across recreation. When launched through startForResult, the wizard starts at
 * leagues and leaving it just finishes; otherwise it begins at the start screen and exits to
 * HomeActivity. League data can be reloaded through NavMenuManager while a progress view is shown.
 */
package com.galvimex.andbeinsports_v2.ui.personal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ViewSwitcher

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.cast.framework.CastContext
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.activity.HomeActivity
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.fragment.personal.adapter.PersonalSportAdapter
import com.galvimex.andbeinsports_v2.manager.NavMenuManager
import com.galvimex.andbeinsports_v2.util.FragmentManagingHelper
import com.galvimex.beinmaster.activity.BaseToolBarActivity
import com.galvimex.beinmaster.helpers.AnalyticsHelper
import com.galvimex.beinmaster.helpers.PreferenceHelper
import com.galvimex.beinmaster.helpers.locale.LocaleHelper
import com.galvimex.beinmaster.view.TutorialView

class PersonalActivity : BaseToolBarActivity(), PersonalSportAdapter.OnMenuItemClickListener {

    /**
     * Current step, one of the PERSONAL_VIEW_* values; it drives the menu, back and next handling
     * and is restored from saved state.
     */
    private var mCurrentType: Int = 0
    private var isFromSettings: Boolean = false
    /**
     * Set by onMeuItemClick to the clicked sport item's position; -1 until then.
     */
    private var mSportItemPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.getInstance()?.track(MonitoringScreen.PersonalActivity.serialize())
        isFromSettings = intent.getBooleanExtra(EXTRA_IS_FROM_SETTINGS, false)
        // After recreation the fragment manager restores the visible fragment itself, so only the
        // step and the toolbar state are rebuilt here; a fresh launch picks its first step from
        // the settings flag.
        if (savedInstanceState != null) {
            mCurrentType = savedInstanceState.getInt(STATE_CURRENT_TYPE, mCurrentType)
            enableHome(mCurrentType != PERSONAL_VIEW_START)
            findViewById<View>(R.id.tool_container).visibility =
                    if (mCurrentType == PERSONAL_VIEW_START) View.GONE else View.VISIBLE
            refreshMenu()
        } else if (!isFromSettings) {
            putFragment(PERSONAL_VIEW_START)
        } else {
            putFragment(PERSONAL_VIEW_LEAGUES)
            refreshMenu()
        }
        AnalyticsHelper.trackEvent(this, "Content", "PERSONALISATIONS", "Start")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CURRENT_TYPE, mCurrentType)
    }

    private fun alertDialog() {
        AlertDialog.Builder(this)
                .setMessage(getString(R.string.personal_dialog))
                .setPositiveButton(R.string.dialog_ok) { dialog, _ -> dialog.cancel() }
                .create()
                .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button runs the same step-back logic as the system back key.
            android.R.id.home -> onBackPressed()
            R.id.menu_next -> onNextClick()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.personal_menu, menu)
        // Next is hidden on the start and finish steps; the other steps show the full menu.
        if (mCurrentType == PERSONAL_VIEW_START || mCurrentType == PERSONAL_VIEW_FINISH) {
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                if (menuItem.itemId == R.id.menu_next) {
                    menuItem.isVisible = false
                }
            }
        }
        return true
    }

    private fun enableHome(isEnabled: Boolean) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(isEnabled)
            actionBar.setDisplayHomeAsUpEnabled(isEnabled)
            actionBar.setDisplayShowHomeEnabled(isEnabled)
        }
    }

    /**
     * Moves one step forward from the current step; start and finish have no case here, so Next
     * does nothing on them.
     */
    private fun onNextClick() {
        when (mCurrentType) {

            PERSONAL_VIEW_LEAGUES -> {
                val fragment = FragmentManagingHelper.getVisibleFragment(supportFragmentManager)
                if (fragment != null && fragment is PersonalLeagueFragment) {
                    // Selections in the visible league fragment are saved first, so the emptiness
                    // check below sees them.
                    fragment.saveSports()
                }
                // With no league selected, a dialog is shown and the wizard stays on the leagues
                // step.
                if (!NavMenuManager.getInstance().getSelectedLeagues().isEmpty()) {
                    val leagues = NavMenuManager.getInstance().getSelectedLeaguesWithTeams()

                    // Without leagues that have teams, the team step is skipped
                    if (leagues.isEmpty()) {
                        putFragment(PERSONAL_VIEW_NOTIFICATIONS)
                    } else {
                        putFragment(PERSONAL_VIEW_TEAMS)
                    }
                } else {
                    alertDialog()
                }
            }

            PERSONAL_VIEW_TEAMS -> {
                putFragment(PERSONAL_VIEW_NOTIFICATIONS)
            }
            PERSONAL_VIEW_NOTIFICATIONS -> putFragment(PERSONAL_VIEW_FINISH)
        }
    }

    /**
     * Each branch resets mCurrentType to the previous step before super.onBackPressed pops the
     * back-stack entry that putFragment added, so the step value and the visible fragment stay
     * paired.
     */
    override fun onBackPressed() {
        when (mCurrentType) {
            PERSONAL_VIEW_START -> finish()
            PERSONAL_VIEW_LEAGUES -> {
                // When opened from settings, leagues is the first step, so back leaves the wizard
                // and returns early without popping.
                if (isFromSettings) {
                    goToHome()
                    return
                } else {
                    val fragment = FragmentManagingHelper.getVisibleFragment(supportFragmentManager)
                    if (fragment != null && fragment is PersonalLeagueFragment) {
                        fragment.saveSports()
                    }
                    // Returning to start hides the tool container and the up button, mirroring
                    // what putFragment does for the start step.
                    findViewById<View>(R.id.tool_container).visibility = View.GONE
                    mCurrentType = PERSONAL_VIEW_START
                    enableHome(false)
                    refreshMenu()
                }
            }
            PERSONAL_VIEW_TEAMS -> {
                mCurrentType = PERSONAL_VIEW_LEAGUES
            }
            PERSONAL_VIEW_NOTIFICATIONS -> {
                // Mirrors onNextClick: if the teams step was skipped because no selected league
                // has teams, back goes to leagues instead.
                val leagues = NavMenuManager.getInstance().getSelectedLeaguesWithTeams()

                if (!leagues.isEmpty()) {
                    mCurrentType = PERSONAL_VIEW_TEAMS
                } else {
                    mCurrentType = PERSONAL_VIEW_LEAGUES
                }
            }
            PERSONAL_VIEW_FINISH -> {
                refreshMenu()
                mCurrentType = PERSONAL_VIEW_NOTIFICATIONS
            }
            else -> goToHome()
        }

        super.onBackPressed()
    }

    /**
     * From settings this only finishes, returning to the caller of startForResult; otherwise
     * HomeActivity is started with this intent's action passed along.
     */
    fun goToHome() {
        if (!isFromSettings) {
            val intent = HomeActivity.getLaunchIntent(this)
            intent.action = this.intent.action
            startActivity(intent)
        }
        finish()
    }

    /**
     * mCurrentType is set before the transaction, so later menu refreshes and back handling see
     * the new step.
     */
    fun putFragment(fragmentId: Int) {
        mCurrentType = fragmentId
        val transaction = supportFragmentManager.beginTransaction()
        // The first two animations apply to forward moves and the last two to back-stack pops.
        transaction.setCustomAnimations(R.anim.view_out, R.anim.view_in, R.anim.slide_in_left, R.anim.slide_out_right)

        when (fragmentId) {
            PERSONAL_VIEW_START -> {
                enableHome(false)
                findViewById<View>(R.id.tool_container).visibility = View.GONE
                transaction.replace(R.id.personal_container, StartPersonalFragment.newInstance(),
                        StartPersonalFragment::class.java.simpleName)
            }
            PERSONAL_VIEW_LEAGUES -> {
                findViewById<View>(R.id.tool_container).visibility = View.VISIBLE
                enableHome(true)
                transaction.replace(R.id.personal_container, PersonalLeagueFragment.newInstance(false),
                        PersonalLeagueFragment::class.java.simpleName)
            }
            PERSONAL_VIEW_TEAMS -> {
                enableHome(true)
                transaction.replace(R.id.personal_container, PersonalTeamFragment.newInstance(false),
                        PersonalTeamFragment::class.java.simpleName)
            }
            PERSONAL_VIEW_NOTIFICATIONS -> {
                enableHome(true)
                transaction.replace(R.id.personal_container, PersonalNotificationFragment.newInstance(false),
                        PersonalNotificationFragment::class.java.simpleName)
            }
            PERSONAL_VIEW_FINISH -> {

                refreshMenu()
                enableHome(true)

                // The finish fragment receives the settings flag and, unlike the other steps, is
                // added without a tag.
                transaction.replace(R.id.personal_container, FinishPersonalFragment.newInstance(isFromSettings))

            }
        }

        // Every step is pushed onto the back stack, which onBackPressed relies on when it pops.
        // Allowing state loss lets this run after state is saved, such as from the menu load
        // callback, without throwing, at the cost that the change may not survive recreation.
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }


    fun refreshMenu() {
        invalidateOptionsMenu()
    }

    /**
     * Shows the progress view, then reloads the menu; the leagues step appears once loading
     * succeeds.
     */
    fun refreshMenuAndShowLeagues() {
        startProgress()
        retrieveMenuDrawer()
    }

    /**
     * Stores the language, ends a cast session that is still connecting and applies the locale to
     * the application. It then relaunches the app's launcher activity in a cleared task and
     * finishes this one.
     */
    fun restartApp(language: String) {
        PreferenceHelper.setLanguage(language)
        val sessionManager = CastContext.getSharedInstance(this).sessionManager
        val session = sessionManager.currentCastSession
        if (session != null) {
            if (session.isConnecting) {
                sessionManager.endCurrentSession(true)
            }
        }
        LocaleHelper.setLocale(MelsazaBeinApplication.getInstance(), PreferenceHelper.getLanguage())

        val intent = packageManager.getLaunchIntentForPackage(packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)


        startActivity(intent)
        finish()
    }

    fun showTutorial(type: TutorialView.TutorialType) {

    }

    private fun retrieveMenuDrawer() {
        // On success the menu is saved to storage, and the UI work is posted with runOnUiThread
        // and skipped if the activity is already finishing. On failure the wizard exits through
        // goToHome.
        NavMenuManager.getInstance().loadMenu(object : NavMenuManager.LoadMenuListener {

            override fun success() {
                NavMenuManager.getInstance().saveMenu(applicationContext)

                if (!isFinishing) {
                    runOnUiThread {
                        putFragment(PERSONAL_VIEW_LEAGUES)
                        refreshMenu()
                        stopProgress()
                    }
                }
            }

            override fun failed(exception: Throwable) {
                goToHome()
            }
        })
    }

    private fun startProgress() {
        // Child 1 of the switcher is shown while the menu loads; stopProgress returns to child 0.
        val viewSwitcher = findViewById<ViewSwitcher>(R.id.view_switcher)
        viewSwitcher.displayedChild = 1
    }

    private fun stopProgress() {
        val viewSwitcher = findViewById<ViewSwitcher>(R.id.view_switcher)
        viewSwitcher.displayedChild = 0
    }

    /**
     * Records the clicked position and jumps to the leagues step.
     */
    override fun onMeuItemClick(position: Int) {
        mSportItemPosition = position
        putFragment(PERSONAL_VIEW_LEAGUES)
    }

    override fun onDestroy() {
        super.onDestroy()
        NavMenuManager.getInstance().stopProcess()
    }

    companion object {

        /**
         * Intent extra read in onCreate; startForResult sets it to true.
         */
        const val EXTRA_IS_FROM_SETTINGS = "is_from_settings"
        const val REQUEST_CODE_PERSONAL = 102
        private const val STATE_CURRENT_TYPE = "current_type"

        /**
         * Step ids; putFragment, onNextClick and onBackPressed handle start, leagues, teams,
         * notifications and finish.
         */
        const val PERSONAL_VIEW_START = 1
        const val PERSONAL_VIEW_SPORTS = 2
        const val PERSONAL_VIEW_LEAGUES = 3
        const val PERSONAL_VIEW_TEAMS = 4
        const val PERSONAL_VIEW_NOTIFICATIONS = 5
        private const val PERSONAL_VIEW_FINISH = 6

        fun getLaunchIntent(context: Context): Intent {
            return Intent(context, PersonalActivity::class.java)
        }

        /**
         * Starts the wizard flagged as opened from settings, with request code
         * REQUEST_CODE_PERSONAL, so it begins at the leagues step.
         */
        fun startForResult(context: Activity) {
            val intent = Intent(context, PersonalActivity::class.java)
            intent.putExtra(EXTRA_IS_FROM_SETTINGS, true)
            context.startActivityForResult(intent, REQUEST_CODE_PERSONAL)
        }
    }

}
