/*
 * Adds an OkHttp cache under the app cache directory, plus a recursive delete. With the defaults,
 * the cache is cacheDir/HttpCache at 12 * 1024 * 1024 = 12582912 bytes.
 */
@file:JvmName("CacheOnlyInterceptorKt")

package com.galvimex.signretrofit.cache.interceptor

import android.content.Context
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.createCache(context: Context, folder: String = "HttpCache", sizeMb: Int = 12): OkHttpClient.Builder {
    val httpCacheDirectory = File(context.cacheDir.absoluteFile, folder)
    return cache(Cache(httpCacheDirectory, (sizeMb * 1024 * 1024).toLong()))
}

fun deleteDirectory(fileOrDirectory: File) {
    if (fileOrDirectory.isDirectory)
        // Children are deleted first because File.delete fails on a non-empty directory.
        fileOrDirectory.listFiles().forEach { child -> deleteDirectory(child) }
    fileOrDirectory.delete()
}
