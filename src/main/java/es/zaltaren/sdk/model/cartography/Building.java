/*
 * Models a building as a resource with text fields, a geographic center, a rotation, dimensions
 * and two picture URLs, and each of these starts from a non-null default. Instances come from
 * Building.Builder, which applies only the values it was given, or from a Parcel through CREATOR,
 * which reads the superclass part and then the fields in the order writeToParcel wrote them.
 * getBounds and getBoundsRotated build four local corner points from the dimensions and map them
 * through a CoordinateConverter made from the dimensions and center, and the rotated variant also
 * passes the rotation. equals, hashCode and toString defer to the superclass and cover every
 * field.
 */
package es.zaltaren.sdk.model.cartography;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.Resource;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.Bounds;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Dimensions;

/**
 * A building located within the globe.
 */
public class Building extends Resource implements Parcelable {

    private static final String TAG = "Building";

    /**
     * Lets Android rebuild a Building from a Parcel by delegating to the Parcel constructor.
     * newArray only allocates an array whose slots are all null.
     */
    public static final Creator<Building> CREATOR = new Creator<Building>() {
        @Override
        public Building createFromParcel(Parcel in) {
            return new Building(in);
        }

        @Override
        public Building[] newArray(int size) {
            return new Building[size];
        }
    };

    /**
     * The identifier provided by the user when the building was created.
     */
    private String userIdentifier = "-1";

    /**
     * The name of the building.
     */
    private String name = "";

    /**
     * The address of the building.
     */
    private String address = "";

    /**
     * The information HTML of the building.
     */
    private String infoHtml = "";

    /**
     * The center of the building in coordinates (latitude/longitude).
     */
    private Coordinate center = Coordinate.EMPTY;

    /**
     * The rotation of the building.
     */
    private Angle rotation = Angle.EMPTY;

    /**
     * The dimensions of the building (width/height).
     */
    private Dimensions dimensions = Dimensions.EMPTY;

    /**
     * The {@link URL} of the building picture.
     */
    private URL pictureUrl = URL.EMPTY;

    /**
     * The {@link URL} of the building thumb picture.
     */
    private URL pictureThumbUrl = URL.EMPTY;

    /**
     * Reads the superclass part first and then each field in exactly the order writeToParcel
     * writes them. Changing the order on one side and not the other shifts every later value. A
     * string written as null comes back as null and replaces the non-null default.
     */
    protected Building(Parcel in) {
        super(in);
        userIdentifier = in.readString();
        name = in.readString();
        address = in.readString();
        infoHtml = in.readString();
        // Each nested value is read with the class loader of its own type so the Parcel can
        // instantiate it.
        center = in.readParcelable(Coordinate.class.getClassLoader());
        rotation = in.readParcelable(Angle.class.getClassLoader());
        dimensions = in.readParcelable(Dimensions.class.getClassLoader());
        pictureUrl = in.readParcelable(URL.class.getClassLoader());
        pictureThumbUrl = in.readParcelable(URL.class.getClassLoader());
    }

    /**
     * Copies a builder value only when it is non-null, so any property never set on the builder
     * keeps its field default. For example, a builder with only name set yields userIdentifier
     * "-1", an empty address and Coordinate.EMPTY as center.
     */
    protected Building(Builder builder) {
        super(builder);
        if (builder.userIdentifier != null) {
            this.userIdentifier = builder.userIdentifier;
        }
        if (builder.name != null) {
            this.name = builder.name;
        }
        if (builder.address != null) {
            this.address = builder.address;
        }
        if (builder.infoHtml != null) {
            this.infoHtml = builder.infoHtml;
        }
        if (builder.center != null) {
            this.center = builder.center;
        }
        if (builder.rotation != null) {
            this.rotation = builder.rotation;
        }
        if (builder.dimensions != null) {
            this.dimensions = builder.dimensions;
        }
        if (builder.pictureUrl != null) {
            this.pictureUrl = builder.pictureUrl;
        }
        if (builder.pictureThumbUrl != null) {
            this.pictureThumbUrl = builder.pictureThumbUrl;
        }
    }

    public String getAddress() {
        return address;
    }

    /**
     * The bounds of the building. Use this method to obtain the bounds when the building rotation is empty or 0
     * degrees. If the building is rotated, use {@link #getBoundsRotated()} method to obtain the rotated building
     * bounds.
     *
     * @return the building bounds.
     */
    public Bounds getBounds() {
        // Unlike getBoundsRotated, the converter gets only the dimensions and center, not the
        // rotation.
        CoordinateConverter converter = new CoordinateConverter(dimensions, center);

        // Corners are given in the building's local plane, with the corner named southWest at the
        // origin, width along x and height along y. For dimensions 40 by 20 they are (0,0),
        // (40,20), (0,20) and (40,0).
        CartesianCoordinate southWest = new CartesianCoordinate(0.0, 0.0);
        CartesianCoordinate northEast = new CartesianCoordinate(dimensions.getWidth(), dimensions.getHeight());
        CartesianCoordinate northWest = new CartesianCoordinate(0.0, dimensions.getHeight());
        CartesianCoordinate southEast = new CartesianCoordinate(dimensions.getWidth(), 0.0);

        // Bounds receives the converted corners in the order south-west, north-east, north-west,
        // south-east, and this order must be kept when corners change.
        return new Bounds(converter.toCoordinate(southWest),
                          converter.toCoordinate(northEast),
                          converter.toCoordinate(northWest),
                          converter.toCoordinate(southEast));
    }

    /**
     * The rotated bounds of the building, computed taking the building rotation into account.
     *
     * @return the building bounds.
     */
    public Bounds getBoundsRotated() {
        // Uses the same corners and Bounds order as getBounds, but the converter also receives the
        // rotation, so the result depends on it as well.
        CoordinateConverter converter = new CoordinateConverter(dimensions, center, rotation);

        CartesianCoordinate southWest = new CartesianCoordinate(0.0, 0.0);
        CartesianCoordinate northEast = new CartesianCoordinate(dimensions.getWidth(), dimensions.getHeight());
        CartesianCoordinate northWest = new CartesianCoordinate(0.0, dimensions.getHeight());
        CartesianCoordinate southEast = new CartesianCoordinate(dimensions.getWidth(), 0.0);

        return new Bounds(converter.toCoordinate(southWest),
                          converter.toCoordinate(northEast),
                          converter.toCoordinate(northWest),
                          converter.toCoordinate(southEast));
    }

    public Coordinate getCenter() {
        return center;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    public String getInfoHtml() {
        return infoHtml;
    }

    public String getName() {
        return name;
    }

    public URL getPictureThumbUrl() {
        return pictureThumbUrl;
    }

    public URL getPictureUrl() {
        return pictureUrl;
    }

    public Angle getRotation() {
        return rotation;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    /**
     * Requires the same runtime class and an equal superclass part, then compares every field. The
     * null-tolerant checks make a null field equal only to another null.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Building building = (Building) o;

        if (userIdentifier != null ? !userIdentifier.equals(building.userIdentifier)
                : building.userIdentifier != null) {
            return false;
        }
        if (name != null ? !name.equals(building.name) : building.name != null) return false;
        if (address != null ? !address.equals(building.address) : building.address != null) {
            return false;
        }
        if (infoHtml != null ? !infoHtml.equals(building.infoHtml) : building.infoHtml != null) {
            return false;
        }
        if (center != null ? !center.equals(building.center) : building.center != null) return false;
        if (rotation != null ? !rotation.equals(building.rotation) : building.rotation != null) return false;
        if (dimensions != null ? !dimensions.equals(building.dimensions) : building.dimensions != null) return false;
        if (pictureUrl != null ? !pictureUrl.equals(building.pictureUrl) : building.pictureUrl != null) return false;
        return pictureThumbUrl != null ? pictureThumbUrl.equals(building.pictureThumbUrl)
                : building.pictureThumbUrl == null;
    }

    /**
     * Starts from the superclass hash and folds in, with the 31 multiplier, the same fields that
     * equals compares, so equal buildings give equal hashes. A null field adds 0.
     */
    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (userIdentifier != null ? userIdentifier.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (infoHtml != null ? infoHtml.hashCode() : 0);
        result = 31 * result + (center != null ? center.hashCode() : 0);
        result = 31 * result + (rotation != null ? rotation.hashCode() : 0);
        result = 31 * result + (dimensions != null ? dimensions.hashCode() : 0);
        result = 31 * result + (pictureUrl != null ? pictureUrl.hashCode() : 0);
        result = 31 * result + (pictureThumbUrl != null ? pictureThumbUrl.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return "Building{" +
                "userIdentifier='" + userIdentifier + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", infoHtml='" + infoHtml + '\'' +
                ", center=" + center +
                ", rotation=" + rotation +
                ", dimensions=" + dimensions +
                ", pictureUrl=" + pictureUrl +
                ", pictureThumbUrl=" + pictureThumbUrl +
                "} " + super.toString();
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The superclass writes first, and each field follows in the order the Parcel constructor
     * reads them, so both must change together.
     */
    @Override public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(userIdentifier);
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(infoHtml);
        parcel.writeParcelable(center, flags);
        parcel.writeParcelable(rotation, flags);
        parcel.writeParcelable(dimensions, flags);
        parcel.writeParcelable(pictureUrl, flags);
        parcel.writeParcelable(pictureThumbUrl, flags);
    }

    /**
     * Holds a nullable value for each property, where null means not set and the Building
     * constructor then keeps its default. Resource.Builder is parameterised with this Builder
     * type.
     */
    public static class Builder extends Resource.Builder<Builder> {

        private String userIdentifier;
        private String name;
        private String address;
        private String infoHtml;
        private Coordinate center;
        private Angle rotation;
        private Dimensions dimensions;
        private URL pictureUrl;
        private URL pictureThumbUrl;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing building so a copy can be changed property by
         * property. The object values are shared by reference, not cloned.
         */
        public Builder(Building building) {
            super(building);
            this.userIdentifier = building.userIdentifier;
            this.name           = building.name;
            this.address        = building.address;
            this.infoHtml       = building.infoHtml;
            this.center         = building.getCenter();
            this.rotation       = building.getRotation();
            this.dimensions     = building.getDimensions();
            this.pictureUrl     = building.getPictureUrl();
            this.pictureThumbUrl = building.getPictureThumbUrl();
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        /**
         * Each call creates a new Building. The builder is not reset, so it can produce several
         * instances from the same values.
         */
        public Building build() {
            return new Building(this);
        }

        public Builder center(Coordinate center) {
            this.center = center;
            return this;
        }

        public Builder dimensions(Dimensions dimensions) {
            this.dimensions = dimensions;
            return this;
        }

        public Builder infoHtml(String info) {
            this.infoHtml = info;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder pictureThumbUrl(URL pictureThumbUrl) {
            this.pictureThumbUrl = pictureThumbUrl;
            return this;
        }

        public Builder pictureUrl(URL pictureUrl) {
            this.pictureUrl = pictureUrl;
            return this;
        }

        public Builder rotation(Angle rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder userIdentifier(String userIdentifier) {
            this.userIdentifier = userIdentifier;
            return this;
        }
    }
}
