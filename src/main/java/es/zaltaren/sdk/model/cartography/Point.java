/*
 * A position whose four fields are final: building, floor, global coordinate and building-frame
 * coordinate. A null floor marks it as outdoor. The shorter constructors leave the floor and the
 * Cartesian coordinate null, so they always produce outdoor points. Equality, hashing and the
 * parcel format use all four fields, while sameFloor compares only floor and building.
 */
package es.zaltaren.sdk.model.cartography;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;

import java.util.Objects;

/**
 * A position: global coordinates, and for indoor points the building, the floor and the
 * coordinates in the building frame. A point without a floor is outdoor.
 */
public class Point implements Parcelable {

    /**
     * Placeholder indoor point with "-1" as building and floor, Coordinate.EMPTY and a
     * building-frame origin of (0, 0). isOutdoor reports it as indoor because its floor is
     * non-null.
     */
    public static final Point EMPTY_INDOOR =
            new Point("-1", "-1", Coordinate.EMPTY, new CartesianCoordinate(0, 0));

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    private final String buildingIdentifier;
    private final String floorIdentifier;
    private final Coordinate coordinate;
    private final CartesianCoordinate cartesianCoordinate;

    public Point(String buildingIdentifier, String floorIdentifier, Coordinate coordinate,
                 CartesianCoordinate cartesianCoordinate) {
        this.buildingIdentifier = buildingIdentifier;
        this.floorIdentifier = floorIdentifier;
        this.coordinate = coordinate;
        this.cartesianCoordinate = cartesianCoordinate;
    }

    /** An outdoor point that belongs to a building. */
    public Point(String buildingIdentifier, Coordinate coordinate) {
        // A null floor makes isOutdoor true; the Cartesian coordinate is also left null.
        this(buildingIdentifier, null, coordinate, null);
    }

    /** An outdoor point of no building. */
    public Point(Coordinate coordinate) {
        // Both identifiers are null, so getBuildingIdentifier returns null too.
        this(null, null, coordinate, null);
    }

    protected Point(Parcel in) {
        // Fields are read in writeToParcel's order. Strings written as null come back null, so
        // outdoor points stay outdoor across a parcel.
        buildingIdentifier = in.readString();
        floorIdentifier = in.readString();
        coordinate = in.readParcelable(Coordinate.class.getClassLoader());
        cartesianCoordinate = in.readParcelable(CartesianCoordinate.class.getClassLoader());
    }

    public String getBuildingIdentifier() {
        return buildingIdentifier;
    }

    public String getFloorIdentifier() {
        return floorIdentifier;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public CartesianCoordinate getCartesianCoordinate() {
        return cartesianCoordinate;
    }

    public boolean isOutdoor() {
        return floorIdentifier == null;
    }

    /** True when both points are indoor, in the same building and on the same floor. */
    public boolean sameFloor(Point other) {
        // isOutdoor is checked first so that floorIdentifier is non-null before equals is called
        // on it; other must be non-null. Floor "2" of building "B1" against floor "2" of "B1"
        // gives true, and against floor "2" of "B2" gives false. An outdoor point gives false even
        // against an identical point.
        return !isOutdoor() && floorIdentifier.equals(other.floorIdentifier)
                && Objects.equals(buildingIdentifier, other.buildingIdentifier);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Point point = (Point) o;
        return Objects.equals(buildingIdentifier, point.buildingIdentifier)
                && Objects.equals(floorIdentifier, point.floorIdentifier)
                && Objects.equals(coordinate, point.coordinate)
                && Objects.equals(cartesianCoordinate, point.cartesianCoordinate);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal points hash alike.
        return Objects.hash(buildingIdentifier, floorIdentifier, coordinate, cartesianCoordinate);
    }

    @Override
    public String toString() {
        return "Point{buildingIdentifier='" + buildingIdentifier + "', floorIdentifier='"
                + floorIdentifier + "', coordinate=" + coordinate + ", cartesianCoordinate="
                + cartesianCoordinate + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in Point(Parcel).
        dest.writeString(buildingIdentifier);
        dest.writeString(floorIdentifier);
        dest.writeParcelable(coordinate, flags);
        dest.writeParcelable(cartesianCoordinate, flags);
    }
}
