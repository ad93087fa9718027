/*
 * Stand-in for the location library's LocationCallback (lib.location.tracker.provider.*; no served
 * library has this API).
 */
package lib.location.tracker.provider;

import android.location.Location;

public interface LocationCallback {
    void onError(String message);

    void onLocation(Location location);
}
