/*
 * Shows a swipe-refreshable list of matches of one PiplineApiManager.MatchesType, loaded through
 * LSMViewModel and drawn by MatchesAdapter. The arguments set by newInstance fix the type, the
 * adapter mode and an optional id. onCreate reads them, onStart and refresh ask the view model for
 * matches, and observeViewModel turns each LSMCommand into list data, a no-data page or a spinner.
 * The host activity and parent fragment are collected on attach when they implement
 * LiveDataListener, and after each load they are told whether live matches exist. Tapping a match
 * opens the tablet or phone match centre, depending on the device.
 */
package com.galvimex.andbeinsports_v2.ui.lsm

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.lsm.adapter.LSMListDivider
import com.galvimex.andbeinsports_v2.ui.lsm.adapter.MatchesAdapter
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.PhoneMatchCenterActivity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.TabletMatchCenterActivity
import com.galvimex.beinmaster.activity.IGetFromViewType
import com.galvimex.beinmaster.api.pipline.PiplineApiManager
import com.galvimex.beinmaster.fragment.BaseRefreshFragment
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.LSMHelper
import com.galvimex.beinmaster.helpers.PreferenceHelper
import com.galvimex.beinmaster.util.HomeTabletViewManager
import javax.inject.Inject

class LSMFragment : BaseRefreshFragment() {

    /**
     * Created in onCreate from the injected factory; every use goes through a safe call.
     */
    private var mLSMViewModel: LSMViewModel? = null

    private lateinit var mAdapter: MatchesAdapter

    @Inject
    lateinit var mViewModelFactory: ApplicationViewModelFactory

    /**
     * Filled in onAttach with the host activity and the parent fragment when they implement
     * LiveDataListener, so it holds at most two entries; emptied in onDetach.
     */
    private val mLiveDataListeners = ArrayList<LiveDataListener>()

    private lateinit var mType: PiplineApiManager.MatchesType

    private var mViewMode: Int = 0

    /**
     * Saved football menu comps read in onCreate; used as the query id for every non-live type and
     * as the fallback for live.
     */
    private var compIdsString: String? = null
    /**
     * Set only by the four-argument newInstance with a non-null id, and considered only for
     * TYPE_LIVE.
     */
    private var optaSDId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LiveDataListener) {
            mLiveDataListeners.add(context)
        }
        if (parentFragment != null && parentFragment is LiveDataListener) {
            mLiveDataListeners.add(parentFragment as LiveDataListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because mViewModelFactory is needed a few statements below to
        // build the view model.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this)
        super.onCreate(savedInstanceState)
        this.compIdsString = PreferenceHelper.getFootballMenuItems()
        mLSMViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LSMViewModel::class.java)
        // The arguments are required: a fragment not built through newInstance has none, and the
        // !! throws. The stored int is the enum ordinal, so values()[ordinal] gives back the same
        // constant; ordinal 1, for example, maps back to the second declared type.
        mType = PiplineApiManager.MatchesType.values()[arguments!!.getInt(PARAM_TYPE)]
        mViewMode = arguments!!.getInt(PARAM_MATCHES_MODE)
        optaSDId = arguments?.getString(EXTRA_OPTA_SD_ID)
        mAdapter = MatchesAdapter(mViewMode)
        mAdapter.setOnMatchClickListener(getOnMatchClickListener())
    }

    override fun onDetach() {
        super.onDetach()
        mLiveDataListeners.clear()
    }

    override fun onStart() {
        super.onStart()
        mLSMViewModel?.let { viewModel ->
            // Live matches use the given Opta SD id when present, otherwise the saved football comps
            viewModel.getMatches(
                    mType,
                    AppHelper.getLSMRegion(),
                    (if (mType == PiplineApiManager.MatchesType.TYPE_LIVE) optaSDId else null) ?: compIdsString)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // HomeTabletViewManager is a shared singleton, and its isHome flag comes from the most
        // recent four-argument newInstance call, not from this fragment.
        if (HomeTabletViewManager.getInstance().isHome) {
            view.findViewById<View>(R.id.ad_container).visibility = View.GONE
        }

        // Only non-live lists replace the loader text with the no-results message.
        if (mType != PiplineApiManager.MatchesType.TYPE_LIVE) {
            requireView().findViewById<TextView>(R.id.loader_text).text = getString(R.string.lsm_no_results)
        }

        run {
            val context = activity
            if (context != null) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(ContextCompat.getColor(context, R.color.epg_program_text_selected))
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(mOnRefreshListener)


        var recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.addItemDecoration(LSMListDivider(view.getContext()))
        recyclerView.setLayoutManager(LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false))
        recyclerView.setAdapter(mAdapter)
        // The spinner stays on until the first Matches, Error or NoData command; observation
        // starts only after the adapter is attached.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true

        observeViewModel()
    }

    override fun getLayoutId(): Int = R.layout.fragment_lsm

    override fun refresh() {
        // The post queues turning the spinner on rather than doing it at once; the query is the
        // same one onStart builds.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).post { requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true }
        mLSMViewModel?.let { viewModel ->
            viewModel.getMatches(
                    mType,
                    AppHelper.getLSMRegion(),
                    (if (mType == PiplineApiManager.MatchesType.TYPE_LIVE) optaSDId else null) ?: compIdsString)
        }
    }

    override fun getAdId(): String? = null

    override fun getInterstitialAdId(): String? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed while the
        // view model lives on.
        mLSMViewModel?.subscribeCommand()?.observe(viewLifecycleOwner, Observer<LSMViewModel.LSMCommand> { command ->
            when (command) {
                is LSMViewModel.LSMCommand.Matches -> {
                    val matches = command.matches
                    mAdapter.setData(matches)
                    // Runs after setData, so the emptiness check sees the new list.
                    checkEmptyDataAdapter()

                    // Listeners hear true only for a non-empty live list: live with 3 matches
                    // gives true, while live with 0 matches or any other type with any count gives
                    // false.
                    val matchExists = matches.isNotEmpty()
                    if (mType == PiplineApiManager.MatchesType.TYPE_LIVE) {
                        for (liveDataListener in mLiveDataListeners) {
                            liveDataListener.liveDataLoaded(matchExists)
                        }
                    } else {
                        for (liveDataListener in mLiveDataListeners) {
                            liveDataListener.liveDataLoaded(false)
                        }
                    }
                    displayData()
                }
                is LSMViewModel.LSMCommand.Error -> {
                    displayNoData()
                }
                is LSMViewModel.LSMCommand.NoData -> {
                    displayNoData()
                }
                is LSMViewModel.LSMCommand.Progress -> requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
            }
        })
    }

    private fun checkEmptyDataAdapter() {
        // Empty live lists are left as they are; for other types an empty adapter makes LSMHelper
        // select the next league, passing mType.value.
        if (mAdapter.isEmpty && mType != PiplineApiManager.MatchesType.TYPE_LIVE) {
            LSMHelper.selectNextLeague(activity, mType.value)
        }
    }

    /**
     * A property initializer, so it exists before onViewCreated registers it; each swipe runs
     * refresh again.
     */
    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener { refresh() }

    private fun displayData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        // displayData always shows child 0 and displayNoData child 1, so the ViewFlipper in the
        // layout must keep that order.
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 0
    }

    private fun displayNoData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 1
    }

    private fun getOnMatchClickListener(): MatchesAdapter.OnMatchClickListener {
        return object : MatchesAdapter.OnMatchClickListener {
            override fun onMatchClick(match: LSMMatchEntity?) {
                // A null match gives a null id, which is still passed on.
                startMatchCenterActivity(match?.matchId)
            }
        }
    }

    private fun startMatchCenterActivity(matchId: String?) {
        // Nothing starts when the fragment has no activity.
        activity?.let { activity ->
            if (AppHelper.isTablet()) {
                TabletMatchCenterActivity.start(activity, matchId, IGetFromViewType.FromViewType.FROM_SCORE)
            } else {
                PhoneMatchCenterActivity.start(activity, matchId, IGetFromViewType.FromViewType.FROM_SCORE)
            }
        }
    }

    companion object {

        private const val PARAM_TYPE = "param_type"
        private const val PARAM_MATCHES_MODE = "param_matches_mode"
        private const val EXTRA_OPTA_SD_ID = "extra_opta_sd_id"

        /**
         * Leaves EXTRA_OPTA_SD_ID unset, so live lists query the saved comps.
         */
        fun newInstance(type: PiplineApiManager.MatchesType, matchesMode: Int): LSMFragment {
            val fragment = LSMFragment()
            val bundle = Bundle()
            bundle.putInt(PARAM_TYPE, type.ordinal)
            bundle.putInt(PARAM_MATCHES_MODE, matchesMode)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores compIdsString under EXTRA_OPTA_SD_ID, where onCreate reads it as optaSDId; a null
         * value is not stored, so the fragment falls back to the saved comps. It also sets the
         * shared home flag at creation time.
         */
        fun newInstance(type: PiplineApiManager.MatchesType, matchesMode: Int, isHomePage: Boolean, compIdsString: String?): LSMFragment {
            val fragment = LSMFragment()
            val bundle = Bundle()
            bundle.putInt(PARAM_TYPE, type.ordinal)
            bundle.putInt(PARAM_MATCHES_MODE, matchesMode)
            if (compIdsString != null) {
                bundle.putString(EXTRA_OPTA_SD_ID, compIdsString)
            }
            fragment.arguments = bundle
            HomeTabletViewManager.getInstance().isHome = isHomePage
            return fragment
        }
    }
}
