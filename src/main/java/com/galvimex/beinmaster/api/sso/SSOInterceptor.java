/*
 * OkHttp interceptor that, given a non-empty API key, copies each outgoing request and adds the
 * form content type, the API key as the identity key header and any non-empty customer and device
 * tokens. All values are fixed when the Builder builds it, so a token change needs a new
 * interceptor. Without an API key, requests pass through untouched, even when tokens were set.
 */
package com.galvimex.beinmaster.api.sso;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SSOInterceptor implements Interceptor {

    public static final String HEADER = "X-AN-WebService-IdentityKey";
    public static final String CONTENT_TYPE = "Content-type";
    public static final String CONSUMER_AUTH_TOKEN = "X-AN-WebService-CustomerAuthToken";
    public static final String DEVICE_AUTH_TOKEN = "X-AN-WebService-DeviceAuthToken";
    public static final String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";

    private String mApiKey;
    private String mContentType;
    private String mAuthToken;
    private String mDeviceToken;

    private SSOInterceptor(Builder builder) {
        mContentType = builder.mContentType;
        mApiKey = builder.mApiKey;
        mAuthToken = builder.mAuthToken;
        mDeviceToken = builder.mDeviceToken;
    }

    private Request processBuildAndSignRequest(Request request) {
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays alongside the one added here.
        Request.Builder builder = request.newBuilder();

        // Apply the Content-type header
        builder.addHeader(CONTENT_TYPE, APPLICATION_X_WWW_FORM_URLENCODED);
        builder.addHeader(HEADER, mApiKey);
        // A null or empty token adds no header, so a request without a login carries only the
        // content type and API key.
        if (!TextUtils.isEmpty(mAuthToken)) {
            builder.addHeader(CONSUMER_AUTH_TOKEN, mAuthToken);
        }
        if (!TextUtils.isEmpty(mDeviceToken)) {
            builder.addHeader(DEVICE_AUTH_TOKEN, mDeviceToken);
        }

        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request newRequest = request;

        if (!TextUtils.isEmpty(mApiKey)) {
            // Process and Build the request
            newRequest = processBuildAndSignRequest(request);
        }

        // The response is returned unchanged; this interceptor only alters the outgoing request.
        Response response = chain.proceed(newRequest);

        return response;
    }

    public static class Builder {
        private String mApiKey;
        private String mContentType;
        private String mAuthToken;
        private String mDeviceToken;

        public Builder() {
        }

        public SSOInterceptor build() {
            return new SSOInterceptor(this);
        }

        public Builder setApiKey(String key) {
            mApiKey = key;

            return this;
        }

        public Builder setAuthToken(String authToken) {
            mAuthToken = authToken;

            return this;
        }

        public Builder setContentType(String contentType) {
            mContentType = contentType;

            return this;
        }

        public Builder setDeviceToken(String deviceToken) {
            mDeviceToken = deviceToken;

            return this;
        }

    }

}
