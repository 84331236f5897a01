/*
 * Models a floor as a resource that belongs to a building through its identifier, with a name,
 * level, scale, altitude and map URL. A Floor is created only by Floor.Builder or from a Parcel.
 * The builder uses boxed types so an unset value stays null and the field keeps its default, such
 * as a scale of 1.0 and a building identifier of "-1". Parcel writing and reading go superclass
 * first, then field by field in one order, and equals and hashCode cover the superclass part and
 * every field.
 */
package es.zaltaren.sdk.model.cartography;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.BuildingResource;
import es.zaltaren.sdk.model.Resource;
import es.zaltaren.sdk.model.URL;

/**
 * A floor of a building.
 */
public class Floor extends Resource implements Parcelable, BuildingResource {

    private static final String TAG = "Floor";

    /**
     * Lets Android rebuild a Floor from a Parcel through the Parcel constructor.
     */
    public static final Creator<Floor> CREATOR = new Creator<Floor>() {
        @Override
        public Floor createFromParcel(Parcel in) {
            return new Floor(in);
        }

        @Override
        public Floor[] newArray(int size) {
            return new Floor[size];
        }
    };

    /**
     * The identifier of the parent building.
     */
    private String buildingIdentifier = "-1";

    /**
     * The name of the floor.
     */
    private String name = "";

    /**
     * The level of the floor.
     */
    private int level = 0;

    /**
     * The scale factor of the floor.
     */
    private double scale = 1.0;

    /**
     * The altitude of the floor.
     */
    private double altitude = 0.0;

    /**
     * The {@link URL} of the map for this floor.
     */
    private URL mapUrl = URL.EMPTY;

    /**
     * The order matches writeToParcel exactly: the superclass part, two strings, an int, two
     * doubles, then the map URL.
     */
    protected Floor(Parcel in) {
        super(in);
        buildingIdentifier = in.readString();
        name = in.readString();
        level = in.readInt();
        scale = in.readDouble();
        altitude = in.readDouble();
        mapUrl = in.readParcelable(URL.class.getClassLoader());
    }

    /**
     * Private, so Builder.build is the only way to create a Floor from values, and a null builder
     * value means not set. For example, new Builder().level(2).build() gives level 2, scale 1.0,
     * altitude 0.0, an empty name and URL.EMPTY as map URL.
     */
    private Floor(Builder builder) {
        super(builder);
        if (builder.buildingIdentifier != null) {
            this.buildingIdentifier = builder.buildingIdentifier;
        }
        if (builder.name != null) {
            this.name = builder.name;
        }
        if (builder.level != null) {
            this.level = builder.level;
        }
        if (builder.scale != null) {
            this.scale = builder.scale;
        }
        if (builder.altitude != null) {
            this.altitude = builder.altitude;
        }
        if (builder.mapUrl != null) {
            this.mapUrl = builder.mapUrl;
        }
    }

    @Override public int describeContents() { return 0; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The class check and the superclass comparison come first, so floors of different classes
        // or with different resource data never compare equal.
        if (!super.equals(o)) return false;

        Floor floor = (Floor) o;

        if (level != floor.level) return false;
        // Double.compare is used instead of == so NaN equals NaN and 0.0 differs from -0.0, in
        // step with the bit-based hash below.
        if (Double.compare(floor.scale, scale) != 0) return false;
        if (Double.compare(floor.altitude, altitude) != 0) return false;
        if (buildingIdentifier != null ? !buildingIdentifier.equals(floor.buildingIdentifier)
                : floor.buildingIdentifier != null) {
            return false;
        }
        if (name != null ? !name.equals(floor.name) : floor.name != null) return false;
        return mapUrl != null ? mapUrl.equals(floor.mapUrl) : floor.mapUrl == null;
    }

    /**
     * Get the altitude of the floor.
     * @return The altitude of the floor.
     */
    public double getAltitude() { return altitude; }

    /**
     * Get the identifier of the parent building.
     * @return the building identifier.
     */
    @Override
    public String getBuildingIdentifier() { return buildingIdentifier; }

    /**
     * Get the level of the floor.
     * @return the level of the floor.
     */
    public int getLevel() { return level; }

    /**
     * Get the {@link URL} of the map for this floor.
     * @return the map url of this floor.
     */
    public URL getMapUrl() { return mapUrl; }

    /**
     * Get the name of the floor.
     * @return the name of the floor.
     */
    public String getName() { return name; }

    /**
     * Get the scale of the floor.
     * @return the scale of the floor.
     */
    public double getScale() { return scale; }

    /**
     * Mixes the superclass hash with every field. Each double is reduced from its 64-bit pattern
     * to an int by XOR-ing its high and low halves, which keeps hashes equal whenever equals
     * holds.
     */
    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (buildingIdentifier != null ? buildingIdentifier.hashCode()
                : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + level;
        long temp;
        temp = Double.doubleToLongBits(scale);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(altitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mapUrl != null ? mapUrl.hashCode() : 0);
        return result;
    }

    /**
     * Lists only the Floor fields and leaves out the superclass part.
     */
    @Override public String toString() {
        return "Floor{" +
                "buildingIdentifier='" + buildingIdentifier + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", scale=" + scale +
                ", altitude=" + altitude +
                ", mapUrl=" + mapUrl +
                '}';
    }

    /**
     * Writes the superclass first, then the fields in the order the Parcel constructor reads them,
     * so both must change together.
     */
    @Override public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(buildingIdentifier);
        parcel.writeString(name);
        parcel.writeInt(level);
        parcel.writeDouble(scale);
        parcel.writeDouble(altitude);
        parcel.writeParcelable(mapUrl, flags);
    }

    /**
     * Level, scale and altitude are boxed so null can mean not set. The setters take primitives
     * and therefore never set null.
     */
    public static final class Builder extends Resource.Builder<Builder> {

        private String buildingIdentifier;
        private String name;
        private Integer level;
        private Double scale;
        private Double altitude;
        private URL mapUrl;

        public Builder() {}

        /**
         * Copies every field of the floor, so the boxed values are all non-null and build() keeps
         * them instead of falling back to defaults.
         */
        public Builder(Floor floor) {
            super(floor);
            this.buildingIdentifier = floor.buildingIdentifier;
            this.name               = floor.name;
            this.level              = floor.level;
            this.altitude           = floor.altitude;
            this.scale              = floor.scale;
            this.mapUrl             = floor.mapUrl;
        }

        public Builder altitude(double altitude) {
            this.altitude = altitude;
            return this;
        }

        public Floor build() {
            return new Floor(this);
        }

        public Builder buildingIdentifier(String buildingIdentifier) {
            this.buildingIdentifier = buildingIdentifier;
            return this;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public Builder mapUrl(URL url) {
            this.mapUrl = url;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder scale(double scale) {
            this.scale = scale;
            return this;
        }
    }
}
