/*
 * Wraps a LocationListener and passes on only the locations that meet time and movement thresholds
 * taken from a LocationRequest. The first location always goes through. After that, a location is
 * forwarded only when enough time has passed since the last forwarded one and it has either moved
 * far enough or switched between indoor and outdoor or changed floor. Errors and status changes
 * are forwarded without filtering. An error also asks the owning LocationManagerImpl, which is
 * held weakly, to stop all updates.
 */
package es.zaltaren.sdk.location.internal;

import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.model.location.Location;

import java.lang.ref.WeakReference;

class FilteredLocationListener implements LocationListener {

    private static final String TAG = "b";

    LocationListener delegate;
    final private float minDistance;
    final private int minInterval;
    /**
     * This is the last location actually delivered. Rejected locations never replace it, so both
     * thresholds are measured from the last forwarded fix.
     */
    private Location lastLocation;
    private final WeakReference<LocationManagerImpl> ref;
    LocationRequest request;

    FilteredLocationListener(LocationRequest request,
                             LocationListener delegate,
                             LocationManagerImpl locationManager) {
        this.delegate = delegate;
        ref = new WeakReference<>(locationManager);
        this.request = request;
        this.minDistance = request.getSmallestDisplacement();
        this.minInterval = request.getInterval();
    }

    @Override
    public void onError(Error error) {
        delegate.onError(error);
        if (ref != null && ref.get() != null) {
            // The manager's removeUpdates does not read its argument, so passing null still stops
            // every provider and clears the manager's active listener.
            ref.get().removeUpdates(null);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        boolean deliver = lastLocation == null;

        if (lastLocation != null) {
            // Enough time must have passed, and the location must have moved or changed floor or environment
            deliver = deliverByInterval(location, minInterval)
                    && (deliverByDistance(location, minDistance) || isDifferentFloor(location));
        }

        if (deliver) {
            delegate.onLocationChanged(location);
            lastLocation = location;
        }
    }

    @Override
    public void onStatusChanged(LocationStatus status) {
        delegate.onStatusChanged(status);
    }

    private boolean deliverByInterval(Location location, int interval) {
        // An interval of exactly 1000 skips the time check. Otherwise, for example, interval 5000
        // with getTime() values 10000 and then 14000 gives 4000 < 5000, so the new location is
        // held back.
        return lastLocation != null &&
                (interval == 1000 || location.getTime() - lastLocation.getTime() >= interval);
    }

    private boolean deliverByDistance(Location location, float smallestDisplacement) {
        // A zero displacement accepts any movement. Otherwise the distance must be strictly
        // greater than the threshold, so a point exactly at it is dropped.
        return lastLocation != null &&
                (smallestDisplacement == 0 || location.getCoordinate().distanceTo(lastLocation.getCoordinate()) > smallestDisplacement);
    }

    private boolean isDifferentFloor(Location location) {
        // Two indoor locations count as different only when their floor identifiers are not equal,
        // so an indoor location's floor identifier must not be null here.
        return lastLocation != null &&
                (location.isOutdoor() && lastLocation.isIndoor() ||
                        location.isIndoor() && lastLocation.isOutdoor() ||
                        location.isIndoor() && !location.getFloorIdentifier().equals(lastLocation.getFloorIdentifier()));
    }

}
