/*
 * Decides the country code used by isCountryAllowed. At construction it stays null when GDPR
 * applies. Otherwise it comes from the device location through LocationHelper. Only if that yields
 * nothing is a JSON request made, and its callback sets the code later, so until then countryCode
 * is null.
 */
package app.location

import app.config.ConfigurationRepository
import app.remotecache.JsonResponseCallback
import io.didomi.sdk.Logger
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import org.json.JSONException
import org.json.JSONObject

internal class CountryCodeProvider(private val configRepository: ConfigurationRepository, private val connectivity: ConnectivityHelper, private val httpRequestHelper: HttpRequestHelper, private val locationHelper: LocationHelper) {

    var countryCode: String? = null
        private set

    //
    // Private methods
    //

    private fun loadConfig() {
        // Without a connection no request is made, so countryCode stays null.
        if(!connectivity.isConnected()) {
            Logger.info("No connection to API server.")
            return
        }
        val url = "https://geo.example/locations/current"
        httpRequestHelper.requestJson(url, countryCallback)
    }

    private fun setCountryCode(value: String?) {
        countryCode = value
    }

    private fun resolveDeviceCountry() : String? {
        return locationHelper.findCountryAddress()?.countryCode
    }

    fun isCountryAllowed() : Boolean {
        val allowedCountries = configRepository.getMasterConfig().getAllowedCountries()
        // Checks the current code against the master configuration's allowed list, so the answer
        // can change once the request callback sets the code.
        return allowedCountries.contains(countryCode)
    }

    //
    // Callbacks
    //
    private val countryCallback = object : JsonResponseCallback {
        override fun onSuccess(jsonObject: JSONObject) {
            // A missing or null field returns without touching countryCode, unlike a failed
            // request, which clears it.
            if (!jsonObject.has("country_code") || jsonObject.isNull("country_code")) {
                return
            }
            try {
                val code = jsonObject.getString("country_code")
                // Only two-character codes are stored; a three-character value, for example,
                // returns early and keeps the earlier code.
                if (code.length != 2) {
                    return
                }
                setCountryCode(code)
            } catch (e: JSONException) {
                Logger.error("Unable to get the country code from API response", e)
                setCountryCode(null)
            }
        }

        override fun onFailure(jsonObject: JSONObject) {
            setCountryCode(null)
        }
    }

    // Runs after the callback is created so a request can use it
    init {
        val isGdprApplies = configRepository.getConfig().getApp().gdprApplies()
        countryCode = if (isGdprApplies) {
            null
        } else {
            resolveDeviceCountry()
        }
        if (!isGdprApplies && countryCode == null) {
            loadConfig()
        }
    }
}
