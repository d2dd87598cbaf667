/*
 * Shows one tab per league returned by NavMenuManager.selectedLeaguesWithTeams, each listing that
 * league's teams, plus a favorites list. The favorites start as the teams already flagged
 * localCheck, gathered in league order. Check changes in any tab add or remove the team in the
 * favorites adapter, and search text filters the pager data.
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
import com.galvimex.beinmaster.bo.menu.NavMenuTeam
import com.galvimex.beinmaster.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_personal_team.*

class PersonalTeamFragment : BaseFragment() {
    private lateinit var mPersonalPagerAdapter: PersonalPagerAdapter
    private var mFavoriteAdapter = PersonalFavoritesAdapter()

    private var isSettings: Boolean = false

    private var mMenuItem: NavMenuComp? = null

    override fun getMenuItem(): NavMenuComp? {
        return mMenuItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsManager.getInstance()?.apply {
            track(MonitoringScreen.PersonalTeamFragment.serialize())
        }
        // Defaults to false when no argument was passed.
        isSettings = arguments?.getBoolean(EXTRA_IS_SETTINGS) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout.setupWithViewPager(viewPager)

        val filterVisibleMenuItems = getSelectedLeagues()

        // Each tab lists a league's teams.
        val data = ArrayList<Pair<String, List<NavMenuItem>>>()
        val favorites = ArrayList<NavMenuTeam>()

        // The adapter is attached before its data is set; setData below fills it.
        favoritesList.adapter = mFavoriteAdapter
        filterVisibleMenuItems.forEach {
            // Every element of teams is cast to NavMenuTeam, so a non-team element throws
            // ClassCastException. Unlike the league screen, leagues with no teams still get a tab.
            val favoritesForLeague = it.teams.filter { team -> (team as NavMenuTeam).localCheck }
            favorites.addAll(favoritesForLeague)
            data.add(Pair(it.label, it.teams))
        }

        // Favorites are loaded in one call after all leagues are scanned. For example, two checked
        // teams in the first league and one in the second give three entries in that order.
        mFavoriteAdapter.setData(favorites)
        mPersonalPagerAdapter = PersonalPagerAdapter(data)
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

        // Keeps all league pages in memory so checks and filtering persist across swipes.
        viewPager.offscreenPageLimit = data.size

        mFavoriteAdapter.itemAddListener = object : PersonalFavoritesAdapter.OnAddToFavoritesListener {
            override fun onAdd() {
                // Safe call because the view may already be destroyed when this fires.
                favoritesList?.scrollToPosition(0)
            }
        }

        searchView.onFilterTextListener = { filter: String ->
            mPersonalPagerAdapter.filterViewData(filter)
        }
    }

    private fun getSelectedLeagues(): List<NavMenuComp> {
        // The manager's list is used as is. Its order sets the tab order and the initial favorites
        // order.
        return NavMenuManager.getInstance().selectedLeaguesWithTeams
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_team
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        private const val EXTRA_IS_SETTINGS = "is_settings"

        /**
         * The isSettings flag is stored in the arguments so it survives the fragment being
         * recreated.
         */
        fun newInstance(isSettings: Boolean): PersonalTeamFragment {
            return PersonalTeamFragment().apply {
                this.arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_SETTINGS, isSettings)
                }
            }
        }
    }
}
