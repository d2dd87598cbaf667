/*
 * A view model for the details screen of one vendor, built on VendorsViewModel and reading the
 * selected vendor from the inherited selectedVendorLiveData on every call, so each result follows
 * the current selection. Text builders fetch a vendor's data processings for one legal type, sort
 * them and join them into a display block, while the summary methods hand the same lists to
 * DataProcessingFormatter. Labels are fetched from TranslationManager on each read, except the IAB
 * link text, which is cached. The setters change consent, legitimate-interest and bulk-action
 * state, and the vendor-wide ones end with notifyVendorChanged.
 */
package app.vendors

import android.graphics.Bitmap
import app.config.DidomiConfigLoader
import app.localization.ResourcesHelper
import app.localization.TextTransform
import app.localization.TranslationManager
import comparators.DataProcessingComparator
import events.EventDispatcher
import helpers.DataProcessingFormatter
import helpers.QrCodeGenerator
import helpers.UserChoicesInfoProvider
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.models.DataProcessing
import io.didomi.sdk.vendors.LegalType
import java.util.Collections

internal class VendorDetailsViewModel internal constructor(apiEventsRepository: ApiEventsRepository, private val configRepository: DidomiConfigLoader, eventsRepository: EventDispatcher, private val languagesHelper: TranslationManager, resourcesHelper: ResourcesHelper, private val userChoicesInfoProvider: UserChoicesInfoProvider, private val vendorRepository: VendorRepository) : VendorsViewModel(apiEventsRepository, configRepository, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, vendorRepository) {

    /**
     * Built once on first read by lazy, so later reads return that same translated string even if
     * the language changes.
     */
    private val iabLinkDescriptionText: String by lazy {
        languagesHelper.getTranslation("external_link_description",
                replacements = mapOf("{url}" to "https://iabtcf.com"))
    }
    /**
     * Evaluated on each read, against whatever vendor is selected then. An empty string is
     * returned when no vendor or no policy URL is present.
     */
    private val vendorPolicyLinkDescriptionText: String
        get() {
            val vendor = selectedVendorLiveData.value
            val url = vendor?.policyUrl ?: return ""
            return languagesHelper.getTranslation("external_link_description",
                    replacements = mapOf("{url}" to url))
        }
    var consentStatus: Int = 0
    private var bulkActionChecked = false
    var legIntStatus: Int = 0

    /**
     * Each processing adds a newline, its upper-cased name, a blank line, its description and a
     * newline. For processings A and B the result is "\nA\n\nDescA\n\nB\n\nDescB\n", and an empty
     * list gives "".
     */
    private fun formatProcessingList(processings: List<DataProcessing>): String {
        val result = StringBuilder()
        // Collections.sort reorders the given list in place, so the list passed in must be mutable
        // and is left in comparator order.
        Collections.sort(processings, DataProcessingComparator(languagesHelper))
        for (processing in processings) {
            result.append("\n")
            result.append(languagesHelper.getTransformedTranslation(processing.name, TextTransform.UPPER_CASE))
            result.append("\n\n")
            result.append(languagesHelper.getTransformedTranslation(processing.description))
            result.append("\n")
        }
        return result.toString()
    }

    /**
     * Returns "" when no vendor is selected or it has no additional processings. Otherwise it
     * returns the formatted block.
     */
    private fun buildAdditionalVendorsText(): String {
        val vendor = selectedVendorLiveData.value ?: return ""
        val processings = vendorRepository.getAdditionalDataProcessings(vendor)
        if (processings.isEmpty()) {
            return ""
        }
        // The repository's list is copied into an ArrayList, so sorting reorders the copy and
        // leaves the repository's list unchanged.
        return formatProcessingList(ArrayList<DataProcessing>(processings))
    }

    private fun buildConsentPurposesText(): String {
        val vendor = selectedVendorLiveData.value ?: return ""
        val processings = getConsentPurposes(vendor)
        if (processings.isEmpty()) {
            return ""
        }
        return formatProcessingList(processings)
    }

    /**
     * Works like buildAdditionalVendorsText, but uses the vendor's required processings.
     */
    private fun buildRequiredVendorsText(): String {
        val vendor = selectedVendorLiveData.value ?: return ""
        val processings = vendorRepository.getRequiredDataProcessings(vendor)
        if (processings.isEmpty()) {
            return ""
        }
        return formatProcessingList(ArrayList<DataProcessing>(processings))
    }

    private fun buildLegIntPurposesText(): String {
        val vendor = selectedVendorLiveData.value ?: return ""
        val processings = getLegIntPurposes(vendor)
        if (processings.isEmpty()) {
            return ""
        }
        return formatProcessingList(processings)
    }

    /**
     * Unlike the text builders, this returns null rather than "" when no vendor is selected.
     */
    fun getVendorDescription(): String? {
        val vendor = selectedVendorLiveData.value ?: return null
        return getEssentialPurposesText(vendor)
    }

    fun getLegIntPurposesSummary(): String? {
        val vendor = selectedVendorLiveData.value ?: return null
        val purposes = getLegIntPurposes(vendor)
        return DataProcessingFormatter.formatDataProcessings(languagesHelper, purposes)
    }

    /**
     * As a when expression over an enum it must be exhaustive, so adding a LegalType value will
     * not compile until a branch is added here and in getUppercaseLegalTypeLabel.
     */
    fun getTextForLegalType(legalType: LegalType): String =
            when (legalType) {
                LegalType.ADDITIONAL -> buildAdditionalVendorsText()
                LegalType.CONSENT -> buildConsentPurposesText()
                LegalType.LEGINT -> buildLegIntPurposesText()
                LegalType.REQUIRED -> buildRequiredVendorsText()
            }

    /**
     * Upper-casing uses the translation manager's locale, so case rules follow the displayed
     * language and not the device default.
     */
    fun getUppercaseLegalTypeLabel(legalType: LegalType): String =
            when (legalType) {
                LegalType.ADDITIONAL -> additionalDataProcessingLabel.toUpperCase(languagesHelper.locale)
                LegalType.CONSENT -> dataProcessingConsentLabel.toUpperCase(languagesHelper.locale)
                LegalType.LEGINT -> legIntLabel.toUpperCase(languagesHelper.locale)
                LegalType.REQUIRED -> requiredDataProcessingLabel.toUpperCase(languagesHelper.locale)
            }

    /**
     * The QR code always encodes the fixed IAB_URL, and the size is passed through unchanged.
     */
    fun getIabBitmap(size: Int): Bitmap = QrCodeGenerator.generateQrCode(IAB_URL, size)

    /**
     * Returns null when no vendor is selected or the vendor has no policy URL, so callers must
     * handle a missing image.
     */
    fun getVendorPolicyBitmap(size: Int): Bitmap? {
        val vendor = selectedVendorLiveData.value ?: return null
        val url = vendor.policyUrl ?: return null
        return QrCodeGenerator.generateQrCode(url, size)
    }

    val bulkActionOnVendorsLabel: String
        get() = languagesHelper.getConfigTranslation(configRepository.config.iab.vendors.bulkActionLabel, "bulk_action_on_vendors")

    val bulkActionSectionTitle: String
        get() = languagesHelper.getTranslation("bulk_action_section_title", TextTransform.UPPER_CASE)

    val settingsTitle: String
        get() = languagesHelper.getTranslation("settings", TextTransform.UPPER_CASE)

    val consentLabel: String
        get() = languagesHelper.getTranslation("consent")

    val consentOffLabel: String
        get() = languagesHelper.getTranslation("consent_off")

    val consentOnLabel: String
        get() = languagesHelper.getTranslation("consent_on")

    val iabLinkDescription: String
        get() = this.iabLinkDescriptionText

    val vendorIabTransparencyButtonTitle: String
        get() = languagesHelper.getTranslation("vendor_iab_transparency_button_title")

    val objectToLegitimateInterestLabel: String
        get() = languagesHelper.getTranslation("object_to_legitimate_interest")

    val objectToLegitimateInterestOffLabel: String
        get() = languagesHelper.getTranslation("object_to_legitimate_interest_status_off")

    val objectToLegitimateInterestOnLabel: String
        get() = languagesHelper.getTranslation("object_to_legitimate_interest_status_on")

    val purposesOffLabel: String
        get() = languagesHelper.getTranslation("purposes_off")

    val purposesOnLabel: String
        get() = languagesHelper.getTranslation("purposes_on")

    val vendorPolicyLinkDescription: String
        get() = this.vendorPolicyLinkDescriptionText

    fun getVendorPrivacyPolicyButtonTitle(vendor: Vendor) =
            languagesHelper.getTranslation(
                    "vendor_privacy_policy_button_title",
                    replacements = mapOf("{vendorName}" to vendor.name))

    val vendorPrivacyPolicyScreenTitle: String
        get() = languagesHelper.getTranslation("vendor_privacy_policy_screen_title", TextTransform.UPPER_CASE)

    val readMoreLabel: String
        get() = languagesHelper.getTranslation("read_more")

    val ourPartnersTitle: String
        get() = languagesHelper.getTranslation("our_partners_title", TextTransform.UPPER_CASE)

    val ourPartnersLabel: String
        get() = languagesHelper.getConfigTranslation(configRepository.config.iab.vendors.ourPartnersLabel, "our_partners_title")

    /**
     * True when the vendor either has consent or has no consent purposes, and also is absent from
     * the leg-int vendors or has no leg-int purposes. Example: a vendor with consent that is
     * listed among leg-int vendors and has leg-int purposes gives true && false, which is false.
     */
    fun isVendorEnabled(vendor: Vendor) =
            (userChoicesInfoProvider.getConsentVendors().contains(vendor) || !hasConsentPurposes(vendor))
                    && (!userChoicesInfoProvider.getLegIntVendors().contains(vendor) || !hasLegIntPurposes(vendor))

    /**
     * true maps to status 2 and false to 0. Vendor selections are reset to that status before the
     * purposes' consent status is set.
     */
    fun setAllPurposesConsent(value: Boolean) {
        val newConsentStatus = if (value) 2 else 0
        resetVendorSelections(newConsentStatus)
        setPurposesConsentStatus(newConsentStatus)
    }

    /**
     * true maps to 2 and false to 0, and notifyVendorChanged runs after the status is set.
     */
    fun setAllVendorsConsent(value: Boolean) {
        if (value) {
            setSelectedVendorStatus(2)
        } else {
            setSelectedVendorStatus(0)
        }
        notifyVendorChanged()
    }

    /**
     * The mapping is the reverse of setAllVendorsConsent: true sets status 0 and false sets 2.
     * Observers are notified afterwards.
     */
    fun setAllVendorsLegInt(value: Boolean) {
        if (value) {
            setSelectedLegIntStatus(0)
        } else {
            setSelectedLegIntStatus(2)
        }
        notifyVendorChanged()
    }

    fun clearVendorSelection() {
        // Afterwards the vendor getters return null or "".
        selectedVendorLiveData.value = null
    }

    /**
     * The flag is kept only in this instance's field and is read back through isBulkActionChecked.
     */
    fun setBulkActionChecked(value: Boolean) {
        bulkActionChecked = value
    }

    /**
     * Returns null with no selected vendor. Unlike buildAdditionalVendorsText, it has no empty
     * check, so an empty processing list still goes to the formatter.
     */
    fun getAdditionalVendorsSummary(): String? {
        val vendor = selectedVendorLiveData.value ?: return null
        val processings = vendorRepository.getAdditionalDataProcessings(vendor)
        return DataProcessingFormatter.formatDataProcessings(languagesHelper, processings)
    }

    fun isBulkActionChecked(): Boolean = bulkActionChecked

    /**
     * Like getLegIntPurposesSummary, but for the vendor's consent purposes. It returns null when
     * no vendor is selected.
     */
    fun getConsentPurposesSummary(): String? {
        val vendor = selectedVendorLiveData.value ?: return null
        val purposes = getConsentPurposes(vendor)
        return DataProcessingFormatter.formatDataProcessings(languagesHelper, purposes)
    }

    companion object {
        private const val IAB_URL = "https://iabtcf.com"
    }
}
