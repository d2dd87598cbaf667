/*
 * Lets the user choose which match events send notifications, with one switch per event type plus
 * a mute-all switch; each change is stored through PreferenceHelper and events being switched on
 * are logged to analytics. One shared listener handles every switch, and three flags coordinate
 * mute-all with the event switches, because setting a switch from code calls the same listener
 * again. On opening, the stored choices are restored, then OneSignal tags are fetched and merged
 * into NavMenuManager behind a progress view. Pausing saves the menu items if any switch has
 * changed.
 */
package com.galvimex.andbeinsports_v2.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.ViewSwitcher;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.andbeinsports_v2.manager.OneSignalHelper;
import com.galvimex.beinmaster.activity.BaseToolBarActivity;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotifMatchActivity extends BaseToolBarActivity {

    /**
     * Child 0 is shown while tags load (startProgress) and child 1 afterwards (stopProgress).
     */
    private ViewSwitcher mViewSwitcher;

    private Switch mMuteAll;

    private Switch mLineUp;
    private Switch mStart;
    private Switch mEnd;
    private Switch mHalfTime;
    private Switch mSecondHalf;
    private Switch mGoal;
    private Switch mYellowCard;
    private Switch mRedCard;
    private Switch mExtraTime;
    private Switch mSubstitution;
    private Switch mPenalties;

    private JSONObject mTags;

    /**
     * Set by every listener call, including calls cascaded from code; onPause reads it and never
     * clears it, so once set every later pause saves again.
     */
    private boolean isChangeTags = false;

    /**
     * True while an event switch being turned on clears mute-all, so the mute-all branch stores
     * and logs only its own state instead of flipping every event switch back off.
     */
    private boolean isOneChange = false;
    /**
     * True while mute-all sets the event switches, so those nested listener calls log no per-event
     * analytics.
     */
    private boolean isMuteAllProcess = false;

    private CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            isChangeTags = true;

            // Turning any event on clears mute-all; turning one off leaves it alone.
            // setChecked(false) calls back into this listener only if mute-all was on, and that
            // nested call stores mute false and logs "MATCHES - MUTE ALL OFF".
            if (buttonView.getId() != R.id.mute_all) {
                if (isChecked) {
                    isOneChange = true;
                    mMuteAll.setChecked(false);
                }
            }

            // This default reaches analytics only in the mute_all branch, because every other case
            // replaces it.
            String eventName = "MATCHES - MUTE ALL";

            switch (buttonView.getId()) {
                case R.id.lineup:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.LINEUP.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.LINEUP.getKey(), isChecked);
                    break;
                case R.id.match_start:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.START.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.START.getKey(), isChecked);
                    break;
                case R.id.match_end:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.END.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.END.getKey(), isChecked);
                    break;
                case R.id.half_time:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.HALF_TIME.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.HALF_TIME.getKey(), isChecked);
                    break;
                case R.id.second_half:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.SECOND_PERIOD.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.SECOND_PERIOD.getKey(), isChecked);
                    break;
                // The goals switch writes both score keys, but initViews restores it from
                // SCORE_CHANGE alone.
                case R.id.goals:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.SCORE_CHANGE.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.SCORE_CHANGE.getKey(), isChecked);
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.SCORE_CHANGE_PENALTY.getKey(), isChecked);
                    break;
                case R.id.yellow_card:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.YELLOW_CARD.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.YELLOW_CARD.getKey(), isChecked);
                    break;
                case R.id.red_card:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.RED_CARD.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.RED_CARD.getKey(), isChecked);
                    break;
                case R.id.extra_time:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.EXTRA_TIME.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.EXTRA_TIME.getKey(), isChecked);
                    break;
                case R.id.penalties:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.PENALTIES.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.PENALTIES.getKey(), isChecked);
                    break;
                case R.id.substitution:
                    eventName = "MATCHES SET - " + OneSignalHelper.MatchEventType.SUBSTITUTION.getActionName();
                    PreferenceHelper.setNotifEvent(OneSignalHelper.MatchEventType.SUBSTITUTION.getKey(), isChecked);
                    break;
                // Example: turning mute-all on sets all eleven event switches to off. Each nested
                // call stores false and logs nothing, then "MATCHES - MUTE ALL ON" is logged.
                // Turning it off sets them all to on, with logging suppressed by isMuteAllProcess.
                // The return skips the generic tracking below.
                case R.id.mute_all:
                    PreferenceHelper.setNotifMuteAllEvent(isChecked);
                    if (!isOneChange) {
                        isMuteAllProcess = true;
                        mLineUp.setChecked(!isChecked);
                        mStart.setChecked(!isChecked);
                        mEnd.setChecked(!isChecked);
                        mHalfTime.setChecked(!isChecked);
                        mSecondHalf.setChecked(!isChecked);
                        mGoal.setChecked(!isChecked);
                        mYellowCard.setChecked(!isChecked);
                        mRedCard.setChecked(!isChecked);
                        mExtraTime.setChecked(!isChecked);
                        mSubstitution.setChecked(!isChecked);
                        mPenalties.setChecked(!isChecked);
                        isMuteAllProcess = false;
                    }
                    AnalyticsHelper.trackEvent(NotifMatchActivity.this, "Alerts", "SETTINGS", eventName + " " + (isChecked ? "ON":"OFF"));
                    // Cleared here when this branch ran nested inside an event switch's call.
                    isOneChange = false;
                    return;
            }

            // Only switching an event on is logged; switching it off is stored but not tracked.
            if (!isMuteAllProcess) {
                if (isChecked) {
                    AnalyticsHelper.trackEvent(NotifMatchActivity.this, "Alerts", "SETTINGS", eventName);
                }
            }

            // Needed when mute-all was already off: its setChecked(false) made no callback, so the
            // flag set above stays true until this point.
            isOneChange = false;
        }
    };

    public static void start(Context context) {
        final Intent starter = new Intent(context, NotifMatchActivity.class);
        context.startActivity(starter);
    }

    private void startProgress() {
        mViewSwitcher.setDisplayedChild(0);
    }

    private void stopProgress() {
        mViewSwitcher.setDisplayedChild(1);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mViewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);

        mMuteAll = (Switch) findViewById(R.id.mute_all);
        // Each switch is restored before its listener is attached, so loading stored values does
        // not store, log or set isChangeTags.
        mMuteAll.setChecked(PreferenceHelper.getNotifMuteAllEvent());
        mMuteAll.setOnCheckedChangeListener(mListener);

        mLineUp = (Switch) findViewById(R.id.lineup);
        mLineUp.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.LINEUP.getKey()));
        mLineUp.setOnCheckedChangeListener(mListener);

        mStart = (Switch) findViewById(R.id.match_start);
        mStart.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.START.getKey()));
        mStart.setOnCheckedChangeListener(mListener);

        mEnd = (Switch) findViewById(R.id.match_end);
        mEnd.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.END.getKey()));
        mEnd.setOnCheckedChangeListener(mListener);

        mHalfTime = (Switch) findViewById(R.id.half_time);
        mHalfTime.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.HALF_TIME.getKey()));
        mHalfTime.setOnCheckedChangeListener(mListener);

        mSecondHalf = (Switch) findViewById(R.id.second_half);
        mSecondHalf.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.SECOND_PERIOD.getKey()));
        mSecondHalf.setOnCheckedChangeListener(mListener);

        mGoal = (Switch) findViewById(R.id.goals);
        mGoal.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.SCORE_CHANGE.getKey()));
        mGoal.setOnCheckedChangeListener(mListener);

        mYellowCard = (Switch) findViewById(R.id.yellow_card);
        mYellowCard.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.YELLOW_CARD.getKey()));
        mYellowCard.setOnCheckedChangeListener(mListener);

        mRedCard = (Switch) findViewById(R.id.red_card);
        mRedCard.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.RED_CARD.getKey()));
        mRedCard.setOnCheckedChangeListener(mListener);

        mExtraTime = (Switch) findViewById(R.id.extra_time);
        mExtraTime.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.EXTRA_TIME.getKey()));
        mExtraTime.setOnCheckedChangeListener(mListener);

        mSubstitution = (Switch) findViewById(R.id.substitution);
        mSubstitution.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.SUBSTITUTION.getKey()));
        mSubstitution.setOnCheckedChangeListener(mListener);

        mPenalties= (Switch) findViewById(R.id.penalties);
        mPenalties.setChecked(PreferenceHelper.getNotifEvent(OneSignalHelper.MatchEventType.PENALTIES.getKey()));
        mPenalties.setOnCheckedChangeListener(mListener);

        startProgress();
        // Null tags skip the merge but still end the progress view.
        OneSignal.getTags(tags -> {
            if (tags != null) {
                mTags = tags;
                NavMenuManager.getInstance().mergeTeamsWithOneSignal(tags);
            }

            // The view switch is skipped if the activity is already finishing, and runOnUiThread
            // keeps it on the UI thread whichever thread delivers the callback.
            if (!isFinishing()) {
                runOnUiThread(() -> stopProgress());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OneSignal.getTags(null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves only if a switch changed since the screen opened.
        if (isChangeTags) {
            NavMenuManager.getInstance().saveMenuItems();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notif_match;
    }
}
