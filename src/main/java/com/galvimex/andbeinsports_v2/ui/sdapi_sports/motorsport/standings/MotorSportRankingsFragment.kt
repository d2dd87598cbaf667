/*
 * Shows motorsport rankings in a pager under a title strip, with a ViewFlipper switching between
 * content, progress and no-data panels. onCreate injects the factory and gets a fragment-scoped
 * view model. onViewCreated styles the strip on tablets outside the home view, observes commands
 * for the view's lifetime, then starts a request. The first Ranking creates the pager adapter;
 * later ones update that adapter in place. Errors show the no-data panel and a toast.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings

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
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.adapter.RankingPagerAdapter
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager

import javax.inject.Inject

class MotorSportRankingsFragment : BaseSportsFragment() {

    private lateinit var mRankingsViewModel: MotorSportRankingViewModel

    /**
     * Must be injected before the view model lookup in onCreate, which uses this factory.
     */
    @Inject
    lateinit var mViewModelFactory: ApplicationViewModelFactory

    override fun getLayoutId(): Int
        = R.layout.fragment_motorsports_standings

    override fun getViewType(): ViewType
        = ViewType.STANDINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit factory is set before the view model is fetched
        // below.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)

        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model outlives view recreation while its commands
        // are re-requested per view.
        mRankingsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MotorSportRankingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On tablets outside the home view, the title text and padding come from dimensions. In
        // other cases the layout's own values are kept.
        if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance().isHome()) {
            val pagerTitleStrip = view.findViewById<PagerTitleStrip>(R.id.pager_title_strip)
            // The dimension is already converted to pixels, so the size is applied in pixel units.
            pagerTitleStrip.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_large).toFloat())

            val pagerPadding = resources.getDimensionPixelSize(R.dimen.m3)
            pagerTitleStrip.setPadding(pagerPadding, pagerPadding, pagerPadding, pagerPadding)
        }

        observeViewModel()
        // Requested per view, after the observer, since the single-delivery event is not handed
        // again to a recreated view. A null navMenuComp or optaId turns into the string "null",
        // which is sent as the competition id.
        mRankingsViewModel.initStandings((navMenuComp?.optaId).toString())
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so the observer is removed with the view and view!! below
        // refers to the current one.
        mRankingsViewModel.subscribeCommand().observe(viewLifecycleOwner, Observer<MotorSportRankingViewModel.MotorSportRankingCommand> { command ->
            if (command is MotorSportRankingViewModel.MotorSportRankingCommand.Ranking) {
                // Reusing an existing adapter keeps the pager's pages. If it is not a
                // RankingPagerAdapter, the safe cast skips the update but the content panel is
                // still shown.
                if (view!!.findViewById<RtlViewPager>(R.id.viewPager).adapter != null) {
                    val addonAdapter = view!!.findViewById<RtlViewPager>(R.id.viewPager).adapter as? RankingPagerAdapter
                    addonAdapter?.updateData(command.rankings)
                } else {
                    view!!.findViewById<RtlViewPager>(R.id.viewPager).adapter = RankingPagerAdapter(command.rankings)
                }
                showContent()
            } else if (command is MotorSportRankingViewModel.MotorSportRankingCommand.Error) {
                showNoData()
                Toast.makeText(activity, command.errorMessage, Toast.LENGTH_SHORT).show()
            } else if (command is MotorSportRankingViewModel.MotorSportRankingCommand.NoData) {
                showNoData()
            } else if (command is MotorSportRankingViewModel.MotorSportRankingCommand.Progress) {
                showProgress()
            }
        })
    }

    private fun showContent() {
        // Child indices follow the flipper's children in the layout: 0 content, 1 progress, 2 no
        // data.
        view!!.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 0
    }

    private fun showNoData() {
        view!!.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 2
    }


    private fun showProgress() {
        view!!.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 1
    }


    companion object {

        /**
         * The arguments bundle is empty; the competition is taken from navMenuComp when the view
         * is created.
         */
        fun newInstance(): MotorSportRankingsFragment {
            val args = Bundle()

            val fragment = MotorSportRankingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
