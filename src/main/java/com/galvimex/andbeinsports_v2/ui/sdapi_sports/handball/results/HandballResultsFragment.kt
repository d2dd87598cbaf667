/*
 * Shows handball results in a view pager inside a view flipper whose children 0, 1 and 2 are
 * progress, content and no-data. onCreate injects the factory and then obtains the view model.
 * onViewCreated styles the tablet title strip, hides the ad on home and starts observing commands
 * with viewLifecycleOwner. onStart requests results and onStop cancels them, so data is reloaded
 * on every start. After an error or empty reply, pages already loaded stay visible.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerTitleStrip
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.BaseSportsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.adapter.HandballResultsPagerAdapter
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_handball_results.*

class HandballResultsFragment : BaseSportsFragment() {
    private var mHandballResultsViewModel: HandballResultViewModel? = null


    // This is set by the injection in onCreate and read right after it. Reading it any earlier
    // would throw, because it is lateinit.
    @Inject
    lateinit var mViewModelFactory: ApplicationViewModelFactory


    // This method reads the page count of the pager adapter that observeViewModel installs. The
    // inner null check repeats the outer one, so it can never be true here.
    private fun checkEmptyContent() {
        if (viewPager.adapter == null) {
            showNoData()
        } else {
            if (viewPager.adapter == null) {
                showContent()
            } else {
                // An adapter with zero pages still falls back to the no-data child.
                if ((viewPager.adapter?.count ?: 0) > 0) {
                    showContent()
                } else {
                    showNoData()
                }
            }
        }
    }

    private fun observeViewModel() {
        mHandballResultsViewModel?.subscribeCommand()?.observe(viewLifecycleOwner) {
            when (it) {
                is HandballResultViewModel.HandballResultsCommand.Result -> {
                    // The first Result creates the adapter, and later ones replace its data. If
                    // the adapter is some other type, the safe cast makes the update a no-op.
                    if (viewPager.adapter == null) {
                        viewPager.adapter = HandballResultsPagerAdapter(it.results)
                    } else {
                        (viewPager.adapter as? HandballResultsPagerAdapter)?.setData(it.results)
                    }

                    showContent()
                }
                is HandballResultViewModel.HandballResultsCommand.Error -> {
                    // An error after a good load keeps the old pages and only shows a toast.
                    checkEmptyContent()
                    Toast.makeText(activity, it.errorMessage, Toast.LENGTH_SHORT).show()
                }
                is HandballResultViewModel.HandballResultsCommand.NoData -> {
                    checkEmptyContent()
                }
                is HandballResultViewModel.HandballResultsCommand.Progress -> {
                    showProgress()
                }
            }
        }

    }

    private fun showContent() {
        viewFlipper.displayedChild = 1
    }

    override fun getViewType(): ViewType = ViewType.RESULTS

    private fun showNoData() {
        viewFlipper.displayedChild = 2
    }

    private fun showProgress() {
        viewFlipper.displayedChild = 0
    }


    override fun getLayoutId(): Int = R.layout.fragment_handball_results


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before the view model lookup below, which needs mViewModelFactory.
        MelsazaBeinApplication.getInstance()
            .optaAppComponent
            .inject(this)

        super.onCreate(savedInstanceState)
        mHandballResultsViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(HandballResultViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // When navMenuComp is null, no request is made and no command arrives.
        navMenuComp?.let { mHandballResultsViewModel?.initResultList(it.optaId.toString()) }
    }

    override fun onStop() {
        super.onStop()
        // Stopping here disposes the request, so onStart has to fetch again.
        mHandballResultsViewModel?.stopRequest()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title strip is restyled only on a tablet outside the home screen.
        if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance()
                .isHome
        ) {
            val pagerTitleStrip: PagerTitleStrip = view.findViewById(R.id.pager_title_strip)
            pagerTitleStrip.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.text_size_large)
                    .toFloat()
            )
            val padding = resources.getDimensionPixelSize(R.dimen.m3)
            pagerTitleStrip.setPadding(padding, padding, padding, padding)
        }
        if (HomeTabletViewManager.getInstance()
                .isHome
        ) {
            view.findViewById<View>(R.id.ad_container).visibility = View.GONE
        }
        // Observing starts after the views exist, because every command handler touches viewPager
        // or viewFlipper.
        observeViewModel()

    }


    companion object {
        /**
         * isHome is written to the HomeTabletViewManager singleton rather than to the empty
         * arguments bundle. onViewCreated reads it back from there, so the last fragment created
         * decides the value.
         */
        fun newInstance(isHome: Boolean): Fragment {

            val fragment = HandballResultsFragment()
            val arguments = Bundle()
            fragment.arguments = arguments
            HomeTabletViewManager.getInstance().isHome = isHome
            return fragment
        }
    }
}
