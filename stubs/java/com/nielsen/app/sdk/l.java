// Stand-in for the Nielsen App SDK's AppSdk class (shipped under this obfuscated name in the app's
// build); the SDK is served by no registry. It keeps the metering state the app drives (playing,
// playhead, metadata, opt-out) and sends nothing.
package com.nielsen.app.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.UUID;

public class l {

    private static final String METER_VERSION = "stand-in";

    private final q notifier;
    private final boolean valid;
    private final String nielsenId = UUID.randomUUID().toString();
    private JSONObject playInfo;
    private JSONObject metadata;
    private long playhead;
    private boolean disabled;
    private String optOutUrl = "";

    public l(Context context, JSONObject appInfo, q notifier) {
        this.notifier = notifier;
        this.valid = context != null && appInfo != null;
        // the startup event comes once the constructor has returned (the caller holds the SDK by then)
        new Handler(Looper.getMainLooper()).post(() -> event(valid ? 2000 : 2001, valid ? "startup" : "invalid configuration"));
    }

    /** isValid: true once built with a context and a configuration. */
    public boolean d() {
        return valid;
    }

    /** getNielsenId */
    public String c() {
        return nielsenId;
    }

    /** getDeviceId: no advertising id here. */
    public String b() {
        return "";
    }

    /** getMeterVersion */
    public static String i() {
        return METER_VERSION;
    }

    /** userOptOutURLString */
    public String f() {
        return optOutUrl;
    }

    /** userOptOut: records the opt-out answer the web page returned. */
    public boolean a(String url) {
        optOutUrl = url == null ? "" : url;
        return true;
    }

    /** appDisableApi */
    public void a(boolean disable) {
        disabled = disable;
    }

    /** play: starts a stream with its channel info. */
    public void b(JSONObject channelInfo) {
        if (!disabled) {
            playInfo = channelInfo;
            event(3000, "play");
        }
    }

    /** loadMetadata */
    public void a(JSONObject metadata) {
        if (!disabled) {
            this.metadata = metadata;
        }
    }

    /** setPlayheadPosition */
    public void a(long position) {
        if (!disabled && playInfo != null) {
            playhead = position;
        }
    }

    /** stop: pauses metering of the current stream. */
    public void e() {
        event(3001, "stop");
    }

    /** end: the stream is over. */
    public void a() {
        playInfo = null;
        metadata = null;
        playhead = 0;
        event(3002, "end");
    }

    private void event(int code, String description) {
        if (notifier != null) {
            notifier.onAppSdkEvent(System.currentTimeMillis(), code, description);
        }
    }
}
