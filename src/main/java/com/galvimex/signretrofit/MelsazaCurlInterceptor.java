/*
 * Logs each outgoing OkHttp request as a curl command and its response as a one-line summary, both
 * through Log.d under one tag. The Builder gathers flags and options, and build() copies them into
 * the interceptor. intercept() logs the request, takes a nanoTime timestamp, proceeds down the
 * chain, then logs the response with the elapsed time. Nothing is logged unless base logging is
 * on; response headers and body text are each added only when their own flag is also set.
 */
package com.galvimex.signretrofit;

import android.text.TextUtils;
import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;

public class MelsazaCurlInterceptor implements Interceptor {

    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private static final String APPLICATION_JSON = "application/json";

    private static final String TAG = "MelsazaCurlInterceptor";
    private static final String SEPARATOR = "  |  ";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Appended verbatim after "curl -v " when non-null, so it can carry any extra curl flags.
     */
    private String mCurlOptions;
    private boolean isBaseLogging;
    /**
     * Only consulted inside respToLog, which does nothing unless isBaseLogging is true.
     */
    private boolean isShowRespBody;
    private boolean isShowRespHeader;

    public static class Builder {

        private boolean enableLogging;

        private boolean enableResponseBody;
        private boolean enableResponseHeader;

        private String mCurlOptions;

        private boolean isSeparateContent;

        public Builder() {

        }

        /**
         * The constructor copies every builder field, so changing the builder afterwards does not
         * affect an interceptor already built.
         */
        public MelsazaCurlInterceptor build() {

            return new MelsazaCurlInterceptor(this);
        }

        public Builder enableBaseLogging(boolean enable) {
            this.enableLogging = enable;
            return this;
        }

        public Builder enableResponseBody(boolean enable) {
            this.enableResponseBody = enable;
            return this;
        }

        public Builder enableResponseHeader(boolean enable) {
            this.enableResponseHeader = enable;
            return this;
        }

        public Builder setCurlOptions(String curlOptions) {

            mCurlOptions = curlOptions;

            return this;
        }

    }

    private MelsazaCurlInterceptor(Builder builder) {

        mCurlOptions = builder.mCurlOptions;

        isBaseLogging = builder.enableLogging;

        isShowRespBody = builder.enableResponseBody;
        isShowRespHeader = builder.enableResponseHeader;
    }

    /**
     * True for any Content-Encoding other than identity, compared case-insensitively; for example
     * "gzip" gives true, which makes respToLog skip decoding the body.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Only POST, PUT and PATCH bodies that are not multipart are read. The body is written into a
     * fresh okio Buffer and read back as UTF-8. Any IOException yields null, and respToLog then
     * adds no -d part.
     */
    private String extractPostBody(Request request) {
        final String method = request.method();
        if (TextUtils.equals(method, "POST") || TextUtils.equals(method, "PUT")
                || TextUtils.equals(method, "PATCH")) {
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

    private boolean isApplicationJson(Request request) {
        RequestBody body = request.body();

        // Uses contains rather than equals, so "application/json; charset=utf-8" also matches.
        boolean isApplicationJson = body != null && body.contentType() != null && body.contentType().toString().contains(APPLICATION_JSON);

        return isApplicationJson;
    }

    private boolean isMultipartFormData(Request request) {
        RequestBody body = request.body();

        boolean isMultipartFormData = body != null && body.contentType() != null && body.contentType().toString().contains(MULTIPART_FORM_DATA);

        return isMultipartFormData;
    }

    /**
     * Copies at most the first 64 bytes, so the caller's buffer is not consumed. It then checks up
     * to 16 code points: any ISO control character that is not whitespace marks the body as
     * binary, so a body ending in "\n" still counts as text. A multi-byte sequence cut off at the
     * 64-byte limit raises EOFException and returns false.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private void requestToCurl(final Request request) {
        if (isBaseLogging) {
            final StringBuilder curl = new StringBuilder("curl -v ");

            if (mCurlOptions != null) {
                curl.append(mCurlOptions).append(" ");
            }

            final String method = request.method();

            curl.append("-X ").append(method).append("  ");

            curl.append("\"").append(request.url()).append("\"  ");

            // Each header name appears once, with all of its values joined by spaces inside one
            // quoted -H. For example, Accept with values a and b becomes -H "Accept: a b".
            for (final Map.Entry<String, List<String>> header : request.headers().toMultimap().entrySet()) {
                curl.append("-H \"").append(header.getKey()).append(":");
                for (final String content : header.getValue()) {
                    curl.append(" ").append(content);
                }
                curl.append("\" ");
            }

            final RequestBody requestBody = request.body();
            // The body's content type is added as its own -H, because it is taken from the
            // RequestBody rather than from the request headers.
            if (requestBody != null && requestBody.contentType() != null) {
                curl.append(" ").append("-H \"").append("Content-Type: ").append(requestBody.contentType().toString()).append("\" ");
            }

            final String postBody = extractPostBody(request);
            if (!TextUtils.isEmpty(postBody)) {
                String content = postBody;
                // Only JSON bodies have their double quotes escaped, so the payload stays inside
                // the -d "..." quotes; form bodies are appended as-is.
                if (isApplicationJson(request)) {
                    content = postBody.replace("\"", "\\\"");
                }

                curl.append("-d \"").append(content).append("\"");
            }

            Log.d(TAG, curl.toString());
        }
    }

    private void respToLog(final Response response, final long startNs) throws IOException {
        if (isBaseLogging) {
            // Measured from just before chain.proceed, so it covers the whole downstream chain and
            // network time, excluding the request logging.
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            // OkHttp reports -1 when the length is unknown, for example with chunked transfer.
            String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

            StringBuilder sb = new StringBuilder();
            sb.append(response.code()).append(SEPARATOR)
                    .append(response.message()).append(SEPARATOR)
                    .append(response.request().url());

            if (isShowRespHeader) {
                final Headers headers = response.headers();

                if (headers != null && headers.size() > 0) {
                    sb.append(SEPARATOR);
                    sb.append(headers.toMultimap().toString());
                }
            }

            sb.append(SEPARATOR);
            sb.append(tookMs).append("ms");

            if (!isShowRespBody) {
                sb.append(SEPARATOR).append(bodySize).append(" body.");
            } else {
                if (!bodyEncoded(response.headers())) {
                    BufferedSource source = responseBody.source();
                    // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer
                    // without consuming it. Reading a clone of that buffer below leaves the body
                    // intact for whoever reads the response next.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();

                    Charset charset = UTF8;

                    MediaType contentType = responseBody.contentType();

                    if (contentType != null) {
                        try {
                            // Uses the charset declared in Content-Type, falling back to UTF-8
                            // when none is given. An unsupported name logs a note and ends logging
                            // early.
                            charset = contentType.charset(UTF8);
                        } catch (UnsupportedCharsetException e) {
                            Log.d(TAG, sb.append(SEPARATOR).append("couldn't decode the response body; charset is likely malformed.").toString());
                            return;
                        }
                    }

                    if (!isPlaintext(buffer)) {
                        Log.d(TAG, sb.append(SEPARATOR).append("binary ").append(buffer.size()).append("-byte body omitted.").toString());
                        return;
                    }

                    sb.append(SEPARATOR).append(buffer.size()).append("-byte body");

                    // A declared length of 0 skips the text, but -1 (unknown) still prints it.
                    if (contentLength != 0) {
                        sb.append(SEPARATOR).append(buffer.clone().readString(charset));
                    }

                    sb.append(".");
                } else {
                    sb.append(SEPARATOR).append("encoded body omitted.");
                }
            }

            Log.d(TAG, sb.toString());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        requestToCurl(request);
        long startNs = System.nanoTime();
        // The response is returned unchanged, so this interceptor only observes traffic.
        Response response = chain.proceed(request);
        respToLog(response, startNs);

        return response;
    }

}
