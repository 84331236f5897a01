/*
 * Finds the point nearest a target among Point2f values, refining the answer by projecting onto
 * segments in one case. pickNearestPoint sorts a copy of the list with NearestPointComparator and
 * drops repeated points while keeping the first occurrence. It calls closestOnSegment only when
 * exactly four distinct points remain.
 */
package es.zaltaren.sdk.utils.common;

import es.zaltaren.sdk.v1.Point2f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class Point2fUtils {

    private static <T extends Point2f> Point2f closestOnSegment(T a, T b, T p) {
        // Same clamped projection as GeometryUtils.closestPointOnSegment but without reordering
        // the endpoints. It returns p for a zero-length segment and otherwise a new Point2f, even
        // at the ends.
        double length = Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2);

        if (length == 0) return p;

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

        return new Point2f(
                a.getX() + (b.getX() - a.getX()) * t,
                a.getY() + (b.getY() - a.getY()) * t
        );
    }

    /**
     * Sorts the points with {@link NearestPointComparator} (from nearest to furthest) and
     * picks the <b>nearest point</b> to the passed <b>point</b>; when there are four distinct
     * points, the result is projected onto the segments to the two next points.
     */
    public static Point2f pickNearestPoint(List<Point2f> points, Point2f point) {
        List<Point2f> sortedNodes = new ArrayList<>(points);
        Collections.sort(sortedNodes, new NearestPointComparator(point));
        // The LinkedHashSet drops points equal to an earlier one while keeping the sorted order.
        List<Point2f> linkedHashSet = new ArrayList<>(new LinkedHashSet<>(sortedNodes));
        // With four distinct points, the first after sorting is joined to the second and third,
        // and the closer of the two projections wins. With any other count, the first point is
        // returned as it is, and an empty list throws from get(0).
        if (linkedHashSet.size() == 4) {
            Point2f pointInline1 = Point2fUtils.closestOnSegment(linkedHashSet.get(0), linkedHashSet.get(1), point);
            Point2f pointInline2 = Point2fUtils.closestOnSegment(linkedHashSet.get(0), linkedHashSet.get(2), point);
            return pointInline1.distanceTo(point) < pointInline2.distanceTo(point) ?
                    pointInline1 : pointInline2;
        } else {
            return linkedHashSet.get(0);
        }
    }
}
