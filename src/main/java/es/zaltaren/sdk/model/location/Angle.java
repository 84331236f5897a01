/*
 * Holds an angle as radians behind a private constructor, so values come only from the degree or
 * radian factories or from a parcel, and are converted back on demand. For example,
 * fromDegrees(90) stores about 1.5708, and degrees() returns 90 again, up to rounding.
 */
package es.zaltaren.sdk.model.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An angle, kept in radians.
 */
public class Angle implements Parcelable {

    /**
     * Zero radians, the default heading of a location builder.
     */
    public static final Angle EMPTY = new Angle(0);

    public static final Creator<Angle> CREATOR = new Creator<Angle>() {
        @Override
        public Angle createFromParcel(Parcel in) {
            return new Angle(in.readDouble());
        }

        @Override
        public Angle[] newArray(int size) {
            return new Angle[size];
        }
    };

    private final double radians;

    private Angle(double radians) {
        this.radians = radians;
    }

    public static Angle fromDegrees(double degrees) {
        return new Angle(Math.toRadians(degrees));
    }

    public static Angle fromRadians(double radians) {
        return new Angle(radians);
    }

    public double degrees() {
        return Math.toDegrees(radians);
    }

    public double radians() {
        return radians;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, in line with the hash of
        // the boxed double.
        return Double.compare(((Angle) o).radians, radians) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(radians).hashCode();
    }

    @Override
    public String toString() {
        return "Angle{" + degrees() + "°}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(radians);
    }
}
