/*
 * Finds the device's address from the last network-provider location. Each step returns null when
 * it cannot go on: both location permissions denied, no last location, or a geocoder failure.
 * findCountryAddress runs these checks in order, and CountryCodeProvider reads countryCode from
 * its result.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import io.didomi.sdk.Logger

internal class LocationHelper (private val context: Context) {

    /**
     * The permission lint is suppressed because findCountryAddress, its only caller here, checks
     * permissions before calling it.
     */
    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation() : Location? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }

    // True when neither the coarse nor the fine location permission is granted
    private fun hasLocationPermission() : Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
    }

    @VisibleForTesting
    fun getAddressFromLocation(location: Location) : Address? {
        // Asks for at most one result; an empty list gives null through firstOrNull, and any
        // exception is logged and also gives null.
        return try {
            createGeocoder().getFromLocation(location.latitude, location.longitude, 1).firstOrNull()
        } catch (e: Exception) {
            Logger.warning("Unable to get the user country code from the device", e)
            null
        }
    }

    fun createGeocoder() : Geocoder {
        return Geocoder(context)
    }

    fun findCountryAddress() : Address? {
        // Returns null without reading any location when both permissions are denied.
        if(hasLocationPermission()) {
            Logger.info("Location permissions are not granted: Manifest.permission.ACCESS_COARSE_LOCATION or Manifest.permission.ACCESS_FINE_LOCATION")
            return null
        }
        val location = getLastKnownLocation()
        if (location == null) {
            Logger.info("Unable to get the user last location")
            return null
        }
        return getAddressFromLocation(location)
    }
}
