/*
 * Fetches a remote text file described by a DownloadRequest, keeps a copy in the app's files
 * directory, and falls back to a bundled asset when neither the network nor the cache gives
 * content. getContent is the entry point: it refreshes the cache through refreshIfStale, or
 * downloads directly when no cache file name is set, then reads the cache file, then the asset.
 * downloadIfNeeded does the network work and can park the caller on the shared lock until
 * onBackOnline signals connectivity. It can also retry every retryDelay ms, or pass the work to
 * requestRefresh for a background run once Didomi reports ready. Freshness is judged by a
 * timestamp that writeCacheFile stores in default shared preferences.
 */
package app.remotecache

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import androidx.annotation.VisibleForTesting
import androidx.preference.PreferenceManager
import io.didomi.sdk.BackgroundExecutor
import io.didomi.sdk.Didomi
import io.didomi.sdk.Logger
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONException
import org.json.JSONObject

class Downloader(context: Context, private val connectivityHelper: ConnectivityHelper, private val httpRequestHelper: HttpRequestHelper) : ConnectivityListener {
    /**
     * Holds one millisecond timestamp per request under its cacheDateKey, written by
     * writeCacheFile and read by refreshIfStale.
     */
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val assetManager: AssetManager = context.assets
    private val cacheDirectory: String = context.filesDir.absolutePath
    /**
     * Monitor shared by threads waiting in awaitConnectionAndLoad and by onBackOnline, which wakes
     * them.
     */
    private val lock = Object()

    /**
     * Milliseconds left of the request's updateTimeout window since startTime, and negative once
     * it has passed; for example, a timeout of 10000 with 12000 ms elapsed gives -2000.
     */
    private fun remainingTtl(request: DownloadRequest, startTime: Long): Long =
        request.updateTimeout - (System.currentTimeMillis() - startTime)

    private fun cachePath(request: DownloadRequest): String =
        cacheDirectory + File.separator + request.cacheFileName

    private fun awaitConnectionAndLoad(
        request: DownloadRequest,
        cacheTime: Long,
        startTime: Long,
    ): String? {
        val updateTimeout = request.updateTimeout
        // Blocking requests and a timeout of zero or less give 0, which below means an unbounded
        // wait; otherwise the wait is capped at what is left of the window.
        val remaining = if (!request.isBlockUntilUpdated && updateTimeout > 0)
            remainingTtl(request, startTime) else 0L
        // A negative remainder means the window is spent, so the code skips waiting and goes
        // straight to the load attempt.
        if (remaining >= 0) {
            synchronized(lock) {
                try {
                    connectivityHelper.addListener(this)
                    // onBackOnline needs the same lock, so it cannot notify between this check and
                    // the wait that follows.
                    if (!connectivityHelper.isConnected()) {
                        if (remaining > 0) lock.wait(remaining) else lock.wait()
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // Unregisters here so an abandoned wait does not leave this object listening.
                    connectivityHelper.removeListener(this)
                }
            }
        }
        val cacheFilePath = cachePath(request)
        // The nested call keeps waiting for a connection only if the updateTimeout window has not
        // yet fully elapsed.
        if (isStale(request, startTime, false)) {
            Logger.debug("Connection retrieved, trying to update cache after ${System.currentTimeMillis() - startTime}ms")
            downloadIfNeeded(request, cacheTime, startTime, updateTimeout > (System.currentTimeMillis() - startTime))
        }
        val content = request.cachedContent
        if (content.isNullOrBlank()) {
            // Non-blocking requests with no content hand off to a background refresh, and the
            // caller gets null right away.
            if (!request.isBlockUntilUpdated) requestRefresh(cacheFilePath, request, cacheTime)
            return null
        }
        return request.cachedContent
    }

    private fun downloadIfNeeded(
        request: DownloadRequest,
        cacheTime: Long,
        startTime: Long,
        waitForConnection: Boolean,
    ): String? {
        if (!request.hasRemoteFileURL()) {
            return null
        }
        // A startTime of 0 or less opens a new window now; retries pass the original start, so
        // every attempt shares one window.
        val start = if (startTime <= 0) System.currentTimeMillis() else startTime
        if (!connectivityHelper.isConnected()) {
            return if (waitForConnection) awaitConnectionAndLoad(request, cacheTime, start) else null
        }

        // Example: updateTimeout 10000 with 4000 ms elapsed gives min(6000, 30000) = 6000;
        // blocking or zero-timeout requests always get 30000.
        val timeout = if (request.isBlockUntilUpdated || request.updateTimeout == 0L) {
            30000
        } else {
            minOf(remainingTtl(request, start).toInt(), 30000)
        }
        // A negative timeout means the window has already closed, so no request is made.
        if (timeout < 0) return null

        // The return below reads request.cachedContent after this call, so it holds the new body
        // only if the callback has run by then; otherwise it holds whatever the request already
        // had.
        httpRequestHelper.doGetCall(
            request.remoteFileURL,
            object : RemoteFileCallbackInterface {
                override fun onSuccess(response: String) {
                    // Blank bodies, and bodies that fail JSON parsing when validation is on, leave
                    // cachedContent untouched.
                    if (response.isBlank()) return
                    if (request.isValidateRemoteFileAsJSON) {
                        try {
                            JSONObject(response)
                        } catch (e: JSONException) {
                            Logger.error("Unable to parse the remote file ${request.remoteFileURL} as valid JSON", e)
                            return
                        }
                    }
                    request.cachedContent = response
                }

                override fun onFailure(response: String) {
                    Logger.warning("Unable to download the remote file ${request.remoteFileURL}")
                    if (waitForConnection) {
                        // The retries keep the original start, so the loop stops once retryDelay
                        // or less remains of the window.
                        retryUpdateLoop(request, cacheTime, start)
                    }
                }
            },
            timeout,
            cacheTime
        )
        return if (request.cachedContent.isNullOrBlank()) null else request.cachedContent
    }

    @SuppressLint("CommitPrefEdits")
    private fun refreshCache(cacheFilePath: String, request: DownloadRequest, cacheTime: Long) {
        // Blank or null content leaves both the cache file and its timestamp as they were.
        val content = getFresh(request, cacheTime)
        if (content.isNullOrBlank()) {
            Logger.debug("No remote content to update for ${request.remoteFileURL}")
            return
        }
        val editor = sharedPreferences.edit()
        writeCacheFile(editor, cacheFilePath, request, content)
    }

    private fun isStale(request: DownloadRequest, startTime: Long, useRetryDelay: Boolean): Boolean {
        val delay = if (useRetryDelay) retryDelay else 0L
        // True for blocking requests, or while more than delay ms of the window remain; with
        // timeout 10000 and delay 5000, 3000 ms elapsed gives 7000 > 5000 and so true, while 6000
        // ms elapsed gives false.
        return request.isBlockUntilUpdated || remainingTtl(request, startTime) > delay
    }

    /**
     * True only when a cache file name is set but no file exists at that path.
     */
    private fun isCacheMissing(request: DownloadRequest, cacheFilePath: String): Boolean =
        request.hasCacheFileName() && getExistingCacheFile(cacheFilePath, request) == null

    private fun retryUpdateLoop(
        request: DownloadRequest,
        cacheTime: Long,
        startTime: Long,
    ) {
        // At most retryCount attempts, each after a retryDelay sleep, so 5 × 5000 ms of sleeping
        // at most.
        var numberRetried = 0
        while (request.cachedContent == null
            && numberRetried < retryCount
            && isStale(request, startTime, true)
        ) {
            try {
                Thread.sleep(retryDelay)
            } catch (ee: InterruptedException) {
                Logger.error("Error while waiting to update cache", ee)
            }
            Logger.debug("Retrying to update cache after ${System.currentTimeMillis() - startTime}ms")
            // waitForConnection is false, so a retry never re-enters awaitConnectionAndLoad or
            // starts a nested loop.
            downloadIfNeeded(request, cacheTime, startTime, false)
            numberRetried++
        }
        val content = request.cachedContent
        if (content.isNullOrBlank() && !request.isBlockUntilUpdated) {
            requestRefresh(cachePath(request), request, cacheTime)
        }
    }

    private fun requestRefresh(cacheFilePath: String, request: DownloadRequest, cacheTime: Long) {
        try {
            Didomi.getInstance().onReady {
                BackgroundExecutor.getInstance().execute {
                    // Marking the request as blocking gives later downloads the full 30000 ms
                    // timeout and makes isStale true for it from now on.
                    request.isBlockUntilUpdated = true
                    refreshCache(cacheFilePath, request, cacheTime)
                }
            }
        } catch (e: Exception) {
            Logger.error("Error while requesting cache refresh: " + e.message, e)
        }
    }

    /**
     * Fetches synchronously when an immediate update is asked for, or when the file is missing and
     * the request either blocks or has a non-zero timeout.
     */
    private fun shouldFetch(request: DownloadRequest, cacheFilePath: String): Boolean =
        request.isUpdateCacheImmediately
            || ((request.updateTimeout != 0L || request.isBlockUntilUpdated) && isCacheMissing(request, cacheFilePath))

    override fun onBackOnline() {
        synchronized(lock) {
            connectivityHelper.removeListener(this)
            // Wakes every thread waiting in awaitConnectionAndLoad.
            lock.notifyAll()
        }
    }

    @VisibleForTesting
    fun getExistingCacheFile(cacheFilePath: String, remoteFile: DownloadRequest?): File? {
        // Null requests and requests without a cache file name have no cache file.
        if (remoteFile == null || !remoteFile.hasCacheFileName()) {
            return null
        }
        val cacheFile = File(cacheFilePath)
        return if (cacheFile.exists()) cacheFile else null
    }

    fun getContent(remoteFile: DownloadRequest): String? {
        val remoteFileURL = remoteFile.remoteFileURL
        if (remoteFileURL.isNullOrBlank()) {
            return readFallbackAsset(assetManager, remoteFile)
        }
        val cacheFilePath = cachePath(remoteFile)

        // Step 1: refresh cache
        if (remoteFile.hasCacheFileName()) {
            refreshIfStale(cacheFilePath, remoteFile)
        } else {
            // Without a cache file name, a null result falls through to readCacheFile, which also
            // returns null, and then to the asset.
            val freshContent = downloadIfNeeded(remoteFile, 0, 0, false)
            if (freshContent != null) {
                return freshContent
            }
        }

        // Step 2: get from cache
        var content = readCacheFile(cacheFilePath, remoteFile)

        // Step 3: if no content, get from assets
        if (content == null) {
            content = readFallbackAsset(assetManager, remoteFile)
        }
        return content
    }

    fun readCacheFile(cacheFilePath: String, remoteFile: DownloadRequest?): String? {
        // Reads the whole file as text; read errors give null, and errors on close are only
        // logged.
        val cacheFile = getExistingCacheFile(cacheFilePath, remoteFile) ?: return null
        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(FileReader(cacheFile))
            reader.readText()
        } catch (e: IOException) {
            Logger.error("Error reading file $cacheFilePath from cache", e)
            null
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                Logger.error("Error closing file $cacheFilePath from cache", e)
            }
        }
    }

    /**
     * A missing path or any error while opening or reading gives null, so the caller ends with no
     * content.
     */
    fun readFallbackAsset(assetManager: AssetManager, remoteFile: DownloadRequest): String? {
        val fallbackFilePathInAssets = remoteFile.fallbackFilePathInAssets
        if (fallbackFilePathInAssets == null) {
            Logger.debug("No fallback available")
        } else {
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(InputStreamReader(assetManager.open(fallbackFilePathInAssets)))
                return reader.readText()
            } catch (ee: Exception) {
                Logger.error("Unable to read the content of the file assets/$fallbackFilePathInAssets", ee)
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    Logger.error("Unable to close the stream reader for the file assets/$fallbackFilePathInAssets", e)
                }
            }
        }
        return null
    }

    fun getFresh(remoteFile: DownloadRequest, cacheTime: Long): String? {
        // A start of 0 makes downloadIfNeeded open a new update window at the call time.
        return downloadIfNeeded(remoteFile, cacheTime, 0, remoteFile.shouldWaitForUpdate())
    }

    fun refreshIfStale(cacheFilePath: String, remoteFile: DownloadRequest) {
        if (!remoteFile.hasRemoteFileURL() || !remoteFile.hasCacheFileName()) return
        var cacheTime: Long = 0
        val cacheFile = getExistingCacheFile(cacheFilePath, remoteFile)
        if (cacheFile != null && cacheFile.canRead()) {
            // Example: a timestamp 90000 ms old gives 90 s, which returns early under a 120 s
            // expiration but goes on to refresh under a 60 s one.
            cacheTime = sharedPreferences.getLong(remoteFile.cacheDateKey, 0)
            // If the cache was updated and hasn't expired, we do nothing.
            // The expiration parameter is in seconds, while the cacheTime was in milliseconds
            if (((System.currentTimeMillis() - cacheTime) / 1000) < remoteFile.cacheFileExpirationInSeconds) {
                return
            }
        } else {
            Logger.warning("Cache file is not readable ($cacheFilePath)")
        }

        // Retrieve the content if requested
        if (shouldFetch(remoteFile, cacheFilePath)) {
            refreshCache(cacheFilePath, remoteFile, cacheTime)
        } else {
            requestRefresh(cacheFilePath, remoteFile, cacheTime)
        }
    }

    @VisibleForTesting
    fun writeCacheFile(
        sharedPreferencesEditor: SharedPreferences.Editor,
        cacheFilePath: String,
        remoteFile: DownloadRequest,
        content: String,
    ) {
        if (!remoteFile.hasCacheFileName()) return
        var writer: BufferedWriter? = null
        try {
            // FileWriter truncates any existing file at this path before the new content is
            // written.
            writer = FileWriter(cacheFilePath).buffered()
            writer.write(content)
            // The timestamp is recorded only if write does not throw, and apply saves it
            // asynchronously.
            sharedPreferencesEditor.putLong(remoteFile.cacheDateKey, System.currentTimeMillis()).apply()
        } catch (e: IOException) {
            Logger.error("Error writing cache file $cacheFilePath", e)
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
                Logger.error("Error closing cache file $cacheFilePath", e)
            }
        }
    }

    /**
     * Together with retryDelay this bounds retryUpdateLoop.
     */
    @get:VisibleForTesting
    val retryCount: Int
        get() = 5

    @get:VisibleForTesting
    val retryDelay: Long
        get() = 5000L
}
