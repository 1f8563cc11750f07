/*
 * Two stateless device checks: whether Play services report SUCCESS, and whether location is
 * switched on.
 */
package com.peldevo.foundation;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class LocationUtils {

    /**
     * Google Play services are installed and usable on this device (decides FCM against HMS push).
     */
    public static boolean isGooglePlayServiceAvailable(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as off. LocationManagerCompat also answers on platform
        // versions that lack the direct call.
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }
}
