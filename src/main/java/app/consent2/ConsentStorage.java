package app.consent2;

import android.content.SharedPreferences;

import app.config.AppConfiguration;
import app.config.VendorList;

import io.didomi.sdk.f_2;
import restrictions.PublisherRestriction;

import java.util.List;

/**
 * Implementation of different ways to store consent strings based on the TC string version
 */
public interface ConsentStorage {

    /**
     * Gets the TCF version for this object.
     *
     * @return the TCF version for this object.
     */
    int getVersion();

    /**
     * Marks that the CMP is present in the shared preferences.
     *
     * @param preferences the shared preferences
     */
    void markCmpPresent(SharedPreferences preferences);

    /**
     * Adds or updates the flag that stores whether the current user is subject to GDPR or not.
     *
     * @param preferences the shared preferences to update
     * @param value       the value telling whether the user is subject to GDPR or not
     */
    void saveSubjectToGdpr(SharedPreferences preferences, boolean value);

    /**
     * Gets the last TCF string saved in the shared preferences.
     *
     * @param preferences the shared preferences
     *
     * @return a TCF consent string or {@code null} if none is found
     */
    String getConsentString(SharedPreferences preferences);

    /**
     * Adds or updates the user consents stored as a subclass of {@link ConsentStorage} depending on the
     * version of TCF used
     *
     * @param preferences           the shared preferences to update
     * @param maxVendorId           the highest vendor id
     * @param cmpVersion            the CMP version
     * @param consentToken          the consent token
     * @param configuration         the app config
     * @param vendorListForCurrentLanguage the vendor list
     * @param publisherRestrictions the list of publisher restrictions
     * @param defaultLanguage       the default language
     */
    void saveConsents(SharedPreferences preferences, int maxVendorId, int cmpVersion,
                      f_2 consentToken,
                      AppConfiguration configuration,
                      VendorList vendorListForCurrentLanguage,
                      List<PublisherRestriction> publisherRestrictions,
                      String defaultLanguage);
}
