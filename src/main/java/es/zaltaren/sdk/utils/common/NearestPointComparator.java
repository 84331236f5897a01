package es.zaltaren.sdk.utils.common;

import es.zaltaren.sdk.v1.Point2f;

import java.util.Comparator;

/**
 * Orders points from the nearest to the furthest from a reference point.
 */
final class NearestPointComparator implements Comparator<Point2f> {

    private final Point2f reference;

    NearestPointComparator(Point2f reference) {
        this.reference = reference;
    }

    @Override
    public int compare(Point2f p1, Point2f p2) {
        return Double.compare(p1.distanceTo(reference), p2.distanceTo(reference));
    }
}
