/*
 * Keeps one process-wide metering session for the object held in mAppSdk and tracks its state in
 * boolean flags. init builds mAppSdk from the application's Nielsen config and sends its callbacks
 * to onSdkEvent. Live channels, articles and prerolls each have a start method, while
 * stopMeteringVideo and endMeteringVideo undo them. The flags isPlay, isEnd, isEndMonitoring,
 * isPrerollPlay and isMetaDataLoaded decide which of those calls reach mAppSdk. Between start and
 * stop, a Timer polls PlayerStateCall every second and passes the value to mAppSdk.a(long).
 */
package com.galvimex.beinmaster.analitycs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.NielsenConfig;
import com.galvimex.beinmaster.bo.epg.ChannelEPG;
import com.galvimex.beinmaster.bo.epg.ChannelEvent;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.Media;
import com.galvimex.beinmaster.bo.smile.VideoStream;
import com.galvimex.beinmaster.bo.ssofr.ChannelStream;
import com.nielsen.app.sdk.l;
import com.nielsen.app.sdk.q;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NielsenManager {

    private static final String TAG = NielsenManager.class.getSimpleName();

    /**
     * volatile so the unlocked read in getInstance never sees a partly built instance.
     */
    private static volatile NielsenManager mInstance;

    private boolean isPlay = false;
    private boolean isPrerollPlay = false;
    private boolean isMetaDataLoaded = false;
    /**
     * Starts true, so the first article start passes its isEnd guard and endMeteringVideo does
     * nothing until something has started.
     */
    private boolean isEnd = true;

    protected Context mContext;

    protected l mAppSdk = null;
    /**
     * These placeholders stay in place until init finds mAppSdk.d() true and overwrites them.
     */
    protected String nuid = "unknown";
    protected String idfa = "unknown";
    protected String sdkVersion = "0.0";
    protected String optOutUrl = "";

    protected boolean isEndMonitoring = false;

    protected JSONObject mMetaData;
    protected Timer mMonitorHeadTimer = null;
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

    protected NielsenManager () {
    }

    public static NielsenManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the local
        // copy limits volatile reads to one on the fast path.
        NielsenManager localInstance = mInstance;
        if(localInstance == null) {
            synchronized (NielsenManager.class) {
                localInstance = mInstance;
                if(localInstance == null) {
                    mInstance = localInstance = new NielsenManager();
                }
            }
        }
        return localInstance;
    }

    public void onResume () {
    }

    /**
     * Ticks run on the Timer's own thread, not the caller's, so the state they touch is shared
     * with the calling thread. A null channel, as prerolls pass, only reports the polled value.
     */
    private void monitorPlayHead(@Nullable ChannelEPG channel, PlayerStateCall playerStateCall) {
        stopMonitorPlayHead();

        mMonitorHeadTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            private String mEventId;

            @Override
            public void run() {
                long time = playerStateCall.getDuration();

                if (mAppSdk != null) {
                    // Resend metadata whenever the current EPG event changes
                    if (channel != null && channel.getNowEvent() != null) {
                        // mEventId starts null, so the first tick with a now-event always resends.
                        // Example: the id was "A" and is now "B", so the flag is cleared and the
                        // metadata for B gets loaded.
                        if (!TextUtils.equals(channel.getNowEvent().id, mEventId)) {
                            isMetaDataLoaded = false;
                            sendMetaData(channel);
                        }
                        mEventId = channel.getNowEvent().id;
                    } else {
                        // Clearing the id means that when a now-event appears again, even the same
                        // one, its metadata is resent.
                        mEventId = null;
                    }

                    mAppSdk.a(time);
                    Log.i(TAG, "MONITORING PLAY HEAD: " + time);
                }
            }
        };
        // First tick is immediate, then one every 1000 ms until stopMonitorPlayHead cancels the
        // timer.
        mMonitorHeadTimer.schedule(timerTask, 0, 1000);
    }

    public void startMeteringVideo(ChannelStream stream, ChannelEPG mEPG, PlayerStateCall playerStateCall) {
        // Without a current EPG event nothing happens at all, not even play-head polling.
        if (mEPG == null || mEPG.getNowEvent() == null) {
            return;
        }
        // mAppSdk.b is called only when the SDK reports d() true, no play is marked and
        // isEndMonitoring is false.
        if (mAppSdk != null && mAppSdk.d() && !isEndMonitoring && !isPlay) {
            final JSONObject tagData;
            try {
                tagData = new JSONObject()
                        .put("channelName", mEPG.name)
                        .put("mediaURL", stream.url);
                Log.i(TAG, "SDK's play() will be called with tag:\n" + tagData.toString(2));
            } catch (Exception ex) {
                Log.e(TAG, "Couldn't prepare JSONObject for tag", ex);
                return;
            }
            mAppSdk.b(tagData);
            isPlay = true;

            Log.i(TAG, "START STREAM");
        }
        // Set regardless of the branch above, so later live starts skip mAppSdk.b until the
        // article overload resets this to false.
        isEndMonitoring = true;
        if (playerStateCall != null) {
            monitorPlayHead(mEPG, playerStateCall);
        }
    }

    public void stopMeteringVideo() {
        // Fires for a preroll, or for a stream that is neither ended nor marked as
        // monitoring-ended. The play-head timer is cancelled in every case.
        if (mAppSdk != null && ((!isEndMonitoring && !isEnd) || isPrerollPlay)) {
            mAppSdk.e();
            isPlay = false;
            isMetaDataLoaded = false;
            isPrerollPlay = false;
            isEndMonitoring = true;
            Log.i(TAG, "STOP STREAM");
        }
        stopMonitorPlayHead();
    }

    public void startMeteringVideo(Article mArticle, VideoStream videoStream, PlayerStateCall mPlayerStateCall) {
        // Starts when no callback is given and nothing is playing, or whenever the previous stream
        // has ended; isEnd becomes false, so endMeteringVideo can close it later.
        if (mAppSdk != null && mAppSdk.d() && ((mPlayerStateCall == null && !isPlay) || isEnd)) {
            final JSONObject tagData;
            try {
                tagData = new JSONObject()
                        .put("channelName", "")
                        .put("mediaURL", videoStream.getVideoUrl());
                Log.i(TAG, "SDK's play() will be called with tag:\n" + tagData.toString(2));
            } catch (Exception ex) {
                Log.e(TAG, "Couldn't prepare JSONObject for tag", ex);
                return;
            }
            mAppSdk.b(tagData);
            Log.i(TAG, "START STREAM");
            isPlay = true;
            isEnd = false;
        }
        // Runs even when the start block was skipped; it reaches mAppSdk only while
        // isMetaDataLoaded is still false.
        sendMetaData(mArticle);
        isEndMonitoring = false;
        if (mPlayerStateCall != null) {
            monitorPlayHead(mPlayerStateCall);
        }
    }

    public void enableApi (boolean enable) {
        if (mAppSdk != null) {
            mAppSdk.a(enable);
            Log.i(TAG, "ENABLE API " + (enable ? "YES" : "NO"));
        }
    }

    /**
     * Guarded by isEnd, so repeated calls reach mAppSdk.a() only once. Resetting isMetaDataLoaded
     * lets the next stream load its own metadata.
     */
    public void endMeteringVideo() {
        if (mAppSdk != null && !isEnd) {
            mAppSdk.a();
            isPlay = false;
            isMetaDataLoaded = false;
            isEnd = true;
            stopMonitorPlayHead();
            Log.i(TAG, "END STREAM");
        }
    }

    protected void stopMonitorPlayHead() {
        if (mMonitorHeadTimer != null) {
            mMonitorHeadTimer.cancel();
            // A cancelled Timer rejects new tasks, so the field is cleared and the monitor methods
            // create a fresh Timer each time.
            mMonitorHeadTimer = null;
            Log.i(TAG, "STOP MONITORING PLAY HEAD");
        }
    }

    /**
     * Same one-second polling as the channel variant, without the event-change check that resends
     * metadata.
     */
    private void monitorPlayHead(PlayerStateCall mPlayerStateCall) {
        stopMonitorPlayHead();

        mMonitorHeadTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                long time = mPlayerStateCall.getDuration();

                if (mAppSdk != null)
                    mAppSdk.a(time);
                Log.i(TAG, "MONITORING PLAY HEAD: " + time);
            }
        };
        mMonitorHeadTimer.schedule(timerTask, 0, 1000);
    }

    public void init () {
        mContext = MelsazaApplication.getInstance();

        // getJson failing ends init early and leaves mAppSdk unbuilt, and every other method then
        // does nothing.
        NielsenConfig nielsenConfig = MelsazaApplication.getInstance().getInit().nielsenConfig;
        final JSONObject appInfo;
        try {
            appInfo = nielsenConfig.getJson();
            Log.i(TAG, "SDK will be initialized with config:\n" + appInfo.toString(2));
        } catch (Exception ex) {
            Log.e(TAG, "Couldn't prepare JSONObject for config", ex);
            return;
        }

        // Built once: a later init reuses the existing instance and only refreshes the device
        // fields below.
        if (mAppSdk == null) {
            mAppSdk = new l(mContext, appInfo, new q() {
                @Override
                public void onAppSdkEvent(long timestamp, int code, String description) {
                    NielsenManager.this.onSdkEvent(timestamp, code, description);
                }
            });
        }

        if (mAppSdk != null && mAppSdk.d()) {
            nuid = mAppSdk.c();
            idfa = mAppSdk.b();
            sdkVersion = l.i();
            optOutUrl = mAppSdk.f();

            String info = String.format("Device information: Nuid(%s) IDFA(%s) Version(%s) UserOptOut(%s)",
                    nuid, idfa, sdkVersion, optOutUrl);
            Log.i(TAG, info);
        } else {
            Log.e(TAG, "It failed in creating the App SDK framework");
        }
    }

    public void onSdkEvent(long timestamp, int code, String description) {
        if (mAppSdk == null) {
            // Reached only through the callback built in init, after mAppSdk has been assigned.
            throw new ExceptionInInitializerError("Nielsen SDK not initial");
        }

        String eventInfo = String.format(">>>>CALLBACK<<<<Timestamp(%s) Code(%s) Description(%s)",
                String.valueOf(timestamp), String.valueOf(code), description);
        Log.i(TAG, eventInfo);

        switch(code)
        {
            case 2001:
                // Only fills optOutUrl if init left it empty; a value already set is kept.
                if (mAppSdk != null && (optOutUrl == null || optOutUrl.isEmpty()))
                    optOutUrl = mAppSdk.f();
                break;

            default:
                break;
        }
    }

    public void sendMetaData (ChannelEPG mEPG) {
        ChannelEvent event = mEPG.getNowEvent();
        // Cleared first, so if the build throws, mMetaData is left null rather than holding the
        // previous asset.
        mMetaData = null;
        try {
            // A null now-event makes event.title throw inside the try, so the failure is only
            // logged; a null mEPG throws earlier, before the try.
            mMetaData = new JSONObject()
                    .put("type", "content")
                    .put("assetid", mEPG.externalUniqueId)
                    .put("isfullepisode", "y")
                    .put("program", event.title)
                    .put("title", event.episodeTitle)
                    .put("airdate", mSimpleDateFormat.format(event.broadcastDate))
                    .put("pipmode", "false")
                    .put("adloadtype", "2")
                    .put("crossId1", event.id)
                    .put("length", 86400);

            if (mAppSdk != null && mAppSdk.d()) {
                // Only the first metadata per stream, or per event on a live channel, is loaded;
                // later calls just rebuild mMetaData until play ends or stops.
                if (!isMetaDataLoaded) {
                    mAppSdk.a(mMetaData);
                    isMetaDataLoaded = true;
                    Log.i(TAG, "SDK's loadMetadata() will be called with metaData:\n" + mMetaData.toString(2));
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Couldn't prepare JSONObject for metaData", ex);
        }
    }

    public void sendMetaData (Article mArticle) {
        mMetaData = null;
        try {
            String privateId = "";
            int length = 0;
            // Only the first media item counts; with no media, length stays 0 and crossId1 is "".
            if (mArticle.media != null && !mArticle.media.isEmpty()) {
                final Media media = mArticle.media.get(0);
                length = media.duration;
                privateId = media.privateId;
            }

            // The asset id is the last path segment of the article id
            String assetId = "";
            final String[] values = mArticle.id.split("/");
            // Example: "news/video/123" gives "123", and an id without slashes is used whole. "/"
            // splits to an empty array, which leaves "" here, and a null id throws and is logged.
            if (values.length != 0) {
                assetId = values[values.length - 1];
            }

            mMetaData = new JSONObject()
                    .put("type", "content")
                    .put("assetid", assetId)
                    .put("isfullepisode", mArticle.isFullEpisode? "y" : "n")
                    .put("program", mArticle.taxonomyName)
                    .put("title", mArticle.getShortHeadline())
                    .put("airdate", mSimpleDateFormat.format(mArticle.airdate))
                    .put("pipmode", "false")
                    .put("adloadtype", "2")
                    .put("crossId1", privateId)
                    .put("length", length);

            if (mAppSdk != null && mAppSdk.d()) {
                if (!isMetaDataLoaded) {
                    mAppSdk.a(mMetaData);
                    isMetaDataLoaded = true;
                    Log.i(TAG, "SDK's loadMetadata() will be called with metaData:\n" + mMetaData.toString(2));
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Couldn't prepare JSONObject for metaData", ex);
        }
    }

    public void setOptOutUrl(String url) {
        if (mAppSdk != null) {
            mAppSdk.a(url);
            Log.i(TAG, "SEND URL OPT OUT: " + url);
        }
    }

    /**
     * Loads preroll metadata without checking or setting isMetaDataLoaded, so the content metadata
     * that follows is still loaded. isPrerollPlay lets stopMeteringVideo end it.
     */
    public void startMeteringPreroll(String type, String videoId, PlayerStateCall mPlayerStateCall) {
        isPlay = false;
        isMetaDataLoaded = false;
        isPrerollPlay = true;
        mMetaData = null;

        try {
            mMetaData = new JSONObject()
                    .put("type", type)
                    .put("assetid", videoId)
                    .put("title", "DFP");
            if (mAppSdk != null && mAppSdk.d()) {
                mAppSdk.a(mMetaData);
                Log.i(TAG, "SDK's preroll load metadata() will be called with tag:\n" + mMetaData.toString(2));
            }
        } catch (Exception ex) {
            Log.e(TAG, "Couldn't prepare JSONObject for metaData", ex);
        }

        // A null channel means the preroll timer only polls and never sends EPG metadata.
        monitorPlayHead(null, mPlayerStateCall);

        Log.i(TAG, "START DFP");
    }

    /**
     * Polled once a second by the monitor timers; whatever it returns goes straight to
     * mAppSdk.a(long).
     */
    public interface PlayerStateCall {
        long getDuration ();
    }

}
