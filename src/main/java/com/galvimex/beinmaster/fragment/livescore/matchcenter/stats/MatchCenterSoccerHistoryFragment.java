/*
 * Shows the head-to-head history of one match: a list of previous meetings with a header fragment
 * above it. onViewCreated builds an empty adapter and a header row, then requests the history from
 * the Opta API manager, with the result delivered on the main thread. On success the previous
 * meetings and teams go to the adapter. The MatchPreviews and the meetings are then put into
 * LocalCacheVariableManager before the header fragment is added, and that fragment reads them from
 * the cache. The subscription is released before each new request and when the view is destroyed.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.activity.MatchCenterSoccerActivity;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.opta.f2.MatchPreviews;
import com.galvimex.beinmaster.bo.opta.f2.PreviousMeetings;
import com.galvimex.beinmaster.bo.opta.f2.Teams;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.cache.MatchHistoryVariableCache;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.TabletMatchCenterHistoryAdapter;
import com.galvimex.beinmaster.helpers.AppHelper;

import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class MatchCenterSoccerHistoryFragment extends BaseFragment {

    /**
     * Tag under which the header fragment is added and later looked up, so it is added only once.
     */
    private static final String HEADER_HISTORY = "History";
    private long mMatchId;
    private PreviousMeetings mPreviousMeetings;
    private Teams mTeams;
    private TextView mEmptyText;
    private ListView mListView;
    private TabletMatchCenterHistoryAdapter mAdapter;
    private FragmentTransaction mFragmentTransaction;
    private MatchPreviews mMatchPreviews;

    /**
     * @param matchId -matchId.
     * @return MatchCenterSoccerHistoryFragment.
     */
    public static Fragment newInstance(long matchId) {
        Fragment fragment = new MatchCenterSoccerHistoryFragment();

        Bundle args = new Bundle();
        args.putLong("ID", matchId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The pending history request, kept so it can be disposed before a new request or in
     * onDestroyView.
     */
    private Disposable mPostsSubscription;

    private void retrieveMatchCenterHistory() {
        // Disposes any earlier request first, so only one callback can update the views.
        AppHelper.releaseDisposable(mPostsSubscription);
        mPostsSubscription = BeinApi.getOptaApiManager().getMatchCenterHistory(mMatchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<MatchPreviews>() {

                    // Runs on the main thread because of observeOn, so it may touch the views
                    // directly.
                    @Override
                    public void onSuccess(MatchPreviews previews) {
                        // A null or empty result shows the empty text. The fields keep any earlier
                        // values.
                        if (previews != null && !previews.isEmpty()) {
                            mMatchPreviews = previews;
                            mEmptyText.setVisibility(View.GONE);
                            if (mMatchPreviews.match != null)
                                mPreviousMeetings = mMatchPreviews.match.previousMeetings;
                            if (mMatchPreviews.entities != null)
                                mTeams = mMatchPreviews.entities.teams;

                            // The adapter and header are filled only when teams are present. If
                            // the result has no match, mPreviousMeetings keeps its earlier value
                            // (null on a first load) and is passed on as it is.
                            if (mTeams != null) {
                                mAdapter.setData(mPreviousMeetings, mTeams);
                                initializeListHeader();
                            }
                        } else {
                            mEmptyText.setVisibility(View.VISIBLE);
                        }
                    }

                    // Errors change no view or field state.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * onViewCreated assigns the return value to mAdapter, which onSuccess later fills through
     * setData. An override must return the adapter that the list should use.
     */
    protected TabletMatchCenterHistoryAdapter createAdapter(PreviousMeetings previousMeetings, Teams teams) {
        mAdapter = new TabletMatchCenterHistoryAdapter(getActivity(), previousMeetings, teams);
        return mAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_detail_history;
    }

    protected void initializeListHeader() {
        // With no previous meetings, the list drops its dividers.
        if(mPreviousMeetings == null)
            mListView.setDivider(null);

        // getActivity() is null once the fragment is detached, and then the header is skipped.
        if (getActivity() != null) {
            mFragmentTransaction = getChildFragmentManager().beginTransaction();
            Fragment historyFragment = getChildFragmentManager().findFragmentByTag(HEADER_HISTORY);

            // The tag lookup stops a second header from being added on a later success or after
            // the state is restored.
            if (historyFragment == null) {
                // The cache must be filled before the header fragment is created, because its
                // onCreate reads MatchPreviews and PreviousMeetings from this cache and not from
                // its arguments.
                LocalCacheVariableManager.getInstance().initCache(new MatchHistoryVariableCache(mMatchPreviews, mPreviousMeetings));
                // commitAllowingStateLoss lets the commit go through even after the state is
                // saved, since the network result can arrive at any time. If the state is restored
                // later, that header may be missing.
                mFragmentTransaction.replace(R.id.container, MatchCenterSoccerHistoryHeaderFragment.newInstance(), HEADER_HISTORY).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected boolean isSingleScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the key, mMatchId stays 0.
        if (getArguments() != null && getArguments().containsKey("ID")) {
            mMatchId = getArguments().getLong("ID");
        }
    }

    @Override
    public void onDestroyView() {
        AppHelper.releaseDisposable(mPostsSubscription);

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyText = (TextView) view.findViewById(R.id.loader_text);
        mEmptyText.setVisibility(View.GONE);
        mListView = (ListView) view.findViewById(R.id.list);

        // mPreviousMeetings and mTeams are usually still null here, so the adapter starts empty
        // until onSuccess calls setData.
        mAdapter = createAdapter(mPreviousMeetings, mTeams);

        // The header is inflated with the list as its parent but not attached, so its layout
        // params apply. Passing isSelectable false makes it non-clickable.
        View header = getActivity().getLayoutInflater().inflate(R.layout.item_header_history, mListView, false);
        // Added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(header, null, false);

        mListView.setAdapter(mAdapter);

        retrieveMatchCenterHistory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the history analytics section only when the page is shown to the user, the
        // fragment is visible and the host is the soccer match-center activity.
        if (getActivity() != null && getActivity() instanceof MatchCenterSoccerActivity && isVisibleToUser && isVisible())
            ((MatchCenterSoccerActivity) getActivity()).sendAnalytics(getString(R.string.ga_section_history));
    }
}
