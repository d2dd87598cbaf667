/*
 * Final step of the personalisation flow. It tracks a screen view when created. Its start button
 * copies every menu item from NavMenuManager into the sport menu, saves that menu, applies the
 * stored notification preference through BatchHelper, then opens HomeActivity and finishes the
 * host activity. The from-settings flag travels in the arguments Bundle that newInstance builds.
 */
package com.galvimex.andbeinsports_v2.ui.personal

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.activity.HomeActivity
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.manager.BatchHelper
import com.galvimex.andbeinsports_v2.manager.NavMenuManager
import com.galvimex.beinmaster.fragment.BaseFragment
import com.galvimex.beinmaster.helpers.PreferenceHelper

class FinishPersonalFragment : BaseFragment() {

    private var isSettings = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_finish_new_personal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.getInstance()?.track(MonitoringScreen.FinishPersonalFragment.serialize())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must come from newInstance; a fragment created without them throws here.
        val args = arguments!!
        isSettings = args.getBoolean(EXTRA_IS_FROM_SETTINGS)

        val appStart = view.findViewById<Button>(R.id.app_start)
        appStart.setOnClickListener {

            // The sport menu is replaced and saved before leaving, so the saved menu holds the
            // full item list by the time the home screen starts.
            NavMenuManager.getInstance().setSportMenuItems(NavMenuManager.getInstance().getAllMenuItems());
            NavMenuManager.getInstance().saveMenuItems();

            BatchHelper.handleNotificationEnabling(PreferenceHelper.isNotification())
            goToHome()
        }
    }

    private fun goToHome() {
        // With no attached context or activity, both calls do nothing and the user stays on this
        // screen.
        context?.startActivity(HomeActivity.getLaunchIntent(context))
        activity?.finish()
    }

    private fun isSettings(): Boolean {
        for (item in NavMenuManager.getInstance().getPersonalMenuItems()) {
            for (child in item.children) {
                if (child.teams != null) {
                    for (team in child.teams) {
                        if (team.isNotification) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val EXTRA_IS_FROM_SETTINGS = "is_from_settings"

        fun newInstance(isFromPrefs: Boolean?): FinishPersonalFragment {
            val args = Bundle()
            // A null flag throws at this unwrap, so callers must pass true or false.
            args.putBoolean(EXTRA_IS_FROM_SETTINGS, isFromPrefs!!)
            val fragment = FinishPersonalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
