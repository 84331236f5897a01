/*
 * Tracks the SDK's indoor location session through a LocationListener that records the last
 * location and a coarse State. When the positioning model is being prepared and the tracker is
 * active, it fetches building info. If no location exists yet, FallbackLocationHandler then fills
 * lastLocation with a building-level estimate. stop() halts the location store and resets the
 * state but keeps lastLocation.
 */
package es.zaltaren.sdk.location.internal.detection;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationManager;
import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Dimensions;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public final class ZaltarenLocationTracker {
    static final String TAG = "b";
    /**
     * Must be true for PREPARING_POSITIONING_MODEL to trigger the fallback building fetch.
     */
    public boolean active;
    State state = State.STOPPED;
    Location lastLocation;
    long lastUpdate = 0;
    /**
     * Sent as the request id of the building info fetch.
     */
    String requestId = "";
    /**
     * Counts USER_NOT_IN_BUILDING statuses since the last location or stop().
     */
    int notInBuildingCount = 0;
    final LocationListener listener = new LocationListener() {
        @Override
        public final void onLocationChanged(final Location location) {
            lastLocation = location;
            // Any location moves state to RUNNING and resets the not-in-building count.
            state = State.RUNNING;
            notInBuildingCount = 0;
        }

        @Override
        public final void onStatusChanged(final LocationStatus status) {
            // Only these two statuses are handled; any other status changes nothing.
            switch (status) {
                case USER_NOT_IN_BUILDING:
                    notInBuildingCount++;
                    state = State.USER_NOT_IN_BUILDING;
                    break;
                case PREPARING_POSITIONING_MODEL:
                    if (active) {
                        // Fetches the building so a fallback location can be built from it
                        SdkRegistry.getClient().fetchBuildingInfo(requestId, RequestOptions.cacheFirst(),
                                new FallbackLocationHandler(ZaltarenLocationTracker.this));
                    }
                    break;
            }
        }

        @Override
        public final void onError(final es.zaltaren.sdk.error.Error error) {
            // Errors other than BUILDING_NOT_CALIBRATED are ignored.
            if (error.getCode() == LocationManager.Code.BUILDING_NOT_CALIBRATED) {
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
     * lastLocation survives stop(), so getLastLocation() can still return it afterwards.
     */
    final synchronized void stop() {
        SdkRegistry.getLocationStore().stop();
        state = State.STOPPED;
        notInBuildingCount = 0;
    }

    final synchronized Location getLastLocation() {
        return lastLocation;

    }

    static final class FallbackLocationHandler implements Handler {
        final ZaltarenLocationTracker tracker;

        FallbackLocationHandler(ZaltarenLocationTracker tracker) {
            this.tracker = tracker;
        }

        /**
         * Prefers the floor at level 0, else the first floor; an empty list makes get(0) throw
         * IndexOutOfBoundsException.
         */
        private static Floor pickGroundFloor(List<Floor> floors) {
            for (Floor floor : floors) {
                if (floor.getLevel() == 0) {
                    return floor;
                }
            }
            return floors.get(0);
        }

        // Places the location at the building center, with a radius covering the building
        private synchronized void buildLocation(Building building, Floor floor) {
            Dimensions dims = building.getDimensions();
            // Example: a building 40 wide and 20 high gives radius 20 and local coordinate (20,
            // 10).
            float radius = (float) Math.max(dims.getWidth(), dims.getHeight()) / 2.0f;
            CartesianCoordinate coordinate = new CartesianCoordinate(dims.getWidth() / 2.0, dims.getHeight() / 2.0);
            tracker.lastLocation = new Location.Builder(
                    System.currentTimeMillis(),
                    "ZALTAREN_PROVIDER",
                    new Point(building.getIdentifier(), floor.getIdentifier(), building.getCenter(), coordinate),
                    radius).deviceId(String.valueOf(ZaltarenSdk.getDeviceID())).build();
        }

        @Override
        public final void onFailure(es.zaltaren.sdk.error.Error error) {
        }

        @Override
        public final void onSuccess(Object o) {
            BuildingInfo buildingInfo = (BuildingInfo) o;
            // This handler never overwrites a location already present, whether real or an earlier
            // fallback.
            if (tracker.lastLocation != null) {
                return;
            }
            List<Floor> floors = new ArrayList<>(buildingInfo.getFloors());
            Floor floor = pickGroundFloor(floors);
            Building building = buildingInfo.getBuilding();
            buildLocation(building, floor);
        }
    }
}
