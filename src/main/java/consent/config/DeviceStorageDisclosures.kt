package consent.config

import com.google.gson.annotations.SerializedName

/**
 * Represents a container for device storage disclosures.
 */
data class DeviceStorageDisclosures(
    @SerializedName("disclosures")
    val disclosures: List<DeviceStorageDisclosure>?
) {
    /**
     * Indicates whether all disclosures are valid (true when there are none).
     */
    fun allDisclosuresValid(): Boolean {
        // One entry without an identifier or type makes the whole set invalid.
        return disclosures.isNullOrEmpty() || disclosures.all { it.isValid }
    }
}
