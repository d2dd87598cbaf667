/*
 * Reads, replaces and serializes the consent choices held in a ConsentState's eight maps, each
 * keyed by id and split by purpose or vendor, consent or legitimate interest, and enabled or
 * disabled. Status lookups check the enabled map before the disabled one and fall back to UNKNOWN.
 * updateChoices rebuilds every map from the caller's sets, and toJson writes only the ids of each
 * map plus the dates and TCF version.
 */
package app.consent

import app.consent.ConsentState
import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import dates.DateFormats
import org.json.JSONArray
import org.json.JSONObject
import utils.ObjectEquality

/**
 * Returns a copy of this ConsentState with fresh mutable maps for all category fields.
 */
fun ConsentState.copyState(): ConsentState = copy(
    purposeEnabled = purposeEnabled.toMutableMap(),
    purposeDisabled = purposeDisabled.toMutableMap(),
    purposeLiEnabled = purposeLiEnabled.toMutableMap(),
    purposeLiDisabled = purposeLiDisabled.toMutableMap(),
    vendorEnabled = vendorEnabled.toMutableMap(),
    vendorDisabled = vendorDisabled.toMutableMap(),
    vendorLiEnabled = vendorLiEnabled.toMutableMap(),
    vendorLiDisabled = vendorLiDisabled.toMutableMap(),
)

/**
 * Each ids getter returns a new set copied from the map keys, so later changes to the state do not
 * show up in a set already returned.
 */
fun ConsentState.getPurposeLiDisabledIds(): Set<String> =
    purposeLiDisabled.keys.toSet()

fun ConsentState.getVendorLiDisabledIds(): Set<String> =
    vendorLiDisabled.keys.toSet()

fun ConsentState.getPurposeDisabledIds(): Set<String> =
    purposeDisabled.keys.toSet()

fun ConsentState.getVendorDisabledIds(): Set<String> =
    vendorDisabled.keys.toSet()

fun ConsentState.getPurposeLiEnabledIds(): Set<String> =
    purposeLiEnabled.keys.toSet()

fun ConsentState.getVendorLiEnabledIds(): Set<String> =
    vendorLiEnabled.keys.toSet()

fun ConsentState.getPurposeEnabledIds(): Set<String> =
    purposeEnabled.keys.toSet()

fun ConsentState.getVendorEnabledIds(): Set<String> =
    vendorEnabled.keys.toSet()

/**
 * The enabled map is checked first, so an id found in both maps reports ENABLE, and an id found in
 * neither gives UNKNOWN.
 */
fun ConsentState.getPurposeLiStatusById(id: String?): ConsentStatus =
    if (purposeLiEnabled.containsKey(id)) {
        ConsentStatus.ENABLE
    } else {
        if (purposeLiDisabled.containsKey(id)) {
            ConsentStatus.DISABLE
        } else {
            ConsentStatus.UNKNOWN
        }
    }

fun ConsentState.getPurposeConsentStatusById(id: String?): ConsentStatus =
    if (purposeEnabled.containsKey(id)) {
        ConsentStatus.ENABLE
    } else {
        if (purposeDisabled.containsKey(id)) {
            ConsentStatus.DISABLE
        } else {
            ConsentStatus.UNKNOWN
        }
    }

fun ConsentState.getVendorConsentStatus(vendor: Vendor): ConsentStatus =
    getVendorConsentStatusById(vendor.id)

/**
 * Uses the same order as the purpose lookups, but membership is tested through
 * ObjectEquality.containsKey rather than the map's own containsKey.
 */
fun ConsentState.getVendorConsentStatusById(id: String?): ConsentStatus =
    if (ObjectEquality.containsKey(vendorEnabled, id)) {
        ConsentStatus.ENABLE
    } else if (ObjectEquality.containsKey(vendorDisabled, id)) {
        ConsentStatus.DISABLE
    } else {
        ConsentStatus.UNKNOWN
    }

/**
 * A null vendor passes a null id on to the id lookup instead of failing here.
 */
fun ConsentState.getVendorLiStatus(vendor: Vendor?): ConsentStatus =
    getVendorLiStatusById(vendor?.id)

fun ConsentState.getVendorLiStatusById(id: String?): ConsentStatus =
    if (ObjectEquality.containsKey(vendorLiEnabled, id)) {
        ConsentStatus.ENABLE
    } else if (ObjectEquality.containsKey(vendorLiDisabled, id)) {
        ConsentStatus.DISABLE
    } else {
        ConsentStatus.UNKNOWN
    }

/**
 * Legitimate interest maps are ignored. For example, if purposeDisabled holds one id and both
 * enabled maps are empty, this gives true, but an entirely empty state gives false because nothing
 * is disabled.
 */
fun ConsentState.hasOnlyDisabledConsents(): Boolean =
    (purposeDisabled.isNotEmpty() || vendorDisabled.isNotEmpty()) &&
            purposeEnabled.isEmpty() && vendorEnabled.isEmpty()

fun ConsentState.hasNoPurposeLiChoices(): Boolean =
    purposeLiEnabled.isEmpty() && purposeLiDisabled.isEmpty()

fun ConsentState.updateChoices(
    purposeEnabledSet: Set<Purpose>?,
    purposeDisabledSet: Set<Purpose>?,
    purposeLiEnabledSet: Set<Purpose>?,
    purposeLiDisabledSet: Set<Purpose>?,
    vendorEnabledSet: Set<Vendor>?,
    vendorDisabledSet: Set<Vendor>?,
    vendorLiEnabledSet: Set<Vendor>?,
    vendorLiDisabledSet: Set<Vendor>?
): Boolean {
    // Each current map's values are compared as a set with the matching argument, using Purpose or
    // Vendor equality. A null argument never equals the HashSet, so passing null always counts as
    // a change and leaves that map empty below.
    val didChanges = HashSet(purposeEnabled.values) != purposeEnabledSet
            || HashSet(purposeDisabled.values) != purposeDisabledSet
            || HashSet(purposeLiEnabled.values) != purposeLiEnabledSet
            || HashSet(purposeLiDisabled.values) != purposeLiDisabledSet
            || HashSet(vendorEnabled.values) != vendorEnabledSet
            || HashSet(vendorDisabled.values) != vendorDisabledSet
            || HashSet(vendorLiEnabled.values) != vendorLiEnabledSet
            || HashSet(vendorLiDisabled.values) != vendorLiDisabledSet

    // When nothing differs, the maps are left untouched and false tells the caller that no update
    // happened.
    if (!didChanges) {
        return false
    }

    // Once any one category differs, all eight maps are cleared and refilled, keyed by each item's
    // id. If two items share an id, only the one the set yields last is kept.
    purposeEnabled.clear()
    purposeEnabledSet?.let { set ->
        purposeEnabled.putAll(set.map { it.id to it })
    }

    purposeDisabled.clear()
    purposeDisabledSet?.let { set ->
        purposeDisabled.putAll(set.map { it.id to it })
    }

    purposeLiEnabled.clear()
    purposeLiEnabledSet?.let { set ->
        purposeLiEnabled.putAll(set.map { it.id to it })
    }

    purposeLiDisabled.clear()
    purposeLiDisabledSet?.let { set ->
        purposeLiDisabled.putAll(set.map { it.id to it })
    }

    vendorEnabled.clear()
    vendorEnabledSet?.let { set ->
        vendorEnabled.putAll(set.map { it.id to it })
    }

    vendorDisabled.clear()
    vendorDisabledSet?.let { set ->
        vendorDisabled.putAll(set.map { it.id to it })
    }

    vendorLiEnabled.clear()
    vendorLiEnabledSet?.let { set ->
        vendorLiEnabled.putAll(set.map { it.id to it })
    }

    vendorLiDisabled.clear()
    vendorLiDisabledSet?.let { set ->
        vendorLiDisabled.putAll(set.map { it.id to it })
    }

    return true
}

/**
 * Only the ids (map keys) are written, so the Purpose and Vendor objects themselves are not kept
 * in the JSON.
 */
fun ConsentState.toJson(): JSONObject =
    JSONObject().apply {

        val d = DateFormats.getFormat()

        put("created", d.format(created))
        put("updated", d.format(updated))
        // The sync key is left out entirely when sync is null, while created and updated are
        // always written with the same formatter.
        sync?.let { put("sync", d.format(it)) }

        put("purposes", JSONObject().apply {
            put("enabled", JSONArray(purposeEnabled.keys))
            put("disabled", JSONArray(purposeDisabled.keys))
        })

        put("vendors", JSONObject().apply {
            put("enabled", JSONArray(vendorEnabled.keys))
            put("disabled", JSONArray(vendorDisabled.keys))
        })

        put("purposes_li", JSONObject().apply {
            put("enabled", JSONArray(purposeLiEnabled.keys))
            put("disabled", JSONArray(purposeLiDisabled.keys))
        })

        put("vendors_li", JSONObject().apply {
            put("enabled", JSONArray(vendorLiEnabled.keys))
            put("disabled", JSONArray(vendorLiDisabled.keys))
        })

        put("tcf_version", tcfVersion)
    }
