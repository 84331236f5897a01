/*
 * A LocalProjection turns latitude and longitude into meters measured from an origin placed south
 * and west of the center. rotateAroundCenter then turns that point about the projected center by
 * the map rotation. toCoordinate reverses both steps. All rotations share one lazily created
 * Matrix guarded by synchronization. The Parcel form stores only the four value fields and
 * rebuilds the projection when read.
 */
package es.zaltaren.sdk.location.util;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Dimensions;

/**
 * Converts between geographic coordinates and Cartesian coordinates of a map, given the map
 * dimensions, its center coordinate and its rotation. Distances are computed with a local
 * approximation of the meters per degree of latitude and longitude around the center.
 */
public class CoordinateConverter implements Parcelable {

    private static final String LOG_TAG = "CoordinateConverter";
    private Dimensions dimensions = Dimensions.EMPTY;
    private Coordinate center = Coordinate.EMPTY;
    private Angle rotation = Angle.EMPTY;

    /**
     * The projected center is the pivot for every rotation. For a 100 by 50 map it lands close to
     * (50, 25).
     */
    private CartesianCoordinate cartesianCenter;

    /**
     * Reads fields in the same order writeToParcel writes them. The projection is not stored, so
     * it is rebuilt from dimensions and center. The matrix is left null until first use.
     */
    protected CoordinateConverter(Parcel in) {
        dimensions = in.readParcelable(Dimensions.class.getClassLoader());
        center = in.readParcelable(Coordinate.class.getClassLoader());
        rotation = in.readParcelable(Angle.class.getClassLoader());
        cartesianCenter = in.readParcelable(CartesianCoordinate.class.getClassLoader());
        matrix = null;
        projection = new LocalProjection(dimensions, center);
    }

    public static final Creator<CoordinateConverter> CREATOR = new Creator<CoordinateConverter>() {
        @Override
        public CoordinateConverter createFromParcel(Parcel in) {
            return new CoordinateConverter(in);
        }

        @Override
        public CoordinateConverter[] newArray(int size) {
            return new CoordinateConverter[size];
        }
    };

    /**
     * An empty angle means no rotation is applied.
     */
    public CoordinateConverter(Dimensions dimensions, Coordinate projection) {
        this(dimensions, projection, Angle.EMPTY);
    }

    /**
     * The second argument becomes the map center. Any null argument is rejected before a field is
     * set.
     */
    public CoordinateConverter(Dimensions dimensions, Coordinate projection, Angle rotation) {
        if (dimensions == null) {
            throw new IllegalArgumentException("dimensions was null");
        }

        if (projection == null) {
            throw new IllegalArgumentException("center was null");
        }

        if (rotation == null) {
            throw new IllegalArgumentException("rotation was null");
        }

        this.dimensions = dimensions;
        this.center = projection;
        this.rotation = rotation;

        this.projection = new LocalProjection(dimensions, projection);
        // The center is projected only after the projection exists, because every rotation pivots
        // on it.
        this.cartesianCenter = this.projection.toCartesian(projection);
    }

    /**
     * @return the angle relative to the map
     */
    public Angle toAngle(Angle angle) {
        // Java's % keeps the sign of the dividend, so adding 360 and applying % again keeps the
        // result in [0, 360). For example, rotation 30 and angle 90 give -60, which becomes 300.
        return Angle.fromDegrees(
                ((this.rotation.degrees() - angle.degrees()) % 360d + 360d) % 360d
        );
    }

    /**
     * @param coordinate
     * @return The Cartesian coordinate given a map's coordinate
     */
    public CartesianCoordinate toCartesianCoordinate(Coordinate coordinate) {
        if (coordinate == null) {
            throw new IllegalArgumentException("coordinate was null");
        }
        // Projection comes first and rotation second. toCoordinate undoes the two steps in reverse
        // order.
        CartesianCoordinate cartesianCoordinate = this.projection.toCartesian(coordinate);
        CartesianCoordinate dst = this.rotateAroundCenter(
                cartesianCoordinate, this.rotation.radians()
        );
        return dst;
    }

    /**
     * @param fromCartesianCoordinate
     * @return the map coordinate given a Cartesian coordinate
     */
    public Coordinate toCoordinate(CartesianCoordinate fromCartesianCoordinate) {
        if (fromCartesianCoordinate == null) {
            throw new IllegalArgumentException("fromCartesianCoordinate was null");
        }
        // Rotating by the negated angle undoes the rotation applied by toCartesianCoordinate
        // before meters are turned back into degrees.
        CartesianCoordinate cartesianCoordinate = this.rotateAroundCenter(
                fromCartesianCoordinate, -this.rotation.radians()
        );

        // Divides by the same factors toCartesian multiplies by, so a point maps back to its
        // coordinate up to float rounding from the rotation.
        double lat = this.projection.originLatitude +
                cartesianCoordinate.getY() / projection.metersPerDegreeLat;
        double lon = this.projection.originLongitude +
                cartesianCoordinate.getX() / projection.metersPerDegreeLon;

        return new Coordinate(lat, lon);
    }

    private Matrix matrix;
    private LocalProjection projection;

    /**
     * Creates the shared matrix on first use. The method is synchronized so two threads cannot
     * each create one.
     */
    private synchronized Matrix getMatrix() {
        if (this.matrix == null) {
            this.matrix = new Matrix();
        }
        return this.matrix;
    }

    /**
     * The shared matrix is reset and reconfigured on every call. Synchronization keeps one thread
     * from changing the rotation while another maps points. Android's Matrix works in floats, so
     * inputs are cast and results carry float precision.
     */
    private synchronized CartesianCoordinate rotateAroundCenter(CartesianCoordinate src, double radians) {
        Matrix m = this.matrix;
        if (m == null)
            m = this.getMatrix();

        m.reset();
        m.setRotate(
                (float) Math.toDegrees(radians),
                (float) this.cartesianCenter.getX(),
                (float) this.cartesianCenter.getY()
        );
        float coordinates[] = {(float) src.getX(), (float) src.getY()};
        m.mapPoints(coordinates);
        return new CartesianCoordinate(coordinates[0], coordinates[1]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only the four stored value fields. The projection is derived from dimensions and
     * center, and the matrix holds no lasting state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CoordinateConverter that = (CoordinateConverter) o;

        if (dimensions != null ?
                !dimensions.equals(that.dimensions) : that.dimensions != null)
            return false;
        if (center != null ? !center.equals(that.center) : that.center != null) return false;
        if (rotation != null ? !rotation.equals(that.rotation) : that.rotation != null)
            return false;
        return cartesianCenter != null ?
                cartesianCenter.equals(that.cartesianCenter) : that.cartesianCenter == null;
    }

    @Override
    public int hashCode() {
        int result = dimensions != null ? dimensions.hashCode() : 0;
        result = 31 * result + (center != null ? center.hashCode() : 0);
        result = 31 * result + (rotation != null ? rotation.hashCode() : 0);
        result = 31 * result + (cartesianCenter != null ? cartesianCenter.hashCode() : 0);
        return result;
    }

    /**
     * The write order here must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.dimensions, flags);
        dest.writeParcelable(this.center, flags);
        dest.writeParcelable(this.rotation, flags);
        dest.writeParcelable(this.cartesianCenter, flags);
    }

    private static final class LocalProjection {
        //Constants for the international formula.
        private static double LAT_BASE = 111132.92;
        private static double LAT_COS_TERM_2 = -559.82;
        private static double LAT_COS_TERM_4 = 1.175;
        private static double LAT_COS_TERM_6 = -0.0023;

        private static double LON_BASE = 111412.84;
        private static double LON_COS_TERM_3 = -93.5;
        private static double LON_COS_TERM_5 = 0.118;

        double metersPerDegreeLat;
        double metersPerDegreeLon;
        double originLatitude;
        double originLongitude;

        /**
         * Meters per degree come from a cosine series in the center latitude. At the equator,
         * latitude gives 111132.92 - 559.82 + 1.175 - 0.0023 ≈ 110574.27, and longitude gives
         * 111412.84 - 93.5 + 0.118 ≈ 111319.46.
         */
        private LocalProjection(Dimensions dimensions, Coordinate origin) {
            double radians = Math.toRadians(origin.getLatitude());
            this.metersPerDegreeLat =
                    LAT_BASE
                            + LAT_COS_TERM_2 * Math.cos(2 * radians)
                            + LAT_COS_TERM_4 * Math.cos(4 * radians)
                            + LAT_COS_TERM_6 * Math.cos(6 * radians);

            this.metersPerDegreeLon =
                    LON_BASE
                            * Math.cos(radians)
                            + LON_COS_TERM_3 * Math.cos(3 * radians)
                            + LON_COS_TERM_5 * Math.cos(5 * radians);

            // The origin moves south by half the height and west by half the width, so the map
            // center projects to roughly (width / 2, height / 2).
            double latitudeOffset = (dimensions.getHeight() / 2) / this.metersPerDegreeLat;
            this.originLatitude = origin.getLatitude() - latitudeOffset;
            this.originLongitude = origin.getLongitude() - (dimensions.getWidth() / 2)
                    / (this.metersPerDegreeLon * Math.cos(Math.toRadians(latitudeOffset)));
        }

        /**
         * Returns meters east and north of the origin, using one pair of factors for the whole
         * map.
         */
        public final CartesianCoordinate toCartesian(Coordinate coordinate) {
            double x = (coordinate.getLongitude() - this.originLongitude) * this.metersPerDegreeLon;
            double y = (coordinate.getLatitude() - this.originLatitude) * this.metersPerDegreeLat;
            return new CartesianCoordinate(x, y);
        }
    }
}
