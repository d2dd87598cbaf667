/*
 * Supplies a view pager with one BasketStandingsView page for each (title, divisions) pair, using
 * the pair's first value as the page title. The list is copied into a mutable list for the base
 * adapter.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.adapter

import android.view.ViewGroup
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballDivision
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.BasketStandingsView
import com.galvimex.beinmaster.adapter.BaseViewPagerAdapter

class BasketStandingsAdapter(
    val data: List<Pair<String, List<BasketballDivision>>>
) : BaseViewPagerAdapter<Pair<String, List<BasketballDivision>>, BasketStandingsView>(data.toMutableList()) {

    override fun getItemView(container: ViewGroup, itemData: Pair<String, List<BasketballDivision>>) = BasketStandingsView(container.context, itemData)

    override fun getTitle(itemData: Pair<String, List<BasketballDivision>>) = itemData.first
}
