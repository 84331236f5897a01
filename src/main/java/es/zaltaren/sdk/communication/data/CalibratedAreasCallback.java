/*
 * Converts the calibrated areas of a floor from raw Cartesian point lists into CalibrationArea
 * objects with map points. For each area, every coordinate is flipped on the Y axis against the
 * building height and converted using the building's dimensions, center and rotation. It is then
 * wrapped in a Point carrying the task floor's identifiers. The area's id, name, floor id and
 * building id are copied to a new CalibrationArea, and the finished list goes to the task's
 * handler.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.cartography.CalibrationArea;
import es.zaltaren.sdk.model.cartography.info.CalibrationPoints;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;

import java.util.ArrayList;
import java.util.List;

final class CalibratedAreasCallback extends CastingHandler {
    final CalibratedAreasTask task;

    CalibratedAreasCallback(CalibratedAreasTask task, es.zaltaren.sdk.utils.Handler handler) {
        super(handler);
        this.task = task;
    }

    @Override
    public void onSuccess(Object obj) {
        // The parsed response must be a list of CalibrationPoints. An empty list yields an empty
        // result list.
        List<CalibrationPoints> areas = (List<CalibrationPoints>) obj;

        List<CalibrationArea> cleanAreas = new ArrayList<>();

        // One converter serves every area, since all of them share the task's building.
        CoordinateConverter converter = new CoordinateConverter(
                task.building.getDimensions(),
                task.building.getCenter(),
                task.building.getRotation()
        );

        for (final CalibrationPoints area : areas) {
            final List<Point> points = new ArrayList<>();
            for (final CartesianCoordinate point : area.coordinates) {
                // Y becomes height minus Y. With a height of 50, a point at y=10 is converted as
                // y=40, and X is kept.
                CartesianCoordinate invertYAxis = new CartesianCoordinate(point.getX(),
                        task.building.getDimensions().getHeight() - point.getY());

                Coordinate _coordinate = converter.toCoordinate(invertYAxis);

                // Each point keeps the converted coordinate alongside its original Cartesian
                // value.
                points.add(new Point(task.floor.getBuildingIdentifier(),
                                task.floor.getIdentifier(),
                                _coordinate,
                                point
                        )
                );
            }
            // The area's identity comes from the parsed area's own fields, while each of its
            // points takes the task floor's identifiers.
            final CalibrationArea areaWithCoordinates =
                    new CalibrationArea.Builder(area.calibrationId, area.name, area.floorId, area.buildingId)
                            .points(points)
                            .build();
            cleanAreas.add(areaWithCoordinates);
        }

        task.handler.onSuccess(cleanAreas);
    }
}
