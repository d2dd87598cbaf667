/*
 * Turns optional web-service header values, collected by the nested fluent builder, into a map of
 * header name to value. The constructor reads the builder once and adds the customer token, device
 * token, content type and version headers only when each is non-null and non-empty. It always adds
 * the identity key header.
 */
package com.galvimex.beinmaster.api.sso.builders;

import android.text.TextUtils;

import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class Header {

    public static final String DEVICE_AUTH_TOKEN = "X-AN-WebService-DeviceAuthToken";
    public static final String CONSUMER_AUTH_TOKEN = "X-AN-WebService-CustomerAuthToken";
    public static final String CONTENT_TYPE = "Content-type";
    public static final String HEADER = "X-AN-WebService-IdentityKey";
    public static final String WEB_SERVICE_VERSION = "X-AN-WebService-Version";

    /**
     * Keyed by the header-name constants above; being a HashMap, it keeps no insertion order.
     */
    private Map<String, String> headers;

    public Header(HeaderBuilder headerBuilder) {
        headers = new HashMap<>();
        if (!TextUtils.isEmpty(headerBuilder.authToken)) {
            headers.put(CONSUMER_AUTH_TOKEN, headerBuilder.authToken);
        }
        if (!TextUtils.isEmpty(headerBuilder.deviceToken)) {
            headers.put(DEVICE_AUTH_TOKEN, headerBuilder.deviceToken);
        }
        // The identity key is the only header always present: an unset or empty apiKey falls back
        // to AppHelper.getStreamApiKey().
        headers.put(HEADER, TextUtils.isEmpty(headerBuilder.apiKey) ? AppHelper.getStreamApiKey() : headerBuilder.apiKey);
        if (!TextUtils.isEmpty(headerBuilder.contentType)) {
            headers.put(CONTENT_TYPE, headerBuilder.contentType);
        }
        if (!TextUtils.isEmpty(headerBuilder.webServiceVersion)) {
            headers.put(WEB_SERVICE_VERSION, headerBuilder.webServiceVersion);
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller's edits change this Header's map.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class HeaderBuilder {

        private String apiKey;
        private String authToken;
        private String contentType;
        private String deviceToken;
        private String webServiceVersion;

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

        public HeaderBuilder setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public HeaderBuilder setWebServiceVersion(String webServiceVersion) {
            this.webServiceVersion = webServiceVersion;
            return this;
        }

        /**
         * Each call makes a new Header with its own map, so one builder can be reused and later
         * setter calls leave earlier Headers unchanged.
         */
        public Header build() {
            return new Header(this);
        }


    }

}
