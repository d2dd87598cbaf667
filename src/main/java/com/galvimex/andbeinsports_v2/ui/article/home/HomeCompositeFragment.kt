/*
 * Builds the home screen as tabs in a ViewPager: a personal home page first, then one sport page
 * per non-personal menu item from NavMenuManager. The tab list is rebuilt each time the view is
 * created, and HomePageAdapter turns it into pages and tab titles. Ads use the league for ribbon
 * id -1 with the "highlights" tag, both for the bottom banner and for a preloaded splash
 * interstitial. On tablets whose layout has an lsmFragment container, an LSMOptaFragment is placed
 * there.
 */
package com.galvimex.andbeinsports_v2.ui.article.home

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.fragment.article.PersonalHomeFragment
import com.galvimex.andbeinsports_v2.fragment.article.SportHomeFragment
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMOptaFragment
import com.galvimex.andbeinsports_v2.manager.NavMenuManager
import com.galvimex.beinmaster.AppSettings
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.fragment.BaseAdsFragment
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.DfpHelper
import com.galvimex.beinmaster.util.InterstitialManager

import kotlinx.android.synthetic.main.fragment_home_composite.*

class HomeCompositeFragment : BaseAdsFragment() {
    override fun getAdId(): String? {
            val league = AppSettings.getLeagueFromRibbonId(-1)
            return DfpHelper.getBottomBanner(league, "highlights")
        }
    // No interstitial id is supplied through this hook; the interstitial shown in onViewCreated
    // goes through InterstitialManager instead.
    override fun getInterstitialAdId(): String? = null
    override fun getLayoutId(): Int = R.layout.fragment_home_composite

    private val compList = arrayListOf<NavMenuComp>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.getInstance()
            ?.track(MonitoringScreen.HomeCompositeFragment.serialize())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InterstitialManager.getInstance().showPreloadAdByTag(
            activity,
            DfpHelper.getSplashBanner(
                AppSettings.getLeagueFromRibbonId(-1),
                "highlights"
            )
        )

        // Cleared first because onViewCreated can run again on the same fragment instance, which
        // would otherwise duplicate every tab.
        compList.clear()
        compList.addAll(NavMenuManager.getInstance().getNotPersonalMenuItems())
        val personalComp = NavMenuComp(getString(R.string.tab_home))
        // Inserted at index 0 because HomePageAdapter builds the personal page for position 0 and
        // never reads compList[0] there; for example, three menu items give four tabs, with
        // positions 1 to 3 mapping to those items.
        compList.add(0, personalComp)
        // With the limit equal to the page count, every tab stays loaded once created; for
        // example, five tabs give a limit of five.
        if (compList.isNotEmpty()) viewPager.offscreenPageLimit = compList.size
        viewPager.adapter = HomePageAdapter(childFragmentManager, compList)

        tabLayout.setupWithViewPager(viewPager)
        // Only layouts that contain lsmFragment get this panel; commitAllowingStateLoss avoids an
        // exception if the state was already saved, at the risk of losing this transaction.
        if (AppHelper.isTablet() && view.findViewById<View>(R.id.lsmFragment) != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(
                R.id.lsmFragment,
                LSMOptaFragment.newInstance(true, true)
            )
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class HomePageAdapter(fragmentManager: FragmentManager, private val compList: List<NavMenuItem>): MelsazaFragmentStatePagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return compList.size
        }

        override fun getItem(position: Int): Fragment {
            return if (position == 0) PersonalHomeFragment.newInstance(
                null,
                false
            ) else SportHomeFragment.newInstance(compList[position], false)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return compList[position].label
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as gone on
         * notifyDataSetChanged, so all pages are rebuilt.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }

    companion object {
        fun newInstance(): HomeCompositeFragment {
            val args = Bundle()
            val fragment = HomeCompositeFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
