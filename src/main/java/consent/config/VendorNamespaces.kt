/*
 * Gson-mapped holder of a mutable, nullable iab2 string.
 */
package consent.config

import com.google.gson.annotations.SerializedName

data class VendorNamespaces(
    @SerializedName("iab2")
    var iab2: String?
)
