package es.zaltaren.sdk.utils.common;

import es.zaltaren.sdk.model.cartography.Point;

/**
 * A tool to evaluate if two points may be considered as "close enough".
 */
public final class PointProximity {

    /**
     * @return true if "p1" and "p2" are "close enough", where "close enough" means:
     *          a distance less than "threshold" and being on the same floor
     */
    public static boolean areClose(Point p1, Point p2) {
        // Both a distance under GeometryUtils.THRESHOLD (0.5, strict) and the same floor are
        // required.
        return GeometryUtils.isNear(
                p1.getCartesianCoordinate(),
                p2.getCartesianCoordinate()
        ) && p1.sameFloor(p2);
    }
}
