/*
 * Shows results and standings for a competition or a team by hosting SmileResultStandingFragment
 * under a title taken from the menu item's label. The item arrives as an intent extra set by one
 * of the two start methods. For a team, the activity also works out which competition taxonomies
 * the fragment should cover.
 */
package com.galvimex.andbeinsports_v2.ui.article.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.fragment.sports.SmileResultStandingFragment
import com.galvimex.andbeinsports_v2.manager.NavMenuManager
import com.galvimex.beinmaster.activity.BaseToolBarActivity
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.bo.menu.NavMenuTeam

import kotlinx.android.synthetic.main.activity_league.*

class LeagueActivity : BaseToolBarActivity() {
    // Holds either the NavMenuComp or the NavMenuTeam read from the intent, or null when neither
    // extra is present.
    private var navMenuComp: NavMenuItem? = null
    private var isComposite = false

    override fun getLayoutId(): Int {
        return R.layout.activity_league
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.getInstance()?.track(MonitoringScreen.LeagueActivity.serialize())
        // The competition extra wins when both are present.
        if (intent.hasExtra(EXTRA_NAV_MENU_COMP)) {
            navMenuComp = intent.getParcelableExtra<NavMenuComp>(EXTRA_NAV_MENU_COMP)
        } else {
            navMenuComp = intent.getParcelableExtra<NavMenuTeam>(EXTRA_NAV_MENU_TEAM)
        }
        isComposite = intent.getBooleanExtra(EXTRA_IS_COMPETITION_COMPOSITE, false)

        leagueLogo.visibility = View.GONE
        leagueTitle.text = navMenuComp?.label
        val taxonomies = arrayListOf<String>()
        // Only teams fill taxonomies, so a competition passes an empty list; a composite team gets
        // every competition taxonomy NavMenuManager finds for it, while any other team gets just
        // its parent item's taxonomy.
        when (navMenuComp) {
            is NavMenuTeam -> {
                if (isComposite) {
                    taxonomies.addAll(NavMenuManager.getInstance().getCompetitionsTaxonomyByTeam(navMenuComp as NavMenuTeam))
                } else taxonomies.add((navMenuComp as NavMenuTeam).parentItem?.taxonomy.toString())
            }
        }
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // Added only on first creation; on recreation the restored fragment is kept.
            transaction.add(R.id.fragment_container, SmileResultStandingFragment.newInstance(navMenuComp, taxonomies))
            transaction.commit()
        }
    }

    companion object {
        const val EXTRA_NAV_MENU_COMP = "exp_nav_menu_comp"
        const val EXTRA_NAV_MENU_TEAM = "exp_nav_menu_team"
        const val EXTRA_IS_COMPETITION_COMPOSITE = "exp_is_composite"

        /**
         * isComposite is not put in this intent, so onCreate reads it as false.
         */
        fun start(context: Context, navMenuComp: NavMenuComp) {
            val intent = Intent(context, LeagueActivity::class.java)
            intent.putExtra(EXTRA_NAV_MENU_COMP, navMenuComp)
            context.startActivity(intent)
        }

        /**
         * isComposite chooses between all of the team's competitions and only its parent
         * competition.
         */
        fun start(context: Context, navMenuTeam: NavMenuTeam, isComposite: Boolean) {
            val intent = Intent(context, LeagueActivity::class.java)
            intent.putExtra(EXTRA_NAV_MENU_TEAM, navMenuTeam)
            intent.putExtra(EXTRA_IS_COMPETITION_COMPOSITE, isComposite)
            context.startActivity(intent)
        }
    }
}
