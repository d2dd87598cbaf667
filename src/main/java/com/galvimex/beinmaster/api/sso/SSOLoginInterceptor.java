/*
 * Adds identity headers and, when credentials are set, login form fields to outgoing OkHttp
 * requests. A Builder collects the API key, credentials and tokens, and build() passes them to the
 * constructor, which copies them into the interceptor's fields. On each call, intercept rewrites
 * the request through processBuildAndSignRequest only when the API key is non-empty. It then sends
 * the request down the chain and returns the response as received.
 */
package com.galvimex.beinmaster.api.sso;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SSOLoginInterceptor implements Interceptor {

    public static final String HEADER = "X-AN-WebService-IdentityKey";
    public static final String CONTENT_TYPE = "Content-type";
    public static final String CONSUMER_AUTH_TOKEN = "X-AN-WebService-CustomerAuthToken";
    public static final String DEVICE_AUTH_TOKEN = "X-AN-WebService-DeviceAuthToken";
    public static final String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";

    private String mApiKey;
    private String mAuthToken;
    private String mDeviceToken;
    private String mUsername;
    private String mPassword;
    private String mDeviceId;

    SSOLoginInterceptor(Builder builder) {
        mUsername = builder.mUsername;
        mPassword = builder.mPassword;
        mAuthToken = builder.mAuthToken;
        mDeviceToken = builder.mDeviceToken;
        mApiKey = builder.mApiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // A null or empty key skips all rewriting, so the request goes out exactly as the caller
        // built it.
        if (!TextUtils.isEmpty(mApiKey)) {
            request = processBuildAndSignRequest(request);
        }

        Response response = chain.proceed(request);

        return response;
    }

    protected Request processBuildAndSignRequest(Request request) {
        // The credentials go in the form body with the request's own fields, never in the URL.
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Existing fields are copied with addEncoded because they are already encoded. A body of
        // any other type is not carried into the new form.
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                formBuilder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
        }

        if (!TextUtils.isEmpty(mUsername)) {
            // add encodes the value. For a form a=1 with username u and password p, the body
            // becomes a=1&email=u&password=p.
            formBuilder.add(EMAIL, mUsername);
        }
        if (!TextUtils.isEmpty(mPassword)) {
            formBuilder.add(PASSWORD, mPassword);
        }

        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(mUsername) || !TextUtils.isEmpty(mPassword)) {
            // post replaces the original body and sets the method to POST, so a GET with
            // credentials goes out as a POST. With neither credential set, the original method and
            // body stay.
            builder.post(formBuilder.build());
        }

        // Apply the Content-type header
        builder.addHeader(CONTENT_TYPE, APPLICATION_X_WWW_FORM_URLENCODED);
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept alongside this one.
        builder.addHeader(HEADER, mApiKey);
        // A token left null in the Builder counts as empty, so no header is added for it.
        if (!TextUtils.isEmpty(mAuthToken)) {
            builder.addHeader(CONSUMER_AUTH_TOKEN, mAuthToken);
        }
        if (!TextUtils.isEmpty(mDeviceToken)) {
            builder.addHeader(DEVICE_AUTH_TOKEN, mDeviceToken);
        }

        return builder.build();
    }

    /**
     * Any setter that is not called leaves its field null, which the interceptor treats the same
     * as an empty string.
     */
    public static class Builder {
        private String mApiKey;
        private String mUsername;
        private String mPassword;
        private String mAuthToken;
        private String mDeviceToken;
        private String mDeviceId;

        public Builder setApiKey(String apiKey) {
            this.mApiKey = apiKey;
            return this;
        }

        public Builder setUsername(String username) {
            this.mUsername = username;
            return this;
        }

        public Builder setPassword(String password) {
            this.mPassword = password;
            return this;
        }

        public Builder setAuthToken(String authToken) {
            this.mAuthToken = authToken;
            return this;
        }

        public Builder setDeviceToken(String deviceToken) {
            this.mDeviceToken = deviceToken;
            return this;
        }

        /**
         * Each call creates a new interceptor holding the values set so far.
         */
        public SSOLoginInterceptor build() {
            return new SSOLoginInterceptor(this);
        }
    }

}
