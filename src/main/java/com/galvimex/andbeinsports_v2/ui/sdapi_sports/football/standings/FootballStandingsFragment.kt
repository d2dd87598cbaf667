/*
 * Shows football standings in a view pager that is driven by commands from
 * FootballStandingsViewModel. onCreate injects the factory and then builds the view model. onStart
 * starts loading standings for the tournament in navMenuComp, and onStop stops the request, so
 * loading follows the fragment's visibility. onViewCreated subscribes to the commands. A Standings
 * command fills or refreshes the pager adapter, while Error and NoData decide between kept content
 * and an empty panel. A view flipper switches between progress (child 0), content (child 1) and no
 * data (child 2).
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerTitleStrip
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.BaseSportsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.adapter.FootballStandingsAdapter
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager
import kotlinx.android.synthetic.main.fragment_football_standings.*

class FootballStandingsFragment : BaseSportsFragment() {

    lateinit var viewModelFactory: ApplicationViewModelFactory

    private var footballStandingsViewModel: FootballStandingsViewModel? = null

    companion object {
        fun newInstance(): FootballStandingsFragment {
            val fragment = FootballStandingsFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getViewType(): ViewType {
        return ViewType.STANDINGS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(target = this)

        super.onCreate(savedInstanceState)
        AnalyticsManager.getInstance()?.track(MonitoringScreen.FootballStandingsScreen.serialize())

        footballStandingsViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(FootballStandingsViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // With no navMenuComp nothing is requested, and the flipper stays on its layout's initial
        // child.
        navMenuComp?.let { tournament ->
            footballStandingsViewModel?.let {
                // Falls back to the application context when the fragment has no context.
                it.initStandings(context ?: MelsazaBeinApplication.getInstance(),
                        tournament.returnTournamentCalendarId())
            }
        }
    }

    override fun onStop() {
        super.onStop()
        footballStandingsViewModel?.stopRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On tablets outside the home screen, the title strip gets large text and m3 padding on
        // every side.
        if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance().isHome()) {
            val pagerTitleStrip = view.findViewById<View>(R.id.pager_title_strip) as PagerTitleStrip
            pagerTitleStrip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.text_size_large).toFloat())
            val padding = resources.getDimensionPixelSize(R.dimen.m3)
            pagerTitleStrip.setPadding(padding, padding, padding, padding)

        }

        footballStandingsViewModel?.let {
            observeViewModel(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_football_standings
    }

    private fun observeViewModel(viewModel: FootballStandingsViewModel) {
        // Tied to the view lifecycle, so the observer is dropped with the view and added again by
        // the next onViewCreated.
        viewModel.subscribeCommand().observe(viewLifecycleOwner, Observer { command ->
            when (command) {
                is FootballStandingsViewModel.FootballStandingsCommand.Standings -> {

                    val standings = command.standings
                    // Reusing the existing adapter keeps the pager in place on refresh. Only the
                    // first Standings command creates an adapter.
                    if (viewPager.adapter != null) {
                        val adapter = viewPager.adapter as? FootballStandingsAdapter
                        adapter?.setData(data = standings)
                    } else {
                        viewPager.adapter = FootballStandingsAdapter(data = standings)
                    }

                    showContent()
                }
                is FootballStandingsViewModel.FootballStandingsCommand.Error -> {
                    // A failed refresh keeps standings already shown; the no-data panel appears
                    // only if none were loaded.
                    checkEmptyContent()
                }
                is FootballStandingsViewModel.FootballStandingsCommand.NoData -> {
                    checkEmptyContent()
                }
                is FootballStandingsViewModel.FootballStandingsCommand.Progress -> {
                    showProgress()
                }
            }
        })
    }

    private fun checkEmptyContent() {
        if (viewPager.adapter != null) {
            // Null or empty data shows the no-data panel, and anything else keeps the content
            // visible.
            val data = (viewPager.adapter as FootballStandingsAdapter).data
            if (data.isNullOrEmpty()) {
                showNoData()
            } else {
                showContent()
            }
        } else {
            showNoData()
        }
    }

    private fun showContent() {
        viewFlipper.displayedChild = 1
    }

    private fun showNoData() {
        viewFlipper.displayedChild = 2
    }

    private fun showProgress() {
        viewFlipper.displayedChild = 0
    }
}
