/*
 * Sync settings read from JSON through the Gson names enabled, timeout and frequency. By default
 * sync is off, with a 3000 ms timeout and a frequency of 86400 seconds.
 */
package sync

import com.google.gson.annotations.SerializedName

public data class SyncConfiguration constructor(
    @SerializedName("enabled") public val enabled: Boolean = false,
    @SerializedName("timeout") public val timeout: Int = Defaults.DEFAULT_TIMEOUT_MILLIS,
    @SerializedName("frequency") public val frequency: Int = Defaults.DEFAULT_SYNC_FREQUENCY_SECONDS
) {
    public companion object Defaults {
        /**
         * Timeout is in milliseconds, so 3000 means three seconds.
         */
        public const val DEFAULT_TIMEOUT_MILLIS: Int = 3000
        /**
         * Frequency is in seconds, so 86400 = 24 × 3600, or one day.
         */
        public const val DEFAULT_SYNC_FREQUENCY_SECONDS: Int = 86400
    }
}
