/*
 * Shows a competition's tennis results and switches a ViewFlipper between progress, content and
 * no-data children in response to commands from TennisResultViewModel. The view model is built
 * from an injected factory in onCreate. The request starts in onStart for the current navMenuComp
 * and is disposed in onStop, so each return to the foreground issues a fresh request. Commands are
 * observed on the view lifecycle, which starts in onViewCreated.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerTitleStrip
import androidx.viewpager.widget.RtlViewPager
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.BaseSportsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.adapter.FootballResultsAdapter
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager
import javax.inject.Inject

class TennisResultsFragment : BaseSportsFragment() {

    private var mTennisResultsViewModel: TennisResultViewModel? = null

    @Inject
    lateinit var mViewModelFactory: ApplicationViewModelFactory

    /**
     * Shows the no-data child when the pager has no adapter or when its adapter, read as a
     * FootballResultsAdapter, holds no items; otherwise it shows content. This way an error or an
     * empty reply does not hide results that are already on screen.
     */
    private fun checkEmptyContent() {
        if (requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter == null ||
            (requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter != null &&
                    (requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter as FootballResultsAdapter)
                        .data.isEmpty())
        ) {
            showNoData()
        } else {
            showContent()
        }
    }

    private fun observeViewModel() {
        mTennisResultsViewModel?.subscribeCommand()?.observe(viewLifecycleOwner, Observer { command ->
            when (command) {
                is TennisResultViewModel.TennisResultsCommand.Result -> {
                    requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter
                    showContent()
                }
                is TennisResultViewModel.TennisResultsCommand.Error -> {
                    // An error first chooses between content and no-data based on what the pager
                    // already holds, then shows the message as a short toast.
                    checkEmptyContent()
                    Toast.makeText(activity, command.errorMessage, Toast.LENGTH_SHORT).show()
                }
                is TennisResultViewModel.TennisResultsCommand.NoData -> {
                    checkEmptyContent()
                }
                is TennisResultViewModel.TennisResultsCommand.Progress -> {
                    showProgress()
                }
            }
        })
    }

    private fun showContent() {
        // Child 1 is content, 2 is no data and 0 is progress, so these indices must match the
        // order of the ViewFlipper's children in the layout.
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 1
    }

    private fun showNoData() {
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 2
    }

    private fun showProgress() {
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 0
    }

    override fun getViewType() = ViewType.RESULTS

    override fun getLayoutId(): Int = R.layout.fragment_tennis_results

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before the ViewModelProviders call below, which reads the lateinit
        // factory and would throw if the factory were still unset.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)
        super.onCreate(savedInstanceState)
        mTennisResultsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(
            TennisResultViewModel::class.java
        )
    }

    override fun onStart() {
        super.onStart()
        // When no competition is selected, no request is made and the flipper stays on its current
        // child.
        navMenuComp?.let {
            mTennisResultsViewModel?.initResultList(it.optaId.toString())
        }
    }

    override fun onStop() {
        super.onStop()
        mTennisResultsViewModel?.stopRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a tablet outside the home screen, the pager titles are enlarged and padded on all
        // four sides by the m3 dimension.
        if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance().isHome) {
            (view.findViewById<View>(R.id.pager_title_strip) as PagerTitleStrip).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_large).toFloat())
                resources.getDimensionPixelSize(R.dimen.m3).apply {
                    setPadding(this, this, this, this)
                }
            }
        }
        if (HomeTabletViewManager.getInstance().isHome) {
            view.findViewById<View>(R.id.ad_container).visibility = View.GONE
        }
        observeViewModel()
    }

    companion object {

        fun newInstance(isHome: Boolean): Fragment {
            return TennisResultsFragment().apply {
                arguments = Bundle()
                // isHome is stored on the shared HomeTabletViewManager instance, not in the
                // arguments bundle, so the last newInstance call decides what onViewCreated sees.
                HomeTabletViewManager.getInstance().isHome = isHome
            }
        }
    }
}
