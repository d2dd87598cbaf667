/*
 * Shows the grouped football results in a view pager and switches a view flipper between progress,
 * content and no-data panels. The fragment gets a FootballResultViewModel from the injected
 * factory in onCreate. It starts the results request in onStart, stops it in onStop and observes
 * the view model's commands from onViewCreated. The first Results command builds the adapter and
 * jumps to a chosen match; later ones only replace the adapter's data. Error and NoData keep
 * earlier content visible if the adapter already holds data.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerTitleStrip

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.BaseSportsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.adapter.FootballResultsAdapter
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_football_results.*

class FootballResultsFragment : BaseSportsFragment() {

    @Inject
    lateinit var mViewModelFactory: ApplicationViewModelFactory

    private var mFootballResultViewModel: FootballResultViewModel? = null
    // Null until onCreate reads the argument; treated as false when the adapter is built.
    private var isFromScore: Boolean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_football_results
    }

    override fun getViewType(): BaseSportsFragment.ViewType = BaseSportsFragment.ViewType.RESULTS

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before the view model lookup below, so mViewModelFactory is set when the
        // factory is needed.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)

        super.onCreate(savedInstanceState)

        AnalyticsManager.getInstance()?.track(MonitoringScreen.FootballResultsScreen.serialize())

        // Scoped to this fragment, so the same view model and its command survive configuration
        // changes while the fragment lives.
        mFootballResultViewModel = ViewModelProviders.of(this, mViewModelFactory).get(FootballResultViewModel::class.java)
        isFromScore = arguments?.getBoolean(IS_FROM_SCORE)
    }

    override fun onStart() {
        super.onStart()
        // Nothing is requested while navMenuComp is null. An empty stage list makes the view model
        // keep matches of every stage, and the application instance is used as context when the
        // fragment has none.
        navMenuComp?.let { comp ->
            mFootballResultViewModel?.initResultList(context?: MelsazaBeinApplication.getInstance(),
                    comp.returnTournamentCalendarId(), comp.returnStages()?: ArrayList())
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels the request so nothing arrives while stopped; onStart asks again on the next
        // start.
        mFootballResultViewModel?.stopRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On tablets outside the home screen, the title strip gets larger text and equal padding
        // on all sides from dimension resources.
        if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance().isHome) {
            val titleStrip = view.findViewById<PagerTitleStrip>(R.id.pager_title_strip)
            titleStrip.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_large).toFloat())
            val padding = resources.getDimensionPixelSize(R.dimen.m3)
            titleStrip.setPadding(padding, padding, padding, padding)
        }
        // The home flag lives in the shared HomeTabletViewManager singleton, which newInstance
        // sets when a fragment is created.
        if (HomeTabletViewManager.getInstance().isHome) {
            view.findViewById<View>(R.id.ad_container).visibility = View.GONE
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // each onViewCreated adds a single fresh observer.
        mFootballResultViewModel?.subscribeCommand()?.observe(viewLifecycleOwner, Observer {
            when (it) {
                is FootballResultViewModel.FootballResultCommand.Error -> {
                    // An error does not hide results that are already shown.
                    checkEmptyContent()
                }
                is FootballResultViewModel.FootballResultCommand.Results -> {
                    // Reusing the adapter keeps the page the user is on; only a new adapter jumps
                    // to the position MatchHelper picks from the results.
                    if (viewPager.adapter != null) {
                        (viewPager.adapter as? FootballResultsAdapter)?.setData(it.results)
                    } else {
                        viewPager.adapter = FootballResultsAdapter(it.results, navMenuComp, activity as Activity, isFromScore
                                ?: false)
                        viewPager.currentItem = MatchHelper.getNearestMatchPosition(it.results)
                    }
                    showContent()
                }
                is FootballResultViewModel.FootballResultCommand.NoData -> {
                    checkEmptyContent()
                }
                is FootballResultViewModel.FootballResultCommand.Progress -> {
                    showProgress()
                }
            }

        })
    }

    private fun showProgress() {
        // Child indices used here: 0 is progress, 1 is content and 2 is no data.
        viewFlipper.displayedChild = 0
    }

    private fun showContent() {
        viewFlipper.displayedChild = 1
    }

    private fun checkEmptyContent() {
        // Shows the no-data panel only when there is no adapter or its data is empty; otherwise
        // the earlier results stay on screen.
        if (viewPager.adapter == null || (viewPager.adapter != null && (viewPager.adapter as FootballResultsAdapter).data.isEmpty())) {
            showNoData()
        } else {
            showContent()
        }
    }

    private fun showNoData() {
        viewFlipper.displayedChild = 2
    }

    companion object {

        private const val IS_FROM_SCORE = "extra_is_from_score"

        /**
         * isFromScore travels in the arguments, so it is restored with the fragment, while isHome
         * is written straight to the shared HomeTabletViewManager and is not kept in the
         * arguments.
         */
        fun newInstance(isHome: Boolean, isFromScore: Boolean): Fragment {
            val fragment = FootballResultsFragment()
            val args = Bundle()
            args.putBoolean(IS_FROM_SCORE, isFromScore)
            fragment.arguments = args
            HomeTabletViewManager.getInstance().setHome(isHome)

            return fragment
        }
    }
}
