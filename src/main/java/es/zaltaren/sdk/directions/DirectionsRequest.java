/*
 * Holds the inputs for a directions query: an origin point with an optional starting bearing, a
 * destination, an accessibility mode and a floor-change preference. Instances come from Builder,
 * whose nullable fields let the private constructor apply defaults (CHOOSE_SHORTEST and false) for
 * anything left unset. They also come from the Parcel constructor that CREATOR calls.
 * writeToParcel and that constructor must handle the fields in the same order. equals and hashCode
 * cover the same five fields, so requests built with equal values compare and hash alike.
 */
package es.zaltaren.sdk.directions;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.Location;

/**
 * Request object containing the information required to request directions.
 */
public class DirectionsRequest implements Parcelable {

    /**
     * Constants are parceled by ordinal, so reordering or inserting them changes how previously
     * written parcels are read back.
     */
    public enum AccessibilityMode {
        CHOOSE_SHORTEST,
        ONLY_ACCESSIBLE,
        ONLY_NOT_ACCESSIBLE_FLOOR_CHANGES
    }

    public static final AccessibilityMode DEFAULT_ACCESSIBILITY_MODE = AccessibilityMode.CHOOSE_SHORTEST;

    private Point from;
    private Angle bearingFrom;
    private Point to;
    private AccessibilityMode accessibilityMode;
    private boolean minimizeFloorChanges = false;

    private DirectionsRequest(Builder builder) {
        // The default is assigned first and replaced only by a non-null builder value, so a
        // request from Builder never has a null mode.
        accessibilityMode = DEFAULT_ACCESSIBILITY_MODE;
        from = builder.from;
        bearingFrom = builder.bearingFrom;
        to = builder.to;
        if (builder.accessibilityMode != null) {
            this.accessibilityMode = builder.accessibilityMode;
        }
        // The builder keeps a boxed Boolean so that never-set (null) leaves this field at false.
        if (builder.minimizeFloorChanges != null){
            minimizeFloorChanges = builder.minimizeFloorChanges;
        }
    }

    /**
     * Point describing the origin of the request
     *
     * @return get the starting point for the request
     */
    public Point getFrom() {
        return from;
    }

    /**
     * Angle describing the orientation and direction at the origin of the request
     *
     * @return get the initial bearing for the request
     */
    public Angle getBearingFrom() {
        return bearingFrom;
    }

    /**
     * Point describing the destination of the request
     *
     * @return get the destination point for the request
     */
    public Point getTo() {
        return to;
    }

    /**
     * Accessibility mode that the route must follow.
     *
     * @return accessibility mode
     */
    public AccessibilityMode getAccessibilityMode() {
        return accessibilityMode;
    }

    /**
     * If the route should be optimized for less indoor floor changes
     *
     * @return if we should avoid going between floors
     */
    public boolean minimizeFloorChanges() { return minimizeFloorChanges; }

    @Deprecated
    public boolean isAccessible() {
        // Only ONLY_ACCESSIBLE counts as accessible; ONLY_NOT_ACCESSIBLE_FLOOR_CHANGES reports
        // false here.
        return accessibilityMode == AccessibilityMode.ONLY_ACCESSIBLE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DirectionsRequest that = (DirectionsRequest) o;

        if (accessibilityMode != that.accessibilityMode) return false;
        if (minimizeFloorChanges != that.minimizeFloorChanges) return false;
        // Two null points or bearings count as equal; a null and a non-null do not.
        if (from != null ? !from.equals(that.from) : that.from != null) return false;
        if (bearingFrom != null ? !bearingFrom.equals(that.bearingFrom) : that.bearingFrom != null)
            return false;
        return to != null ? to.equals(that.to) : that.to == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier, where null contributes
        // 0 and the flag contributes 1 or 0.
        int result = from != null ? from.hashCode() : 0;
        result = 31 * result + (bearingFrom != null ? bearingFrom.hashCode() : 0);
        result = 31 * result + (to != null ? to.hashCode() : 0);
        result = 31 * result + (accessibilityMode != null ? accessibilityMode.hashCode() : 0);
        result = 31 * result + (minimizeFloorChanges ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DirectionsRequest{" +
                "from=" + from +
                ", bearingFrom=" + bearingFrom +
                ", to=" + to +
                ", accessibilityMode=" + accessibilityMode +
                ", minimizeFloorChanges=" + minimizeFloorChanges +
                '}';
    }

    public static final class Builder {
        private Point from;
        private Angle bearingFrom;
        private Point to;
        private AccessibilityMode accessibilityMode;
        private Boolean minimizeFloorChanges;

        public Builder() {
        }

        /**
         * Copies an existing request so a variant can be built; the primitive flag boxes to a
         * non-null Boolean, so the copy keeps its value even if it is never set again.
         */
        public Builder(DirectionsRequest request) {
            this.from = request.from;
            this.bearingFrom = request.bearingFrom;
            this.to = request.to;
            this.accessibilityMode = request.accessibilityMode;
            this.minimizeFloorChanges = request.minimizeFloorChanges;
        }

        /**
         * Sets the starting point of the request, using the current location of the user.
         * The starting point must be indoor, and must belong to the same building than the final point.
         *
         * @param location The location
         * @return the current builder
         */
        public final Builder from(Location location) {
            // Builds the origin Point from the location's building, floor, geographic and
            // cartesian coordinates.
            this.from = new Point(
                    location.getBuildingIdentifier(),
                    location.getFloorIdentifier(),
                    location.getCoordinate(),
                    location.getCartesianCoordinate()
            );
            // Without a cartesian bearing, bearingFrom is left as it was rather than cleared, so
            // an angle set earlier on this builder survives.
            if (location.hasCartesianBearing()) {
                this.bearingFrom = location.getCartesianBearing();
            }
            return this;
        }

        /**
         * Replaces both origin and bearing; a null angle clears any earlier bearing.
         */
        public final Builder from(Point from, Angle angle) {
            this.from = from;
            this.bearingFrom = angle;
            return this;
        }

        public final Builder to(Point to) {
            this.to = to;
            return this;
        }

        /**
         * Maps true to ONLY_ACCESSIBLE and false to CHOOSE_SHORTEST, overwriting any mode set
         * through accessibilityMode.
         */
        @Deprecated
        public final Builder isAccessible(boolean accessible) {
            this.accessibilityMode = accessible ? AccessibilityMode.ONLY_ACCESSIBLE : AccessibilityMode.CHOOSE_SHORTEST;
            return this;
        }

        /**
         * Passing null makes build fall back to DEFAULT_ACCESSIBILITY_MODE.
         */
        public final DirectionsRequest.Builder accessibilityMode(AccessibilityMode accessibilityMode) {
            this.accessibilityMode = accessibilityMode;
            return this;
        }

        public final Builder minimizeFloorChanges(boolean minimize){
            this.minimizeFloorChanges = minimize;
            return this;
        }

        /**
         * No validation happens here; missing, outdoor or cross-building points are rejected by
         * DefaultDirectionsManager.
         */
        public final DirectionsRequest build() {
            return new DirectionsRequest(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.bearingFrom, flags);
        dest.writeParcelable(this.to, flags);
        // The flag is written as one byte before the mode's ordinal, and the Parcel constructor
        // must read them in exactly this order.
        dest.writeByte(this.minimizeFloorChanges ? (byte) 1 : (byte) 0);
        // -1 encodes a null mode, though a request from Builder always carries one.
        dest.writeInt(this.accessibilityMode == null ? -1 : this.accessibilityMode.ordinal());
    }

    protected DirectionsRequest(Parcel in) {
        this.from = in.readParcelable(Point.class.getClassLoader());
        this.bearingFrom = in.readParcelable(Angle.class.getClassLoader());
        this.to = in.readParcelable(Point.class.getClassLoader());
        this.minimizeFloorChanges = in.readByte() != 0;
        int tmpAccessibilityMode = in.readInt();
        // An ordinal outside the current enum range throws ArrayIndexOutOfBoundsException; for
        // example, 3 fails against the three constants numbered 0 to 2.
        this.accessibilityMode = tmpAccessibilityMode == -1 ? null : AccessibilityMode.values()[tmpAccessibilityMode];
    }

    /**
     * Lets the platform recreate requests from a Parcel through the protected constructor.
     */
    public static final Creator<DirectionsRequest> CREATOR = new Creator<DirectionsRequest>() {
        @Override
        public DirectionsRequest createFromParcel(Parcel source) {
            return new DirectionsRequest(source);
        }

        @Override
        public DirectionsRequest[] newArray(int size) {
            return new DirectionsRequest[size];
        }
    };
}
