/*
 * Shows one tennis round's matches as an expandable list grouped by day, after fetching each
 * match's result detail in the background. newInstance stores the round in the arguments under
 * "result", and onCreate reads it back into mTennisRound. onViewCreated binds the ViewSwitcher and
 * the list, then starts retrieveMatchesInfo. That call enriches the matches on an IO thread, then
 * on the main thread groups them with getTennisDays, installs a TennisResultsAdapter and switches
 * to the list or to the no-results state. The setData overloads later toggle the list header, or
 * swap in new days while keeping the scroll position.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.tennis.results;

import io.reactivex.functions.Function;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.adapters.TennisResultsAdapter;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisDay;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisMatch;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisRound;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.AppHelper;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ResultsTennisRoundFragment extends BaseFragment {
    private TennisRound mTennisRound;
    private ExpandableListView mListView;
    private TennisResultsAdapter mAdapter;
    private ViewSwitcher mViewSwitcher;

    // Groups the sorted matches into one TennisDay per calendar day
    private List<TennisDay> getTennisDays() {
        // Precondition: matches is non-empty, since get(0) opens the first group; onSuccess checks
        // this before calling. A new group starts when Date.getDay(), the day of the week, differs
        // from that of the match that opened the current group. After sorting, matches on Mon,
        // Mon, Tue give one group of two and one group of one.
        final List<TennisDay> result = new ArrayList<>();
        // Sorts in place by TennisMatch's own ordering, so mTennisRound.matches keeps the new
        // order.
        Collections.sort(mTennisRound.matches);
        Date date = mTennisRound.matches.get(0).startTime;
        TennisDay tennisDay = new TennisDay(date.getTime());
        for (TennisMatch match : mTennisRound.matches) {
            if (date.getDay() != match.startTime.getDay()) {
                result.add(tennisDay);
                date = match.startTime;
                tennisDay = new TennisDay(date.getTime());
                tennisDay.addMatch(match);
            } else {
                tennisDay.addMatch(match);
            }
        }

        // Groups are otherwise added only when the next one starts, so the last open group has to
        // be added here, after the loop.
        result.add(tennisDay);
        return result;
    }

    public static Fragment newInstance(TennisRound tennisRound) {
        final Bundle bundle = new Bundle();
        // A null round leaves the bundle empty, so onCreate finds no "result" key and mTennisRound
        // stays null.
        if (tennisRound != null) {
            bundle.putParcelable("result", tennisRound);
        }
        final Fragment fragment = new ResultsTennisRoundFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.galvimex.andbeinsports_v2.R.layout.fragment_results_tennis_round_phone;
    }

    private void retrieveMatchesInfo() {
        // The map runs on Schedulers.io(), where blockingGet may wait for each request in turn.
        // The result is delivered on the main thread so the observer can touch views.
        Single.just(mTennisRound).map(new Function<TennisRound, TennisRound>() {
            @Override
            public TennisRound apply(TennisRound tennisRound) {
                for (TennisMatch match : tennisRound.matches) {
                    // Each match is fetched on its own. A failure is logged and that match keeps
                    // its existing data, so one bad request does not fail the whole round; a null
                    // or empty JSON is skipped.
                    try {
                        JSONObject json = BeinApi.getOptaApiManager().getTennisMatchResult(match.id).blockingGet();
                        if (json != null && json.length() > 0) {
                            match.addTennisData(json);
                        }
                    } catch (Exception e) {
                        Log.e("", "", e);
                    }
                }
                return tennisRound;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<TennisRound>() {

            @Override
            public void onError(Throwable e) {
                // Reached when the map throws outside the per-match try, for example if matches is
                // null.
                AppHelper.setNoResults(mViewSwitcher);
            }

            @Override
            public void onSuccess(TennisRound tennisRound) {
                // getContext() is null once the fragment is detached; the result then goes to the
                // no-results state instead of building an adapter.
                if (tennisRound != null && !tennisRound.matches.isEmpty() && getContext() != null) {
                    mTennisRound = tennisRound;
                    mAdapter = new TennisResultsAdapter(getContext(), getTennisDays());
                    mListView.setAdapter(mAdapter);

                    // Every day group is expanded so all matches show without tapping, and then
                    // child 1 of the ViewSwitcher is displayed.
                    final int groupCount = mAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        mListView.expandGroup(i);
                    }
                    mViewSwitcher.setDisplayedChild(1);
                } else {
                    AppHelper.setNoResults(mViewSwitcher);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("result")) {
            mTennisRound = getArguments().getParcelable("result");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewSwitcher = view.findViewById(com.zalvara.andcontent.R.id.viewSwitcher);
        mListView = view.findViewById(com.zalvara.andcontent.R.id.list);

        retrieveMatchesInfo();
    }

    public void setData(TennisRound tennisRound) {
        mTennisRound = tennisRound;
        // The header is looked up inside mListView, which is read without a null check, so this
        // overload needs onViewCreated to have run.
        final View header = mListView.findViewById(com.zalvara.andcontent.R.id.header);
        if (mTennisRound != null) {
            if (header != null) header.setVisibility(View.VISIBLE);
        } else {
            if (header != null) header.setVisibility(View.GONE);
        }
    }

    public void setData(ArrayList<TennisDay> list) {
        if (mListView != null) {
            // Captures the first visible row and its top offset before the data swap so the list
            // can return to the same place; -1 marks that no row is laid out.
            final int firstVisiblePosition = mListView.getFirstVisiblePosition();
            final int itemTop = mListView.getChildAt(0) != null ? mListView.getChildAt(0).getTop() : -1;

            if (mAdapter != null) {
                mAdapter.setData(list);

                // Expands every group again so days in the new data also start open.
                final int groupCount = mAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    mListView.expandGroup(i);
                }
            }

            if (itemTop != -1) {
                mListView.setSelectionFromTop(firstVisiblePosition, itemTop);
            }
        }
    }
}
