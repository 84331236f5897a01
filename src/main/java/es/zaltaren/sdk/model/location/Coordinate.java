/*
 * Holds an immutable latitude and longitude, measures the distance over the earth to another
 * coordinate through Android's Location helper, and parcels as two doubles, latitude first. EMPTY
 * is the point at zero latitude and zero longitude.
 */
package es.zaltaren.sdk.model.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A geographic position: latitude and longitude in degrees.
 */
public class Coordinate implements Parcelable {

    public static final Coordinate EMPTY = new Coordinate(0, 0);

    public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
        @Override
        public Coordinate createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first double read is the latitude,
            // just as writeToParcel writes it first.
            return new Coordinate(in.readDouble(), in.readDouble());
        }

        @Override
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };

    private final double latitude;
    private final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The geodesic distance in metres. */
    public double distanceTo(Coordinate other) {
        // distanceBetween writes the distance into the first slot of this array as a float, so the
        // result has float precision even after widening to double.
        float[] results = new float[1];
        android.location.Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results);
        return results[0];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Coordinate that = (Coordinate) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, in line
        // with hashCode.
        return Double.compare(that.latitude, latitude) == 0 && Double.compare(that.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "Coordinate{" + latitude + ", " + longitude + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
