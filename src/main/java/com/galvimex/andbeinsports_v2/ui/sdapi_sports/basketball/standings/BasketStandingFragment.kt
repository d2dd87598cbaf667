/*
 * Shows basketball standings in a pager whose pages come from BasketStandingsViewModel, and
 * switches a ViewFlipper between content, progress and no-data children. The view model is built
 * in onCreate from an injected factory. onViewCreated styles the title strip on tablets outside
 * the home screen, subscribes to the view model's commands and then requests standings for the nav
 * menu component's id. The first Standings command creates the pager adapter, and later ones
 * replace its data.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings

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
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.BasketStandingsViewModel.BasketStandingsCommand
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.adapter.BasketStandingsAdapter
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager

class BasketStandingFragment : BaseSportsFragment() {

    /**
     * Set by the inject call in onCreate, which must run before the factory is read there.
     */
    lateinit var mViewModelFactory: ApplicationViewModelFactory

    private lateinit var basketStandingsViewModel: BasketStandingsViewModel

    /**
     * Picks the no-data or content child by whether the pager's adapter holds any conference
     * pages, so an error after a successful load keeps the earlier pages visible.
     */
    private fun checkEmptyContent() {
        val viewPager = requireView().findViewById<RtlViewPager>(R.id.viewPager)
        // No adapter yet (e.g. the first load failed) counts as empty
        if (viewPager != null && (viewPager.adapter as? BasketStandingsAdapter)?.data.isNullOrEmpty()) {
            showNoData()
        } else {
            showContent()
        }
    }

    /**
     * Maps each command to a screen state. The observer is tied to the view lifecycle, so it stops
     * with the view and is added again each time the view is created.
     */
    private fun observeViewModel(viewModel: BasketStandingsViewModel) {
        viewModel.subscribeCommand().observe(viewLifecycleOwner, Observer { command ->
            when (command) {
                is BasketStandingsCommand.Standings -> {
                    command.standings.let {
                        // The first standings create the adapter; later ones reuse it through
                        // setData, so the pager keeps the same adapter instance.
                        if (requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter != null) {
                            (requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter as? BasketStandingsAdapter)?.setData(it)
                        } else {
                            requireView().findViewById<RtlViewPager>(R.id.viewPager).adapter = BasketStandingsAdapter(it)
                        }
                    }
                    showContent()
                }
                is BasketStandingsCommand.Error -> {
                    checkEmptyContent()
                    // The message can be the text "null" when the failure carried no message,
                    // because of how the view model builds it.
                    Toast.makeText(activity, command.errorMessage, Toast.LENGTH_SHORT).show()
                }
                is BasketStandingsCommand.NoData -> {
                    checkEmptyContent()
                }
                is BasketStandingsCommand.Progress -> {
                    showProgress()
                }
            }
        })
    }

    /**
     * The flipper children are taken as content at 0, progress at 1 and no data at 2, so these
     * three methods must match the layout's child order.
     */
    private fun showContent() {
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 0
    }

    private fun showNoData() {
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 2
    }

    private fun showProgress() {
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 1
    }

    override fun getViewType(): BaseSportsFragment.ViewType {
        return BaseSportsFragment.ViewType.STANDINGS
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection fills mViewModelFactory, which the ViewModelProviders call below reads;
        // reading it before injection would throw for an uninitialized lateinit.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so the same view model is kept when the fragment's view is
        // recreated and across configuration changes.
        basketStandingsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(BasketStandingsViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_basket_standings
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On tablets away from the home screen, the title strip gets the large text size in pixels
        // and equal padding on all four sides.
        if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance().isHome()) {
            val pagerTitleStrip = view.findViewById<PagerTitleStrip>(R.id.pager_title_strip)
            pagerTitleStrip.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_large).toFloat())
            val padding = resources.getDimensionPixelSize(R.dimen.m3)
            pagerTitleStrip.setPadding(padding, padding, padding, padding)
        }
        observeViewModel(basketStandingsViewModel)
        // Requested per view, after the observer, since the single-delivery event is not handed
        // again to a recreated view. With no nav menu component this passes the text "null" as
        // the competition id.
        basketStandingsViewModel.initStandings(navMenuComp?.optaId.toString())
    }

    companion object {
        /**
         * The arguments are an empty bundle; the competition comes from navMenuComp in
         * onViewCreated.
         */
        fun newInstance(): BasketStandingFragment {
            val bundle = Bundle()
            val fragment = BasketStandingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
