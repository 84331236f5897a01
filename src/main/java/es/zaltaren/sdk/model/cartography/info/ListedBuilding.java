/*
 * Extends the parent building with one flag that tells whether a positioning service exists. The
 * builder carries it as enabled, and a parcel carries it as an int after the parent's fields. The
 * builder's set methods forward each value to the parent builder and return this, so calls chain
 * and end in build, which yields a ListedBuilding rather than a plain Building.
 */
package es.zaltaren.sdk.model.cartography.info;

import android.os.Parcel;

import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Dimensions;

import java.util.Date;
import java.util.Map;

/**
 * A building as the building list gives it, with whether it has a positioning service
 * (calibrations).
 */
public class ListedBuilding extends Building {

    /** No building: identifier "-1". */
    public static final ListedBuilding UNKNOWN = new Builder().build();

    /**
     * Restores instances written by writeToParcel; Android finds this field by its name when
     * unparcelling.
     */
    public static final Creator<ListedBuilding> CREATOR = new Creator<ListedBuilding>() {
        @Override
        public ListedBuilding createFromParcel(Parcel in) {
            return new ListedBuilding(in);
        }

        @Override
        public ListedBuilding[] newArray(int size) {
            return new ListedBuilding[size];
        }
    };

    /**
     * Public and mutable, so it can change after building; it is false when the builder's enabled
     * field is left unset, as for UNKNOWN.
     */
    public boolean hasCalibrations;

    /** True when the building has a positioning server. */
    public boolean isEnabled() {
        return hasCalibrations;
    }

    protected ListedBuilding(Parcel in) {
        super(in);
        // Must come after the parent reads its part, to match the order writeToParcel writes in; 1
        // means true and any other value false.
        hasCalibrations = in.readInt() == 1;
    }

    private ListedBuilding(Builder builder) {
        super(builder);
        hasCalibrations = builder.enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written last, so the parcel holds the parent's fields followed by this flag.
        parcel.writeInt(hasCalibrations ? 1 : 0);
    }

    public static final class Builder extends Building.Builder {
        /** True when the building has a positioning server. */
        public boolean enabled;

        /**
         * Each setter wraps the parent builder method of the same base name and returns this
         * builder, so a chain keeps the ListedBuilding type.
         */
        public Builder setIdentifier(String identifier) {
            identifier(identifier);
            return this;
        }

        public Builder setUserIdentifier(String userIdentifier) {
            userIdentifier(userIdentifier);
            return this;
        }

        public Builder setName(String name) {
            name(name);
            return this;
        }

        public Builder setAddress(String address) {
            address(address);
            return this;
        }

        public Builder setPictureUrl(URL url) {
            pictureUrl(url);
            return this;
        }

        public Builder setPictureThumbUrl(URL url) {
            pictureThumbUrl(url);
            return this;
        }

        public Builder setRotation(Angle rotation) {
            rotation(rotation);
            return this;
        }

        public Builder setInfoHtml(String infoHtml) {
            infoHtml(infoHtml);
            return this;
        }

        public Builder setDimensions(Dimensions dimensions) {
            dimensions(dimensions);
            return this;
        }

        public Builder setCenter(Coordinate center) {
            center(center);
            return this;
        }

        public Builder setUpdatedAt(Date date) {
            updatedAt(date);
            return this;
        }

        public Builder setCreatedAt(Date date) {
            createdAt(date);
            return this;
        }

        public Builder setCustomFields(Map<String, String> customFields) {
            customFields(customFields);
            return this;
        }

        @Override
        public ListedBuilding build() {
            return new ListedBuilding(this);
        }
    }
}
