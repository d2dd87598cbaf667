/*
 * Shows handball standings as view pager pages and switches a ViewFlipper between its progress,
 * content and no-data children. onCreate injects the factory before it obtains the ViewModel.
 * onStart starts a load when the nav menu component exists, and onStop cancels it. onViewCreated
 * subscribes to the ViewModel's commands, which decide the flipper child and whether the pager
 * adapter is created or refilled.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerTitleStrip
import androidx.viewpager.widget.RtlViewPager

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.BaseSportsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.HandballStandingsViewModel.HandballStandingsCommand
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.adapter.HandballStandingsPagerAdapter
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager

import javax.inject.Inject

class HandballStandingsFragment : BaseSportsFragment() {

    companion object {
        /**
         * Attaches an empty arguments Bundle, so code that reads arguments gets a non-null one.
         */
        fun newInstance(): HandballStandingsFragment {
            val handballStandingsFragment = HandballStandingsFragment()
            handballStandingsFragment.arguments = Bundle()
            return handballStandingsFragment
        }
    }

    override fun getViewType(): ViewType
        = ViewType.STANDINGS

    private var handballStandingsViewModel: HandballStandingsViewModel? = null

    @Inject
    lateinit var viewModelFactory: ApplicationViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory, a lateinit property, is already set when the
        // ViewModel lookup below reads it. Reading it before injection would throw.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)
        super.onCreate(savedInstanceState)
        handballStandingsViewModel = ViewModelProviders.of(this, viewModelFactory).get(HandballStandingsViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // No request is made when navMenuComp is null. The optaId is passed as text, and
        // initStandings runs again on every start, disposing any request still running.
        navMenuComp?.let { navMenu ->
            handballStandingsViewModel?.initStandings(navMenu.optaId.toString())
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels the running load so no result arrives while the fragment is stopped. The next
        // onStart issues a new one.
        handballStandingsViewModel?.stopRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only tablets outside the home view get the larger title text size and the padding, both
        // read from dimension resources.
        if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance().isHome) {
            val pagerTitleStrip: PagerTitleStrip = view.findViewById(R.id.pager_title_strip)
            val resources = resources
            pagerTitleStrip.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_large).toFloat())
            val padding = resources.getDimensionPixelSize(R.dimen.m3)
            pagerTitleStrip.setPadding(padding, padding, padding, padding)
        }
        if (handballStandingsViewModel != null) {
            observeViewModel()
        }
    }

    /**
     * The no-data screen is shown when no adapter exists yet or it holds no pages.
     */
    private fun checkEmptyContent() {
        if ((requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter?.count ?: 0) == 0) {
            showNoData()
        } else {
            showContent()
        }
    }

    private fun observeViewModel() {
        handballStandingsViewModel?.subscribeCommand()?.observe(viewLifecycleOwner, Observer { command ->
            when (command) {
                is HandballStandingsCommand.Standings -> {
                    val pagerData = command.standings
                    // When an adapter already exists, its data is replaced through setData.
                    // Otherwise an adapter is created from this first result. The safe cast leaves
                    // an adapter of another type unchanged.
                    if (requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter != null) {
                        (requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter as? HandballStandingsPagerAdapter)?.setData(pagerData)
                    } else {
                        requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter = HandballStandingsPagerAdapter(pagerData)
                    }
                    showContent()
                }
                is HandballStandingsCommand.Error -> {
                    // On error, the existing pages stay visible if there are any, otherwise the
                    // no-data child is shown. The message is toasted in both cases.
                    checkEmptyContent()
                    Toast.makeText(activity, command.errorMessage, Toast.LENGTH_SHORT).show()
                }
                is HandballStandingsCommand.NoData -> {
                    checkEmptyContent()
                }
                is HandballStandingsCommand.Progress -> {
                    showProgress()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_handball_standings
    }

    private fun showNoData() {
        // The three show helpers assume child 0 is progress, child 1 is content and child 2 is the
        // no-data view.
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 2
    }

    private fun showProgress() {
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 0
    }

    private fun showContent() {
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 1
    }

}
