/*
 * OkHttp interceptor that stores successful GET response bodies in the local cache. It serves them
 * instead when the network fails, when the server returns a non-200 code, or when the request asks
 * for cache only. intercept decides per request from two custom headers and the builder defaults,
 * and may add If-Modified-Since from the stored entry. It then hands the network response to
 * cachingResponse, which either saves it or swaps in the cached body. Non-GET requests and
 * opted-out GETs pass straight through. Synthesized responses are labelled application/json and
 * carry no headers from the network response.
 */
package com.galvimex.signretrofit.cache.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.galvimex.signretrofit.cache.DbUtils;
import com.galvimex.signretrofit.cache.db.MelsazaCacheProvider;
import com.galvimex.signretrofit.cache.model.MelsazaCacheData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CacheControlInterceptor implements Interceptor {

    public static final String USE_LOCAL_CACHE = "Use-Local-Cache";
    public static final String USE_ONLY_CACHE = "Use-Only-Cache";

    protected final Context context;
    /**
     * When true, a request without its own Cache-Control header gets If-Modified-Since set from
     * the stored last_modified value.
     */
    private final boolean lastModified;
    private final boolean enableLocalCache;

    protected CacheControlInterceptor(Context context, boolean lastModified, boolean enableLocalCache) {
        this.context = context;
        this.lastModified = lastModified;
        this.enableLocalCache = enableLocalCache;
    }

    /**
     * Builds a synthetic HTTP/1.1 200 response from the stored body. Returns null when there is no
     * entry or its content is empty.
     */
    private Response getCachedResponse(Request request, MelsazaCacheData cachedData) {
        Response result = null;

        if (cachedData != null && !TextUtils.isEmpty(cachedData.getContent())) {
            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), cachedData.getContent());
            result = new Response.Builder()
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .request(request)
                    .message("")
                    .body(body)
                    .build();
        }

        return result;
    }

    /**
     * On 200 the body is read fully, which consumes it, so after saving a new body is built from
     * the string. On any other code, such as 304 or 500, a stored non-empty body replaces the
     * response as a 200 and the network response is closed. Without a stored body the original
     * response is returned untouched.
     */
    protected Response cachingResponse(Response response) throws IOException {
        Response result;

        Request request = response.request();
        String url = request.url().toString();

        int code = response.code();
        String content = null;

        if (code == 200) {
            content = response.body().string();
            MelsazaCacheData cacheData = new MelsazaCacheData(url, content, response.header("Last-Modified"));
            DbUtils.saveCacheData(context, cacheData);
        } else {
            MelsazaCacheData cachedData = DbUtils.getCachedData(context, url);
            if (cachedData != null && !TextUtils.isEmpty(cachedData.getContent())) {
                content = cachedData.getContent();
                response.close();
            } else {
                return response;
            }
        }

        ResponseBody body = null;
        if (content != null) {
            body = ResponseBody.create(MediaType.parse("application/json"), content);
        }

        result = new Response.Builder()
                .protocol(response.protocol())
                .request(request)
                .body(body)
                .message("")
                .code(TextUtils.isEmpty(content) ? response.code() : 200)
                .build();

        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (TextUtils.equals(request.method(), "GET") && !proceedWithoutCaching(request)) {
            String url = request.url().toString();
            String cacheControl = request.header("Cache-Control");
            MelsazaCacheData cachedData = DbUtils.getCachedData(context, url);

            // Cache-only mode never hits the network and fails with an IOException when no cache
            // entry exists.
            if (proceedCacheOnly(request)) {
                Response cachedResponse = getCachedResponse(request, cachedData);
                if (cachedResponse == null) {
                    throw new IOException("No cached response for " + url);
                }
                return cachedResponse;
            }

            // The validator is added only when the caller set no Cache-Control, so an explicit
            // cache directive takes precedence.
            if (TextUtils.isEmpty(cacheControl) && lastModified && cachedData != null && cachedData.getLastModified() != null) {
                request = request.newBuilder()
                        .addHeader("If-Modified-Since", cachedData.getLastModified())
                        .build();
            }

            Response response;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                Response cachedResponse = getCachedResponse(request, cachedData);
                if (cachedResponse != null) {
                    return cachedResponse;
                } else {
                    throw e;
                }
            }

            return cachingResponse(response);
        } else {
            return chain.proceed(request);
        }
    }

    /**
     * Boolean.parseBoolean ignores case and treats any value other than true as false. An absent
     * or unrecognised Use-Only-Cache header therefore means normal mode.
     */
    protected boolean proceedCacheOnly(Request request) throws IOException {
        boolean result;
        String header = request.header(USE_ONLY_CACHE);
        if (TextUtils.isEmpty(header)) {
            result = false;
        } else {
            result = Boolean.parseBoolean(header);
        }
        return result;
    }

    /**
     * A Use-Local-Cache header overrides the builder default. When absent, the result is
     * !enableLocalCache. "false" or any non-true value bypasses caching, and "true" enables
     * caching even when the builder disabled it.
     */
    protected boolean proceedWithoutCaching(Request request) throws IOException {
        boolean result;
        String useLocalCache = request.header(USE_LOCAL_CACHE);
        if (TextUtils.isEmpty(useLocalCache)) {
            result = !enableLocalCache;
        } else {
            result = !Boolean.parseBoolean(useLocalCache);
        }
        return result;
    }

    public static class Builder {

        protected final Context context;
        protected boolean lastModified = false;
        protected boolean enableLocalCache = true;

        public Builder(Context context) {
            this.context = context;
            // Registers the provider's URI authority so that cache reads and writes can match once
            // the interceptor runs.
            MelsazaCacheProvider.init(context);
        }

        public CacheControlInterceptor build() {
            return new CacheControlInterceptor(context, lastModified, enableLocalCache);
        }

        public Builder disableLocalCache() {
            this.enableLocalCache = false;
            return this;
        }

        public Builder lastModifed(boolean lastModified) {
            this.lastModified = lastModified;
            return this;
        }
    }
}
