/*
 * Feeds a ViewPager of basketball results in which each item pairs a page title with its matches.
 * getItemView builds a BasketResultsView for an item with the stored activity, and getTitle
 * returns the pair's string. The list is copied with toMutableList before it is handed to
 * BaseViewPagerAdapter.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.adapter

import android.app.Activity
import android.view.ViewGroup
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballMatch
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.BasketResultsView
import com.galvimex.beinmaster.adapter.BaseViewPagerAdapter

class BasketResultsPagerAdapter(val data: List<Pair<String, List<BasketballMatch>>>,
                                private val activity: Activity) : BaseViewPagerAdapter<Pair<String, List<BasketballMatch>>, BasketResultsView>(data.toMutableList()) {

    override fun getItemView(container: ViewGroup, itemData: Pair<String, List<BasketballMatch>>) = BasketResultsView(container.context, itemData, activity)

    override fun getTitle(itemData: Pair<String, List<BasketballMatch>>) = itemData.first
}
