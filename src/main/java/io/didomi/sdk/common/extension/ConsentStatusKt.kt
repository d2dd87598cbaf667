/*
 * Predicates over a ConsentStatus that classify which purposes it holds and whether any consent or
 * legitimate-interest value is present.
 */
package io.didomi.sdk.common.extension

import io.didomi.sdk.ConsentStatus

internal fun ConsentStatus.hasOnlyEssentialPurposes(): Boolean {
    // True only when there are essential purposes and no consent or legitimate-interest purposes.
    return purposeIds.isEmpty() &&
        legIntPurposeIds.isEmpty() &&
        essentialPurposeIds.isNotEmpty()
}

internal fun ConsentStatus.hasEssentialPurposes(): Boolean {
    return essentialPurposeIds.isNotEmpty()
}

internal fun ConsentStatus.hasNonNullConsent(): Boolean {
    // An overridden consent counts as present even while consent is null.
    return consent != null || isConsentOverridden
}

internal fun ConsentStatus.hasVendorsConsent(): Boolean {
    return vendorStorageDisclosures?.disclosures?.isNotEmpty() == true
}

internal fun ConsentStatus.hasAnyStatus(): Boolean {
    return hasNonNullConsent() || legitimateInterest != null
}
