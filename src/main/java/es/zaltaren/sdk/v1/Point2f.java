/*
 * Immutable plane point whose coordinates are narrowed to float when it is built. Distance,
 * equality and hashing all use those float values.
 */
package es.zaltaren.sdk.v1;

/**
 * A point of the building plane, in metres.
 */
public class Point2f {
    public final float x;
    public final float y;

    public Point2f(double x, double y) {
        this.x = (float) x;
        this.y = (float) y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public double distanceTo(Point2f other) {
        return Math.hypot(x - other.x, y - other.y);
    }

    @Override
    public boolean equals(Object o) {
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This agrees
        // with the floatToIntBits values used by hashCode.
        if (!(o instanceof Point2f)) return false;
        Point2f other = (Point2f) o;
        return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }
}
