/*
 * Builds the header map that is passed to the TucanoService calls. The builder collects an
 * optional key, auth token and content type. The constructor then writes only the non-empty
 * values, except for the identity key, which always has a value.
 */
package com.galvimex.beinmaster.api.tucano.builder;

import android.text.TextUtils;

import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class Header {

    public static final String HEADER = "X-AN-WebService-IdentityKey";
    public static final String AUTH_TOKEN = "X-AN-WebService-CustomerAuthToken";
    public static final String CONTENT_TYPE = "Content-Type";

    /**
     * Filled once in the constructor and exposed directly by getHeaders, so it holds between one
     * and three entries.
     */
    private Map<String, String> headers = new HashMap<>();

    public Header(HeaderBuilder builder) {
        // TextUtils.isEmpty treats null as empty, so an unset builder key falls back to
        // AppHelper.getStreamApiKey() and this header is always present.
        headers.put(HEADER, TextUtils.isEmpty(builder.apiKey) ? AppHelper.getStreamApiKey() : builder.apiKey);
        // Optional headers are simply left out when empty, so a request never carries a blank
        // token or content type.
        if (!TextUtils.isEmpty(builder.authToken)) {
            headers.put(AUTH_TOKEN, builder.authToken);
        }
        if (!TextUtils.isEmpty(builder.contentType)) {
            headers.put(CONTENT_TYPE, builder.contentType);
        }
    }

    /**
     * Returns the field itself rather than a copy, so any change the caller makes also changes
     * this Header.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class HeaderBuilder {
        private String apiKey;
        private String authToken;
        private String contentType;

        public Header build() {
            return new Header(this);
        }

        public HeaderBuilder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public HeaderBuilder setAuthToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        public HeaderBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }
    }
}
