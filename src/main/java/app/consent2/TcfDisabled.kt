/*
 * Implements ConsentStorage as a no-op for when TCFv2 support is off. Every write method returns
 * Unit without touching the preferences, and getConsentString always yields null, so callers can
 * keep using the same interface. Construction calls v_2.c once with a message.
 */
package app.consent2

import android.content.SharedPreferences
import app.config.AppConfiguration
import app.config.VendorList
import io.didomi.sdk.f_2
import io.didomi.sdk.v_2
import restrictions.PublisherRestriction

class TcfDisabled : ConsentStorage {
    init {
        v_2.c("Not enabling support for TCFv2")
    }
    override fun markCmpPresent(preferences: SharedPreferences?) = Unit
    override fun saveSubjectToGdpr(preferences: SharedPreferences?, subjectToGdpr: Boolean) = Unit
    override fun getConsentString(sharedPreferences: SharedPreferences): String? = null
    override fun saveConsents(preferences: SharedPreferences?,
                                       vendorListVersion: Int,
                                       tcfPolicyVersion: Int,
                                       consentToken: f_2?,
                                       appConfiguration: AppConfiguration,
                                       vendorList: VendorList,
                                       publisherRestrictions: List<PublisherRestriction>,
                                       languageCode: String) = Unit

    /**
     * Still reports 2, the same as TcfPreferenceWriter, even though it writes nothing.
     */
    override fun getVersion() = 2
}
