/*
 * Gson-mapped collections of enabled and disabled strings; either may be null.
 */
package consent.config

import com.google.gson.annotations.SerializedName

data class ConsentStatus(
    @SerializedName("enabled")
    val enabled: Collection<String>?,
    @SerializedName("disabled")
    val disabled: Collection<String>?
)
