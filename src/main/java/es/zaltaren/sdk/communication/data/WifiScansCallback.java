/*
 * Turns a parsed Wi-Fi calibration scan response into map points for WifiScansTask. Each scan
 * coordinate has its Y flipped against the building height and is converted using the building's
 * dimensions, center and rotation. It is then stored in a Point together with the floor's
 * identifiers and the original coordinate. The point list is set on the same CalibrationScans
 * object, which is then passed to the task's handler.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.cartography.calibration.internal.CalibrationScans;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class WifiScansCallback extends CastingHandler {
    final WifiScansTask task;

    WifiScansCallback(WifiScansTask task, es.zaltaren.sdk.utils.Handler handler) {
        super(handler);
        this.task = task;
    }

    @Override
    public void onSuccess(Object obj) {
        // The response must be CalibrationScans, or this cast throws a ClassCastException.
        CalibrationScans scans = (CalibrationScans) obj;

        Collection<CartesianCoordinate> points = scans.coordinates;
        // A single converter is shared by all points, since they lie in the task's building.
        CoordinateConverter pixelConverter = new CoordinateConverter(
                task.building.getDimensions(),
                task.building.getCenter(),
                task.building.getRotation()
        );

        List<Point> zaltarenPoints = new ArrayList<>();
        for (CartesianCoordinate point : points) {
            // Y is replaced by height minus Y. With a height of 80, y=20 becomes 60, and X stays
            // as it is.
            CartesianCoordinate invertYAxis = new CartesianCoordinate(point.getX(),
                    task.building.getDimensions().getHeight() - point.getY());

            Coordinate coordinate = pixelConverter.toCoordinate(invertYAxis);

            zaltarenPoints.add(new Point(
                    task.floor.getBuildingIdentifier(),
                    task.floor.getIdentifier(),
                    coordinate,
                    point
            ));
        }
        // The response object is filled in place. No coordinates gives an empty point list.
        scans.setPoints(zaltarenPoints);

        task.handler.onSuccess(scans);
    }
}
