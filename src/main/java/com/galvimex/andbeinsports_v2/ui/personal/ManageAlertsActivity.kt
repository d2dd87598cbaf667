/*
 * Hosts the manage-alerts layout in a toolbar activity and tracks its screen view. Whenever it
 * pauses, it copies every menu item into the sport menu and saves it, so whatever changed in the
 * menu is persisted each time the screen leaves the foreground. start launches it with a plain
 * intent carrying no extras.
 */
package com.galvimex.andbeinsports_v2.ui.personal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.manager.NavMenuManager
import com.galvimex.beinmaster.activity.BaseToolBarActivity

class ManageAlertsActivity: BaseToolBarActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_manage_alerts
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        AnalyticsManager.getInstance()?.track(MonitoringScreen.ManageAlertsActivity.serialize())
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ManageAlertsActivity::class.java))
        }
    }

    override fun onPause() {
        super.onPause()
        NavMenuManager.getInstance().setSportMenuItems(NavMenuManager.getInstance().getAllMenuItems())
        NavMenuManager.getInstance().saveMenuItems()
    }

}
