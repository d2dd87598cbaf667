/*
 * Polls the Opta match-centre commentary for one match and fans each result out through an
 * app-local broadcast. Every subclass instance whose receiver is registered, between onStart and
 * onStop, gets the result in updateCommentary, including the instance that fetched it.
 * retrieveMatchCenterCommentary owns the single polling subscription in mPostsSubscription, which
 * onDestroyView disposes. Each non-empty response also has its goal messages cached in
 * LocalCacheVariableManager and passed on through MatchCenterSoccerFeedFragment.changeGoals.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.timeline;

import io.reactivex.functions.Function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.opta.f13.Commentary;
import com.galvimex.beinmaster.bo.opta.f13.Message;
import com.galvimex.beinmaster.cache.GoalsVariableCache;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.fragment.livescore.EventType;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.MatchCenterSoccerFeedFragment;
import com.galvimex.beinmaster.helpers.AppHelper;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import com.annimon.stream.function.Predicate;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public abstract class MatchCenterCommentaryFragment extends BaseFragment {

    private static final String ACTION_CHANGE_COMMENTARY = "com.galvimex.andbeinsports_v2.CHANGE_COMMENTARY";
    private static final String EXTRA_COMMENTARY = "extra_commentary";

    /**
     * Last commentary received by broadcast; only the receiver writes it, so it stays null until
     * the first broadcast arrives while the fragment is started.
     */
    protected Commentary mCommentary;
    protected Disposable mPostsSubscription;

    /**
     * Static so any component can push commentary; the Commentary travels in the Intent as a
     * Parcelable, and only receivers registered with LocalBroadcastManager in this process see it.
     */
    public static void setCommentary(Context context, Commentary commentary) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CHANGE_COMMENTARY).putExtra(EXTRA_COMMENTARY, commentary));
    }

    private BroadcastReceiver mChangeCommentaryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guard only; the IntentFilter registered in onStart already limits deliveries to this
            // action.
            if (TextUtils.equals(intent.getAction(), ACTION_CHANGE_COMMENTARY)) {
                mCommentary = intent.getParcelableExtra(EXTRA_COMMENTARY);
                updateCommentary(mCommentary);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Stops the 30-second polling together with the view, so no later tick touches a view or
        // context that is gone.
        if (mPostsSubscription != null) {
            mPostsSubscription.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mChangeCommentaryReceiver, new IntentFilter(ACTION_CHANGE_COMMENTARY));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mChangeCommentaryReceiver);
        super.onStop();
    }

    /**
     * Called on the main thread for each broadcast commentary, including empty ones, so
     * implementations must cope with a result that has nothing in it.
     */
    public abstract void updateCommentary(Commentary commentary);

    protected void retrieveMatchCenterCommentary(final long matchId) {
        // The previous subscription goes to AppHelper.releaseDisposable before the field is
        // overwritten, so repeated calls, such as from pull-to-refresh, do not leave an earlier
        // poll unreferenced.
        AppHelper.releaseDisposable(mPostsSubscription);
        // Loads the commentary right away, then again every 30 seconds
        mPostsSubscription = Observable
                .interval(0, 30, TimeUnit.SECONDS)
                .switchMap(new Function<Long, io.reactivex.ObservableSource<Commentary>>() {
                    @Override
                    public io.reactivex.ObservableSource<Commentary> apply(Long tick) throws Exception {
                        // switchMap drops a request still pending when the next tick fires: if the
                        // tick-0 call has not answered by second 30, its result is discarded and
                        // the tick-1 call takes over. Each failed request becomes an empty stream,
                        // so one network error skips a tick instead of ending the interval.
                        return BeinApi.getOptaApiManager().getMatchCenterCommentary(matchId, AppSettings.getLocaleIdentifier(getApplicationContext())).toObservable()
                                .onErrorResumeNext(Observable.<Commentary>empty());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith
                (
                        new DisposableObserver<Commentary>() {

                            @Override
                            public void onNext(Commentary commentary) {
                                // Non-empty results are broadcast, which also reaches this
                                // instance's own updateCommentary, and are searched for goals.
                                // Empty ones show the no-results state but are still broadcast so
                                // listeners can replace stale data.
                                if (commentary != null && !commentary.isEmpty()) {

                                    setCommentary(getContext(), commentary);

                                    // goals stays null only when the message list is null; an
                                    // empty list is still cached and sent, which replaces earlier
                                    // goals with none.
                                    ArrayList<Message> goals = null;
                                    if (commentary.message != null) {
                                        ArrayList<Message> messages = new ArrayList<>(Stream.of(commentary.message)
                                                .filter(new Predicate<Message>() {
                                                    @Override
                                                    public boolean test(Message message) {
                                                        // Case-insensitive match on the event type text; for
                                                        // three messages typed with the GOAL, YELLOW_CARD
                                                        // and OWN_GOAL texts, goals holds the first and
                                                        // third, in feed order.
                                                        return message.attributes.type.equalsIgnoreCase(EventType.GOAL.getText()) ||
                                                                message.attributes.type.equalsIgnoreCase(EventType.OWN_GOAL.getText());
                                                    }
                                                }).collect(Collectors.toList()));
                                        goals = messages;
                                    }
                                    if (goals != null) {
                                        LocalCacheVariableManager.getInstance().initCache(new GoalsVariableCache(goals));
                                        MatchCenterSoccerFeedFragment.changeGoals(getContext(), goals);
                                    }

                                } else {
                                    AppHelper.setNoResults(getView());
                                    setCommentary(getContext(), commentary);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Request failures never reach here because of onErrorResumeNext;
                                // any other error ends the stream, so polling stops until
                                // retrieveMatchCenterCommentary is called again.
                                AppHelper.setNoResults(getView());
                            }

                            @Override
                            public void onComplete() {
                            }
                        }
                );
    }


}
