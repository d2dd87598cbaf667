/*
 * Backs a view pager in which each page is a HandballStandingsView built from one pair of tab
 * title and rankings list; the pager base gets its own mutable copy of the list.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.adapter

import android.view.ViewGroup

import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.RankingsTypeEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.HandballStandingsView
import com.galvimex.beinmaster.adapter.BaseViewPagerAdapter

class HandballStandingsPagerAdapter(val data: List<Pair<String?, List<RankingsTypeEntity>?>>)
    : BaseViewPagerAdapter<Pair<String?, List<RankingsTypeEntity>?>, HandballStandingsView>(data.toMutableList()) {

    override fun getItemView(container: ViewGroup, itemData: Pair<String?, List<RankingsTypeEntity>?>): HandballStandingsView =
            HandballStandingsView(container.context, itemData)

    /**
     * A null title becomes an empty tab label.
     */
    override fun getTitle(itemData: Pair<String?, List<RankingsTypeEntity>?>): String = itemData.first ?: ""
}
