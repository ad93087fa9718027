/*
 * Stand-in for the location library's LocationTracker (lib.location.tracker.provider.*; no served
 * library has this API): location updates from the platform's LocationManager.
 */
package lib.location.tracker.provider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationTracker {

    private final LocationManager locationManager;
    private int mode;
    private LocationListener listener;

    public LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** 1 = GPS, anything else = network. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void requestUpdates(final LocationCallback callback) {
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onError(provider + " disabled");
            }
        };
        try {
            locationManager.requestLocationUpdates(mode == 1 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                    1000, 0, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            callback.onError(e.getMessage());
        }
    }

    public void stopUpdates() {
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
