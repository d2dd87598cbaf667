/*
 * Base for sports fragments that show either results or standings. Each subclass picks a ViewType,
 * and onCreate reads the league menu item from the local cache. Together these decide the banner
 * ad id, the interstitial ad id and the analytics section tag. Until onCreate runs, navMenuComp is
 * null, so the ad getters fall back to ribbon id 0.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports

import android.os.Bundle

import com.galvimex.andbeinsports_v2.R
import com.galvimex.beinmaster.AppSettings
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.cache.LocalCacheVariableManager
import com.galvimex.beinmaster.fragment.BaseAdsFragment
import com.galvimex.beinmaster.util.DfpHelper

abstract class BaseSportsFragment : BaseAdsFragment() {

    /**
     * Returns 0, so this base class declares no layout of its own.
     */
    override fun getLayoutId(): Int
        = 0
    protected var navMenuComp: NavMenuComp? = null
    abstract fun getViewType(): BaseSportsFragment.ViewType

    override fun getMenuItem(): NavMenuComp?
        = navMenuComp

    override fun getAdId(): String {
        // The ribbon id picks the league, and only RESULTS gives the "results" key; any other type
        // gives "standings". With no menu item the ribbon id is 0.
        return DfpHelper.getStandingResults(
            AppSettings.getLeagueFromRibbonId(
                if (navMenuComp != null) navMenuComp!!.ribbonId else 0
            ), if (getViewType() === BaseSportsFragment.ViewType.RESULTS)
                "results"
            else
                "standings"
        )
    }

    override fun getEasyTrackerSectionTag(): String {
        return if (getViewType() === BaseSportsFragment.ViewType.RESULTS)
            getString(R.string.ga_section_results_fixtures)
        else
            getString(R.string.ga_section_standing)
    }

    override fun getInterstitialAdId(): String? {
        return DfpHelper.getSplashBanner(
            AppSettings.getLeagueFromRibbonId(
                if (navMenuComp != null) navMenuComp!!.ribbonId else 0
            ), if (getViewType() === BaseSportsFragment.ViewType.RESULTS)
                "results"
            else
                "standings"
        )
    }

    enum class ViewType {
        RESULTS, STANDINGS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navMenuComp = LocalCacheVariableManager.getInstance().resultCacheItem.league
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
