/*
 * Backs a vendor list and detail screen. It reads the configuration and the vendor repository,
 * builds translated labels, rows and spans for display, and records choices in four user-choice
 * sets: enabled and disabled consent vendors, and enabled and disabled legitimate-interest
 * vendors. Throughout, the integer statuses use 0 for accepted and 2 for rejected, while 1 marks a
 * mixed or unset state. The selected vendor and its two statuses live in MutableLiveData that the
 * screen observes. Most derived values are lazy, so they are computed once from the configuration
 * as it stands at first read.
 */
package app.vendors

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import e2.createHighlightBackground
import e2.resolveConsentColor
import e2.resolveLegIntColor
import e2.resolveThemeColor
import e2.shouldShowDisclaimer
import app.config.AppConfiguration
import app.config.ConfigurationRepository
import h2.FlagUtils
import h3.DateFormats
import h3.LanguagesHelper
import h3.ResourcesHelper
import h3.TextTransform
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.common.extension.a
import io.didomi.sdk.f0_2
import io.didomi.sdk.r_2
import io.didomi.sdk.y1_2
import p2.AllPartnersAcceptedEvent
import p2.AllPartnersRejectedEvent
import p2.Event
import p2.EventsRepository
import p2.VendorAcceptedEvent
import p2.VendorRejectedEvent
import p3.UserChoicesInfoProvider
import p3.buildVendorsCountText
import p3.formatNames
import java.util.HashMap
import java.util.Locale

class VendorsViewModel(
    private val apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    private val eventsRepository: EventsRepository,
    private val languagesHelper: LanguagesHelper,
    resourcesHelper: ResourcesHelper,
    private val userChoicesInfoProvider: UserChoicesInfoProvider,
    private val vendorRepository: y1_2
) : ViewModel() {
    /**
     * True only while selectVendor is writing the two status LiveData values. Observers called
     * during those synchronous setValue calls can use isSelectionInProgress to tell that write
     * apart from a user action.
     */
    private var selectionInProgress = false

    private val iabTagEnabled = lazy { FlagUtils.shouldShowIabTag(configurationRepository.config.app.vendors.iab) }

    /**
     * A snapshot of the repository's required vendors, sorted by name ignoring case, so "acme"
     * sorts before "Beta". Because it is lazy, vendors added to the repository later are not
     * included.
     */
    private val requiredVendors = lazy {
        vendorRepository.allRequiredVendors.toList().sortedWith(Comparator { firstVendor, secondVendor ->
            firstVendor.name.compareTo(secondVendor.name, ignoreCase = true)
        })
    }

    /**
     * Reads the unsorted repository set and uses the TCF flag as it is at first read. With TCF
     * off, hasConsentPurposes is true for every vendor, so this is true whenever any required
     * vendor exists.
     */
    private val hasActiveRequiredVendor = lazy { vendorRepository.allRequiredVendors.any { hasAnyPurpose(it) } }

    private val selectedVendorLiveData = MutableLiveData<Vendor>()

    private val selectedVendorStatusLiveData = MutableLiveData<Int>()

    private val selectedLegIntStatusLiveData = MutableLiveData<Int>()

    private val vendorChangedLiveData = MutableLiveData<Boolean>()

    private val textConfig = lazy { configurationRepository.config.theme }

    private val themeColor = lazy { textConfig.value.resolveThemeColor() }

    private val highlightBackground = lazy { resourcesHelper.createHighlightBackground(textConfig.value) }

    private val consentColor = lazy { textConfig.value.resolveConsentColor() }

    private val legIntColor = lazy { textConfig.value.resolveLegIntColor() }

    private val showDisclaimer = lazy { textConfig.value.shouldShowDisclaimer() }

    private val consentOnlyMode = lazy { configurationRepository.config.app.consentOnly }

    private val tcfEnabled = lazy { configurationRepository.isCmpEnabled() }

    /**
     * Returns null for ids that do not resolve; the purpose-list helpers drop those through
     * mapNotNull.
     */
    private fun lookupPurpose(id: String) = vendorRepository.t(id)

    private fun acceptVendorConsent(vendor: Vendor) {
        userChoicesInfoProvider.enableVendor(vendor)
    }

    private fun acceptVendorLegInt(vendor: Vendor) {
        userChoicesInfoProvider.enableLegIntVendor(vendor)
    }

    private fun rejectVendorConsent(vendor: Vendor) {
        userChoicesInfoProvider.disableVendor(vendor)
    }

    private fun acceptLegIntVendor(vendor: Vendor) {
        userChoicesInfoProvider.disableLegIntVendor(vendor)
    }

    private fun removeVendorLegInt(vendor: Vendor) {
        userChoicesInfoProvider.resetVendorConsent(vendor)
    }

    private fun isIabTagEnabled(): Boolean {
        return iabTagEnabled.value
    }

    fun getConsentColor(): Int {
        return consentColor.value
    }

    fun isSelectionInProgress(): Boolean {
        return selectionInProgress
    }

    fun getLegIntPurposes(vendor: Vendor): List<Purpose> {
        return vendor.legIntPurposeIds.mapNotNull { lookupPurpose(it) }
    }

    fun getLegIntPurposesRow(vendor: Vendor): Array<String>? {
        val purposes = getLegIntPurposes(vendor)
        return if (purposes.isEmpty()) {
            null
        } else {
            arrayOf(getLegIntLabel(), formatNames(languagesHelper, purposes))
        }
    }

    fun getLegIntLabel(): String {
        return languagesHelper.getTranslation("data_processing_based_legitimate_interest")
    }

    fun getLegIntColor(): Int {
        return legIntColor.value
    }

    fun getVendorDisclaimer(vendor: Vendor): String {
        // Both vendor.s() and the configured tag flag must be true to use the
        // "iab_vendor_disclaimer" key and the extra {IABPolicyUrl} placeholder; otherwise only
        // {name} and {policyUrl} are filled.
        val partnerType = vendor.s() && isIabTagEnabled()
        val key = if (partnerType) "iab_vendor_disclaimer" else "non_iab_vendor_disclaimer"
        val replacements = HashMap<String, String>()
        replacements["{name}"] = vendor.name
        replacements["{policyUrl}"] = vendor.privacyPolicyUrl

        if (partnerType) {
            replacements["{IABPolicyUrl}"] = "https://iabeurope.eu/transparency-consent-framework/"
        }

        return languagesHelper.getTranslation(key, replacements = replacements)
    }

    fun getSaveLabel(): String {
        return languagesHelper.getTranslation("save_11a80ec3")
    }

    fun getLocale(): Locale {
        return languagesHelper.getCurrentLocale()
    }

    fun getSelectedVendorLiveData(): MutableLiveData<Vendor> {
        return selectedVendorLiveData
    }

    fun getSelectedVendorStatusLiveData(): MutableLiveData<Int> {
        return selectedVendorStatusLiveData
    }

    fun getVendorChangedLiveData(): MutableLiveData<Boolean> {
        return vendorChangedLiveData
    }

    fun getSelectedLegIntStatusLiveData(): MutableLiveData<Int> {
        return selectedLegIntStatusLiveData
    }

    fun isAnyRequiredVendorActive(): Boolean {
        return hasActiveRequiredVendor.value
    }

    fun isConsentOnlyMode(): Boolean {
        return consentOnlyMode.value
    }

    fun isTcfEnabled(): Boolean {
        return tcfEnabled.value
    }

    fun getConsentTitle(): Spanned? {
        return (configurationRepository.config.preferences.content.consentTitle)?.let { translations ->
            languagesHelper.getTranslationFromMap(translations).a()
        }
    }

    fun getConsentDescription(): Spanned? {
        return (configurationRepository.config.preferences.content.consentDescription)?.let { translations ->
            languagesHelper.getTranslationFromMap(translations).a()
        }
    }

    fun getTextConfig(): AppConfiguration.Theme {
        return textConfig.value
    }

    fun getThemeColor(): Int {
        return themeColor.value
    }

    fun getSelectPartnersLabel(): String {
        return languagesHelper.getTranslation("select_partners")
    }

    /**
     * Returns the plain name unless vendor.s() and the tag flag are both true. In that case it
     * appends a space and the f0_2.a string resource, then covers them with image spans. For the
     * name "Acme", the margin bitmap replaces index 4 (the space) and the tag bitmap covers index
     * 5 to the end.
     */
    fun buildVendorName(context: Context, vendor: Vendor, iabTagMargin: Bitmap, iabTagBitmap: Bitmap): CharSequence {
        val vendorName = vendor.name
        var vendorNameDisplay: CharSequence = vendorName

        if (vendor.s() && isIabTagEnabled()) {
            val spannableString = SpannableString(vendorName + " " + context.resources.getString(f0_2.a))

            // Margin before the IAB tag
            spannableString.setSpan(ImageSpan(context, iabTagMargin), vendorName.length, vendorName.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // IAB tag
            spannableString.setSpan(ImageSpan(context, iabTagBitmap), vendorName.length + 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            vendorNameDisplay = spannableString
        }

        return vendorNameDisplay
    }

    /**
     * With TCF off, consent purposes always count and leg-int purposes never do, so this reduces
     * to: 2 if the vendor is disabled, otherwise 0 if it is enabled, else 1. Example with TCF on:
     * the vendor has consent purposes and is not disabled, so noTci is true. If it is enabled and
     * has no leg-int ids, both statuses are true and the result is 0. If it is not enabled, the
     * result is 1.
     */
    fun getVendorStatus(vendor: Vendor): Int {
        val noTci = !userChoicesInfoProvider.getDisabledVendors().contains(vendor) && hasConsentPurposes(vendor)
        val legIntAccepted = userChoicesInfoProvider.getEnabledLegIntVendors().contains(vendor) && hasLegIntPurposes(vendor)
        return if (noTci || legIntAccepted) {
            val consentStatus = userChoicesInfoProvider.getEnabledVendors().contains(vendor) || !hasConsentPurposes(vendor)
            val legIntStatus = userChoicesInfoProvider.getEnabledLegIntVendors().contains(vendor) || !hasLegIntPurposes(vendor)
            if (consentStatus && legIntStatus) {
                0
            } else {
                1
            }
        } else {
            2
        }
    }

    // Accepted: 0, Rejected: 2
    fun setVendorConsentStatus(vendor: Vendor, status: Int) {
        // Status 1 resets the vendor's consent through removeVendorLegInt and tracks no event; any
        // other value does nothing.
        when (status) {
            0 -> {
                acceptVendorConsent(vendor)
                trackEvent(VendorAcceptedEvent(vendor.h()))
            }
            1 -> removeVendorLegInt(vendor)
            2 -> {
                rejectVendorConsent(vendor)
                trackEvent(VendorRejectedEvent(vendor.h()))
            }
        }
    }

    // Accepted: 0, Rejected: 2
    fun setVendorLegIntStatus(vendor: Vendor, status: Int) {
        // Status 1 and any other value are ignored. Only 0 and 2 change the leg-int sets and emit
        // an event.
        when (status) {
            0 -> {
                acceptVendorLegInt(vendor)
                trackEvent(VendorAcceptedEvent(vendor.h()))
            }
            2 -> {
                acceptLegIntVendor(vendor)
                trackEvent(VendorRejectedEvent(vendor.h()))
            }
        }
    }

    fun isVendorChanged(): Boolean {
        return vendorChangedLiveData.value == true
    }

    fun selectVendor(selectedVendor: Vendor) {
        selectionInProgress = true

        // Leg-int status has only two outcomes here. A vendor that is not in the enabled leg-int
        // set reads as 2, even if it was never explicitly disabled.
        val legintStatus = if (userChoicesInfoProvider.getEnabledLegIntVendors().contains(selectedVendor)) 0 else 2
        setSelectedLegIntStatus(legintStatus)

        val isAccepted = userChoicesInfoProvider.getEnabledVendors().contains(selectedVendor)
        val isRejected = userChoicesInfoProvider.getDisabledVendors().contains(selectedVendor)
        // Enabled wins if a vendor is in both consent sets. A vendor in neither set gets 1.
        val vendorStatus = when {
            isAccepted -> 0
            isRejected -> 2
            else -> 1
        }
        setSelectedVendorStatus(vendorStatus)

        selectionInProgress = false
    }

    fun isConsentHighlighted(): Boolean {
        return showDisclaimer.value
    }

    /**
     * The block goes through r_2.b().a. postValue is used because, unlike setValue, it may be
     * called off the main thread; the true flag reaches observers later on the main thread.
     */
    fun saveVendorAsync(vendor: Vendor) {
        r_2.b().a {
            configurationRepository.loadStorageDisclosures(vendor)
            getVendorChangedLiveData().postValue(true)
        }
    }

    /**
     * Only 0 and 2 emit an all-partners event. The vendor-changed API event fires for every
     * status, including 1.
     */
    fun setPurposesConsentStatus(status: Int) {
        // All accepted: 0, All rejected: 2
        when (status) {
            0 -> trackEvent(AllPartnersAcceptedEvent())
            2 -> trackEvent(AllPartnersRejectedEvent())
        }

        notifyVendorChanged()
    }

    /**
     * Applies a status to both legal bases, skipping any basis the vendor has no purposes for.
     * Status 1 with consent purposes resets consent and calls acceptLegIntVendor
     * (disableLegIntVendor) when leg-int purposes exist, and tracks no event. Status 1 without
     * consent purposes only calls acceptLegIntVendor and tracks a rejection. Statuses 0 and 2
     * always track an event, even when neither basis applies.
     */
    fun updateAllVendorStatus(vendor: Vendor, status: Int) {
        // Accepted: 0, Rejected: 2
        when (status) {
            0 -> {
                if (hasConsentPurposes(vendor)) {
                    acceptVendorConsent(vendor)
                }

                if (hasLegIntPurposes(vendor)) {
                    acceptVendorLegInt(vendor)
                }

                trackEvent(VendorAcceptedEvent(vendor.h()))
            }
            1 -> if (hasConsentPurposes(vendor)) {
                removeVendorLegInt(vendor)

                if (hasLegIntPurposes(vendor)) {
                    acceptLegIntVendor(vendor)
                }
            } else {
                if (hasLegIntPurposes(vendor)) {
                    acceptLegIntVendor(vendor)
                    trackEvent(VendorRejectedEvent(vendor.h()))
                }
            }
            2 -> {
                if (hasConsentPurposes(vendor)) {
                    rejectVendorConsent(vendor)
                }

                if (hasLegIntPurposes(vendor)) {
                    acceptLegIntVendor(vendor)
                }

                trackEvent(VendorRejectedEvent(vendor.h()))
            }
        }
    }

    fun notifyVendorChanged() {
        apiEventsRepository.triggerUIActionVendorChangedEvent()
    }

    fun notifyShownVendors() {
        apiEventsRepository.triggerUIActionShownVendorsEvent()
    }

    /**
     * A vendor passes when each basis it has purposes for is in the matching enabled set. The
     * result is true when the required-vendor list is empty.
     */
    fun areAllConsentsAccepted(): Boolean {
        return getRequiredVendors().all {
            val consented = !hasConsentPurposes(it) || userChoicesInfoProvider.getEnabledVendors().contains(it)
            val legIntAccepted = !hasLegIntPurposes(it) || userChoicesInfoProvider.getEnabledLegIntVendors().contains(it)
            consented && legIntAccepted
        }
    }

    /**
     * Sets the vendor first, then the changed flag from vendor.r(). isVendorChanged reports that
     * value until saveVendorAsync posts true.
     */
    fun setSelectedVendor(vendor: Vendor) {
        selectedVendorLiveData.value = vendor
        vendorChangedLiveData.value = vendor.r()
    }

    fun areAllLegIntsAccepted(): Boolean {
        return getRequiredVendors().all {
            (!hasConsentPurposes(it) || userChoicesInfoProvider.getDisabledVendors().contains(it)) && (!hasLegIntPurposes(it) || !userChoicesInfoProvider.getEnabledLegIntVendors().contains(it))
        }
    }

    fun setSelectedVendorStatus(vendorStatus: Int) {
        selectedVendorStatusLiveData.value = vendorStatus
    }

    fun setSelectedLegIntStatus(legIntStatus: Int) {
        selectedLegIntStatusLiveData.value = legIntStatus
    }

    /**
     * Without TCF, every vendor is treated as having consent purposes, whatever its purposeIds
     * contain.
     */
    fun hasConsentPurposes(vendor: Vendor): Boolean {
        return if (isTcfEnabled()) {
            vendor.purposeIds.isNotEmpty()
        } else {
            true
        }
    }

    /**
     * Without TCF this is always false, so leg-int rows, statuses and sets are skipped for every
     * vendor.
     */
    fun hasLegIntPurposes(vendor: Vendor): Boolean {
        return isTcfEnabled() && vendor.legIntPurposeIds.isNotEmpty()
    }

    fun hasAnyPurpose(vendor: Vendor): Boolean {
        return hasConsentPurposes(vendor) || hasLegIntPurposes(vendor)
    }

    fun getRequiredAdditionalDataProcessing(vendor: Vendor): String {
        val requiredAdditionalDataProcessing = vendorRepository.getRequiredAdditionalDataProcessing(vendor)
        return formatNames(languagesHelper, requiredAdditionalDataProcessing)
    }

    fun hasRequiredAdditionalDataProcessing(vendor: Vendor): Boolean {
        // Reads the CMP flag on each call rather than the cached tcfEnabled value.
        return configurationRepository.isCmpEnabled() && vendorRepository.getRequiredAdditionalDataProcessing(vendor).isNotEmpty()
    }

    fun getAdditionalDataProcessingLabel(): String {
        return languagesHelper.getTranslation("additional_data_processing")
    }

    fun trackEvent(event: Event) {
        eventsRepository.triggerEvent(event)
    }

    fun getRequiredVendors(): List<Vendor> {
        return requiredVendors.value
    }

    /**
     * Clears all four choice sets in place, then refills them for the sorted required vendors
     * only. Consent is set for notice 0 (enabled) or 2 (disabled), while leg-int is enabled for 0
     * and disabled for any other value. For notice 1, both consent sets stay empty and every
     * vendor with leg-int purposes lands in the disabled leg-int set.
     */
    fun resetVendorSelections(notice: Int) {
        userChoicesInfoProvider.getDisabledVendors().clear()
        userChoicesInfoProvider.getEnabledVendors().clear()
        userChoicesInfoProvider.getDisabledLegIntVendors().clear()
        userChoicesInfoProvider.getEnabledLegIntVendors().clear()

        getRequiredVendors().forEach { vendor ->
            if (hasConsentPurposes(vendor)) {
                when (notice) {
                    0 -> userChoicesInfoProvider.getEnabledVendors().add(vendor)
                    2 -> userChoicesInfoProvider.getDisabledVendors().add(vendor)
                }
            }

            if (hasLegIntPurposes(vendor)) {
                when (notice) {
                    0 -> userChoicesInfoProvider.getEnabledLegIntVendors().add(vendor)
                    else -> userChoicesInfoProvider.getDisabledLegIntVendors().add(vendor)
                }
            }
        }
    }

    fun getAllPartnersLabel(): String {
        // Appends the required-vendor count in parentheses, so with 12 required vendors the
        // translated text is followed by " (12)".
        return languagesHelper.getTranslation("all_partners") + " (" + getRequiredVendors().size + ")"
    }

    fun getVendorsCountText(): String {
        return buildVendorsCountText(configurationRepository, languagesHelper)
    }

    /**
     * Returns null rather than an empty row when no consent purpose id resolves, so callers can
     * omit the row. getLegIntPurposesRow follows the same rule.
     */
    fun getConsentPurposesRow(vendor: Vendor): Array<String>? {
        val purposes = getConsentPurposes(vendor)
        return if (purposes.isEmpty()) {
            null
        } else {
            val purposeNames = formatNames(languagesHelper, purposes)
            arrayOf(getDataProcessingConsentLabel(), purposeNames)
        }
    }

    fun getDataProcessingConsentLabel(): String {
        return languagesHelper.getTranslation("data_processing_based_consent")
    }

    fun getConsentPurposes(vendor: Vendor): List<Purpose> {
        return vendor.purposeIds.mapNotNull { lookupPurpose(it) }
    }

    /**
     * Builds the sentence from vendor.a() and vendor.q(). A positive duration gives the humanized
     * "vendor_storage_duration" text plus a period. Zero or a negative value gives
     * "browsing_session_storage_duration". When vendor.q() is true, the "other_means_of_storage"
     * text is appended after a space. A null duration returns only that extra text, or null when
     * vendor.q() is false.
     */
    fun getStorageDescription(vendor: Vendor): String? {
        val templates = HashMap<String, String>()
        templates["{vendorName}"] = vendor.name
        val storageDuration = vendor.a()
        var storageDurationDescription = if (vendor.q()) languagesHelper.getText("other_means_of_storage") else null

        return if (storageDuration != null) {
            var description = if (storageDuration > 0) {
                templates["{humanizedStorageDuration}"] = DateFormats.humanizeDuration(languagesHelper, storageDuration)
                languagesHelper.getTransformedTranslation("vendor_storage_duration", TextTransform.NONE, templates) + "."
            } else {
                languagesHelper.getTransformedTranslation("browsing_session_storage_duration", TextTransform.NONE, templates)
            }

            if (storageDurationDescription != null) {
                description = String.format("%s %s", description, storageDurationDescription)
            }

            description
        } else {
            storageDurationDescription
        }
    }

    fun getDeviceStorageLabel(): String {
        return languagesHelper.getTranslation("device_storage")
    }

    fun getEssentialPurposesText(vendor: Vendor): String {
        // The repository's q(vendor) result is passed directly to the shared name formatter.
        val essentialPurposes = vendorRepository.q(vendor)
        return formatNames(languagesHelper, essentialPurposes)
    }

    fun getRequiredDataProcessingLabel(): String {
        return languagesHelper.getTranslation("required_data_processing")
    }

    fun getHighlightBackground(): GradientDrawable {
        return highlightBackground.value
    }
}
