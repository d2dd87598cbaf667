/*
 * Pages a motorsport ranking into two fixed tabs, drivers and teams, built from one RankingEntity.
 * instantiateItem creates a DriversView or TeamsView for the position and stores it in viewItems.
 * updateData can then push new rankings into pages that already exist. Pages created later are
 * built from the stored data.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.RankingEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.DriversView
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.TeamsView
import com.galvimex.beinmaster.MelsazaApplication
import com.galvimex.beinmaster.adapter.AbsPagerView

class RankingPagerAdapter(var data: RankingEntity) : PagerAdapter() {

    enum class PageType {
        DRIVERS, TEAMS
    }

    private val viewItems = SparseArray<View>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // The position is used as the enum ordinal, so 0 is DRIVERS and 1 is TEAMS. getCount must
        // match the enum size, or values() throws for an out-of-range position.
        val pageType = PageType.values()[position]
        val view: AbsPagerView<*> = when (pageType) {

            PageType.DRIVERS -> DriversView(container.context, data.peopleRanking)

            PageType.TEAMS -> TeamsView(container.context, data.teamsRanking)
        }

        // updateData looks pages up here by the same positions, 0 and 1.
        viewItems.put(position, view)

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val pageType = PageType.values()[position]
        val stringId = when (pageType) {

            PageType.DRIVERS -> MelsazaApplication.getInstance().getString(R.string.standings_motorsports_drivers)

            PageType.TEAMS -> MelsazaApplication.getInstance().getString(R.string.standings_motorsports_teams)
        }

        return stringId
    }

    /**
     * An identity check is enough because instantiateItem returns the page view itself as the key
     * object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = 2

    fun updateData(data: RankingEntity) {
        // Stores the data so pages instantiated later use it, then refreshes any live pages in
        // place. The safe casts skip positions that were never created.
        this.data = data
        (viewItems[0] as? DriversView)?.updateData(data.peopleRanking)
        (viewItems[1] as? TeamsView)?.updateData(data.teamsRanking)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE
    }
}
