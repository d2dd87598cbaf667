/*
 * Gson-mapped pair of positive and negative strings; either may be null.
 */
package consent.config

import com.google.gson.annotations.SerializedName

data class AdditionalConsent(
    @SerializedName("positive")
    val positive: String?,
    @SerializedName("negative")
    val negative: String?
)
