/*
 * Holds an immutable width and length in metres, exposes the length through getHeight, and parcels
 * both as doubles with the width first; EMPTY is zero by zero.
 */
package es.zaltaren.sdk.model.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The size of a building in metres: its width and its length (the height of its map).
 */
public class Dimensions implements Parcelable {

    public static final Dimensions EMPTY = new Dimensions(0, 0);

    public static final Creator<Dimensions> CREATOR = new Creator<Dimensions>() {
        @Override
        public Dimensions createFromParcel(Parcel in) {
            // The first double read is the width because arguments are evaluated left to right,
            // which matches the order of writeToParcel.
            return new Dimensions(in.readDouble(), in.readDouble());
        }

        @Override
        public Dimensions[] newArray(int size) {
            return new Dimensions[size];
        }
    };

    /**
     * This length is what getHeight returns and what toString prints second, as in
     * "Dimensions{20.0 x 35.0}".
     */
    private final double width;
    private final double length;

    public Dimensions(double width, double length) {
        this.width = width;
        this.length = length;
    }

    public double getWidth() {
        return width;
    }

    /** The length of the building, which is the height of its map. */
    public double getHeight() {
        return length;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Dimensions that = (Dimensions) o;
        // Double.compare makes NaN sizes equal to each other and keeps 0.0 apart from -0.0, in
        // line with hashCode.
        return Double.compare(that.width, width) == 0 && Double.compare(that.length, length) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(width).hashCode() + Double.valueOf(length).hashCode();
    }

    @Override
    public String toString() {
        return "Dimensions{" + width + " x " + length + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(width);
        dest.writeDouble(length);
    }
}
