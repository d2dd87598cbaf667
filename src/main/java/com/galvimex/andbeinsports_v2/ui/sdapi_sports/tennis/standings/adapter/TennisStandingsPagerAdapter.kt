/*
 * Feeds a pager with one TennisStandingsView per entry, where each entry pairs a tab title with a
 * list of strings; the base adapter calls getItemView to build pages and getTitle for tab labels.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings.adapter

import android.view.ViewGroup
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings.TennisStandingsView
import com.galvimex.beinmaster.adapter.BaseViewPagerAdapter

class TennisStandingsPagerAdapter(
    val data: MutableList<Pair<String, List<String>>>
) : BaseViewPagerAdapter<Pair<String, List<String>>, TennisStandingsView>(data) {

    override fun getItemView(container: ViewGroup, itemData: Pair<String, List<String>>) =
        TennisStandingsView(container.context, itemData)

    override fun getTitle(itemData: Pair<String, List<String>>): String {
        // Only the title half is used here; the list half goes to the page view.
        return itemData.first
    }
}
