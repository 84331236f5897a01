/*
 * A Parcelable circle made of a Point center and a float radius. The values are set in the
 * constructor or read from a Parcel in the order writeToParcel writes them, and equality and
 * hashing are based on those values.
 */
package es.zaltaren.sdk.model.cartography;

import android.os.Parcel;
import android.os.Parcelable;

public class Circle implements Parcelable {

    public static final Creator<Circle> CREATOR = new Creator<Circle>() {
        @Override
        public Circle createFromParcel(Parcel in) {
            return new Circle(in);
        }

        @Override
        public Circle[] newArray(int size) {
            return new Circle[size];
        }
    };

    private Point center;

    private float radius;

    protected Circle(Parcel in) {
        this.center = in.readParcelable(Point.class.getClassLoader());
        this.radius = in.readFloat();
    }

    public Circle(Point center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    public Point getCenter() {
        return center;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.center, flags);
        dest.writeFloat(this.radius);
    }

    public float getRadius() {
        return radius;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Circle circle = (Circle) o;

        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as different from -0.0f.
        if (Float.compare(circle.radius, radius) != 0) return false;
        return center != null ? center.equals(circle.center) : circle.center == null;
    }

    @Override public int hashCode() {
        int result = center != null ? center.hashCode() : 0;
        // Both 0.0f and -0.0f compare equal to +0.0f here and add 0, while any other radius adds
        // its raw bit pattern.
        result = 31 * result + (radius != +0.0f ? Float.floatToIntBits(radius) : 0);
        return result;
    }

    @Override public String toString() {
        return "Circle{" +
                "center=" + center +
                ", radius=" + radius +
                '}';
    }

}
