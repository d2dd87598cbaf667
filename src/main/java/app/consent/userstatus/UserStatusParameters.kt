/*
 * Holds enabled and disabled purpose and vendor ID sets, split into consent and legitimate
 * interest, plus an API-event flag and action. The companion factory fills the eight sets from a
 * consent status snapshot through ConsentStatusMapper.
 */
package app.consent.userstatus

import mapper.ConsentStatusMapper
import snapshot.ConsentStatusSnapshot

/**
 * Every set is nullable but defaults to an empty set, so null appears only when a caller passes
 * it.
 */
data class UserStatusParameters(
    val enabledConsentPurposeIds: Set<String>? = emptySet(),
    val disabledConsentPurposeIds: Set<String>? = emptySet(),
    val enabledLIPurposeIds: Set<String>? = emptySet(),
    val disabledLIPurposeIds: Set<String>? = emptySet(),
    val enabledConsentVendorIds: Set<String>? = emptySet(),
    val disabledConsentVendorIds: Set<String>? = emptySet(),
    val enabledLIVendorIds: Set<String>? = emptySet(),
    val disabledLIVendorIds: Set<String>? = emptySet(),
    val sendAPIEvent: Boolean = false,
    val eventAction: String? = null
) {
    companion object {
        fun fromConsentStatus(status: ConsentStatusSnapshot?): UserStatusParameters {
            // A null snapshot falls back to the default instance: all sets empty, sendAPIEvent
            // false, eventAction null.
            return status?.let {
                // sendAPIEvent and eventAction are not passed here, so they keep their defaults.
                UserStatusParameters(
                    enabledConsentPurposeIds = ConsentStatusMapper.enabledConsentPurposeIds(it),
                    disabledConsentPurposeIds = ConsentStatusMapper.disabledConsentPurposeIds(it),
                    enabledLIPurposeIds = ConsentStatusMapper.enabledLIPurposeIds(it),
                    disabledLIPurposeIds = ConsentStatusMapper.disabledLIPurposeIds(it),
                    enabledConsentVendorIds = ConsentStatusMapper.enabledConsentVendorIds(it),
                    disabledConsentVendorIds = ConsentStatusMapper.disabledConsentVendorIds(it),
                    enabledLIVendorIds = ConsentStatusMapper.enabledLIVendorIds(it),
                    disabledLIVendorIds = ConsentStatusMapper.disabledLIVendorIds(it),
                )
            } ?: UserStatusParameters()
        }
    }
}
