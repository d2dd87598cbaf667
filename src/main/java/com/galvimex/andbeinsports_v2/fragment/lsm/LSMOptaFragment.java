/*
 * Shows the scores screen: a ViewPager of tabs (live, results and fixtures, standings) for one
 * sport and league, with a sport spinner and a league spinner above it. Picking a sport rebuilds
 * the league list, and picking a league replaces the pager adapter while keeping the current tab
 * where it still exists. The fragment registers a local broadcast receiver while attached, which
 * can step the league spinner forward once. Page changes are reported to analytics and batch
 * events, and the first live-data callback picks the starting tab.
 */
package com.galvimex.andbeinsports_v2.fragment.lsm;

import io.reactivex.functions.Predicate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.RtlTabLayout;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.OnViewPagerPageListenerAdapter;
import com.galvimex.andbeinsports_v2.fragment.lsm.adapter.LSMLivePagerAdapter;
import com.galvimex.andbeinsports_v2.fragment.lsm.adapter.LSMPagerAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.adapters.OptaLeagueAdapter;
import com.galvimex.andbeinsports_v2.manager.BatchHelper;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.andbeinsports_v2.ui.lsm.LiveDataListener;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class LSMOptaFragment extends BaseFragment implements LiveDataListener {

    private static final String ARG_LSM = "lsm";

    private static final String ARG_SPORT = "sport";

    /**
     * Key for the flag later handed to the pager adapters as their isFromScore argument.
     */
    private static final String ARG_IS_FROM_SCORE = "is_from_lsm";

    private boolean isLSM;

    private boolean isFromScore;

    private int mSelectedTab = 0;

    private AppCompatSpinner mSportSpinner;

    private AppCompatSpinner mLeagueSpinner;

    private ViewPager mViewPager;

    private RtlTabLayout mTabLayout;

    private LSMPagerAdapter mAdapter;

    private OptaLeagueAdapter mSportsAdapter;

    private OptaLeagueAdapter mLeaguesAdapter;

    private List<NavMenuComp> mLeaguesList;

    private List<NavMenuComp> mSportsList;

    /**
     * Registered in onAttach and unregistered in onDetach, so it only hears broadcasts while the
     * fragment is attached.
     */
    private MyReceiver receiver = new MyReceiver();

    /**
     * Lets the receiver advance the league spinner only once in this fragment's life; it is never
     * set back to true.
     */
    private boolean atFirst = true;

    private class MyReceiver extends BroadcastReceiver {

        /**
         * Records each received extra_param_type as false, but it is cleared right away the first
         * time the spinner is advanced.
         */
        private HashMap<String, Boolean> availability = new HashMap<>();

        public void clean() {
            availability.clear();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, "extra_select_next_league")) {
                String type = intent.getStringExtra("extra_param_type");
                availability.put(type, false);
                // The adapter and spinner exist only after onViewCreated built the spinners, so
                // early broadcasts just update the map.
                if (mLeagueSpinner != null && mLeaguesAdapter != null && atFirst) {
                    clean();
                    // Moves to the next league. For example, selected item 2 in a list of 4 gives
                    // position 3, which is selected; selected item 3 gives 4, which is out of
                    // range, so the selection is left unchanged.
                    int position = mLeagueSpinner.getSelectedItemPosition() + 1;
                    if (position < mLeaguesAdapter.getCount()) {
                        mLeagueSpinner.setSelection(position);
                    }
                    atFirst = false;
                }
            }
        }
    }

    /**
     * Stays empty until a page is selected; onHiddenChanged sends nothing while it is empty.
     */
    String mCurrentTabName = "";

    private OnViewPagerPageListenerAdapter mOnViewPagerPageListenerAdapter = new OnViewPagerPageListenerAdapter() {

        @Override
        public void onPageSelected(int position) {
            // Stored even when no league is set, so selectLeague can restore this tab after it
            // swaps the adapter.
            mSelectedTab = position;

            if (mLeague == null) {
                return;
            }

            // Tab names depend on the sport because football has a live tab first. For example,
            // football page 1 is results and fixtures, while another sport's page 1 is standings.
            // Any other position keeps the previous name.
            switch (position) {
                case 0:
                    if (mLeague.getSports() == AppSettings.SPORTS.FOOTBALL) {
                        mCurrentTabName = getString(R.string.ga_section_scores_live);
                    } else {
                        mCurrentTabName = getString(R.string.ga_section_results_fixtures);
                    }
                    break;
                case 1:
                    if (mLeague.getSports() == AppSettings.SPORTS.FOOTBALL) {
                        mCurrentTabName = getString(R.string.ga_section_results_fixtures);
                    } else {
                        mCurrentTabName = getString(R.string.ga_section_standing);
                    }
                    break;
                case 2:
                    mCurrentTabName = getString(R.string.ga_section_standing);
                    break;
            }

            if (!mCurrentTabName.isEmpty()) {
                sendBatchEvent(mCurrentTabName);
                AnalyticsHelper.initTrackerFromLeague(
                        getActivity(),
                        getString(R.string.ga_section_scores) + "/" + mCurrentTabName,
                        mLeague
                );
            } else {
                // Only reached while no tab name has been set yet; the current page fragment is
                // then tracked under the generic scores section.
                initTracker();
            }
        }
    };

    /**
     * Index into mSportsList. Index 0 picks the live-capable pager adapter in setLeague and
     * selectLeague; any other index picks LSMPagerAdapter.
     */
    private int mCurrentSportPosition = 0;

    /**
     * Makes liveDataLoaded choose the starting tab only on its first call.
     */
    private boolean isFirstLaunch = true;

    /**
     * use the factory method to
     * create a new instance of
     * this fragment using the new data.
     */
    public static LSMOptaFragment newInstance(boolean isLSM, boolean isFromScore) {
        // Only the two flags are stored; the sport argument read elsewhere is not set here, so
        // those reads get null unless it was added to the arguments some other way.
        Bundle args = new Bundle();
        args.putBoolean(ARG_LSM, isLSM);
        args.putBoolean(ARG_IS_FROM_SCORE, isFromScore);
        LSMOptaFragment fragment = new LSMOptaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Current league, used for analytics. It can be the sport entry itself when the first
     * league-spinner item is chosen.
     */
    private NavMenuComp mLeague;

    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(final AdapterView<?> adapter, final View view, final int position, final long id) {
            int resId = adapter.getId();
            switch (resId) {
                // A new sport rebuilds the league list and falls back to its first entry.
                // selectLeague is called directly because setSelection(0) may not fire a callback
                // when the spinner is already at 0.
                case R.id.spinnerSports:
                    mCurrentSportPosition = position;
                    mLeaguesList = getLeaguesBySport(mSportsList.get(position));
                    mLeaguesAdapter.setData(mLeaguesList);
                    mLeagueSpinner.setSelection(0);
                    selectLeague(0);
                    break;
                case R.id.spinnerLeagues:
                    selectLeague(position);
                    break;
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> adapter) {

        }
    };

    @Override
    protected int getLayoutId() {
        if (isLSM) {
            return R.layout.fragment_lsm_opta_phone;
        } else {
            return R.layout.fragment_lsm_opta;
        }
    }

    /**
     * Flags are read before super.onCreate; getLayoutId depends on isLSM.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        isLSM = getArguments().getBoolean(ARG_LSM);
        isFromScore = getArguments().getBoolean(ARG_IS_FROM_SCORE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, new IntentFilter("extra_select_next_league"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Failures while unregistering are ignored, so detaching never throws here.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTabLayout = (RtlTabLayout) view.findViewById(com.zalvara.andcontent.R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(com.zalvara.andcontent.R.id.viewPager);

        // Below Android N, up to three pages on each side of the current one are kept alive.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mViewPager.setOffscreenPageLimit(3);
        }

        // The first adapter uses mLeague, which is still null at this point unless setLeague or
        // selectLeague has already set it.
        mAdapter = new LSMLivePagerAdapter(getContext(), getChildFragmentManager(),
                getArguments().getParcelable(ARG_SPORT), mLeague, isLSM, isFromScore);

        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mSportSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerSports);
        mLeagueSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerLeagues);
        // The spinners are built and wired only when there is no sport argument. Otherwise they
        // are hidden and never get adapters, and onResume skips the sports adapter for the same
        // reason.
        if (getArguments().getParcelable(ARG_SPORT) == null) {
            initSportSpinner();
            initLeagueSpinner();
            // Listeners are attached after both adapters exist, because the handler reads
            // mSportsList and mLeaguesAdapter.
            mLeagueSpinner.setOnItemSelectedListener(mOnItemSelectedListener);
            mSportSpinner.setOnItemSelectedListener(mOnItemSelectedListener);
        } else {
            mSportSpinner.setVisibility(View.GONE);
            mLeagueSpinner.setVisibility(View.GONE);
        }
    }

    private void initTracker() {
        // Relies on the adapter handing back the fragment at the current page; nothing is tracked
        // if that is not a BaseFragment.
        final Fragment fragment = mAdapter.getFragment(mViewPager.getCurrentItem());
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).easyTracker(getString(R.string.ga_section_scores));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Added here and removed in onPause, so the listener is registered only while the fragment
        // is resumed and is never added twice.
        mViewPager.addOnPageChangeListener(mOnViewPagerPageListenerAdapter);
        if (getArguments().getParcelable(ARG_SPORT) == null) {
            mSportsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mOnViewPagerPageListenerAdapter);
        }
    }

    /**
     * Replaces the pager adapter for a given league, choosing the adapter type by
     * mCurrentSportPosition the same way selectLeague does, but it does not restore the tab or
     * update mLeague.
     */
    public void setLeague(NavMenuComp league) {
        if (mCurrentSportPosition == 0) {
            mAdapter = new LSMLivePagerAdapter(getContext(), getChildFragmentManager(),
                    getArguments().getParcelable(ARG_SPORT), league, isLSM, isFromScore);
        } else {
            mAdapter = new LSMPagerAdapter(getContext(), getChildFragmentManager(),
                    getArguments().getParcelable(ARG_SPORT), league, isLSM, isFromScore);
        }
        mViewPager.setAdapter(mAdapter);
    }

    private void selectLeague(int position) {
        // create and set adapter to viewpager
        if (mCurrentSportPosition == 0) {
            // In the first sport, entry 0 is passed to the adapter as a null league (all
            // competitions), while mLeague still holds the list entry.
            mLeague = mLeaguesList.get(position);
            mAdapter = new LSMLivePagerAdapter(getContext(), getChildFragmentManager(),
                    mSportsList.get(mCurrentSportPosition),
                    position == 0 ? null : mLeaguesList.get(position),
                    isLSM, isFromScore);
        } else {
            // With no leagues for this sport, mAdapter keeps its previous value and is simply set
            // on the pager again.
            if (mLeaguesList.size() != 0) {
                mLeague = mLeaguesList.get(position);
                mAdapter = new LSMPagerAdapter(getContext(), getChildFragmentManager(),
                        mSportsList.get(mCurrentSportPosition), mLeaguesList.get(position), isLSM, isFromScore);
            }
        }
        mViewPager.setAdapter(mAdapter);
        // select current tab
        selectTab(mSelectedTab);
    }

    /**
     * For football the sport itself is put first, so the spinner offers it at position 0 ahead of
     * the filtered leagues; other sports list only their leagues.
     */
    private List<NavMenuComp> getLeaguesBySport(final NavMenuComp sport) {
        final List<NavMenuComp> result = new ArrayList<>();
        if (sport.getSports() == AppSettings.SPORTS.FOOTBALL) {
            result.add(sport);
        }
        result.addAll(sortLeagues(LSMSportFragmentHelper.getLeaguesBySport(sport)));
        return result;
    }

    /**
     * Despite the name, this keeps the incoming order and only filters. It drops entries with no
     * Opta id, no label, or one of two excluded labels. blockingGet returns at once because the
     * source is an in-memory list.
     */
    private List<NavMenuComp> sortLeagues(final List<NavMenuComp> listToSort) {
        final List<NavMenuComp> result = Observable.fromIterable(listToSort)
                .filter(new Predicate<NavMenuComp>() {
                    @Override
                    public boolean test(final NavMenuComp comp) {
                        try {
                            return comp.getOptaId() != 0 && comp.label != null &&
                                    !comp.label.equalsIgnoreCase("Trophées UNFP - Joueurs du Mois")
                                    && !comp.label.equalsIgnoreCase("Mercato");
                        } catch (Exception ex) {
                            Log.e(LSMOptaFragment.class.getSimpleName(), "test error", ex);
                            // An item that throws while being tested is logged and left out, not
                            // allowed to fail the whole list.
                            return false;
                        }
                    }
                })
                .toList().blockingGet();

        return result;
    }

    private void initSportSpinner() {
        final Collection<NavMenuComp> sports = NavMenuManager.getInstance().getAllMenuItems();
        mSportsList = new ArrayList<>();
        for (final NavMenuComp item : sports) {
            // Keeps a top-level menu item only if it has a sport type and at least one child with
            // an Opta id; the break stops the same item from being added once per matching child.
            if (item.children == null || item.children.isEmpty() || item.getSports() == null) {
                continue;
            }
            for (final NavMenuComp child : item.children) {
                if (child.getOptaId() != 0) {
                    mSportsList.add(item);
                    break;
                }
            }
        }
        mSportsAdapter = new OptaLeagueAdapter(mSportsList);
        mSportsAdapter.setAllLeagues(false);
        mSportSpinner.setAdapter(mSportsAdapter);
    }

    private void initLeagueSpinner() {
        // The league list is built only when there is none yet and at least one sport exists. Its
        // first entry is the current sport whatever its type, followed by the filtered leagues of
        // the first sport. With no sports the list stays null when it is given to the adapter.
        if (mLeaguesList == null && mSportsList.size() != 0) {
            mLeaguesList = new ArrayList<>();
            mLeaguesList.add(mSportsList.get(mCurrentSportPosition));
            mLeaguesList.addAll(sortLeagues(LSMSportFragmentHelper.getLeaguesBySport(mSportsList.get(0))));
        }
        mLeaguesAdapter = new OptaLeagueAdapter(mLeaguesList);
        mLeagueSpinner.setAdapter(mLeaguesAdapter);
    }

    private void sendBatchEvent(final String msg) {
        BatchHelper.sendScoresBatchEvent(msg, mLeague);
    }

    /**
     * Clamps the tab to 0 when the new adapter has fewer pages. For example, tab 2 with a two-page
     * adapter selects page 0. setupWithViewPager runs again so the tabs match the adapter that was
     * just set.
     */
    private void selectTab(final int tabNumber) {
        mViewPager.setCurrentItem(tabNumber >= mAdapter.getCount() ? 0 : tabNumber);
        mTabLayout.setupWithViewPager(mViewPager);
        RtlTabLayout.Tab tab = mTabLayout.getTabAt(tabNumber >= mAdapter.getCount() ? 0 : tabNumber);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void liveDataLoaded(final boolean hasLive) {
        // Only the first live-data report chooses the tab; later reports leave the user's choice
        // alone.
        if (isFirstLaunch) {
            isFirstLaunch = false;
            if (hasLive) {
                // The tab index comes from the position enum's ordinal in LSMLivePagerAdapter.
                selectTab(LSMLivePagerAdapter.Position.POSITION_LIVE.ordinal());
            } else {
                selectTab(LSMLivePagerAdapter.Position.POSITION_RESULTS_FIXTURES.ordinal());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-sends the batch event for the last selected tab.
        if (!hidden) {
            if (!mCurrentTabName.isEmpty()) {
                sendBatchEvent(mCurrentTabName);
            }
        }
    }
}
