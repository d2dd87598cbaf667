/*
 * Feeds a view pager with one FootballResultsView per (title, matches) pair, and uses the pair's
 * title as the page title. The list is copied into a mutable list for the base adapter. Every page
 * shares the same activity, isFromScore flag and menuItem.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.adapter

import android.app.Activity
import android.view.ViewGroup
import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.FootballResultsView
import com.galvimex.beinmaster.adapter.BaseViewPagerAdapter
import com.galvimex.beinmaster.bo.menu.NavMenuComp

class FootballResultsAdapter(val data: List<Pair<String, MutableList<SoccerMatch>>>,
                             private val menuItem: NavMenuComp?,
                             private val activity: Activity,
                             private val isFromScore: Boolean)
    : BaseViewPagerAdapter<Pair<String, List<SoccerMatch>>, FootballResultsView>(data.toMutableList<Pair<String, List<SoccerMatch>>>()) {

    override fun getItemView(container: ViewGroup, itemData: Pair<String, List<SoccerMatch>>)
            : FootballResultsView {
        // menuItem is set after the constructor has run initView. This still works because the
        // click listener reads menuItem only when a match is tapped.
        return FootballResultsView(container.context, itemData, activity, isFromScore).apply {
            menuItem = this@FootballResultsAdapter.menuItem
        }
    }

    override fun getTitle(itemData: Pair<String, List<SoccerMatch>>): String {
        return itemData.first
    }
}
