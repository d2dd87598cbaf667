/*
 * Adds signature headers to outgoing OkHttp requests, but only when both a client id and a secret
 * key are set. The request body is read, and unless it is JSON or multipart it is parsed into form
 * key/value pairs. sign() builds one string and hashes it with SHA-1 into lowercase hex. That
 * string is made of: the URL without its query, the sorted and re-encoded query parameters, either
 * the sorted form pairs or the SHA-1 of the raw body, the client id, and a SHA-1 of a fixed prefix
 * plus the secret. The request is then rebuilt with X-Api-Sig (when signing succeeded), an
 * optional tenant header and the client id header.
 */
package com.galvimex.signretrofit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;

public class MelsazaSignInterceptor implements Interceptor {

    private static final String UTF_8 = "UTF-8";

    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private static final String APPLICATION_JSON = "application/json";

    private static final String X_API_CLIENT_ID = "X-Api-Client-Id";
    private static final String X_API_SIG = "X-Api-Sig";
    private static final String X_API_TENANT_ID = "x-api-tenant-id";
    /**
     * URLEncoder writes spaces as "+", so they are rewritten to %20 in the signed query string.
     */
    private static final String SPACE_REPLACEMENT = "%20";

    private String mClientId;
    private String mSecretKey;
    private String mTenantId;

    public static class Builder {

        /**
         * Used only by the int overloads, to resolve string resources.
         */
        private Context mContext;
        private String mClientId;
        private String mSecretKey;
        private String mTenantId;

        public Builder(final Context context) {
            mContext = context;
        }

        public MelsazaSignInterceptor build() {

            return new MelsazaSignInterceptor(this);
        }

        public Builder setClientId(final String clientId) {

            mClientId = clientId;

            return this;
        }

        public Builder setSecretKey(final String secretKey) {

            mSecretKey = secretKey;

            return this;
        }

        public Builder setTenantId(final String tenantId) {

            mTenantId = tenantId;

            return this;
        }

        /**
         * The int is treated as a string resource id and resolved through the Context given to the
         * constructor.
         */
        public Builder setClientId(final int clientId) {
            return setClientId(mContext.getString(clientId));
        }

        public Builder setSecretKey(final int secretKey) {
            return setSecretKey(mContext.getString(secretKey));
        }

        public Builder setTenantId(final int tenantId) {
            return setTenantId(mContext.getString(tenantId));
        }
    }

    private MelsazaSignInterceptor(final Builder builder) {

        mClientId = builder.mClientId;
        mSecretKey = builder.mSecretKey;
        mTenantId = builder.mTenantId;
    }

    /**
     * Hashes the UTF-8 bytes and returns 40 lowercase hex characters.
     */
    private String SHA1(final String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(text.getBytes(UTF_8));

        final byte[] sha1hash = md.digest();

        return convertToHex(sha1hash);
    }

    /**
     * Sorts the caller's list in place by key. Only keys are URL-decoded; values stay as they were
     * sent. Every pair ends with "&", so body "b=2&a=1" gives "a=1&b=2&".
     */
    private String buildPostParams(final List<Pair<String, String>> paramPairs) throws UnsupportedEncodingException {

        Collections.sort(paramPairs, comparator);

        StringBuilder paramsBuilder = new StringBuilder();
        for (final Pair<String, String> param: paramPairs) {
            paramsBuilder
                    .append(URLDecoder.decode(param.first, UTF_8))
                    .append("=")
                    .append(param.second)
                    .append("&");
        }

        return paramsBuilder.toString();
    }

    /**
     * Each distinct parameter name contributes only its first value, taken decoded from the Uri
     * and encoded again. For example, ?q=a b&p=1 becomes "p=1&q=a%20b&".
     */
    private String buildQueryParams(final Uri url) throws UnsupportedEncodingException {
        final Set<String> parameterNames = url.getQueryParameterNames();

        final List<Pair<String, String>> paramPairs = new ArrayList<>();

        for (final String name: parameterNames) {
            paramPairs.add(Pair.create(name, URLEncoder.encode(url.getQueryParameter(name), UTF_8).replaceAll("\\+", SPACE_REPLACEMENT)));
        }

        Collections.sort(paramPairs, comparator);

        final StringBuilder paramsBuilder = new StringBuilder();
        for (final Pair<String, String> param: paramPairs) {
            paramsBuilder
                    .append(param.first)
                    .append("=")
                    .append(param.second)
                    .append("&");
        }

        return paramsBuilder.toString();
    }

    /**
     * Compares only keys, case-sensitively by String.compareTo. Because Collections.sort is
     * stable, pairs with equal keys keep their original order.
     */
    private Comparator<Pair<String, String>> comparator = new Comparator<Pair<String, String>>() {

        @Override
        public int compare(final Pair<String, String> lhs, final Pair<String, String> rhs) {
            return lhs.first.compareTo(rhs.first);
        }
    };

    /**
     * Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which preserves
     * leading zeros: 0x0a becomes "10a" and then "0a".
     */
    private String convertToHex(final byte[] data) {
        final StringBuilder buf = new StringBuilder(data.length * 2);
        for (final byte aData : data) {
            buf.append(Integer.toString((aData & 0xff) + 0x100, 16).substring(1));
        }
        return buf.toString();
    }

    /**
     * Unlike the logging interceptor, only POST and PUT bodies are read here; other methods sign
     * with a null body.
     */
    private String extractPostBody(final Request request) {
        final String method = request.method();

        if (TextUtils.equals(method, "POST") || TextUtils.equals(method, "PUT")) {
            if (!isMultipartFormData(request)) {
                final BufferedSink buffer = new Buffer();
                try {
                    request.body().writeTo(buffer);

                    return buffer.buffer().readUtf8();
                } catch (IOException e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * A null or empty body gives an empty list. A segment without "=" becomes a pair with an empty
     * value, so "a=1&flag" gives (a,1),(flag,""). For a segment such as "a=1=2", only the part
     * between the first and second "=" is kept as the value.
     */
    private List<Pair<String, String>> extractPostParams(final String body) {
        final List<Pair<String, String>> paramPairs = new ArrayList<>();

        if (!TextUtils.isEmpty(body)) {
            final String paramsBody = body;

            final String[] keyValues = paramsBody.split("&");

            for (final String keyValue : keyValues) {
                final String[] keyValueSet = keyValue.split("=");

                if (keyValueSet.length > 1) {
                    final Pair<String, String> keyValuePair = Pair.create(keyValueSet[0], keyValueSet[1]);
                    paramPairs.add(keyValuePair);
                } else {
                    final Pair<String, String> keyValuePair = Pair.create(keyValueSet[0], "");
                    paramPairs.add(keyValuePair);
                }
            }
        }

        return paramPairs;
    }

    private boolean isApplicationJson(final Request request) {
        final RequestBody body = request.body();

        final boolean isApplicationJson = body != null && body.contentType() != null && body.contentType().toString().contains(APPLICATION_JSON);

        return isApplicationJson;
    }

    private boolean isMultipartFormData(final Request request) {
        final RequestBody body = request.body();

        final boolean isMultipartFormData = body != null && body.contentType() != null && body.contentType().toString().contains(MULTIPART_FORM_DATA);

        return isMultipartFormData;
    }

    private Request processBuildAndSignRequest(final Request request) {
        final String body = extractPostBody(request);

        List<Pair<String, String>> paramPairs = null;

        // JSON and multipart requests leave paramPairs null, so sign() falls back to hashing the
        // raw body.
        if (!isApplicationJson(request) && !isMultipartFormData(request)) {
            paramPairs = extractPostParams(body);
        }

        final String signedString = sign(request.url(), body, paramPairs, mClientId, mSecretKey);

        final Request.Builder builder = request.newBuilder();

        // sign() returns null on failure, in which case no signature header is added.
        if (!TextUtils.isEmpty(signedString)) {
            builder.addHeader(X_API_SIG, signedString);
        }

        if (!TextUtils.isEmpty(mTenantId)) {
            builder.addHeader(X_API_TENANT_ID, mTenantId);
        }

        // Added on every signed request, even when the signature header was left out.
        builder.addHeader(X_API_CLIENT_ID, mClientId);

        return builder.build();
    }

    private String sign(final HttpUrl httpUrl, final String jsonBody, final List<Pair<String, String>> params, final String clientId, final String secretKey) {
        try {
            // Base URL
            final Uri uri = Uri.parse(httpUrl.toString());
            final Uri.Builder uriBuilderNoQuery = uri.buildUpon();
            uriBuilderNoQuery.clearQuery();
            final Uri newUri = uriBuilderNoQuery.build();
            final String uriNoQuery = newUri.toString();
            final String baseUrl = uriNoQuery + (uriNoQuery.contains("?") ? "&" : "?");

            // Param handling
            String paramsString = buildQueryParams(uri);

            String postParamsString = "";

            // Form pairs take precedence. The body hash is used only when there are no pairs,
            // which happens for JSON or multipart requests, or for an empty form body.
            if (params != null && !params.isEmpty()) {
                postParamsString = buildPostParams(params);
            } else if (!TextUtils.isEmpty(jsonBody)) {
                postParamsString = SHA1(jsonBody);
            }

            final String toCipher = baseUrl + paramsString + postParamsString + "@" + clientId + ":" + SHA1("SIGN_SALT_PLACEHOLDER" + secretKey);

            return SHA1(toCipher);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Signing failed; the request goes out without a signature header
        }
        return null;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();

        // Without both values the request goes out unchanged, with no signature or client headers.
        if (!TextUtils.isEmpty(mClientId) && !TextUtils.isEmpty(mSecretKey)) {
            request = processBuildAndSignRequest(request);
        }

        final Response response = chain.proceed(request);

        return response;
    }

}
