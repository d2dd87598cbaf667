/*
 * Unlike the SDK's LoadAdError, this one extends no AdError and has no getResponseInfo() or
 * getCause().
 */
package com.google.android.gms.ads;

/**
 * Stand-in for play-services-ads' LoadAdError (absent from the served 19.0.1): why an ad did not
 * load.
 */
public class LoadAdError {

    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public LoadAdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDomain() {
        return mDomain;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + mCode + ", message=" + mMessage + ", domain=" + mDomain + "}";
    }
}
