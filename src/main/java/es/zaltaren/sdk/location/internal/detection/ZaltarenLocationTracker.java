package es.zaltaren.sdk.location.internal.detection;

import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.utils.common.RequestOptions;

/**
 * Mirrors the latest location and status that reach its listener. The listener writes the fields
 * directly from its callbacks.
 */
public final class ZaltarenLocationTracker {
    static final String TAG = "b";
    public boolean active;
    State state = State.STOPPED;
    Location lastLocation;
    long lastUpdate = 0;
    String requestId = "";
    int notInBuildingCount = 0;
    final LocationListener listener = new LocationListener() {
        @Override
        public final void onLocationChanged(final Location location) {
            lastLocation = location;
            state = State.RUNNING;
            // A real location ends the run of not-in-building statuses.
            notInBuildingCount = 0;
        }

        @Override
        public final void onStatusChanged(final LocationStatus status) {
            switch (status) {
                case USER_NOT_IN_BUILDING:
                    // Counts consecutive USER_NOT_IN_BUILDING statuses until a location arrives or
                    // stop resets the count.
                    notInBuildingCount++;
                    state = State.USER_NOT_IN_BUILDING;
                    break;
                case PREPARING_POSITIONING_MODEL:
                    // The handler fills lastLocation only if no location exists by the time the
                    // fetch answers.
                    if (active) {
                        // Fetches the building so a fallback location can be built from it
                        SdkRegistry.getClient().fetchBuildingInfo(requestId, RequestOptions.cacheFirst(),
                                new ZaltarenLocationTracker$2(ZaltarenLocationTracker.this));
                    }
                    break;
            }
        }

        @Override
        public final void onError(final es.zaltaren.sdk.error.Error error) {
            // Only code 8003 changes the state; all other errors leave it unchanged.
            if (error.getCode() == 8003) {
                state = State.BUILDING_WITH_NO_CALIBRATIONS;
            }
        }
    };

    ZaltarenLocationTracker() {
    }

    static boolean isRunning() {
        return SdkRegistry.getLocationStore().isRunning();
    }

    public enum State {
        STARTING, RUNNING, STOPPED, USER_NOT_IN_BUILDING, BUILDING_WITH_NO_CALIBRATIONS
    }

    /**
     * lastLocation is not cleared here, so getLastLocation still returns the previous fix after
     * stop.
     */
    final synchronized void stop() {
        SdkRegistry.getLocationStore().stop();
        state = State.STOPPED;
        notInBuildingCount = 0;
    }

    final synchronized Location getLastLocation() {
        return lastLocation;

    }
}
