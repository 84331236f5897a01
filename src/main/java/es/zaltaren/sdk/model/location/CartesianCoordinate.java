/*
 * Holds an immutable x and y pair in the building frame, measures straight-line distance to
 * another such point, and parcels as two doubles.
 */
package es.zaltaren.sdk.model.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A position in a building's frame, in metres: x along its width, y along its length.
 */
public class CartesianCoordinate implements Parcelable {

    public static final Creator<CartesianCoordinate> CREATOR = new Creator<CartesianCoordinate>() {
        @Override
        public CartesianCoordinate createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first double read becomes x, which
            // matches writeToParcel writing x before y.
            return new CartesianCoordinate(in.readDouble(), in.readDouble());
        }

        @Override
        public CartesianCoordinate[] newArray(int size) {
            return new CartesianCoordinate[size];
        }
    };

    private final double x;
    private final double y;

    public CartesianCoordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** The euclidean distance in metres. */
    public double distanceTo(CartesianCoordinate other) {
        // hypot computes the root of the summed squared differences without overflow along the
        // way; from (0, 0) to (3, 4) it gives 5. The other coordinate must be non-null.
        return Math.hypot(x - other.x, y - other.y);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CartesianCoordinate that = (CartesianCoordinate) o;
        return Double.compare(that.x, x) == 0 && Double.compare(that.y, y) == 0;
    }

    @Override
    public int hashCode() {
        // x is weighted by 31 so that swapped pairs such as (1, 2) and (2, 1) usually hash
        // differently.
        return 31 * Double.valueOf(x).hashCode() + Double.valueOf(y).hashCode();
    }

    @Override
    public String toString() {
        return "CartesianCoordinate{" + x + ", " + y + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(x);
        dest.writeDouble(y);
    }
}
