/*
 * Extension helpers turn raw consent configuration values into typed enums, validated numbers,
 * normalized codes and filtered lists. Missing, malformed or out-of-range values mostly fall back
 * to fixed defaults. The deny-button style comes from denyOptions when it is present, and
 * otherwise from the denyAsLink, denyAsPrimary and type flags.
 */
package app.consent3

import app.color.ColorNames
import app.config.AppConfiguration.App
import app.config.AppConfiguration.Notice
import app.config.AppConfiguration.Preferences
import app.config.AppConfiguration.Theme
import app.config.AppConfiguration.User
import app.config.AppConfiguration.App.Vendors.IabVendors
import app.localization.DateFormats
import app.validation.isValidCountryCode
import io.didomi.sdk.Vendor
import io.didomi.sdk.common.extension.filterCategories
import io.didomi.sdk.common.extension.parseLongOrDefault
import io.didomi.sdk.purpose.common.model.PurposeCategory
import java.util.Date
import java.util.Locale

internal fun Notice.DenyOptions.toConsentLevel(): Notice.DenyOptions.DenyButton {
    return Notice.DenyOptions.DenyButton.fromValue(button)
}


// Falls back to 366 days (in seconds) when the value is missing or not positive
internal fun App.getMaxAgeSeconds(): Long {
    // consentDuration may arrive as a number or a string; any other type, an unparseable string,
    // zero or a negative value all yield the same default, e.g. "0" gives 31622400.
    return when (val timeValue2 = consentDuration) {
        is Number -> timeValue2.toLong()
        is String -> timeValue2.parseLongOrDefault(31622400L)

        else -> 31622400L
    }.let { duration ->
        if (duration > 0L) duration
        else 31622400L
    }
}

internal fun App.getCountryCode(): String {
    // Uppercasing with the English locale keeps the result independent of the device locale; an
    // invalid country becomes the fixed code "AA".
    val countryCode = if (isValidCountryCode(country)) {
        country.uppercase(Locale.ENGLISH)
    } else {
        "AA"
    }
    return countryCode
}

fun App.Vendors.prefixCustomVendorIds(): Set<Vendor> {
    // Changes each custom vendor in place and returns that same set, e.g. id "abc" becomes "c:abc"
    // with type "custom", while ids already carrying the prefix keep their type, so a second call
    // changes nothing.
    return custom.apply {
        forEach {
            if (!it.id.startsWith("c:")) {
                it.id = "c:${it.id}"
                it.type = "custom"
            }
        }
    }
}

// Falls back to -1 when the value is missing or not positive
internal fun App.getExpiresSeconds(): Long {
    return when (val timeValue = deniedConsentDuration) {
        is Number -> timeValue.toLong()
        is String -> timeValue.parseLongOrDefault(-1L)

        else -> -1L
    }.let { duration ->
        if (duration > 0L) duration
        else -1L
    }
}


internal fun Notice.getConsentLevel(): Notice.DenyOptions.DenyButton {
    // denyOptions wins when set; otherwise type "optin" with denyAsLink false and denyAsPrimary
    // true gives PRIMARY, and any non-optin notice gives NONE.
    return denyOptions?.toConsentLevel() ?: run {
        if (type != "optin" || denyAsLink) Notice.DenyOptions.DenyButton.NONE
        else if (denyAsPrimary) Notice.DenyOptions.DenyButton.PRIMARY
        else Notice.DenyOptions.DenyButton.SECONDARY
    }
}

internal fun Notice.isConsentActive(): Boolean {
    return denyOptions?.cross ?: false
}

internal fun Notice.isConsentGiven(): Boolean {
    // Without denyOptions.link, this is true only for an optin notice whose deny is shown as a
    // link.
    return denyOptions?.link ?: (denyAsLink && type == "optin")
}

internal fun App.filterByPurposeIds(): List<String> {
    return essentialPurposes.filter { purposeId ->
        customPurposes.any { it.id == purposeId }
    }
}

fun User.parseDate(): Date? {
    // Returns null for a blank, unparseable or not strictly past date, so only a cutoff that has
    // already passed is returned.
    if (ignoreConsentBefore.isNullOrBlank()) return null
    val date = DateFormats.parseIsoDate(ignoreConsentBefore) ?: return null
    if (!DateFormats.isInPast(date)) return null
    return date
}

internal fun IabVendors.isFullyEnabled(): Boolean {
    return enabled && isLoaded
}

internal fun Notice.getConsentMode(): Notice.NoticePosition {
    return Notice.NoticePosition.fromValue(position)
}

internal fun Preferences.getPurposeCategories(): List<PurposeCategory> {
    return purposeCategories.filterCategories()
}

internal fun IabVendors.hasVendorStatus(sid: Int): Boolean {
    return version == sid
}

fun Theme.getIdentifierName(): String {
    return ColorNames.fromColor(color)
}

internal fun App.Vendors.IabVendors.PublisherRestriction.getRestrictionType(): App.Vendors.IabVendors.PublisherRestriction.RestrictionType {
    return App.Vendors.IabVendors.PublisherRestriction.RestrictionType.fromValue(restrictionType)
}
