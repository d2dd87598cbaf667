/*
 * Turns a list of (title, results) pairs into view pager pages. Each pair becomes one
 * HandballResultsView page, and the pair's first element becomes that page's title.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.adapter

import android.view.ViewGroup

import com.galvimex.andbeinsports_v2.arch.entity.handball.results.HandballResultsEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.HandballResultsView
import com.galvimex.beinmaster.adapter.BaseViewPagerAdapter

class HandballResultsPagerAdapter(val data: List<Pair<String?, List<HandballResultsEntity>>>) :
        BaseViewPagerAdapter<Pair<String?, List<HandballResultsEntity>>, HandballResultsView>(data.toMutableList()) {

    override fun getTitle(itemData: Pair<String?, List<HandballResultsEntity>>): String {
        // A null title becomes an empty string, because getTitle must return a non-null String.
        return itemData.first ?: ""
    }

    override fun getItemView(container: ViewGroup, itemData: Pair<String?, List<HandballResultsEntity>>): HandballResultsView {
        return HandballResultsView(container.context, itemData)
    }

}
