/*
 * Stores TCF v1 consent data under IABConsent_ keys in SharedPreferences. saveConsents reads the
 * consented purpose and vendor ids from the token and parses them to integers. It encodes them
 * with buildConsentString and writes the encoded string plus two bit strings through one editor.
 * markCmpPresent sets the CMP-present flag and then removes the IABTCF_ keys listed in
 * clearTcfKeys, leaving this class's own keys. getVersion returns 1.
 */
package app.consent2;

import android.content.SharedPreferences;

import app.codec.Base64Encoder;
import app.config.AppConfiguration;
import app.config.VendorList;
import consentstring.ConsentStringBuilder;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.f_2;
import io.didomi.sdk.s1_2;
import io.didomi.sdk.v_2;
import restrictions.PublisherRestriction;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the TCF v1 consent storage.
 */
public class TcfV1ConsentStorage implements ConsentStorage {

    public TcfV1ConsentStorage() {
        v_2.a("Enabling support for TCFv1");
    }

    /**
     * Takes the dates, max vendor id, CMP version and both id sets from the caller. The CMP id,
     * consent screen, vendor list version, language and encoding type are fixed values. The
     * builder output goes through Base64Encoder.encodeBase64.
     */
    private String buildConsentString(Date consentDate,
                                      Date updatedDate,
                                      int maxVendorId,
                                      int cmpVersion,
                                      Set<Integer> consentedPurposes,
                                      Set<Integer> consentedVendors) {
        return Base64Encoder.encodeBase64(new ConsentStringBuilder()
                .withCreated(consentDate)
                .withLastUpdated(updatedDate)
                .withCmpId(0)
                .withMaxVendorId(maxVendorId)
                .withCmpVersion(cmpVersion)
                .withConsentScreen(7)
                .withVendorListVersion(1)
                .withConsentLanguage("en")
                .withAllowedPurposes(consentedPurposes)
                .withEncodingType(0)
                .withAllowedVendors(consentedVendors)
                .build());
    }

    @Override
    public void markCmpPresent(SharedPreferences preferences) {
        if (preferences != null) {
            // The flag is written only when the key is absent, so this method never overwrites a
            // stored value; the key cleanup below still runs on every non-null call.
            if (!preferences.contains("IABConsent_CMPPresent")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("IABConsent_CMPPresent", true);
                editor.apply();
            }
            clearTcfKeys(preferences);
        }
    }

    @Override
    public void saveSubjectToGdpr(SharedPreferences preferences, boolean value) {
        final String gdprValue = value ? "1" : "0";

        // Writes only when the key is missing or holds the other value, so repeated calls with the
        // same value cost no apply; true is stored as "1" and false as "0".
        if (!preferences.contains("IABConsent_SubjectToGDPR")
                || !preferences.getString("IABConsent_SubjectToGDPR", "").equals(gdprValue)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("IABConsent_SubjectToGDPR", gdprValue);
            editor.apply();
        }
    }

    @Override
    public String getConsentString(SharedPreferences preferences) {
        return preferences.getString("IABConsent_ConsentString", null);
    }

    @Override
    public void saveConsents(SharedPreferences preferences,
                             int maxVendorId,
                             int cmpVersion,
                             f_2 consentToken,
                             AppConfiguration configuration,
                             VendorList vendorListForCurrentLanguage,
                             List<PublisherRestriction> publisherRestrictions,
                             String defaultLanguage) {
        try {
            Set<String> consentedPurposesSdk1 = new HashSet<>();
            // Collects the non-null c() values of every entry in j(); the set drops duplicates
            // before parsing.
            for (Purpose purpose : consentToken.j().values()) {
                if (purpose.c() != null) {
                    consentedPurposesSdk1.add(purpose.c());
                }
            }

            Set<String> consentedVendorsSdk1 = new HashSet<>();
            // For each vendor, h() is taken when s() is true, otherwise g() when it is non-null; a
            // vendor matching neither case is left out.
            for (s1_2 vendor : consentToken.k().values()) {
                if (vendor.s()) {
                    consentedVendorsSdk1.add(vendor.h());
                } else if (vendor.g() != null) {
                    consentedVendorsSdk1.add(vendor.g());
                }
            }

            // Ids are parsed as decimal integers; a non-numeric id throws NumberFormatException,
            // which skips every write and lands in the catch below.
            Set<Integer> consentedPurposes = new HashSet<>();
            for (String sdk1Id : consentedPurposesSdk1) {
                consentedPurposes.add(Integer.parseInt(sdk1Id));
            }

            Set<Integer> consentedVendors = new HashSet<>();
            for (String sdk1Id : consentedVendorsSdk1) {
                consentedVendors.add(Integer.parseInt(sdk1Id));
            }

            String consentString = buildConsentString(
                    consentToken.c(),
                    consentToken.n(),
                    maxVendorId,
                    cmpVersion,
                    consentedPurposes,
                    consentedVendors
            );

            // All three keys go through one editor and one apply, so they are written together or,
            // for an empty string, not at all.
            if (consentString.length() > 0) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("IABConsent_ConsentString", consentString);
                // Purposes always get a 20-character bit string where position i stands for id
                // i+1: ids {1, 3} give 10100000000000000000, and ids above 20 get no bit.
                editor.putString("IABConsent_ParsedPurposeConsents", PreferencesUtil.toBitString(consentedPurposes, 20));
                // Vendor bits run to maxVendorId, so a vendor id above it gets no bit, and a
                // maxVendorId of 0 yields an empty string.
                editor.putString("IABConsent_ParsedVendorConsents", PreferencesUtil.toBitString(consentedVendors, maxVendorId));
                editor.apply();
            }
        } catch (Exception e) {
            v_2.e("Unable to save the IAB consent information to shared preferences", e);
        }
    }

    /**
     * Removes each listed key that is present and ignores a null preferences object;
     * PreferencesUtil opens an editor only if at least one key was found.
     */
    public void clearTcfKeys(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            PreferencesUtil.removeKeys(sharedPreferences, new String[]{
                    "IABTCF_CmpSdkID",
                    "IABTCF_CmpSdkVersion",
                    "IABTCF_PolicyVersion",
                    "IABTCF_gdprApplies",
                    "IABTCF_PublisherCC",
                    "IABTCF_PurposeOneTreatment",
                    "IABTCF_UseNonStandardStacks",
                    "IABTCF_TCString",
                    "IABTCF_VendorConsents",
                    "IABTCF_VendorLegitimateInterests",
                    "IABTCF_PurposeConsents",
                    "IABTCF_PurposeLegitimateInterests",
                    "IABTCF_SpecialFeaturesOptIns",
                    "IABTCF_PublisherConsent",
                    "IABTCF_PublisherLegitimateInterests",
                    "IABTCF_PublisherCustomPurposesConsents",
                    "IABTCF_PublisherCustomPurposesLegitimateInterests"
            });
        }
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
