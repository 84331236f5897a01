/*
 * Converts a real-time server response into RealTimeData, turning each entry into one Location in
 * the same order. Each location gets the entry's parsed timestamp and the provider string
 * REALTIME. Each also gets a Point on the building, with floor and cartesian coordinates only when
 * the entry names a floor. Bearing is set both from the entry's radians and as an angle converted
 * through the building's CoordinateConverter.
 */
package es.zaltaren.sdk.realtime.internal;

import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.realtime.RealTimeData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class RealTimeMapper {

    /**
     * The pattern has milliseconds and no zone field, so the device's default time zone applies; a
     * string that fails to parse yields 0 after the stack trace is printed.
     */
    private static long parseTimestamp(RealTimeEntry entry) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(entry.timestamp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    static RealTimeData toRealTimeData(Building building, RealTimeResponse response) {

        List<Location> locationList = new ArrayList<>();
        for (RealTimeEntry entry : response.entries) {
            // An empty floor identifier produces a global point from latitude and longitude only;
            // any other floor gives a floor-level point that also has x and y. A new converter is
            // built per entry from the building's dimensions, center and rotation. Its converted
            // bearing is shifted by 90 degrees, so a converted 0 becomes 90.
            locationList.add(
                    new Location.Builder(parseTimestamp(entry), "REALTIME",
                            entry.floorIdentifier.isEmpty()
                                    ? new Point(building.getIdentifier(), new Coordinate(entry.latitude, entry.longitude))
                                    : new Point(building.getIdentifier(), entry.floorIdentifier,
                                    new Coordinate(entry.latitude, entry.longitude), new CartesianCoordinate(entry.x, entry.y)),
                            0)
                            .cartesianBearing(
                                    Angle.fromRadians(entry.bearing),
                                    Angle.fromDegrees(
                                            new CoordinateConverter(
                                                    building.getDimensions(),
                                                    building.getCenter(),
                                                    building.getRotation()
                                            ).toAngle(Angle.fromRadians(entry.bearing)).degrees() + 90)
                            )
                            .deviceId(entry.deviceId)
                            .build()
            );
        }

        return new RealTimeData.Builder()
                .locations(locationList)
                .build();
    }
}
