/*
 * A point of interest built from a position Point plus an optional name, HTML information and
 * category, on top of the Resource fields. Building and floor are not stored here but read from
 * the position, so those getters need a non-null position. Parceling writes and reads the Resource
 * part first and then the Poi fields in one fixed order. Equality extends the Resource check with
 * all four Poi fields.
 */
package es.zaltaren.sdk.model.cartography;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.BuildingResource;
import es.zaltaren.sdk.model.Resource;
import es.zaltaren.sdk.model.location.Coordinate;

import java.util.Objects;

/**
 * A point of interest of a building: where it is, its name and information, and its category.
 */
public class Poi extends Resource implements Parcelable, BuildingResource {

    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };

    private final Point position;
    /**
     * Empty-string defaults keep the name and the information non-null when the builder leaves
     * them unset.
     */
    private String name = "";
    private String infoHtml = "";
    private PoiCategory category;

    /**
     * The order here must match writeToParcel exactly: Resource fields, position, name,
     * information, category.
     */
    protected Poi(Parcel in) {
        super(in);
        position = in.readParcelable(Point.class.getClassLoader());
        name = in.readString();
        infoHtml = in.readString();
        category = in.readParcelable(PoiCategory.class.getClassLoader());
    }

    /**
     * Null builder values for name and information keep the "" defaults. Position and category are
     * stored as given, even when null.
     */
    private Poi(Builder builder) {
        super(builder);
        position = builder.position;
        if (builder.name != null) {
            name = builder.name;
        }
        if (builder.infoHtml != null) {
            infoHtml = builder.infoHtml;
        }
        category = builder.category;
    }

    @Override
    public String getBuildingIdentifier() {
        // Delegates to the position, so a Poi built with a null Point throws a
        // NullPointerException here and in getFloorIdentifier and getCoordinate.
        return position.getBuildingIdentifier();
    }

    public String getFloorIdentifier() {
        return position.getFloorIdentifier();
    }

    public Point getPosition() {
        return position;
    }

    public Coordinate getCoordinate() {
        return position.getCoordinate();
    }

    public String getName() {
        return name;
    }

    public String getInfoHtml() {
        return infoHtml;
    }

    public PoiCategory getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object o) {
        // Resource.equals returns true only for the same object or the same class, so the cast
        // below only ever runs on a Poi.
        if (!super.equals(o)) return false;
        Poi poi = (Poi) o;
        return Objects.equals(position, poi.position) && Objects.equals(name, poi.name)
                && Objects.equals(infoHtml, poi.infoHtml) && Objects.equals(category, poi.category);
    }

    @Override
    public int hashCode() {
        // Mixes the Resource hash with the four fields that equals compares, so equal POIs hash
        // alike.
        return 31 * super.hashCode() + Objects.hash(position, name, infoHtml, category);
    }

    @Override
    public String toString() {
        // The HTML information is left out of the text.
        return "Poi{position=" + position + ", name='" + name + "', category=" + category + "} "
                + super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(position, flags);
        parcel.writeString(name);
        parcel.writeString(infoHtml);
        parcel.writeParcelable(category, flags);
    }

    /**
     * A position is required up front. Builder(Poi) copies every field, the Resource ones
     * included, so an edited copy can be made, e.g. new Builder(poi).name("Lobby").build().
     */
    public static final class Builder extends Resource.Builder<Builder> {
        private final Point position;
        private String name;
        private String infoHtml;
        private PoiCategory category;

        public Builder(Point position) {
            this.position = position;
        }

        public Builder(Poi poi) {
            super(poi);
            position = poi.position;
            name = poi.name;
            infoHtml = poi.infoHtml;
            category = poi.category;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder infoHtml(String infoHtml) {
            this.infoHtml = infoHtml;
            return this;
        }

        public Builder category(PoiCategory category) {
            this.category = category;
            return this;
        }

        public Poi build() {
            return new Poi(this);
        }
    }
}
