/*
 * Backs the purpose detail screen: it decides whether a purpose counts as enabled from the consent
 * and legitimate interest sets, applies consent and legitimate interest changes to single purposes
 * or to all of them, and exposes labels translated by the language helper on each access. Every
 * mutating method ends with notifyChanged so observers refresh after the repository change. Bulk
 * enable and disable post an event only when the underlying call succeeds. A cursor made of
 * currentIndex and stepCount walks the additional data processing list, which is rebuilt from the
 * vendor repository each time it is read.
 */
package purpose.ui

import app.config.ConfigurationRepository
import translations.LanguagesHelper
import translations.ResourcesHelper
import translations.TextCase
import io.didomi.sdk.Purpose
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.models.DataProcessing
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.purpose.mobile.PurposeViewModel
import consent.ConsentRepository
import display.UiProvider
import events.DisableAllPurposesEvent
import events.EnableAllPurposesEvent
import events.EventsRepository
import events.OpenPurposeDetailsEvent
import events.OpenSecondaryViewEvent
import utils.UserChoicesInfoProvider
import comparators.PurposeCategoryComparator
import java.util.Collections

internal class PurposeDetailViewModel(
    apiEventsRepository: ApiEventsRepository,
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentRepository,
    contextHelper: ContextHelper,
    eventsRepository: EventsRepository,
    languagesHelper: LanguagesHelper,
    resourcesHelper: ResourcesHelper,
    userChoicesInfoProvider: UserChoicesInfoProvider,
    uiProvider: UiProvider,
    vendorRepository: VendorRepository
) : PurposeViewModel(
    apiEventsRepository,
    configurationRepository,
    consentRepository,
    contextHelper,
    eventsRepository,
    languagesHelper,
    resourcesHelper,
    userChoicesInfoProvider,
    uiProvider,
    vendorRepository
) {
    /**
     * moveNext and movePrevious change this together with currentIndex, so after those calls it
     * stays one above currentIndex, starting from 0 against -1.
     */
    var stepCount : Int = 0
    /**
     * The purpose row key listener sets this on an up or down release and on a first right
     * release; a right release opens details only once this is true.
     */
    var wasKeyPressed : Boolean = false
    /**
     * -1 means no item has been visited yet; moveNext brings it to 0 first, and movePrevious never
     * goes below 0, so these methods cannot return it to -1.
     */
    var currentIndex : Int = -1
    /**
     * With CMP enabled, a purpose that is not in the consent set and supports legitimate interest
     * is enabled when it is in the legitimate interest set; without CMP, any purpose absent from
     * the consent set is enabled when it is in the legitimate interest set.
     */
    fun isPurposeEnabled(purpose: Purpose): Boolean {
        // Purposes in the consent set, or that do not support legitimate interest, fall through to
        // true; with CMP on, a purpose in neither set that lacks legitimate interest support still
        // returns true.
        if (configurationRepository.isCmpEnabled) {
            if (!consentPurposes().contains(purpose) && supportsLegitimateInterest(purpose)) {
                return legitimateInterestPurposes().contains(purpose)
            }
        } else if (!consentPurposes().contains(purpose)) {
            return legitimateInterestPurposes().contains(purpose)
        }
        return true
    }

    fun moveNext(): Boolean {
        // The bound is re-read from additionalDataProcessingItems on every call; with three items
        // the index goes -1, 0, 1, 2 and the fourth call returns false without changing anything,
        // and an empty list makes every call return false.
        return if(currentIndex < additionalDataProcessingItems.size -1){
            stepCount++
            currentIndex++
            return true
        } else false
    }
    fun movePrevious(): Boolean {
        // From index 0 the call returns false and leaves both counters as they are.
        return if(currentIndex > 0){
            currentIndex--
            stepCount--
            return true
        } else false
    }
    override fun updatePurposes(newPurposes: Set<Purpose>): List<Purpose> {
        // Storing first makes currentPurposes return the new purposes, in the set's iteration
        // order.
        storePurposes(newPurposes.toList())
        return currentPurposes()
    }

    fun setAllPurposesEnabled(isEnabled: Boolean) {
        if (isEnabled) enableAllPurposes() else disableAllPurposes()
        // This runs even when a helper caught the not-ready exception, so observers refresh
        // whether or not the change was applied.
        notifyChanged()
    }

    private fun disableAllPurposes() {
        try {
            // If disableAll throws the not-ready exception, the event is skipped and the exception
            // is only printed, so callers get no signal of the failure.
            disableAll()
            postEvent(DisableAllPurposesEvent())
        } catch (exception: DidomiNotReadyException) {
            exception.printStackTrace()
        }
    }

    private fun enableAllPurposes() {
        try {
            // Same flow as disableAllPurposes: the event is posted only after enableAll succeeds.
            enableAll()
            postEvent(EnableAllPurposesEvent())
        } catch (exception: DidomiNotReadyException) {
            exception.printStackTrace()
        }
    }

    fun openSecondaryView() {
        postEvent(OpenSecondaryViewEvent())
    }

    fun setCurrentPurposeConsent(isEnabled: Boolean) {
        // Without a current purpose the method returns before notifyChanged, so nothing is
        // refreshed.
        val currentPurpose = this.currentPurpose.value ?: return
        if (isEnabled) {
            enableConsent(currentPurpose)
            setConsentState(2)
        } else {
            disableConsent(currentPurpose)
            setConsentState(0)
        }
        notifyChanged()
    }

    fun setCurrentPurposeLegitimateInterest(isEnabled: Boolean) {
        // Same early return as setCurrentPurposeConsent; the legitimate interest state is set
        // right after the repository change and before observers are notified.
        val currentPurpose = this.currentPurpose.value ?: return
        if (isEnabled) {
            enableLegitimateInterest(currentPurpose)
            setLegitimateInterestState(0)
        } else {
            disableLegitimateInterest(currentPurpose)
            setLegitimateInterestState(2)
        }
        notifyChanged()
    }

    fun openPurposeDetails() {
        postEvent(OpenPurposeDetailsEvent())
    }

    fun setPurposeConsent(purpose: Purpose, isEnabled: Boolean) {
        if (isEnabled) {
            // Acts on the given purpose rather than on the current one.
            enablePurpose(purpose)
        } else {
            disablePurpose(purpose)
        }
        notifyChanged()
    }

    override fun sortPurposes(purposes: MutableList<Purpose>, categories: List<PurposeCategory>) {
        // Sorts the caller's list in place, using an order derived from the given categories;
        // nothing is returned.
        Collections.sort(purposes, PurposeCategoryComparator(categories))
    }

    val additionalDataProcessingItems: List<DataProcessing>
        get() {
            // Each read queries the vendor repository, and dataProcessingNames queries it again,
            // so both reflect the repository at the time of reading.
            val requiredAdditionalDataProcessing =
                vendorRepository.requiredAdditionalDataProcessing
            return toDataProcessingItems(
                requiredAdditionalDataProcessing,
                dataProcessingNames
            )
        }

    val additionalDataProcessingTitle: String
        get() = languagesHelper.translateOptional(
            "additional_data_processing",
            TextCase.UPPER_CASE
        )

    val additionalDataProcessingDescription: String
        get() = languagesHelper.translateOptional(
            "list_of_additional_data_processing_on_purposes"
        )

    val dataProcessingNames: Map<DataProcessing, String>
        get() {
            val requiredAdditionalDataProcessing =
                vendorRepository.requiredAdditionalDataProcessing
            return toNameMap(requiredAdditionalDataProcessing)
        }


    val sectionTitleOnPurposes: String
        get() = languagesHelper.translate(
            "section_title_on_purposes",
            TextCase.UPPER_CASE
        )

    /**
     * Passes the theme's configured view-all button text to getText, together with the key and the
     * upper-case mode.
     */
    val viewAllPurposesLabel: String
        get() = languagesHelper.getText(
            configurationRepository.config.theme.buttons.viewAll,
            "view_all_purposes",
            TextCase.UPPER_CASE
        )

    val bulkActionOnPurposes: String
        get() = languagesHelper.translateWithDefault(
            configurationRepository.config.theme.buttons.bulkAction,
            "bulk_action_on_purposes"
        )

    val bulkActionSectionTitle: String
        get() = languagesHelper.translate(
            "bulk_action_section_title",
            TextCase.UPPER_CASE
        )

    val readMoreLabel: String
        get() = languagesHelper.translate("read_more")

    val consentOnLabel: String
        get() = languagesHelper.translate("consent_on")

    val consentOffLabel: String
        get() = languagesHelper.translate("consent_off")

    val purposesOnLabel: String
        get() = languagesHelper.translate("purposes_on")

    val purposesOffLabel: String
        get() = languagesHelper.translate("purposes_off")

    val objectToLegitimateInterestLabel: String
        get() = languagesHelper.translate("object_to_legitimate_interest")

    val objectToLegitimateInterestOnLabel: String
        get() = languagesHelper.translate("object_to_legitimate_interest_status_on")

    val objectToLegitimateInterestOffLabel: String
        get() = languagesHelper.translate("object_to_legitimate_interest_status_off")

    /**
     * PurposeViewHolder shows this for essential purposes in place of the consent label.
     */
    override val essentialPurposeLabel: String
        get() = languagesHelper.translateOptional("essential_purpose_label")

    val purposeLegalDescription: String
        get() = languagesHelper.translate(
            "purpose_legal_description",
            TextCase.UPPER_CASE
        )

    val settingsLabel: String
        get() = languagesHelper.translate("settings", TextCase.UPPER_CASE)

}
