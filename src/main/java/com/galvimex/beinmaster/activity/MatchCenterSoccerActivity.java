/*
 * Hosts the soccer match centre for the match taken from the local cache. It builds the header,
 * detail and (on tablets) timeline fragments once, and polls the match's stats feed while the
 * screen is started. onCreate picks the header by device size and passes hasRights and the match
 * id to the fragments. onStart starts the polling subscription and onStop releases it, so each
 * visible period has exactly one subscription. Every feed that arrives is handed to
 * MatchCenterSoccerFeedFragment.changeSoccerFeed on the main thread.
 */
package com.galvimex.beinmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.MatchCenterSoccerFeedFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.PhoneMatchCenterSoccerHeaderFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.TabletMatchCenterSoccerHeaderFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.MatchCenterSoccerDetailFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.timeline.MatchCenterSoccerTimelineFragment;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Soccer match centre of the other live scores (B.fragment.livescore): a plain host for its
 * fragments. The match comes from the MATCH cache slot that the opener fills; the header (phone or
 * tablet) sits above the detail tabs, with the timeline beside them on tablets. While started, it
 * loads the match's F9 feed at once and then every 30 seconds and hands it to the fragments through
 * MatchCenterSoccerFeedFragment's broadcast; the fragments load commentary and history themselves.
 */
public class MatchCenterSoccerActivity extends BaseToolBarActivity implements IGetFromViewType {

    private static final String EXTRA_FROM_VIEW_TYPE = "extra_from_view_type";

    private Match mMatch;
    private Disposable mFeedSubscription;

    public static Intent getIntent(Context context, FromViewType fromViewType) {
        // The enum travels as its ordinal and getViewType turns it back, so reordering
        // FromViewType changes what a stored ordinal means.
        return new Intent(context, MatchCenterSoccerActivity.class).putExtra(EXTRA_FROM_VIEW_TYPE, fromViewType.ordinal());
    }

    public Match getMatch() {
        return mMatch;
    }

    @Override
    public FromViewType getViewType() {
        // Without the extra, the screen counts as opened from the scores list.
        return FromViewType.values()[getIntent().getIntExtra(EXTRA_FROM_VIEW_TYPE, FromViewType.FROM_SCORE.ordinal())];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_center_soccer;
    }

    private long getMatchId() {
        // 0 stands for no match; the fragments and the feed request then get 0 as the id.
        return mMatch != null ? mMatch.beinMatchId : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, where restored fragments are recreated and may already call
        // getMatch.
        mMatch = LocalCacheVariableManager.getInstance().getMatchCacheItem().getMatch();
        super.onCreate(savedInstanceState);
        final boolean hasRights = mMatch != null && mMatch.hasRights;
        findViewById(R.id.match_center_timeline).setVisibility(AppHelper.isTablet() ? View.VISIBLE : View.GONE);
        // Only on a fresh start: after recreation the fragment manager restores the fragments
        // itself, and replacing them again would rebuild them and drop their state.
        if (savedInstanceState == null) {
            final Fragment header = AppHelper.isTablet() ? TabletMatchCenterSoccerHeaderFragment.newInstance(hasRights)
                    : PhoneMatchCenterSoccerHeaderFragment.newInstance(hasRights);
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .replace(R.id.match_center_header, header)
                    .replace(R.id.match_center_detail, MatchCenterSoccerDetailFragment.newInstance(getMatchId(), false));
            if (AppHelper.isTablet()) {
                transaction.replace(R.id.match_center_timeline, MatchCenterSoccerTimelineFragment.newInstance(getMatchId()));
            }
            transaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first tick fires at once, then one every 30 seconds. switchMap drops a request still
        // running when the next tick comes. A failed request turns into an empty result, so one
        // error skips that tick instead of ending the polling.
        mFeedSubscription = Observable.interval(0, 30, TimeUnit.SECONDS)
                .switchMap(tick -> BeinApi.getOptaApiManager().getMatchCenterStats(getMatchId()).toObservable()
                        .onErrorResumeNext(Observable.empty()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feed -> MatchCenterSoccerFeedFragment.changeSoccerFeed(this, feed),
                        error -> { /* the fragments keep what they show */ });
    }

    @Override
    protected void onStop() {
        // Released before super.onStop so that no feed reaches the fragments after the screen
        // stops; onStart builds a new subscription.
        AppHelper.releaseDisposable(mFeedSubscription);
        super.onStop();
    }
}
