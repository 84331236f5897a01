package es.zaltaren.sdk.location;

import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.model.location.Location;

/**
 * Receives the updates requested through {@link LocationManager#requestLocationUpdates}.
 */
public interface LocationListener {

    /**
     * Called with each new position of the user.
     */
    void onLocationChanged(Location location);

    /**
     * Called when the positioning status changes.
     */
    void onStatusChanged(LocationStatus status);

    /**
     * Called when positioning fails; the updates stop after it.
     */
    void onError(Error error);
}
