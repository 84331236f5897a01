package es.zaltaren.sdk.directions.engine.indications;

import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.RouteStep;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.utils.common.GeometryUtils;
import es.zaltaren.sdk.utils.common.RequestOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generates the indications that lead along the steps of a route.
 */
public class IndicationGenerator {

    /**
     * @return the level of each floor, by floor identifier.
     */
    public static Map<String, Integer> toFloorMap(Collection<Floor> floors) {
        Map<String, Integer> floorLevels = new HashMap<>();
        for (Floor floor : floors) {
            floorLevels.put(floor.getIdentifier(), floor.getLevel());
        }
        return floorLevels;
    }

    /**
     * One indication per step, then each merged with the following ones it is chunkable with.
     * A step turns by the angle between the previous walked step and itself; the first step turns
     * from the "initialOrientation" option (an Angle in the building's cartesian frame), and with
     * none, or right after a floor change, it goes ahead. A step between floors changes by the
     * difference of their levels, towards the level of its end.
     */
    public List<Indication> generate(List<RouteStep> steps, Map<String, Integer> floorLevels, RequestOptions options) {
        Angle initialOrientation = options.get(Angle.class, "initialOrientation");
        RouteStep previous = null;
        List<Indication> indications = new ArrayList<>();
        Indication current = null;
        for (RouteStep step : steps) {
            double orientation = 0;
            int floorsDelta = floorLevels.get(step.getTo().getFloorIdentifier()) - floorLevels.get(step.getFrom().getFloorIdentifier());
            if (step.hasFloorChange()) {
                previous = null;
            } else if (step.getDistance() > 0) {
                if (previous != null) {
                    orientation = GeometryUtils.angleBetween(previous.getFrom().getCartesianCoordinate(), previous.getTo().getCartesianCoordinate(),
                            step.getFrom().getCartesianCoordinate(), step.getTo().getCartesianCoordinate());
                } else if (step.isFirst() && initialOrientation != null) {
                    orientation = GeometryUtils.angleBetween(new CartesianCoordinate(0, 0),
                            new CartesianCoordinate(Math.cos(initialOrientation.radians()), Math.sin(initialOrientation.radians())),
                            step.getFrom().getCartesianCoordinate(), step.getTo().getCartesianCoordinate());
                }
                previous = step;
            }
            Indication indication = new Indication(step.getId(), orientation, step.getDistance(), floorsDelta,
                    floorLevels.get(step.getTo().getFloorIdentifier()));
            if (current == null) {
                current = indication;
            } else if (current.isChunckableWith(indication)) {
                current = current.chunk(indication);
            } else {
                indications.add(current);
                current = indication;
            }
        }
        if (current != null) {
            indications.add(current);
        }
        return indications;
    }
}
