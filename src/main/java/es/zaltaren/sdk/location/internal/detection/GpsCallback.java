/*
 * Receiver interface for GPS service events, with one method each for state changes, computed
 * locations and errors.
 */
package es.zaltaren.sdk.location.internal.detection;

import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.v1.ZaltarenError;

public interface GpsCallback {
    void onStateChanged(GpsState state);

    void onLocation(Location location);

    void onError(ZaltarenError error);
}
