/*
 * Rewrites each outgoing URL before it is sent, reading the held Settings' fields on every
 * request, so changes to that same object apply to the next call.
 */
package com.galvimex.beinmaster.api.opta;

import android.text.TextUtils;

import com.galvimex.beinmaster.bo.config.Settings;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the feed credentials of the init settings ("user" and "psw", as AppSettings.getOptaParams
 * writes them) to every request; without settings or credentials the request goes as it is.
 */
public class OptaInterceptor implements Interceptor {

    private final Settings mSettings;

    public OptaInterceptor(Settings settings) {
        mSettings = settings;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only optaUser is checked; an empty user skips both parameters.
        if (mSettings == null || TextUtils.isEmpty(mSettings.optaUser)) {
            return chain.proceed(chain.request());
        }
        // The pair is appended after the existing query, so ?feed_type=F9&json&game_id=5 gains
        // &user=…&psw=….
        final HttpUrl url = chain.request().url().newBuilder()
                .addQueryParameter("user", mSettings.optaUser)
                .addQueryParameter("psw", mSettings.optaPassword)
                .build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
