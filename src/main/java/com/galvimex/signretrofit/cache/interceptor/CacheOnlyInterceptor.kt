/*
 * OkHttp interceptor that, when cacheOnly is true, rewrites each request with
 * CacheControl.FORCE_CACHE so it is answered from the cache; otherwise requests pass through
 * unchanged.
 */
package com.galvimex.signretrofit.cache.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CacheOnlyInterceptor(private val cacheOnly: Boolean = false) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain
            .request()
            .let { request ->
                return@let if (cacheOnly) request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE).build()
                else request
            })
}
