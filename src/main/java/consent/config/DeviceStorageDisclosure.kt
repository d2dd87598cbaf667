package consent.config

import com.google.gson.annotations.SerializedName

/**
 * Represents a device storage disclosure.
 */
data class DeviceStorageDisclosure(
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("maxAgeSeconds")
    val maxAgeSeconds: Long?,
    @SerializedName("domain")
    val domain: String?,
    @SerializedName("purposes")
    val purposes: List<String>?,
    @SerializedName("didomiPurposes")
    val didomiPurposes: List<String>?
) {

    /**
     * Indicates whether this storage disclosure is valid,
     * that is, has both "identifier" and "type" fields set.
     */
    val isValid: Boolean
        get() = identifier != null && type != null
}
