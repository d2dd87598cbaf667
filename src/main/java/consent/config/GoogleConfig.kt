/*
 * Gson-mapped wrapper around an optional AdditionalConsent, which may be null.
 */
package consent.config

import com.google.gson.annotations.SerializedName

data class GoogleConfig(
    @SerializedName("additionalConsent")
    val additionalConsent: AdditionalConsent?,
)
