/*
 * Turns each (title, items) pair into one TennisResultsView page, and uses the pair's first
 * element as that page's title.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes.adapter

import android.view.ViewGroup

import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes.TennisResultsView
import com.galvimex.beinmaster.adapter.BaseViewPagerAdapter

/**
 * The base adapter gets a new mutable list built from data, so changes to that list do not change
 * the data property.
 */
class TennisResultsPagerAdapter(val data: List<Pair<String, List<String>>>) : BaseViewPagerAdapter<Pair<String, List<String>>, TennisResultsView>(data.toMutableList()) {
    override fun getItemView(container: ViewGroup, itemData: Pair<String, List<String>>): TennisResultsView {
        return TennisResultsView(container.context, itemData)
    }

    override fun getTitle(itemData: Pair<String, List<String>>): String {
        return itemData.first
    }


}
