/*
 * Shows tennis standings pages in a view pager that sits inside a view flipper. The flipper's
 * children are progress (0), content (1) and no data (2). onCreate injects the view model factory
 * and gets the view model. onStart asks for standings for the current competition, and onStop
 * cancels that request. Commands from the view model, observed for the view's lifetime, pick which
 * flipper child is shown. Error and no-data commands look at the pager adapter's data.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerTitleStrip

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.BaseSportsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.adapter.FootballStandingsAdapter
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_tennis_standings.*

class TennisStandingsFragment : BaseSportsFragment() {
    private var tennisStandingsViewModel: TennisStandingsViewModel? = null

    @Inject
    lateinit var viewModelFactory: ApplicationViewModelFactory

    override fun getLayoutId() = R.layout.fragment_tennis_standings

    override fun getViewType() = ViewType.STANDINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        // This fills viewModelFactory, which the provider call below reads. Reading a lateinit
        // property before it is set throws.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so later calls return the same instance while
        // the fragment lives.
        tennisStandingsViewModel = ViewModelProviders.of(this, viewModelFactory)[TennisStandingsViewModel::class.java]
    }

    override fun onStart() {
        super.onStart()
        // With no navMenuComp, no request is made. Each start requests again, and initStandings
        // drops any earlier request first.
        navMenuComp?.let {
            tennisStandingsViewModel?.initStandings(it.optaId.toString())
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing here stops a pending result from arriving while the fragment is stopped. The
        // next onStart asks again.
        tennisStandingsViewModel?.stopRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on tablets outside home mode does the title strip get the larger text and padding.
        if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance().isHome) {
            val strip = view.findViewById<PagerTitleStrip>(R.id.pager_title_strip)
            // COMPLEX_UNIT_PX fits here because getDimensionPixelSize already returns pixels, so
            // the size is not scaled a second time.
            strip.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_large).toFloat())
            resources.getDimensionPixelSize(R.dimen.m3).let { padding -> strip.setPadding(padding, padding, padding, padding) }
        }
        // The observer is tied to viewLifecycleOwner, so it is removed when this view is destroyed
        // and added again for the next view.
        tennisStandingsViewModel?.let { observeViewModel() }
    }


    private fun observeViewModel() {
        tennisStandingsViewModel?.subscribeCommand()?.observe(viewLifecycleOwner, Observer { command ->
            when (command) {
                is TennisStandingsViewModel.TennisStandingsCommand.Standings -> {
                    command.standings
                    viewPager.adapter
                    // A Standings command always switches the flipper to the content child.
                    showContent()
                }
                is TennisStandingsViewModel.TennisStandingsCommand.Error -> {
                    checkEmptyContent()
                    // After the flipper state is chosen, the error text from the view model is
                    // shown briefly.
                    Toast.makeText(activity, command.errorMessage, Toast.LENGTH_SHORT).show()
                }
                is TennisStandingsViewModel.TennisStandingsCommand.NoData -> {
                    checkEmptyContent()
                }
                is TennisStandingsViewModel.TennisStandingsCommand.Progress -> showProgress()
            }
        })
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

    private fun checkEmptyContent() {
        // With no adapter set yet, the no-data child is shown. Otherwise the adapter's data
        // chooses between content and no data.
        if (viewPager.adapter != null) {
            (viewPager.adapter as FootballStandingsAdapter).let {
                // The data is empty, for example an empty list, so the no-data child is shown.
                if (!it.data.isNotEmpty()) {
                    showNoData()
                } else {
                    showContent()
                }
            }
        } else {
            showNoData()
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): TennisStandingsFragment {
            val fragmentFB = TennisStandingsFragment()
            val args = Bundle()
            fragmentFB.arguments = args
            return fragmentFB
        }
    }
}
