/*
 * Plane geometry on cartesian coordinates: the angle between directions, Euclidean distance,
 * projection of a point onto a segment, and a nearness test. Angles come from Math.atan2, so they
 * are radians in (-π, π].
 */
package es.zaltaren.sdk.utils.common;

import es.zaltaren.sdk.model.location.CartesianCoordinate;

public class GeometryUtils {

    private static final String TAG = "f";
    /**
     * Strict upper bound used by isNear: a distance of exactly 0.5 does not count as near.
     */
    public static final Double THRESHOLD = 0.5;

    public static double relativeAngle(
            double cameraAngle,
            CartesianCoordinate currentPosition,
            CartesianCoordinate poi) {
        double cos = Math.cos(cameraAngle);
        double sin = Math.sin(cameraAngle);

        double d1 = poi.getX() - currentPosition.getX();
        double d2 = poi.getY() - currentPosition.getY();

        // Rotates the offset to the POI by -cameraAngle, giving the POI's bearing relative to the
        // camera. For example, camera angle 0 and a POI at offset (0,1) give atan2(1,0) = π/2.
        return Math.atan2(
                cos * d2 - sin * d1,
                cos * d1 + sin * d2
        );
    }

    public static double distance(CartesianCoordinate c1, CartesianCoordinate c2) {
        double d1 = c1.getX() - c2.getX();
        double d2 = c1.getY() - c2.getY();

        return Math.sqrt(Math.pow(d1, 2) + Math.pow(d2, 2));
    }

    /**
     * @return the angle (rad) from the vector p1-p2 to the vector p3-p4, positive anticlockwise
     */
    public static double angleBetween(
            CartesianCoordinate p1,
            CartesianCoordinate p2,
            CartesianCoordinate p3,
            CartesianCoordinate p4) {
        double d1 = p2.getX() - p1.getX();
        double d2 = p2.getY() - p1.getY();
        double d3 = p4.getX() - p3.getX();
        double d4 = p4.getY() - p3.getY();

        // atan2 of the cross and dot products. For example, p1p2 = (1,0) and p3p4 = (0,1) give
        // cross 1 and dot 0, so π/2.
        return Math.atan2(
                d1 * d4 - d2 * d3,
                d1 * d3 + d2 * d4
        );
    }

    /**
     * @return the closest cartesian point, in the segment passed by argument, to the point
     * passed by argument.
     */
    public static <T extends CartesianCoordinate> CartesianCoordinate closestPointOnSegment(T a, T b, T p) {
        // Orders the endpoints by x and then y, so swapping a and b gives the same result.
        if (b.getX() < a.getX() || (b.getX() == a.getX() && b.getY() < a.getY())) {
            T aux = a;
            a = b;
            b = aux;
        }

        double length = Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2);

        // A zero-length segment returns p itself, not an endpoint.
        if (length == 0) return p;

        // t is the projection parameter clamped to [0,1]. For example, a=(0,0), b=(4,0) and
        // p=(1,3) give t=4/16=0.25 and the point (1,0).
        double t = Math.max(
                0,
                Math.min(
                        1,
                        ((p.getX() - a.getX())
                                * (b.getX() - a.getX())
                                + (p.getY() - a.getY())
                                * (b.getY() - a.getY())
                        )
                                / length
                )
        );

        // A clamped end returns the original endpoint object rather than a new coordinate.
        if (t == 0) return a;
        if (t == 1) return b;

        return new CartesianCoordinate(
                a.getX() + (b.getX() - a.getX()) * t,
                a.getY() + (b.getY() - a.getY()) * t
        );
    }

    /**
     * @return if the two points (c1, c2) are in a threshold of distance.
     * The threshold is defined by {@link #THRESHOLD}
     */
    public static boolean isNear(CartesianCoordinate c1, CartesianCoordinate c2) {
        return c1.distanceTo(c2) < THRESHOLD;
    }
}
