package com.peldevo.foundation;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class ArmLocationManager {

    /**
     * Returns a new object on every call. The same instance that called requestLocation must be
     * kept to call cancelRequestLocation.
     */
    public static ArmLocationManager getInstance() {
        return new ArmLocationManager();
    }

    public OnLocationChangeListener mListener;
    public LocationManager mLocationManager;

    public interface OnLocationChangeListener {
        /**
         * Location change message
         */
        public void onLocationChanged(Location location);

        /**
         * Location status change message
         */
        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /**
     * Get Criteria
     */
    private Criteria getCriteria() {
        Criteria criteria = new Criteria();
        // Set accuracy
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // Whether speed is required or not
        criteria.setSpeedRequired(false);
        // Whether allow to charge or not
        criteria.setCostAllowed(false);
        // Whether need orientation parameter or not
        criteria.setBearingRequired(false);
        // Whether need height parameter or not
        criteria.setAltitudeRequired(false);
        // Set power consumption level
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * Request location service
     */
    public boolean requestLocation(Context context, long minTime, long minDistance, OnLocationChangeListener listener) {
        if (listener == null) {
            return false;
        }

        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mListener = listener;
        if(!LocationUtils.isLocationEnabled(context)) {
            return false;
        }

        // With enabledOnly true, only enabled providers are considered. If none fits, the result
        // is null.
        String provider = mLocationManager.getBestProvider(getCriteria(), true);
        if (provider == null) {
            return false;
        }
        // Registered when location change listening event
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        mLocationManager.requestLocationUpdates(provider, minTime, minDistance, myLocationListener);

        return true;
    }

    /**
     * Stop Location Listener, and remove listener object
     */
    public void cancelRequestLocation() {

        // Returns early when no request has set the manager, so calling this twice, or before
        // requestLocation, does nothing.
        if (mLocationManager == null) {
            return;
        }
        if (null != myLocationListener) {
            mLocationManager.removeUpdates(myLocationListener);
            myLocationListener = null;
        }
        // Clearing the manager makes later cancels no-ops until requestLocation runs again.
        // mListener is left as is.
        mLocationManager = null;
    }

    public MyLocationListener myLocationListener;

    /**
     * Location change listener
     *
     */
    public class MyLocationListener implements LocationListener {

        /**
         * The private constructor means only ArmLocationManager can create this listener.
         */
        private MyLocationListener() {
        }

        /**
         * When location change
         */
        @Override
        public void onLocationChanged(Location location) {
            // The outer mListener is read on each callback, so a later requestLocation with a new
            // listener redirects updates without registering a new LocationListener.
            if (mListener != null) {
                // location update, will notifier listener
                mListener.onLocationChanged(location);
            }
        }

        /**
         * When the provider is disabled, such as user close location service
         */
        @Override
        public void onProviderDisabled(String provider) {
        }

        /**
         * When location service is start after shutdown will call this method
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        /**
         * This method will be called during the status changing  between location provider available, unavailable and temporarily not working.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (mListener != null) {
                // location status change, will notifier listener
                mListener.onStatusChanged(provider, status, extras);
            }
        }
    }
}
