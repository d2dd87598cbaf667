/*
 * Feeds the pager one page per titled standings table. It builds a FootballStandingsView from each
 * pair and uses the title's name as the tab label.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.adapter

import android.view.ViewGroup
import com.galvimex.andbeinsports_v2.arch.model.football.Standing
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.FootballStandingsView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.StandingsTitle
import com.galvimex.beinmaster.adapter.BaseViewPagerAdapter

/**
 * The base adapter receives a mutable copy of data, not the list itself.
 */
class FootballStandingsAdapter(val data: List<Pair<StandingsTitle, List<Standing>?>>) :
        BaseViewPagerAdapter<Pair<StandingsTitle, List<Standing>?>, FootballStandingsView>(data.toMutableList()) {

    override fun getItemView(
            container: ViewGroup,
            itemData: Pair<StandingsTitle, List<Standing>?>
    ): FootballStandingsView =
            FootballStandingsView(container.context, itemData)

    override fun getTitle(itemData: Pair<StandingsTitle, List<Standing>?>): String =
            itemData.first.name
}
