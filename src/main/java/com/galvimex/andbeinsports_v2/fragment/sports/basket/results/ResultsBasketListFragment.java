/*
 * Lists the matches of one basketball round, or of a set of play-off rounds, in a list whose
 * groups stay expanded. Both factories store the menu item and put either one Round or a list of
 * them under the same "ROUND" key, and the "LIST" flag tells onCreate which of the two to read
 * back. onResume calls makeRequest each time the fragment comes to the front. Both request paths
 * end either in setData with the first BasketRound received or in AppHelper.setNoResults. setData
 * builds the list adapter on its first call, only swaps data on later calls, and then selects a
 * row chosen by getCurrentPosition.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.results;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.results.adapters.ResultListBasketAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.basket_matches.BasketRound;
import com.galvimex.beinmaster.bo.opta.basket_matches.Match;
import com.galvimex.beinmaster.bo.opta.basket_rounds.Round;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.view.HeaderSectionListView;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class ResultsBasketListFragment extends BaseFragment {
    protected HeaderSectionListView mListView;
    /**
     * Set only when isPlayOffs is true. mRound is set only when it is false.
     */
    protected ArrayList<Round> mPlayOffs;
    protected Round mRound;
    protected boolean isPlayOffs;
    protected Disposable mPostsSubscription;
    /**
     * Derived in onCreate from the menu item's ribbon id.
     */
    protected AppSettings.LEAGUES mLeague;
    protected NavMenuComp mMenuItem;

    public static Fragment newInstance(NavMenuComp menuItem, ArrayList<Round> playoffs) {
        Bundle b = new Bundle();
        b.putParcelable("MENU_ITEM", menuItem);
        b.putParcelableArrayList("ROUND", playoffs);
        b.putBoolean("LIST", true);
        Fragment fragment = new ResultsBasketListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public static Fragment newInstance(NavMenuComp menuItem, Round roundObject) {
        Bundle b = new Bundle();
        b.putParcelable("MENU_ITEM", menuItem);
        b.putParcelable("ROUND", roundObject);
        b.putBoolean("LIST", false);
        Fragment fragment = new ResultsBasketListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments being present, which both factories ensure. The menu item must also
        // be present, because its ribbon id is read below.
        isPlayOffs = getArguments().getBoolean("LIST", false);
        if (isPlayOffs) {
            mPlayOffs = getArguments().getParcelableArrayList("ROUND");
        } else {
            mRound = getArguments().getParcelable("ROUND");
        }
        mMenuItem = getArguments().getParcelable("MENU_ITEM");
        mLeague = AppSettings.getLeagueFromRibbonId(mMenuItem.getRibbonId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_results_basket_table;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first creation.
        makeRequest();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = view.findViewById(com.zalvara.andcontent.R.id.list);
        // The loader starts here, before makeRequest first runs from onResume.
        ActivityHelper.startLoaderAnimation(getView());
    }


    /**
     * Created by the first setData call and reused afterwards.
     */
    protected BaseExpandableListAdapter mPhoneResultListBasketAdapter;

    protected void makeRequest() {
        if (isPlayOffs) {
            // Collect the first result of every play-off round; a failed round counts as empty
            Single<ArrayList<BasketRound>> single = Single.create(emitter -> emitter.onSuccess(new ArrayList<>()));
            // Each round adds one zip step, so the combined list is emitted only after every round
            // request finishes, in mPlayOffs order. With an empty mPlayOffs, the starting empty
            // list is emitted and setNoResults follows.
            for (Round round : mPlayOffs) {
                single = single.zipWith(BeinApi.getOptaSportsApiManager().getBasketballRoundResults(round.round_id, getString(R.string.locale_lang))
                        .onErrorResumeNext(Single.just(new ArrayList<>())), (ArrayList<BasketRound> basketballRounds, List<BasketRound> playOffResults) -> {
                    // Only the first BasketRound of each round's response is kept, and an empty
                    // response adds nothing.
                    if (!playOffResults.isEmpty()) {
                        basketballRounds.add(playOffResults.get(0));
                    }
                    return basketballRounds;
                });
            }
            // Unlike the single-round branch, this chain keeps no disposable, so it cannot be
            // cancelled. Only the first collected round is displayed.
            single.observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<ArrayList<BasketRound>>() {
                @Override
                public void onSuccess(ArrayList<BasketRound> playOffResults) {
                    if (!playOffResults.isEmpty()) {
                        setData(playOffResults.get(0));
                    } else {
                        AppHelper.setNoResults(ResultsBasketListFragment.this);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    AppHelper.setNoResults(ResultsBasketListFragment.this);
                }
            });
        } else if (mRound != null) {
            // Releases the previous single-round request before starting a new one.
            AppHelper.releaseDisposable(mPostsSubscription);
            mPostsSubscription = BeinApi.getOptaSportsApiManager().getBasketballRoundResults(mRound.round_id, getString(R.string.locale_lang))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<BasketRound>>() {
                        @Override
                        public void onError(Throwable e) {
                            AppHelper.setNoResults(ResultsBasketListFragment.this);
                        }

                        @Override
                        public void onSuccess(List<BasketRound> basketRounds) {
                            if (!basketRounds.isEmpty()) {
                                setData(basketRounds.get(0));
                            } else {
                                AppHelper.setNoResults(ResultsBasketListFragment.this);
                            }
                        }
                    });
        }
    }


    public void setData(BasketRound round) {
        // Results that arrive after the fragment has detached are dropped.
        if (getActivity() == null) return;
        if (round != null) {
            // Reverses matchesDays in place on the received object before the adapter sees it.
            Collections.reverse(round.matchesDays);
            // The empty check applies only to a single round, so a play-off round with an empty
            // match list still builds the list. A null match list is not treated as empty.
            if (!isPlayOffs && round.match != null && round.match.size() == 0) {
                AppHelper.setNoResults(this);
            } else {
                AppHelper.switchViewSwitcher(this);
                if (mPhoneResultListBasketAdapter == null) {
                    mPhoneResultListBasketAdapter = getListAdapter(round);
                    mListView.setAdapter(mPhoneResultListBasketAdapter);

                    // Every group is expanded once, when the adapter is created. Later data swaps
                    // do not expand groups again.
                    for (int i = 0; i < mPhoneResultListBasketAdapter.getGroupCount(); i++) {
                        mListView.expandGroup(i);
                    }

                    mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            // Returning true consumes the click, so the user cannot collapse a
                            // group.
                            return true;
                        }
                    });
                } else {
                    ((ResultListBasketAdapter) mPhoneResultListBasketAdapter).setData(round.matchesDays);
                }
                // Selects a child of group 0 at the index from getCurrentPosition, expanding that
                // group if needed.
                mListView.setSelectedChild(0, getCurrentPosition(round), true);
            }
        } else {
            AppHelper.setNoResults(this);
        }
    }

    /**
     * Walks the matches in order with a counter that starts at the match count and drops by one
     * for each match not dated after System.currentTimeMillis(). The first later-dated match stops
     * the walk, and the counter is returned. Example: with three matches where only the third is
     * in the future, the counter goes 3, 2, 1 and 1 is returned. If the first match is in the
     * future, the full count is returned. If none is, or match is null, 0 is returned.
     */
    protected int getCurrentPosition(BasketRound round) {
        int position = 0;
        if (round.match != null) {
            int counter = round.match.size();
            long currTime = System.currentTimeMillis();
            for (Match match : round.match) {
                if (match.date > currTime) {
                    position = counter;
                    break;
                }
                counter--;
            }
        }
        return position;
    }

    protected BaseExpandableListAdapter getListAdapter(BasketRound round) {
        // Groups come from matchesDays, which setData has already reversed.
        return new ResultListBasketAdapter(getActivity(), round.matchesDays);
    }

    /**
     * Replaces only the menu item. mLeague is not recomputed, and nothing reloads until the next
     * onResume.
     */
    public void setMenuItem(NavMenuComp item) {
        mMenuItem = item;
    }
}
