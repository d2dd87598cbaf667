/*
 * Shows basketball results as a pager of grouped match lists, driven by commands from
 * BasketResultsViewModel. onCreate injects the factory and obtains the view model. onViewCreated
 * styles the view for the tablet and home modes, subscribes to commands and then asks for the
 * current competition's results. Each command flips viewFlipper between its content, progress and
 * empty children, building the pager adapter on the first results and refreshing it afterwards.
 * The home flag lives in the HomeTabletViewManager singleton, which newInstance writes and
 * onViewCreated reads.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerTitleStrip

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.BaseSportsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.adapter.BasketResultsPagerAdapter
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_basket_results.*

class BasketResultsFragment : BaseSportsFragment() {

    @Inject
    lateinit var mViewModelFactory: ApplicationViewModelFactory

    private var basketResultsViewModel: BasketResultsViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_basket_results
    }

    override fun getViewType(): ViewType {
        return ViewType.RESULTS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to fill mViewModelFactory before the provider call below reads it; reading
        // the lateinit field earlier throws UninitializedPropertyAccessException.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so the same instance and its pending request
        // outlive view recreation and configuration changes.
        basketResultsViewModel =
                ViewModelProviders.of(this, mViewModelFactory)[BasketResultsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getDimensionPixelSize already returns pixels, hence the PX unit for the text size; this
        // styling is skipped on phones and in home mode.
        if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance().isHome) {
            val pagerTitle = view.findViewById<PagerTitleStrip>(R.id.pager_title_strip)
            pagerTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.text_size_large).toFloat()
            )
            val padding = resources.getDimensionPixelSize(R.dimen.m3)
            pagerTitle.setPadding(padding, padding, padding, padding)
        }
        // isHome is read from the shared singleton, so the value set by the latest newInstance
        // call applies here.
        if (HomeTabletViewManager.getInstance().isHome) {
            view.findViewById<View>(R.id.ad_container).visibility = View.GONE
        }
        observeViewModel(basketResultsViewModel!!)
        // Requested per view, after the observer, since the single-delivery event is not handed
        // again to a recreated view. If navMenuComp or its optaId is null, toString() passes the
        // text "null" as the competition rather than failing here.
        basketResultsViewModel?.initResultList(navMenuComp?.optaId.toString())
    }

    private fun checkEmptyContent() {
        // The cast relies on observeViewModel being the only place that sets the pager adapter,
        // always as a BasketResultsPagerAdapter.
        if (basketViewPager.adapter == null || (basketViewPager.adapter as BasketResultsPagerAdapter).data.isEmpty()) {
            showNoData()
        } else {
            showContent()
        }
    }

    private fun observeViewModel(viewModel: BasketResultsViewModel) {
        viewModel.subscribeCommand().observe(viewLifecycleOwner,
                Observer {
                    when (it) {
                        is BasketResultsViewModel.BasketResultCommand.Results -> {
                            val data = it.results
                            // The adapter belongs to the current view: the first Results after a
                            // view is created builds it, and later ones only swap its data.
                            if (basketViewPager.adapter != null) {
                                (basketViewPager.adapter as? BasketResultsPagerAdapter)?.setData(
                                        data
                                )
                            } else {
                                basketViewPager.adapter =
                                        BasketResultsPagerAdapter(data, activity as Activity)
                            }
                            showContent()
                        }
                        is BasketResultsViewModel.BasketResultCommand.Error -> {
                            // On error or no data, the list is kept if the adapter still holds
                            // rows; otherwise, with no adapter or an empty one, the empty view
                            // shows.
                            checkEmptyContent()
                            // errorMessage can be the text "null" when the exception carried no
                            // message.
                            Toast.makeText(
                                    activity,
                                    it.errorMessage,
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                        is BasketResultsViewModel.BasketResultCommand.NoData -> {
                            checkEmptyContent()
                        }
                        is BasketResultsViewModel.BasketResultCommand.Progress -> {
                            showProgress()
                        }
                    }
                })
    }

    // Child indices 0, 1 and 2 stand for content, progress and no-data, and must match the child
    // order in fragment_basket_results.
    private fun showProgress() {
        viewFlipper.displayedChild = 1
    }

    private fun showContent() {
        viewFlipper.displayedChild = 0
    }

    private fun showNoData() {
        viewFlipper.displayedChild = 2
    }

    companion object {

        /**
         * The home flag goes into the singleton rather than the empty arguments bundle, so a
         * fragment restored by the system reads whatever flag is current then.
         */
        fun newInstance(home: Boolean): BasketResultsFragment {
            HomeTabletViewManager.getInstance().isHome = home
            val args = Bundle()

            val fragment = BasketResultsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
