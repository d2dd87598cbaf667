/*
 * Holds the user's consent token in memory, loads it from shared preferences when constructed, and
 * writes it back to preferences, TCF storage and the Google additional-consent storage whenever
 * choices change. Callers update choices through updateConsentFromParameters or
 * updateConsentFromFlags, which turn ids or global flags into purpose and vendor sets and pass
 * them to updateConsentWithEvents. That method snapshots the previous state, applies the update
 * through applyConsentUpdate, then publishes a change event and may trigger an API event.
 * Essential purposes are computed once at construction, filtered out of every update and reported
 * as enabled by the status getters. A token that fails to load, has the wrong version or is too
 * old is replaced by an empty token that is saved at once.
 */
package app.consent.userstatus

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import app.config.DidomiConfigLoader
import app.config.VendorList
import app.consent.copyState
import app.consent.getPurposeConsentStatusById
import app.consent.getPurposeLiStatusById
import app.consent.getPurposeDisabledIds
import app.consent.getPurposeEnabledIds
import app.consent.getPurposeLiDisabledIds
import app.consent.getPurposeLiEnabledIds
import app.consent.getVendorDisabledIds
import app.consent.getVendorEnabledIds
import app.consent.getVendorLiDisabledIds
import app.consent.getVendorLiEnabledIds
import app.consent.getVendorConsentStatusById
import app.consent.getVendorLiStatus
import app.consent.getVendorStatus
import app.consent.hasOnlyDisabledConsents
import app.consent.toJSON
import app.consent.updateChoices
import app.consent2.ConsentStorage
import app.consent3.FlagUtils
import app.localization.DateFormats
import app.localization.TranslationManager
import app.vendors.CustomVendor
import events.ConsentChangedEvent
import events.EventDispatcher
import helpers.DidomiStateParser
import helpers.VendorHelper
import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.GoogleConsentStorage
import io.didomi.sdk.Logger
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.common.extension.hasOnlyEssentialPurposes
import java.util.Date

/**
 * Every collaborator is injected; preferences holds the serialized token and is also handed to the
 * TCF and Google storages when they read or write.
 */
internal class ConsentTokenManager(
    private val preferences: SharedPreferences,
    private val vendorRepository: VendorRepository,
    private val configurationRepository: DidomiConfigLoader,
    private val tcfRepository: ConsentStorage,
    private val languagesHelper: TranslationManager
) {

    /**
     * Assigned in init, either by loading from preferences or by resetToken. The private setter
     * means only this class swaps the instance, but its contents still change in place through
     * updateChoices and setCreated.
     */
    lateinit var consentToken: ConsentToken
        private set
    /**
     * Receives this manager in storeGoogleAdditionalConsent, so it is called with the whole
     * manager rather than with the token alone.
     */
    private val googleConsentStorage = GoogleConsentStorage(configurationRepository, vendorRepository)
    /**
     * Computed before the try block, so a failing token load cannot leave it unassigned; computing
     * it also narrows the repository's required purposes as a side effect.
     */
    val essentialPurposeIds: Set<String>

    init {
        essentialPurposeIds = computeEssentialPurposeIds(configurationRepository, vendorRepository)
        // Any exception from reading the config or loading the token falls to resetToken, which
        // overwrites the stored consent with an empty token.
        try {
            val info = configurationRepository.currentConfig

            // The stored token must match the current TCF version, be created after the last
            // consent date in the user config, and fall within the configured age limits.
            consentToken = loadTokenFromPreferences(
                tcfVersion = tcfRepository.version,
                lastConsentGivenDate = FlagUtils.parseDate(info.user),
                maxAgeSeconds = FlagUtils.getMaxAgeSeconds(info.app),
                expiresSeconds = FlagUtils.getExpiresSeconds(info.app)
            )
        } catch (e: Exception) {
            resetToken()
        }
    }

    /**
     * Gives the result of copyState the current choices plus the required purposes and required LI
     * vendors. storeRequiredConsent sends it only to TCF storage; consentToken is not reassigned.
     */
    private fun withRequiredPurposes(token: ConsentToken): ConsentToken {
        val requiredPurposes = vendorRepository.getRequiredPurposes()
        val requiredLIVendors = vendorRepository.getRequiredLIVendors()
        // union returns a set, so duplicates collapse: required {p1} with LI purposes {p1, p2}
        // gives {p1, p2}.
        val enabledPurposes = requiredPurposes union token.legIntPurposes.values
        val vendorsWithDisabled = requiredLIVendors union token.disabledVendors.values
        val newToken = token.copyState()
        newToken.updateChoices(
            token.enabledPurposes.values.toSet(),
            token.disabledPurposes.values.toSet(),
            enabledPurposes,
            token.disabledLegIntPurposes.values.toSet(),
            token.enabledVendors.values.toSet(),
            vendorsWithDisabled,
            token.legIntVendors.values.toSet(),
            token.disabledLegIntVendors.values.toSet()
        )
        return newToken
    }

    /**
     * Keeps the repository's required purposes whose id is both returned by
     * FlagUtils.filterByPurposeIds and listed in the config's app purposes. Example: flagged {a,
     * b}, config lists {a, c}, required {a, b, c} gives {a}.
     */
    private fun computeEssentialPurposeIds(
        configurationRepository: DidomiConfigLoader,
        vendorRepository: VendorRepository
    ): Set<String> {
        val info = configurationRepository.currentConfig
        val setPurposes = FlagUtils.filterByPurposeIds(info.app).toSet()
        // Returning here leaves the repository's required purposes untouched.
        if (setPurposes.isEmpty()) {
            return emptySet()
        }
        // Despite its name, this is a list of ids; contains scans it linearly.
        val iterator = info.app.purposes.map { it.id }

        val purposes =
            vendorRepository.getRequiredPurposes().filter {
                setPurposes.contains(it.id) && iterator.contains(it.id)
            }.toSet()

        // Overwrites the repository's required purposes, so later getRequiredPurposes calls in
        // withRequiredPurposes and in updateConsentFromFlags see only this filtered set.
        vendorRepository.setRequiredPurposes(purposes)

        return purposes.map { it.id }.toSet()
    }

    /**
     * Writes the JSON form under a fixed key with apply, which commits asynchronously. Errors are
     * logged and not rethrown, so saveToken still goes on to the TCF and Google storages.
     */
    private fun saveTokenToPreferences(token: ConsentToken, preferences: SharedPreferences) {
        try {
            val serializedToken = token.toJSON().toString()
            preferences.edit().putString("Didomi_Token", serializedToken).apply()
        } catch (e: Exception) {
            Logger.e("Unable to save the Didomi token to shared preferences", e)
        }
    }

    /**
     * Only logs; it changes nothing. Essential ids are actually removed later by
     * filterNonEssentialPurposes. Null lists are skipped, and an id present in both lists is
     * warned about once because the ids are merged into a set.
     */
    private fun warnOnEssentialPurposes(
        enabledPurposeIds: Set<String>?,
        disabledPurposeIds: Set<String>?
    ) {
        // Check if any of the consent purposes are essential
        val enabledEssentialPurposeIds = HashSet<String>()
        val disabledEssentialPurposeIds = HashSet<String>()
        val newPurposesWithEssentialPurposes = HashSet<String>()

        enabledPurposeIds?.forEach { purposeId ->
            if (isEssentialPurpose(purposeId)) {
                enabledEssentialPurposeIds.add(purposeId)
            }
        }

        disabledPurposeIds?.forEach { purposeId ->
            if (isEssentialPurpose(purposeId)) {
                disabledEssentialPurposeIds.add(purposeId)
            }
        }

        newPurposesWithEssentialPurposes.addAll(enabledEssentialPurposeIds)
        newPurposesWithEssentialPurposes.addAll(disabledEssentialPurposeIds)

        newPurposesWithEssentialPurposes.forEach { purposeId ->
            Logger.w("Cannot set consent status for essential purpose $purposeId")
        }
    }

    /**
     * Any one of three conditions expires the token. Examples: a last-consent date after
     * token.created; maxAgeSeconds 3600 with a token 7200 s old; expiresSeconds 60 with a token
     * 100 s old that holds only disabled consents.
     */
    private fun isTokenExpired(
        token: ConsentToken,
        lastConsentGivenDate: Date?,
        maxAgeSeconds: Long,
        expiresSeconds: Long
    ): Boolean {
        if (lastConsentGivenDate != null && token.created.before(lastConsentGivenDate)) {
            return true
        }

        // Check if the token was created longer than maxAgeSeconds ago
        val tokenCurrentAgeSeconds = (System.currentTimeMillis() - token.created.time) / 1000
        // The comparison is strict, so a token whose age equals maxAgeSeconds is still valid.
        if (tokenCurrentAgeSeconds > maxAgeSeconds) {
            return true
        }

        // Check if an expiration had been defined and did expire, and the token only has disabled consents
        return if (expiresSeconds >= 1
            && expiresSeconds < tokenCurrentAgeSeconds
            && token.hasOnlyDisabledConsents()
        ) {
            true
        } else false
    }

    /**
     * Failures are logged and swallowed, so they never interrupt saveToken.
     */
    private fun storeGoogleAdditionalConsent() {
        try {
            googleConsentStorage.storeAdditionalConsent(preferences, this)
        } catch (exception: Exception) {
            Logger.e("Unable to store Google additional consent information to device", exception)
        }
    }

    /**
     * The consentToken parameter shadows the property, so callers can store a token other than the
     * current one, as storeRequiredConsent does. Any exception from saveConsents is logged and not
     * propagated.
     */
    fun storeTcfConsent(
        sharedPreferences: SharedPreferences,
        consentToken: ConsentToken,
        vendorList: VendorList,
        cookiesVendors: List<CustomVendor>?,
        languageCode: String?
    ) {
        try {
            tcfRepository.saveConsents(
                sharedPreferences,
                vendorList.getMaxVendorId(),
                vendorList.version,
                consentToken,
                configurationRepository.currentConfig,
                vendorList,
                cookiesVendors,
                languageCode
            )
        } catch (exception: Exception) {
            Logger.e("Unable to store TCF consent information to device", exception)
        }
    }

    /**
     * Changes the current token in place without saving it; call persistCurrentToken afterwards to
     * store the new date.
     */
    fun setCreated(created: Date?) {
        consentToken.setCreated(created)
    }

    /**
     * Update the consent state with the provided purposes lists
     */
    @VisibleForTesting
    fun applyConsentUpdate(
        enabledPurposes: Set<Purpose>?, disabledPurposes: Set<Purpose>?,
        enabledLegitimatePurposes: Set<Purpose>?, disabledLegitimatePurposes: Set<Purpose>?,
        enabledVendors: Set<Vendor>?, disabledVendors: Set<Vendor>?,
        enabledLegitimateVendors: Set<Vendor>?, disabledLegitimateVendors: Set<Vendor>?
    ): Boolean {
        // Essential purposes are removed from all four purpose sets before the update; vendor sets
        // pass through unchanged. Null sets become empty sets.
        val filteredEnabledPurposes = filterNonEssentialPurposes(enabledPurposes)
        val filteredDisabledPurposes = filterNonEssentialPurposes(disabledPurposes)
        val filteredEnabledLegIntPurposes =
            filterNonEssentialPurposes(enabledLegitimatePurposes)
        val filteredDisabledLegIntPurposes =
            filterNonEssentialPurposes(disabledLegitimatePurposes)

        // The result reports whether any status changed. Only then is the token saved, and
        // saveToken writes to preferences, TCF storage and Google storage.
        val changes = consentToken.updateChoices(
            filteredEnabledPurposes, filteredDisabledPurposes,
            filteredEnabledLegIntPurposes, filteredDisabledLegIntPurposes,
            enabledVendors, disabledVendors,
            enabledLegitimateVendors, disabledLegitimateVendors
        )

        if (changes) {
            saveToken(
                preferences, consentToken,
                configurationRepository.iabConfiguration,
                vendorRepository.customVendors,
                languagesHelper.languageCode
            )
        }
        return changes
    }

    /**
     * Functionality to update the Consent token from [UserStatusParameters].
     *
     * This will trigger the "ConsentChanged" event if at least one consent status was changed.
     *
     * Will store the consent.
     */
    fun updateConsentFromParameters(
        parameters: UserStatusParameters,
        apiEventsRepository: ApiEventsRepository,
        eventsRepository: EventDispatcher
    ): Boolean {

        // Warns using the raw ids, before they are resolved into purposes.
        warnOnEssentialPurposes(
            parameters.enabledConsentPurposeIds,
            parameters.disabledConsentPurposeIds
        )

        // Ids are resolved by the repository, and the resolved sets carry on down the same path as
        // updateConsentFromFlags.
        val enabledPurposes = vendorRepository.toPurposes(parameters.enabledConsentPurposeIds)
        val disabledPurposes = vendorRepository.toPurposes(parameters.disabledConsentPurposeIds)

        val enabledLegitimatePurposes = vendorRepository.toPurposes(parameters.enabledLIPurposeIds)
        val disabledLegitimatePurposes = vendorRepository.toPurposes(parameters.disabledLIPurposeIds)

        val enabledVendors = vendorRepository.toVendors(parameters.enabledConsentVendorIds)
        val disabledVendors = vendorRepository.toVendors(parameters.disabledConsentVendorIds)

        val enabledLegitimateVendors = vendorRepository.toVendors(parameters.enabledLIVendorIds)
        val disabledLegitimateVendors = vendorRepository.toVendors(parameters.disabledLIVendorIds)

        return updateConsentWithEvents(
            enabledPurposes, disabledPurposes, enabledLegitimatePurposes, disabledLegitimatePurposes,
            enabledVendors, disabledVendors, enabledLegitimateVendors, disabledLegitimateVendors,
            parameters.sendAPIEvent, parameters.eventAction,
            apiEventsRepository, eventsRepository
        )
    }

    /**
     * Functionality to update the Consent token from global enable/disable flags.
     *
     * This will trigger the "ConsentChanged" event if at least one consent status was changed.
     *
     * Will store the consent.
     */
    fun updateConsentFromFlags(
        enabledPurposes: Boolean, enabledLegitimatePurposes: Boolean,
        enableVendors: Boolean, enableLegitimateVendors: Boolean,
        eventAction: String?,
        apiEventsRepository: ApiEventsRepository,
        eventsRepository: EventDispatcher
    ): Boolean {

        // When the CMP is enabled, the scope is every consent and LI purpose and vendor. Otherwise
        // it is the required purposes and required LI vendors, with empty LI sets.
        val allPurposes: Set<Purpose> = if (configurationRepository.isCmpEnabled)
            vendorRepository.getConsentPurposes() else
            vendorRepository.getRequiredPurposes()

        val allLegitimatePurposes: Set<Purpose> = if (configurationRepository.isCmpEnabled)
            vendorRepository.getLegIntPurposes() else hashSetOf()

        val allVendors: Set<Vendor> = if (configurationRepository.isCmpEnabled)
            vendorRepository.getConsentVendors() else vendorRepository.getRequiredLIVendors()

        val allLegitimateVendors: Set<Vendor> = if (configurationRepository.isCmpEnabled)
            vendorRepository.getLegIntVendors() else hashSetOf()

        // Each flag puts the whole scope in one list and an empty set in the other. Example:
        // enabledPurposes false with consent purposes {a, b} gives enabled {} and disabled {a, b}.
        val disabledPurposes: Set<Purpose> = if (enabledPurposes) hashSetOf() else allPurposes
        val enabledPurposesSet: Set<Purpose> = if (enabledPurposes) allPurposes else hashSetOf()

        val disabledLegitimatePurposes: Set<Purpose> = if (enabledLegitimatePurposes) hashSetOf() else allLegitimatePurposes
        val enabledLegitimatePurposesSet: Set<Purpose> = if (enabledLegitimatePurposes) allLegitimatePurposes else hashSetOf()

        val disabledVendors: Set<Vendor> = if (enableVendors) hashSetOf() else allVendors
        val enabledVendorsSet: Set<Vendor> = if (enableVendors) allVendors else hashSetOf()

        val disabledLegitimateVendors: Set<Vendor> = if (enableLegitimateVendors) hashSetOf() else allLegitimateVendors
        val enabledLegitimateVendorsSet: Set<Vendor> = if (enableLegitimateVendors) allLegitimateVendors else hashSetOf()

        // sendApiEvent is always true here, but updateConsentWithEvents triggers the API event
        // only when eventAction is non-null.
        return updateConsentWithEvents(
            enabledPurposesSet, disabledPurposes, enabledLegitimatePurposesSet, disabledLegitimatePurposes,
            enabledVendorsSet, disabledVendors, enabledLegitimateVendorsSet, disabledLegitimateVendors,
            sendApiEvent = true, eventAction,
            apiEventsRepository, eventsRepository
        )
    }

    /**
     * Synchronized on this manager, so snapshot, update and save run as one step for concurrent
     * calls through this method. Calling applyConsentUpdate directly does not take this lock.
     */
    @Synchronized
    fun updateConsentWithEvents(
        enabledPurposes: Set<Purpose>?,
        disabledPurposes: Set<Purpose>?,
        enabledLegitimatePurposes: Set<Purpose>?,
        disabledLegitimatePurposes: Set<Purpose>?,
        enabledVendors: Set<Vendor>?,
        disabledVendors: Set<Vendor>?,
        enabledLegitimateVendors: Set<Vendor>?,
        disabledLegitimateVendors: Set<Vendor>?,
        sendApiEvent: Boolean,
        eventAction: String?,
        apiEventsRepository: ApiEventsRepository,
        eventsRepository: EventDispatcher
    ): Boolean {

        // Snapshots are taken first because applyConsentUpdate changes consentToken in place. The
        // previous ids go into the API event next to the new choices.
        val previousEnabledPurposeIds = consentToken.getPurposeEnabledIds()
        val previousDisabledPurposeIds = consentToken.getPurposeDisabledIds()
        val previousEnabledLegIntPurposeIds = consentToken.getPurposeLiEnabledIds()
        val previousDisabledLegIntPurposeIds = consentToken.getPurposeLiDisabledIds()
        val previousEnabledVendorIds = consentToken.getVendorEnabledIds()
        val previousDisabledVendorIds = consentToken.getVendorDisabledIds()
        val previousEnabledLegIntVendorIds = consentToken.getVendorLiEnabledIds()
        val previousDisabledLegIntVendorIds = consentToken.getVendorLiDisabledIds()

        val changes = applyConsentUpdate(
            enabledPurposes, disabledPurposes, enabledLegitimatePurposes, disabledLegitimatePurposes,
            enabledVendors, disabledVendors, enabledLegitimateVendors, disabledLegitimateVendors
        )

        // Nothing is published when no status changed; when it does, publishing happens after the
        // token has been saved.
        if (changes) {
            // Consent status changed. Notify listeners.
            eventsRepository.publish(ConsentChangedEvent())

            // Filtered again so that the API event, like the token update, leaves out essential
            // purposes.
            val newEnabledPurposes = filterNonEssentialPurposes(enabledPurposes)
            val newDisabledPurposes = filterNonEssentialPurposes(disabledPurposes)
            val newEnabledLegIntPurposes =
                filterNonEssentialPurposes(enabledLegitimatePurposes)
            val newDisabledLegIntPurposes =
                filterNonEssentialPurposes(disabledLegitimatePurposes)

            if (sendApiEvent && eventAction != null) {
                apiEventsRepository.triggerConsentGivenEvent(
                    Purpose.getIds(newEnabledPurposes),
                    Purpose.getIds(newDisabledPurposes),
                    Purpose.getIds(newEnabledLegIntPurposes),
                    Purpose.getIds(newDisabledLegIntPurposes),

                    VendorHelper.normalize(enabledVendors).toSet(),
                    VendorHelper.normalize(disabledVendors).toSet(),
                    VendorHelper.normalize(enabledLegitimateVendors).toSet(),
                    VendorHelper.normalize(disabledLegitimateVendors).toSet(),

                    previousEnabledPurposeIds,
                    previousDisabledPurposeIds,
                    previousEnabledLegIntPurposeIds,
                    previousDisabledLegIntPurposeIds,

                    previousEnabledVendorIds,
                    previousDisabledVendorIds,
                    previousEnabledLegIntVendorIds,
                    previousDisabledLegIntVendorIds,

                    eventAction)
            }
        }

        return changes
    }

    /**
     * Read from preferences through tcfRepository on every access, so it reflects the last
     * storeTcfConsent call.
     */
    val tcString: String
        get() = tcfRepository.getConsentString(preferences)

    /**
     * Read from preferences on every call, like tcString.
     */
    fun getGoogleConsentString(): String {
        return googleConsentStorage.getGoogleConsentString(preferences)
    }

    /**
     * Returns the TCF version when IAB is enabled in the configuration, null otherwise.
     */
    fun getTcfVersion(): Int? {
        // The TCF version is returned only when the IAB settings in the current config are
        // enabled.
        return if (FlagUtils.isIabEnabled(configurationRepository.currentConfig.app.vendors.iab)) {
            tcfRepository.version
        } else null
    }

    /**
     * An essential purpose reports ENABLE whatever the token holds.
     */
    fun getPurposeConsentStatus(purposeId: String): ConsentStatus {
        return if (isEssentialPurpose(purposeId)
        ) ConsentStatus.ENABLE else consentToken.getPurposeConsentStatusById(purposeId)
    }

    fun getVendorConsentStatus(vendorId: String): ConsentStatus {
        // An id unknown to the repository gives UNKNOWN; a vendor with only essential purposes is
        // always ENABLE.
        val vendor = vendorRepository.getVendorById(vendorId) ?: return ConsentStatus.UNKNOWN

        return when {
            vendor.hasOnlyEssentialPurposes() -> ConsentStatus.ENABLE
            else -> consentToken.getVendorConsentStatusById(vendorId)
        }
    }

    /**
     * For an enabled vendor, check if all the purposes for this vendor are enabled by checking the
     * consent status.
     */
    fun getVendorConsentWithPurposes(vendorId: String): ConsentStatus {
        // Example: a vendor enabled in the token with purposes {a, b}, where b is disabled, gives
        // DISABLE. An essential purpose counts as enabled. Unlike getVendorConsentStatus, a vendor
        // whose token status is UNKNOWN yields DISABLE here.
        val vendor = vendorRepository.getVendorById(vendorId)
            ?: return ConsentStatus.UNKNOWN

        return when {
            vendor.hasOnlyEssentialPurposes() -> ConsentStatus.ENABLE
            consentToken.getVendorConsentStatusById(vendorId) != ConsentStatus.ENABLE -> ConsentStatus.DISABLE
            else -> vendor.purposeIds.firstOrNull {
                getPurposeConsentStatus(it) != ConsentStatus.ENABLE
            }?.run { ConsentStatus.DISABLE } ?: ConsentStatus.ENABLE
        }
    }

    /**
     * Returns the legitimate interest status for a specific purpose.
     */
    fun getPurposeLegitimateStatus(purposeId: String): ConsentStatus {
        // Only purposes missing from the repository report UNKNOWN.
        if (vendorRepository.getPurposeById(purposeId) == null) {
            return ConsentStatus.UNKNOWN
        }
        // With TCF enabled, every known purpose reports ENABLE. Otherwise only an explicit DISABLE
        // in the token gives DISABLE, so an UNKNOWN token status is reported as ENABLE.
        return if (configurationRepository.isTcfEnabled() || isEssentialPurpose(purposeId)) {
            ConsentStatus.ENABLE
        } else if (consentToken.getPurposeLiStatusById(purposeId) == ConsentStatus.DISABLE) {
            ConsentStatus.DISABLE
        } else {
            ConsentStatus.ENABLE
        }
    }

    fun allPurposesAndVendorsKnown(purposes: Set<Purpose>, vendors: Set<Vendor>): Boolean {
        // Purposes are checked through getPurposeConsentStatus, so essential ones always count as
        // known. Vendors are checked directly against the token. Two empty sets give true.
        return purposes.any { getPurposeConsentStatus(it.id) == ConsentStatus.UNKNOWN }.not()
                && vendors.none { consentToken.getVendorStatus(it) == ConsentStatus.UNKNOWN }
    }

    fun allLegIntPurposesAndVendorsKnown(purposes: Set<Purpose>, vendors: Set<Vendor>): Boolean {
        // Because getPurposeLegitimateStatus returns UNKNOWN only for ids missing from the
        // repository, the purpose half fails only in that case.
        return purposes.any { getPurposeLegitimateStatus(it.id) == ConsentStatus.UNKNOWN }.not()
                && vendors.none { consentToken.getVendorLiStatus(it) == ConsentStatus.UNKNOWN }
    }

    /**
     * Counts enabled or disabled consent entries and the legIntVendors and legIntPurposes maps. A
     * token holding only disabled LI entries reports false.
     */
    fun hasAnyConsent(): Boolean {
        return (consentToken.getVendorDisabledIds().isNotEmpty()
                || consentToken.getPurposeDisabledIds().isNotEmpty()
                || consentToken.getPurposeEnabledIds().isNotEmpty()
                || consentToken.getVendorEnabledIds().isNotEmpty()
                || consentToken.legIntVendors.isNotEmpty()
                || consentToken.legIntPurposes.isNotEmpty())
    }

    /**
     * Membership in the set fixed at construction; it does not change afterwards.
     */
    fun isEssentialPurpose(purposeID: String): Boolean {
        return essentialPurposeIds.contains(purposeID)
    }

    @VisibleForTesting
    @Throws(Exception::class)
    fun loadTokenFromPreferences(
        tcfVersion: Int,
        lastConsentGivenDate: Date?,
        maxAgeSeconds: Long,
        expiresSeconds: Long
    ): ConsentToken {
        // A missing key passes null to the parser. Any parse failure is rethrown as a generic
        // exception without its cause, and init reacts by resetting the token.
        val serializedToken = preferences.getString("Didomi_Token", null)
        val token = try {
            DidomiStateParser.parseState(serializedToken, vendorRepository)
        } catch (exception: Exception) {
            throw Exception("Could not load the Didomi token from shared preferences")
        }

        // saveToken stamps the current version, so this check fails only when
        // tcfRepository.version has changed since the token was written.
        if (token.version != tcfVersion) {
            throw Exception("Invalid TCF version from token")
        }

        if (isTokenExpired(token, lastConsentGivenDate, maxAgeSeconds, expiresSeconds)) {
            throw Exception("Consent from shared preferences is older than allowed by configuration")
        }
        return token
    }

    /**
     * Compares the notice version with the token's age in days. Example: version 30 with a
     * 45-day-old token gives true; with a 10-day-old token it gives false.
     */
    fun isVersionUpToDate(): Boolean {
        val noticeVersion = configurationRepository.currentConfig.notice.version

        val tokenVersionInDays = DateFormats.daysSince(consentToken.created)

        return noticeVersion <= tokenVersionInDays
    }

    fun filterNonEssentialPurposes(purposes: Set<Purpose>?): Set<Purpose> {
        // Never returns null; a null input gives an empty set.
        return purposes?.filter { !isEssentialPurpose(it.id) }?.toSet() ?: emptySet()
    }

    /**
     * Replaces the token with an empty one and saves it to all three stores, discarding whatever
     * consent was stored.
     */
    fun resetToken() {
        consentToken = ConsentToken()
        saveToken(
            preferences, consentToken,
            configurationRepository.iabConfiguration,
            vendorRepository.customVendors,
            languagesHelper.languageCode
        )
    }

    /**
     * Resaves the current consent token to the various storages.
     */
    fun persistCurrentToken() {
        // Used after in-place changes such as setCreated, which do not save on their own.
        saveToken(
            preferences, consentToken,
            configurationRepository.iabConfiguration,
            vendorRepository.customVendors,
            languagesHelper.languageCode
        )
    }

    @VisibleForTesting
    fun saveToken(
        sharedPreferences: SharedPreferences,
        consentToken: ConsentToken,
        vendorList: VendorList,
        cookiesVendors: List<CustomVendor>?,
        languageCode: String?
    ) {
        // Stamping the version before serializing lets loadTokenFromPreferences accept the token
        // on the next load.
        consentToken.version = tcfRepository.version

        // The order is preferences, then TCF, then Google; each step catches its own errors, so
        // one failure does not stop the others.
        saveTokenToPreferences(consentToken, sharedPreferences)

        storeTcfConsent(
            sharedPreferences, consentToken,
            vendorList, cookiesVendors, languageCode
        )

        storeGoogleAdditionalConsent()
    }

    /**
     * Stores the TCF consent with the required purposes when no consent choice has been made yet.
     */
    fun storeRequiredConsent() {
        // Does nothing once any choice is recorded, so choices the user made are never replaced
        // here.
        if (hasAnyConsent()) {
            return
        }

        // The result goes only to TCF storage; consentToken and the preference copy of the token
        // stay as they were.
        val newToken = withRequiredPurposes(consentToken)

        storeTcfConsent(
            preferences,
            newToken,
            configurationRepository.iabConfiguration,
            vendorRepository.customVendors,
            languagesHelper.languageCode
        )
    }
}
