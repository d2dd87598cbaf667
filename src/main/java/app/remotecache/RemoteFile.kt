/*
 * Describes one remote file and its local cache: the URL to fetch, whether to check it as JSON,
 * the cache name and lifetime, an asset fallback, and how an update may block or time out.
 */
package app.remotecache

internal data class RemoteFile constructor(
    val remoteFileURL: String?,
    val validateRemoteFileAsJSON: Boolean,
    val cacheFileName: String?,
    val cacheFileExpirationInSeconds: Int,
    val fallbackFilePathInAssets: String?,
    val isUpdateCacheImmediately: Boolean = true,
    var updateTimeout: Long = 0L,
    var isBlockUntilUpdated: Boolean = false
) {
    /**
     * Built once from cacheFileName at construction, so a null name puts the text null in the key.
     */
    val cacheDateKey = "Didomi_CacheDate_$cacheFileName"
    var cachedContent: String? = null

    fun hasCacheFileName(): Boolean {
        return !cacheFileName.isNullOrBlank()
    }

    fun hasRemoteFileURL(): Boolean {
        return !remoteFileURL.isNullOrBlank()
    }

    /**
     * True when blocking is on or a positive timeout is set. For example, a timeout of 0 with
     * blocking off gives false.
     */
    fun shouldUpdate(): Boolean {
        return isBlockUntilUpdated || updateTimeout > 0L
    }
}
