/*
 * Stores IAB TCF v2 consent data in SharedPreferences under the IABTCF_ keys. markCmpPresent
 * records the CMP ID and version and removes the legacy IABConsent_ keys, and saveSubjectToGdpr
 * records whether GDPR applies. saveConsents turns a consent token into ID lists, encodes them
 * into a TC string with TCStringEncoder, and writes that string plus per-purpose and per-vendor
 * bit strings through one editor. The fixed ID, version and count fields feed both the preference
 * writes and the encoder builder. Every public write is a no-op when preferences is null.
 */
package app.consent2

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import app.config.AppConfiguration
import app.config.VendorList
import com.iabtcf.encoder.PublisherRestrictionEntry
import com.iabtcf.encoder.TCStringEncoder
import io.didomi.sdk.Purpose
import io.didomi.sdk.f_2
import io.didomi.sdk.s1_2
import io.didomi.sdk.v_2
import restrictions.PublisherRestriction
import util.CountryHelper
import java.util.Date

class TcfPreferenceWriter : ConsentStorage {
    init {
        v_2.c("Enabling support for TCFv2")
    }

    /**
     * Written to IABTCF_CmpSdkID and encoded into the TC string by buildTcStringBuilder;
     * markCmpPresent compares the stored value against it.
     */
    private val cmpId = 7

    private val cmpVersion = 1

    private val tcfVersion = 2

    /**
     * Passed to the encoder as the consent screen number; no shown code reassigns it.
     */
    private var consentScreen = 0

    /**
     * Length of the IABTCF_SpecialFeaturesOptIns bit string; higher special feature IDs still go
     * into the TC string but are left out of this bit string.
     */
    private val specialFeatureCount = 12

    /**
     * Length of both purpose bit strings; as with special features, purpose IDs above it appear
     * only in the encoded TC string.
     */
    private val purposeCount = 24

    /**
     * Marks the CMP as present in the consent strings
     * @param preferences The preferences storage to be used to store the data
     */
    override fun markCmpPresent(preferences: SharedPreferences?) {
        preferences?.let {
            // The -1 defaults make a missing key count as different. The editor is opened only
            // when the ID or version changed, so repeated calls skip the write.
            if (it.getInt("IABTCF_CmpSdkID", -1) != getCmpId() ||
                it.getInt("IABTCF_CmpSdkVersion", -1) != getCmpVersion()) {

                val editor = it.edit().apply {
                    putInt("IABTCF_CmpSdkID", getCmpId())
                    putInt("IABTCF_CmpSdkVersion", getCmpVersion())
                }
                editor.apply()
            }

            // Clear TCF v1
            clearIabConsentKeys(preferences = it)
        }
    }

    /**
     * Saves the status of subject to GDPR
     * @param preferences The preferences storage to be used to store the value
     * @param subjectToGdpr Whether the user is subject to GDPR or not
     */
    override fun saveSubjectToGdpr(preferences: SharedPreferences?, subjectToGdpr: Boolean) {
        preferences?.let {
            // A missing key reads as -1 and always triggers the write; otherwise the value is
            // rewritten only when it differs from subjectToGdpr.asInt().
            if (it.getInt("IABTCF_gdprApplies", -1) != subjectToGdpr.asInt()) {
                val editor = it.edit().apply {
                    putInt("IABTCF_gdprApplies", subjectToGdpr.asInt())
                }
                editor.apply()
            }
        }
    }

    /**
     * Retrieves the consent string
     * @param sharedPreferences The preferences storage to read the data from
     * @return The consent string
     */
    override fun getConsentString(sharedPreferences: SharedPreferences) =
            sharedPreferences.getString("IABTCF_TCString", null)

    /**
     * Saves the consent information
     * @param preferences The preferences storage to be used to store the values
     * @param vendorListVersion Version of the vendor list
     * @param tcfPolicyVersion TCF policy version used by the vendor list
     * @param consentToken The consents to be saved
     * @param appConfiguration The app configuration used to retrieve the country code
     * @param vendorList The vendor list
     * @param publisherRestrictions The list of publisher restrictions
     * @param languageCode The current language code
     */
    override fun saveConsents(preferences: SharedPreferences?,
                              vendorListVersion: Int,
                              tcfPolicyVersion: Int,
                              consentToken: f_2?,
                              appConfiguration: AppConfiguration,
                              vendorList: VendorList,
                              publisherRestrictions: List<PublisherRestriction>,
                              languageCode: String) {
        // Nothing is saved unless both preferences and consentToken are non-null, and no existing
        // key is cleared in that case.
        preferences?.let {
            consentToken?.let { consentToken ->
                val specialFeatureIds = getPurposeIds(consentToken.j().values, true)
                val purposeConsentIds = getPurposeIds(consentToken.j().values, false)
                // Legitimate-interest purposes come from consentToken.h() with the same false
                // filter, so entries there whose n() is true are dropped.
                val purposeLiIds = getPurposeIds(consentToken.h().values, false)
                val vendorConsentIds = getVendorIds(consentToken.k().values)
                val vendorLiIds = getVendorIds(consentToken.i().values)
                val publisherRestrictionsList =
                        buildPublisherRestrictions(publisherRestrictions)
                // The same country code goes into both the encoded string and IABTCF_PublisherCC.
                val publisherCc = CountryHelper.getCountryCode(appConfiguration.app)
                // languageCode must have at least two characters, because substring(0, 2) throws
                // StringIndexOutOfBoundsException otherwise; for example "fr-CA" keeps "fr".
                val builder = buildTcStringBuilder(
                        consentToken.c(),
                        consentToken.n(),
                        languageCode.substring(0, 2),
                        vendorList.getVersion(),
                        vendorList.dataVersionCode,
                        specialFeatureIds,
                        purposeConsentIds,
                        purposeLiIds,
                        vendorConsentIds,
                        vendorLiIds,
                        publisherRestrictionsList,
                        publisherCc
                )

                // All keys go into one editor and one apply(), so the in-memory preferences change
                // together while the disk write happens asynchronously.
                val editor = it.edit().apply {
                    putString("IABTCF_TCString", builder.encode())
                    putInt("IABTCF_PolicyVersion", vendorList.dataVersionCode)
                    putString("IABTCF_PublisherCC", publisherCc)
                    // These two flags match purposeOneTreatment(false) and
                    // useNonStandardStacks(false) in buildTcStringBuilder; change both places
                    // together.
                    putInt("IABTCF_PurposeOneTreatment", false.asInt())
                    putInt("IABTCF_UseNonStandardStacks", false.asInt())
                    putString("IABTCF_SpecialFeaturesOptIns",
                            toConsentBits(specialFeatureIds, specialFeatureCount))
                    putString("IABTCF_PurposeConsents",
                            toConsentBits(purposeConsentIds, purposeCount))
                    putString("IABTCF_PurposeLegitimateInterests",
                            toConsentBits(purposeLiIds, purposeCount))
                    // Vendor bit strings are sized by vendorList.getMaxVendorId(), so a list with
                    // a higher maximum lengthens them, and IDs above it are left out.
                    putString("IABTCF_VendorConsents",
                            toConsentBits(vendorConsentIds, vendorList.getMaxVendorId()))
                    putString("IABTCF_VendorLegitimateInterests",
                            toConsentBits(vendorLiIds, vendorList.getMaxVendorId()))
                }
                editor.apply()
            }
        }
    }

    /**
     * Clears the keys used by TCF v1
     * @param preferences The preferences storage to be used to clear the data
     */
    fun clearIabConsentKeys(preferences: SharedPreferences?) {
        preferences?.let {
            // Removal is delegated to PreferencesUtil.removeKeys with the five TCF v1 key names;
            // markCmpPresent calls this on every call with non-null preferences.
            PreferencesUtil.removeKeys(it, arrayOf(
                    "IABConsent_CMPPresent",
                    "IABConsent_SubjectToGDPR",
                    "IABConsent_ConsentString",
                    "IABConsent_ParsedPurposeConsents",
                    "IABConsent_ParsedVendorConsents"
            ))
        }
    }

    /**
     * Reported TCF version; tcfVersion, used inside the encoded string, holds the same value.
     */
    override fun getVersion() = 2

    fun getCmpId() = cmpId

    fun getCmpVersion() = cmpVersion

    /**
     * Fills a TCStringEncoder.Builder without encoding it, so saveConsents encodes once; created
     * and lastUpdated come from consentToken.c() and n(), and each ID list is added one entry at a
     * time.
     */
    private fun buildTcStringBuilder(created: Date,
                                     lastUpdated: Date,
                                     consentLanguage: String,
                                     vendorListVersion: Int,
                                     tcfPolicyVersion: Int,
                                     specialFeatureIds: List<Int>,
                                     purposeConsentIds: List<Int>,
                                     purposeLiIds: List<Int>,
                                     vendorConsentIds: List<Int>,
                                     vendorLiIds: List<Int>,
                                     publisherRestrictionsList: List<PublisherRestrictionEntry>,
                                     publisherCc: String): TCStringEncoder.Builder {
        return TCStringEncoder.Builder().apply {
            version(tcfVersion)
            created(created)
            lastUpdated(lastUpdated)
            cmpId(cmpId)
            cmpVersion(cmpVersion)
            consentScreen(consentScreen)
            consentLanguage(consentLanguage)
            vendorListVersion(vendorListVersion)
            tcfPolicyVersion(tcfPolicyVersion)
            isServiceSpecific(true)
            useNonStandardStacks(false)
            purposeOneTreatment(false)
            publisherCC(publisherCc)
            specialFeatureIds.forEach { addSpecialFeatureOptIns(it) }
            purposeConsentIds.forEach { addPurposesConsent(it) }
            purposeLiIds.forEach { addPurposesLITransparency(it) }
            vendorConsentIds.forEach { addVendorConsent(it) }
            vendorLiIds.forEach { addVendorLegitimateInterest(it) }
            publisherRestrictionsList.forEach { addPublisherRestrictionEntry(it) }
        }
    }

    /**
     * Keeps the purposes whose n() equals isSpecialPurpose and parses each c() as an Int, keeping
     * the input order. A null c() is dropped by mapNotNull. A value such as "3" becomes 3, while
     * "abc" throws NumberFormatException, is logged through v_2.e and dropped.
     */
    fun getPurposeIds(purposes: Iterable<Purpose>, isSpecialPurpose: Boolean) =
            purposes.filter { it.n() == isSpecialPurpose }.mapNotNull {
                try {
                    it.c()?.toInt()
                } catch (e: Exception) {
                    v_2.e("Invalid IAB purpose ID \"${it.c()}\" cannot be converted to an integer", e)
                    null
                }
            }.toList<Int>()

    /**
     * IDs are parsed from h() when k() equals "iab" and from g() otherwise. Vendors whose ID is
     * null or non-numeric are omitted, and a failed parse is logged. For example, k() "iab" with
     * h() "42" gives 42, while any other k() with a null g() gives nothing.
     */
    fun getVendorIds(vendors: Iterable<s1_2>): List<Int> = vendors.mapNotNull { vendor ->
        if (vendor.k() == "iab") {
            try {
                vendor.h()?.toInt()
            } catch (e: Exception) {
                v_2.e("Invalid vendor ID \"${vendor.h()}\" cannot be converted to an integer", e)
                null
            }
        } else {
            if(vendor.g() != null) {
                try {
                    vendor.g()?.toInt()
                } catch (e: Exception) {
                    v_2.e("Invalid IAB vendor ID \"${vendor.g()}\" cannot be converted to an integer", e)
                    null
                }
            } else null
        }
    }.toList()

    /**
     * Turns each valid restriction into an encoder entry with its purpose ID, restriction type and
     * vendor IDs wrapped by SetIntIterables.toIntIterable. Restrictions marked isInvalid, or with
     * null or empty vendorIds, are skipped, so the result can be shorter than the input.
     */
    @VisibleForTesting
    fun buildPublisherRestrictions(publisherRestrictions: List<PublisherRestriction>) =
            publisherRestrictions.mapNotNull { restriction ->
                val vendorIds = if(!(restriction.isInvalid)) {
                    restriction.vendorIds
                } else null
                if (vendorIds != null && vendorIds.isNotEmpty()) {
                    PublisherRestrictionEntry.newBuilder()
                            .purposeId(restriction.purposeId)
                            .restrictionType(restriction.restrictionType)
                            .addVendor(SetIntIterables.toIntIterable(vendorIds))
                            .build()
                } else null
            }


    /**
     * returns a bit string of length [bitCount] where all but bits w/ index in [ids] are 0
     */
    fun toConsentBits(ids: List<Int>, bitCount: Int) = buildString {
        // Positions are 1-based: ids [1, 3] with bitCount 4 append the asInt of true, false, true,
        // false. IDs outside 1..bitCount are ignored, a bitCount of 0 or less yields an empty
        // string, and each position scans ids linearly.
        for (index in 1..bitCount) {
            append(ids.contains(index).asInt())
        }
    }
}
