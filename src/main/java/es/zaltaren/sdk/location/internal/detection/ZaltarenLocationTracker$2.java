package es.zaltaren.sdk.location.internal.detection;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Dimensions;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.utils.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a fallback location from building info when the tracker has none. It never overwrites an
 * existing location.
 */
final class ZaltarenLocationTracker$2 implements Handler {
    final ZaltarenLocationTracker tracker;

    ZaltarenLocationTracker$2(ZaltarenLocationTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Prefers the floor at level 0, otherwise the first floor in list order. An empty list throws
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
        // A 40 by 100 building gives radius 50 and coordinate (20, 50).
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
        // A real location may arrive while the fetch is running; if it does, it is kept.
        if (tracker.lastLocation != null) {
            return;
        }
        List<Floor> floors = new ArrayList<>(buildingInfo.getFloors());
        Floor floor = pickGroundFloor(floors);
        Building building = buildingInfo.getBuilding();
        buildLocation(building, floor);
    }
}
