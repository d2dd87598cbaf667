/*
 * Counts how many screens are in the foreground. enterForeground adds one, exitForeground removes
 * one but never goes below zero, and isInForeground is true while the count is above zero.
 */
package com.galvimex.beinmaster.analitycs;

import android.util.Log;

/**
 * Foreground reporting for comScore (USA and Canada). The comScore SDK is not part of the build,
 * so this keeps the count of visible screens that the SDK would be told about.
 */
public class ComScoreManager {

    private static final String TAG = ComScoreManager.class.getSimpleName();

    private static volatile ComScoreManager mInstance;

    private int mForegroundCount = 0;

    private ComScoreManager() {
    }

    public static ComScoreManager getInstance() {
        if (mInstance == null) {
            // Double-checked locking; the volatile field makes the finished instance visible to
            // other threads.
            synchronized (ComScoreManager.class) {
                if (mInstance == null) {
                    mInstance = new ComScoreManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void enterForeground() {
        mForegroundCount++;
        Log.d(TAG, "enterForeground: " + mForegroundCount);
    }

    public synchronized void exitForeground() {
        // Example: enter, exit, exit leaves 0, not -1, so the next enter makes the app count as in
        // the foreground again.
        if (mForegroundCount > 0) {
            mForegroundCount--;
        }
        Log.d(TAG, "exitForeground: " + mForegroundCount);
    }

    public synchronized boolean isInForeground() {
        return mForegroundCount > 0;
    }
}
