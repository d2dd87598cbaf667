/*
 * Shows motor-sport race results in a view flipper that switches between content, progress and
 * no-data pages. The ViewModel is created once per fragment in onCreate, after injection supplies
 * its factory. Each new view then subscribes to the ViewModel's commands and starts a request for
 * the current competition. Results fill a lazily created list adapter and the championship year
 * label, while errors and empty results fall back to whatever the list already holds.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.results

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.BaseSportsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.results.adapter.MotorSportResultsAdapter
import com.galvimex.beinmaster.util.HomeTabletViewManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_motorsport_results.*

class MotorSportsRacesFragment : BaseSportsFragment() {


    /**********************
     *  Nested classes
     */

    companion object {
        /**
         * The phone-or-tablet choice is stored on HomeTabletViewManager rather than in the
         * arguments, which stay empty. getLayoutId reads it back, so the value set by the latest
         * newInstance call decides the layout.
         */
        fun newInstance(isHome: Boolean): MotorSportsRacesFragment {
            HomeTabletViewManager.getInstance().isHome = isHome
            val fragment = MotorSportsRacesFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**********************
     *  Public Methods
     */

    @Inject
    lateinit var mViewModelFactory: ApplicationViewModelFactory

    override fun getLayoutId(): Int {
        return if (HomeTabletViewManager.getInstance().isHome)
            R.layout.fragment_motorsport_results_phone
        else R.layout.fragment_motorsport_results

    }

    override fun getViewType(): ViewType {
        return ViewType.RESULTS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first, since mViewModelFactory is a lateinit property read below
        // and would throw if it were still unset.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)
        super.onCreate(savedInstanceState)
        // Scoping the ViewModel to this fragment lets it, and its pending request, outlive
        // recreation of the view.
        mRacesViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(MotorSportRacesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        // The request starts per view, after the observer: the single-delivery event is not handed
        // again to the observer of a recreated view. A null navMenuComp or optaId is passed on as
        // the text "null".
        mRacesViewModel?.initResultList(navMenuComp?.optaId.toString())

    }

    /**********************
     *  Private Methods
     */

    private fun checkEmptyContent() {
        // Shows the no-data page when no adapter exists yet or its data is empty.
        if (results_list.adapter == null || results_list.adapter?.let { (it as MotorSportResultsAdapter).data.isEmpty() } == true) {
            showNoData()
        } else {
            showContent()
        }
    }

    private fun observeViewModel() {

        //Connect results livedata
        mRacesViewModel?.subscribeCommand()?.observe(viewLifecycleOwner, Observer { command ->
            if (command is MotorSportRacesViewModel.MotorSportsResultCommand.Results) {
                year.text = command.result.championshipYear
                // The adapter is created only once and then reused, so later results replace its
                // data instead of building a new adapter.
                if (results_list.adapter == null) results_list.adapter =
                    MotorSportResultsAdapter()
                (results_list.adapter as? MotorSportResultsAdapter)?.setData(
                    command.result.races
                )
                showContent()
            } else if (command is MotorSportRacesViewModel.MotorSportsResultCommand.Error) {
                // On failure, a list that already shows races stays visible, and only an empty or
                // missing list switches to the no-data page.
                checkEmptyContent()
                Toast.makeText(activity, command.errorMessage, Toast.LENGTH_SHORT).show()
            } else if (command is MotorSportRacesViewModel.MotorSportsResultCommand.NoData) {
                checkEmptyContent()
            } else if (command is MotorSportRacesViewModel.MotorSportsResultCommand.Progress) {
                showProgress()
            }
        })


    }

    // The child indexes of viewFlipper used here are 0 for content, 1 for progress and 2 for no
    // data.
    private fun showContent() {
        viewFlipper.displayedChild = 0
    }

    private fun showNoData() {
        viewFlipper.displayedChild = 2
    }

    private fun showProgress() {
        viewFlipper.displayedChild = 1
    }


    /**********************
     *  Private fields
     */

    private var mRacesViewModel: MotorSportRacesViewModel? = null


}
