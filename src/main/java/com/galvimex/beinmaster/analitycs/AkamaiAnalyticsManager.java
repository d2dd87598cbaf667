/*
 * Keeps a single b_2 object, built with the application instance and a beacon configuration
 * address. The handle and set methods log a line and forward to it. Every method except
 * initSession and getAkaPlugin does nothing while the field is null. initSession is the one path
 * that recreates the object when it is missing.
 */
package com.galvimex.beinmaster.analitycs;

import android.util.Log;

import b.a.a.a.b_2;
import b.a.a.a.g_2;
import b.a.a.a.q;

import com.galvimex.beinmaster.MelsazaApplication;

public class AkamaiAnalyticsManager {
    private static final String TAG = AkamaiAnalyticsManager.class.getSimpleName();

    public static final boolean ENABLE_ANALYTICS = true;

    /**
     * Volatile, so the unlocked read in getInstance sees a fully constructed instance published by
     * another thread.
     */
    private static volatile AkamaiAnalyticsManager mInstance;

    private b_2 mAkaPlugin = null;

    private AkamaiAnalyticsManager() {
        init();
    }

    /**
     * Double-checked locking: the first read skips the lock once the instance exists. The second
     * read inside the lock stops two threads that both saw null from each building an instance.
     * The local variable keeps the fast path to one volatile read.
     */
    public static AkamaiAnalyticsManager getInstance() {
        AkamaiAnalyticsManager instance = mInstance;
        if (instance == null) {
            synchronized (AkamaiAnalyticsManager.class) {
                instance = mInstance;
                if (instance == null) {
                    instance = new AkamaiAnalyticsManager();
                    mInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Runs from the constructor and again from initSession when the field is null. It reads
     * MelsazaApplication.getInstance(), so the application must exist before the first getInstance
     * call.
     */
    private void init() {
        Log.i(TAG, "INIT ANALYTICS");
        mAkaPlugin = new b_2(MelsazaApplication.getInstance(), "https://ma546-r.analytics.edgekey.net/config/beacon-15256.xml");
    }

    public void destroy() {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Handle DESTROY");
            // Passes the string form of g_2.Application_Close rather than the enum value.
            mAkaPlugin.L(g_2.Application_Close.toString());
        }
    }

    public b_2 getAkaPlugin() {
        return mAkaPlugin;
    }

    public void handleBackground() {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Handle BACKGROUND");
            mAkaPlugin.K();
        }
    }

    public void handleEnd() {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Handle END");
            // Forwards an empty string as the argument.
            mAkaPlugin.Q("");
        }
    }

    public void handleEndAd() {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Handle AD END");
            // Forwards the constant 0 as the argument.
            mAkaPlugin.G(0);
        }
    }

    public void handleFullScreen(boolean full) {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Handle FULL SCREEN: " + String.valueOf(full));
            mAkaPlugin.N(full);
        }
    }

    public void handlePause() {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Handle PAUSE");
            mAkaPlugin.O();
        }
    }

    public void handlePauseAd() {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Handle AD PAUSE");
            mAkaPlugin.I();
        }
    }

    public void handlePlay() {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Handle PLAY");
            mAkaPlugin.P();
        }
    }

    public void handlePlayAd() {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Handle AD PLAY");
            mAkaPlugin.H();
        }
    }

    /**
     * Unlike the other methods, this one rebuilds mAkaPlugin when it is null instead of skipping.
     * It then hands the player over with the flag false.
     */
    public void initSession(q player) {
        if (mAkaPlugin == null) {
            init();
        }
        Log.i(TAG, "Handle Session");
        mAkaPlugin.T(player, false);
    }

    public void setAssetId(String assetId) {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Set assetId " + assetId);
            // Each setter forwards a fixed key with the caller's value. Here the key is "assetId".
            mAkaPlugin.C0("assetId", assetId);
        }
    }

    public void setCategory(String category) {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Set category: " + category);
            mAkaPlugin.C0("category", category);
        }
    }

    public void setChannelId(String channelId) {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Set channelId " + channelId);
            mAkaPlugin.C0("channelId", channelId);
        }
    }

    public void setName(String name) {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Set eventName " + name);
            // The name is stored under the key "eventName", not "name".
            mAkaPlugin.C0("eventName", name);
        }
    }

    public void setTitle(String title) {
        if (mAkaPlugin != null) {
            Log.i(TAG, "Set title " + title);
            mAkaPlugin.C0("title", title);
        }
    }
}
