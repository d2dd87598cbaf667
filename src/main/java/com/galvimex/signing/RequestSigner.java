/*
 * Computes a request signature from the URL, its query, the extra parameters, the client id and a
 * hash of the salted secret, and wraps it in request headers. buildHeaders calls sign, which
 * splits and decodes the query, writes the query pairs and then the parameter pairs, each sorted
 * by name with values re-encoded by encodeValue, adds the client part and hashes the whole with
 * SHA-1 into lowercase hex. No state is kept between calls.
 */
package com.galvimex.signing;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * Signs the requests of the signing workers the way com.galvimex.signretrofit.MelsazaSignInterceptor
 * signs those of the Retrofit clients: the signature is the SHA-1 (hex) of
 * <pre>URL-without-query "?" query-pairs parameter-pairs "@" clientId ":" SHA-1(salt + secretKey)</pre>
 * where the query pairs (from the URL) and the parameter pairs (the request's parameter list) are
 * each sorted by name and written "name=encodedValue&amp;". It travels in the X-Api-Sig header
 * beside the client id in X-Api-Client-Id (or, for a URL that carries it, as api_sig).
 */
public final class RequestSigner {

    public static final String X_API_CLIENT_ID = "X-Api-Client-Id";
    public static final String X_API_SIG = "X-Api-Sig";

    private static final String UTF_8 = "UTF-8";
    /**
     * URLEncoder writes a space as "+"; encodeValue swaps it for this.
     */
    private static final String SPACE_REPLACEMENT = "%20";
    // the salt MelsazaSignInterceptor puts before the secret key
    private static final String SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * Orders by name alone with String.compareTo, so uppercase sorts before lowercase; pairs with
     * the same name keep their order because Collections.sort is stable.
     */
    private static final Comparator<NameValuePair> BY_NAME = new Comparator<NameValuePair>() {
        @Override
        public int compare(NameValuePair lhs, NameValuePair rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    private RequestSigner() {
    }

    /**
     * A parameter value as it goes into a URL and into the signature: URL-encoded, with spaces as
     * %20; a null value gives "".
     */
    public static String encodeValue(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return "";
        }
        // Example: "a b+c" encodes to "a+b%2Bc" and becomes "a%20b%2Bc"; only a "+" that stands
        // for a space is left to replace, since a literal "+" is already %2B.
        return URLEncoder.encode(value, UTF_8).replaceAll("\\+", SPACE_REPLACEMENT);
    }

    /**
     * The headers of a signed request: its signature and the client id.
     */
    public static List<Header> signRequest(String url, List<NameValuePair> params, String clientId, String secretKey) {
        return buildHeaders(url, params, clientId, secretKey);
    }

    /**
     * The X-Api-Sig header (left out when the request can't be signed) and the X-Api-Client-Id
     * header, computed from the URL and the parameters.
     */
    public static List<Header> buildHeaders(String url, List<NameValuePair> params, String clientId, String secretKey) {
        final List<Header> headers = new ArrayList<Header>();
        final String signature = sign(url, params, clientId, secretKey);
        // A null signature from sign drops this header, but the client id is still sent.
        if (!TextUtils.isEmpty(signature)) {
            headers.add(new BasicHeader(X_API_SIG, signature));
        }
        headers.add(new BasicHeader(X_API_CLIENT_ID, clientId));
        return headers;
    }

    /**
     * The signature of a request to the URL (which may carry a query) with the parameters (may be
     * null); null when it can't be computed.
     */
    public static String sign(String url, List<NameValuePair> params, String clientId, String secretKey) {
        try {
            // Only the first "?" splits; any later "?" stays in the query string.
            final int queryStart = url.indexOf('?');
            final String urlNoQuery = queryStart < 0 ? url : url.substring(0, queryStart);
            final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
            if (queryStart >= 0) {
                for (String pair : url.substring(queryStart + 1).split("&")) {
                    // Empty pieces come from "&&" or a trailing "&" and are skipped.
                    if (pair.isEmpty()) {
                        continue;
                    }
                    final int equals = pair.indexOf('=');
                    // A piece without "=" becomes a pair with an empty value; the value is decoded
                    // here and re-encoded by appendSorted, so "+" and "%20" in the URL both sign
                    // as %20.
                    queryParams.add(equals < 0 ? new BasicNameValuePair(pair, "")
                            : new BasicNameValuePair(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), UTF_8)));
                }
            }

            final StringBuilder toCipher = new StringBuilder(urlNoQuery).append('?');
            appendSorted(toCipher, queryParams);
            if (params != null) {
                appendSorted(toCipher, params);
            }
            toCipher.append('@').append(clientId).append(':').append(sha1(SALT + secretKey));

            return sha1(toCipher.toString());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

    private static void appendSorted(StringBuilder builder, List<NameValuePair> params) throws UnsupportedEncodingException {
        // Sorts a copy, so the caller's list keeps its order.
        final List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
        Collections.sort(sorted, BY_NAME);
        for (NameValuePair param : sorted) {
            builder.append(param.getName()).append('=').append(encodeValue(param.getValue())).append('&');
        }
    }

    private static String sha1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest md = MessageDigest.getInstance("SHA-1");
        final byte[] hash = md.digest(text.getBytes(UTF_8));
        final StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so byte
            // 0x0a prints "0a" rather than "a".
            hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return hex.toString();
    }
}
