/*
 * Lets the user choose which match events trigger alerts and for which followed teams, keeping the
 * choices in preferences. On view creation it loads the stored event types (or every type when
 * none are stored) into mEventTypes and fills the team list. It then syncs the three switches from
 * preferences, ticks the event boxes and only afterwards attaches the shared listener. The
 * breaking news switch gates the scores/spoilers switch, which in turn gates the event boxes, the
 * all-teams toggle and the list items. Event toggles write their per-event preference at once,
 * while the whole set is saved on pause only when isChangeTags is set.
 */
package com.galvimex.andbeinsports_v2.ui.personal

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.zalvara.andcontent.R as ContentR
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.manager.BatchHelper
import com.galvimex.andbeinsports_v2.manager.BatchHelper.BatchMatchEventType
import com.galvimex.andbeinsports_v2.manager.BatchPrefHelper
import com.galvimex.andbeinsports_v2.manager.NavMenuManager
import com.galvimex.andbeinsports_v2.ui.personal.adapter.NotificationsListAdapter
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuTeam
import com.galvimex.beinmaster.fragment.BaseFragment
import com.galvimex.beinmaster.helpers.AnalyticsHelper
import com.galvimex.beinmaster.helpers.PreferenceHelper
import kotlinx.android.synthetic.main.fragment_personal_notifications.*

class PersonalNotificationFragment : BaseFragment() {
    // Created with the fragment, so the same adapter instance is reattached to each new list view.
    private val mAdapter = NotificationsListAdapter()
    // Holds the event values that should trigger alerts; handleSingleCheck edits it and onPause
    // saves it. Being a set, re-adding values when the view is created again adds no duplicates.
    private var mEventTypes: HashSet<String> = HashSet()
    // Starts false, and each expandButton click flips it after choosing collapse or expand.
    private var isExpanded: Boolean = false
    // Marks mEventTypes as needing a save in onPause. Every assignment in this class sets it to
    // true, so once set it stays set for the fragment's life.
    private var isChangeTags: Boolean = false
    // Read from the arguments in onCreate, and false when the key or the arguments are absent.
    private var isSettings: Boolean = false
    // Returned as-is by getMenuItem.
    private var mMenuItem: NavMenuComp? = null

    // Shared by all match event switches: stores the choice and tracks enabled alerts
    private val listener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        isChangeTags = true
        // The when yields the analytics label, and an unmatched view id gives an empty string.
        // Each branch stores the preference under the type's key but tracks the type's value in
        // the set.
        val actionIds = when (buttonView.id) {
            ContentR.id.extra_time -> {
                val matchEventType = BatchMatchEventType.EXTRA_TIME
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            ContentR.id.match_end -> {
                val matchEventType = BatchMatchEventType.END
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            ContentR.id.half_time -> {
                val matchEventType = BatchMatchEventType.HALF_TIME
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            ContentR.id.lineup -> {
                val matchEventType = BatchMatchEventType.LINEUP
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            ContentR.id.match_start -> {
                val matchEventType = BatchMatchEventType.START
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            ContentR.id.penalties -> {
                val matchEventType = BatchMatchEventType.PENALTIES
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            ContentR.id.red_card -> {
                val matchEventType = BatchMatchEventType.RED_CARD
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            ContentR.id.second_half -> {
                val matchEventType = BatchMatchEventType.SECOND_PERIOD
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            ContentR.id.substitution -> {
                val matchEventType = BatchMatchEventType.SUBSTITUTION
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            ContentR.id.yellow_card -> {
                val matchEventType = BatchMatchEventType.YELLOW_CARD
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)
                handleSingleCheck(isChecked, matchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            // The goals switch drives two types: SCORE_CHANGE and SCORE_CHANGE_PENALTY are both
            // stored and added or removed together, but the label names only SCORE_CHANGE.
            ContentR.id.goals -> {
                val matchEventType = BatchMatchEventType.SCORE_CHANGE
                PreferenceHelper.setNotifEvent(matchEventType.key, isChecked)

                val penaltyMatchEventType = BatchMatchEventType.SCORE_CHANGE_PENALTY
                PreferenceHelper.setNotifEvent(penaltyMatchEventType.key, isChecked)

                handleSingleCheck(isChecked, matchEventType.value)
                handleSingleCheck(isChecked, penaltyMatchEventType.value)
                "MATCHES SET - ${matchEventType.actionName}"
            }
            else -> ""
        }
        // Only turning an event on is tracked, and unchecking records nothing.
        if (isChecked) {
            AnalyticsHelper.trackEvent(activity, "Alerts", "SETTINGS", actionIds)
        }
    }

    // Changes only the enabled state, not the checked state, so the choices are kept while the
    // boxes are greyed out and come back when re-enabled.
    private fun enableAlerts(isEnable: Boolean) {
        lineup.isEnabled = isEnable
        match_start.isEnabled = isEnable
        match_end.isEnabled = isEnable
        half_time.isEnabled = isEnable
        second_half.isEnabled = isEnable
        goals.isEnabled = isEnable
        yellow_card.isEnabled = isEnable
        red_card.isEnabled = isEnable
        extra_time.isEnabled = isEnable
        substitution.isEnabled = isEnable
        penalties.isEnabled = isEnable
    }

    // Recomputed on each read. Case-insensitive order by label turns "Chelsea", "arsenal", "b"
    // into "arsenal", "b", "Chelsea", where a plain compare would put "Chelsea" first.
    private val selectedTeams: List<NavMenuTeam>
        get() {
            val list = NavMenuManager.getInstance().selectedTeams
            val comparator = String.CASE_INSENSITIVE_ORDER
            return list.sortedWith(compareBy(comparator) { it.label })
        }

    // Adding a value already present or removing one that is absent leaves the set unchanged.
    private fun handleSingleCheck(isChecked: Boolean, value: String) {
        if (isChecked) {
            mEventTypes.add(value)
        } else {
            mEventTypes.remove(value)
        }
    }

    // Runs before the shared listener is attached, so these ticks neither write preferences nor
    // set isChangeTags. The goals box reflects SCORE_CHANGE alone.
    private fun initCheckboxes() {
        lineup.isChecked = mEventTypes.contains(BatchMatchEventType.LINEUP.value)
        match_start.isChecked = mEventTypes.contains(BatchMatchEventType.START.value)
        match_end.isChecked = mEventTypes.contains(BatchMatchEventType.END.value)
        half_time.isChecked = mEventTypes.contains(BatchMatchEventType.HALF_TIME.value)
        second_half.isChecked = mEventTypes.contains(BatchMatchEventType.SECOND_PERIOD.value)
        goals.isChecked = mEventTypes.contains(BatchMatchEventType.SCORE_CHANGE.value)
        yellow_card.isChecked = mEventTypes.contains(BatchMatchEventType.YELLOW_CARD.value)
        red_card.isChecked = mEventTypes.contains(BatchMatchEventType.RED_CARD.value)
        extra_time.isChecked = mEventTypes.contains(BatchMatchEventType.EXTRA_TIME.value)
        substitution.isChecked = mEventTypes.contains(BatchMatchEventType.SUBSTITUTION.value)
        penalties.isChecked = mEventTypes.contains(BatchMatchEventType.PENALTIES.value)
    }

    // The listeners for these three switches are already attached when this runs. A stored value
    // that differs from the layout's initial state therefore fires them, writing the same value
    // back and possibly setting isChangeTags.
    private fun initViewSwitchers() {
        allTeamsCheck.isChecked = PreferenceHelper.getPersonalNotifAllTeamCheck()
        scoresSpoilers.isChecked = PreferenceHelper.getPersonalNotifScoresSpoilersCheck()
        breakingNewsSwitch.isChecked = PreferenceHelper.isNotification()

        // Event boxes are only disabled here when the spoilers preference is off; otherwise they
        // keep their layout state.
        if (PreferenceHelper.getPersonalNotifScoresSpoilersCheck().not()) {
            enableAlerts(false)
        }
        scoresSpoilers.isEnabled = breakingNewsSwitch.isChecked

        // The all-teams toggle and the team items accept changes only when both breaking news and
        // scores/spoilers are on.
        if (scoresSpoilers.isEnabled && scoresSpoilers.isChecked) {
            allTeamsCheck.isEnabled = true
            mAdapter.isCheckEnabled = true
        } else {
            allTeamsCheck.isEnabled = false
            mAdapter.isCheckEnabled = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_notifications
    }

    override fun getMenuItem(): NavMenuComp? {
        return mMenuItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked once per fragment creation, not on each view recreation.
        AnalyticsManager.getInstance()?.track(MonitoringScreen.PersonalNotificationFragment.serialize())
        isSettings = arguments?.getBoolean(EXTRA_IS_SETTINGS) ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        val toggleButton = allTeamsCheck ?: null
        toggleButton?.setOnCheckedChangeListener(null)
        super.onDestroy()
    }

    // The whole set is saved only when something marked it dirty, so a visit without changes
    // writes nothing.
    override fun onPause() {
        super.onPause()
        if (isChangeTags) {
            BatchPrefHelper.saveMatchNotifEventTypes(mEventTypes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notificationsList.adapter = mAdapter

        // Null means no set was stored yet. In that case every type is used and flagged dirty, so
        // the default is saved on the first pause.
        val eventTypesSet = BatchPrefHelper.getMatchNotifEventTypes()
        if (eventTypesSet != null) {
            mEventTypes.addAll(eventTypesSet)
        } else {
            isChangeTags = true
            mEventTypes.addAll(BatchHelper.getAllMatchEventTypes())
        }
        // Unticking a team while all-teams is on clears all-teams; any other change sets it from
        // whether the adapter reports every team enabled. Setting isChecked in code fires the
        // change listener below but not the click listener, so selectAll is not triggered back.
        mAdapter.onNotificationListener = { _, isChecked ->
            if (allTeamsCheck.isChecked && !isChecked) {
                allTeamsCheck.isChecked = false
            } else {
                allTeamsCheck.isChecked = mAdapter.isAllTeamEnable()
            }
        }
        // Fires on programmatic changes as well as taps, so the stored flag follows every change
        // of the toggle.
        allTeamsCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceHelper.setPersonalNotifAllTeamCheck(allTeamsCheck.isChecked)
        }
        // Runs only on a tap, after the button has toggled, and pushes its new state to every team
        // item.
        allTeamsCheck.setOnClickListener { mAdapter.selectAll(allTeamsCheck.isChecked) }
        // When scores/spoilers is checked, the event boxes, all-teams toggle and items follow this
        // switch. The spoilers switch itself is always enabled only while breaking news is on.
        breakingNewsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceHelper.setNotification(isChecked)
            if (scoresSpoilers.isChecked) {
                enableAlerts(isChecked)
                allTeamsCheck.isEnabled = isChecked
                mAdapter.setEnabledAllItems(isChecked)
                isChangeTags = true
            }
            scoresSpoilers.isEnabled = isChecked
        }
        // Marks the set dirty only while breaking news is on. The enabled states are updated
        // either way.
        scoresSpoilers.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceHelper.setPersonalNotifScoresSpoilersCheck(isChecked)
            allTeamsCheck.isEnabled = isChecked
            mAdapter.setEnabledAllItems(isChecked)
            if (breakingNewsSwitch.isChecked) {
                isChangeTags = true
            }
            enableAlerts(isChecked)
        }
        val teams = selectedTeams
        // With no selected teams the adapter gets no data, and the all-teams row and its separator
        // are hidden.
        if (teams.isNotEmpty()) {
            mAdapter.setData(teams)
        } else {
            allTeamsCheck.visibility = View.GONE
            separator.visibility = View.GONE
        }
        initViewSwitchers()

        // The icon shows minus while expanded and plus while collapsed.
        expandButton.setOnClickListener {
            if (isExpanded) {
                expandIcon.setImageResource(R.drawable.ic_plus)
                expandableLayout.collapse()
            } else {
                expandIcon.setImageResource(R.drawable.ic_minus)
                expandableLayout.expand()
            }
            isExpanded = !isExpanded
        }
        // Boxes are ticked from mEventTypes before the listener is attached, so the loading step
        // is not mistaken for user changes.
        initCheckboxes()
        lineup.setOnCheckedChangeListener(listener)
        match_start.setOnCheckedChangeListener(listener)
        match_end.setOnCheckedChangeListener(listener)
        half_time.setOnCheckedChangeListener(listener)
        second_half.setOnCheckedChangeListener(listener)
        goals.setOnCheckedChangeListener(listener)
        yellow_card.setOnCheckedChangeListener(listener)
        red_card.setOnCheckedChangeListener(listener)
        extra_time.setOnCheckedChangeListener(listener)
        substitution.setOnCheckedChangeListener(listener)
        penalties.setOnCheckedChangeListener(listener)
    }

    companion object {
        private const val EXTRA_IS_SETTINGS = "is_settings"

        /**
         * Passes the settings flag through the arguments bundle, which onCreate reads back.
         */
        fun newInstance(isSettings: Boolean): PersonalNotificationFragment {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_SETTINGS, isSettings)
            return PersonalNotificationFragment().apply {
                arguments = bundle
            }
        }
    }
}
