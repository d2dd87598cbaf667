/*
 * Builds a picker where each tab lists the children of one top-level menu entry, and a separate
 * favorites list mirrors what the user checks. The favorites adapter starts from NavMenuManager's
 * selected leagues, and checking or unchecking a row in any tab adds or removes that item. The
 * search box re-filters the pager data. saveSports later turns the favorites into selections by
 * flagging each favorite's parent item.
 */
package com.galvimex.andbeinsports_v2.ui.personal

import android.os.Bundle
import android.view.View

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.manager.NavMenuManager
import com.galvimex.andbeinsports_v2.ui.personal.adapter.PersonalFavoritesAdapter
import com.galvimex.andbeinsports_v2.ui.personal.adapter.PersonalPagerAdapter
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_personal_league.*

class PersonalLeagueFragment : BaseFragment() {
    private lateinit var mPersonalPagerAdapter: PersonalPagerAdapter
    // Created with the fragment rather than the view, so its contents are still there when
    // saveSports reads them.
    private var mFavoriteAdapter = PersonalFavoritesAdapter()

    private var isSettings: Boolean = false

    private var mMenuItem: NavMenuComp? = null

    override fun getMenuItem(): NavMenuComp? {
        return mMenuItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsManager.getInstance()?.apply {
            track(MonitoringScreen.PersonalLeagueFragment.serialize())
        }

        // If the argument is missing, or the fragment has no arguments, the flag is false.
        isSettings = arguments?.getBoolean(EXTRA_IS_SETTINGS) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the tabs to the pager so they take their titles from the adapter set below.
        tabLayout.setupWithViewPager(viewPager)

        val filterVisibleMenuItems = getSelectedSports()
        val data = ArrayList<Pair<String, List<NavMenuItem>>>()
        // Entries whose children are null or empty get no tab: with three entries where one has no
        // children, the pager shows two tabs.
        filterVisibleMenuItems.forEach {
            it.children?.let { children ->
                if (children.isNotEmpty()) data.add(Pair(it.label, it.children))
            }
        }

        mPersonalPagerAdapter = PersonalPagerAdapter(data)
        // Relays each check change from any page into the favorites list, so both views stay in
        // step.
        mPersonalPagerAdapter.personalItemClickListener = object : PersonalPagerAdapter.PersonalItemClickListener {
            override fun onClick(item: NavMenuItem, isChecked: Boolean) {
                if (isChecked) {
                    mFavoriteAdapter.addItem(item)
                } else {
                    mFavoriteAdapter.removeItem(item)
                }
            }
        }

        viewPager.adapter = mPersonalPagerAdapter

        // With the limit equal to the tab count, the pager keeps every page alive, so check states
        // and filtering are not lost when the user swipes away.
        viewPager.offscreenPageLimit = data.size

        mFavoriteAdapter.setData(NavMenuManager.getInstance().selectedLeagues)
        favoritesList.adapter = mFavoriteAdapter
        mFavoriteAdapter.itemAddListener = object : PersonalFavoritesAdapter.OnAddToFavoritesListener {
            override fun onAdd() {
                // Safe call because the synthetic view reference can be null once the view is
                // gone.
                favoritesList?.scrollToPosition(0)
            }
        }

        searchView.onFilterTextListener = { filter: String ->
            mPersonalPagerAdapter.filterViewData(filter)
        }
    }

    // The manager reset runs before the marking so it cannot undo the flags set here. Favorites
    // with no parentItem are skipped.
    fun saveSports() {
        NavMenuManager.getInstance().unSelectAllSports()

        mFavoriteAdapter.data.forEach {
            it.parentItem?.localCheck = true
        }
    }

    // Returns every menu entry from the manager, unfiltered; the tab building above does the
    // filtering.
    private fun getSelectedSports(): List<NavMenuComp> {
        val myItems = NavMenuManager.getInstance().allMenuItems
        return myItems
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_league
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        private const val EXTRA_IS_SETTINGS = "is_settings"

        /**
         * The flag goes into the arguments Bundle so it survives the fragment being recreated;
         * onCreate reads it back.
         */
        fun newInstance(isSettings: Boolean): PersonalLeagueFragment {
            return PersonalLeagueFragment().apply {
                this.arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_SETTINGS, isSettings)
                }
            }
        }
    }

}
