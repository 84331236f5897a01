/*
 * Carries one position fix from a builder into final fields and across parcels. The builder takes
 * time, provider, position and accuracy up front and defaults the rest. cartesianBearing sets both
 * headings, their quality and the flag that a frame heading exists, all in one call. The accessors
 * for building, floor, coordinates and indoor state forward to the held Point. writeToParcel and
 * the parcel constructor must keep the same field order.
 */
package es.zaltaren.sdk.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.cartography.Point;

/**
 * A located position of a device: where, when, how accurately, heading where, and from which
 * provider. The bearing is geographic (degrees from north); the cartesian bearing is the same
 * heading in the building frame.
 */
public class Location implements Parcelable {

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    private final long time;
    private final String provider;
    private final Point position;
    private final float accuracy;
    private final String deviceId;
    private final Angle bearing;
    private final Angle cartesianBearing;
    private final boolean hasCartesianBearing;
    private final Quality bearingQuality;
    private final Quality quality;

    private Location(Builder builder) {
        time = builder.time;
        provider = builder.provider;
        position = builder.position;
        accuracy = builder.accuracy;
        deviceId = builder.deviceId;
        bearing = builder.bearing;
        cartesianBearing = builder.cartesianBearing;
        hasCartesianBearing = builder.hasCartesianBearing;
        bearingQuality = builder.bearingQuality;
        quality = builder.quality;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the qualities come back by
     * enum name, so a name that is not in Quality makes valueOf throw.
     */
    protected Location(Parcel in) {
        time = in.readLong();
        provider = in.readString();
        position = in.readParcelable(Point.class.getClassLoader());
        accuracy = in.readFloat();
        deviceId = in.readString();
        bearing = in.readParcelable(Angle.class.getClassLoader());
        cartesianBearing = in.readParcelable(Angle.class.getClassLoader());
        // Only 1 means true; any other int reads as false.
        hasCartesianBearing = in.readInt() == 1;
        bearingQuality = Quality.valueOf(in.readString());
        quality = Quality.valueOf(in.readString());
    }

    public long getTime() {
        return time;
    }

    public String getProvider() {
        return provider;
    }

    public Point getPosition() {
        return position;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Angle getBearing() {
        return bearing;
    }

    public Angle getCartesianBearing() {
        return cartesianBearing;
    }

    public boolean hasCartesianBearing() {
        return hasCartesianBearing;
    }

    public Quality getBearingQuality() {
        return bearingQuality;
    }

    public Quality getQuality() {
        return quality;
    }

    /**
     * These delegates read the held position, so it must be non-null.
     */
    public String getBuildingIdentifier() {
        return position.getBuildingIdentifier();
    }

    public String getFloorIdentifier() {
        return position.getFloorIdentifier();
    }

    public Coordinate getCoordinate() {
        return position.getCoordinate();
    }

    public CartesianCoordinate getCartesianCoordinate() {
        return position.getCartesianCoordinate();
    }

    /**
     * Indoor is defined only as not outdoor, so the two methods always disagree.
     */
    public boolean isIndoor() {
        return !position.isOutdoor();
    }

    public boolean isOutdoor() {
        return position.isOutdoor();
    }

    @Override
    public String toString() {
        return "Location{time=" + time + ", provider='" + provider + "', position=" + position
                + ", accuracy=" + accuracy + ", bearing=" + bearing + ", cartesianBearing="
                + cartesianBearing + ", bearingQuality=" + bearingQuality + ", quality=" + quality + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(provider);
        dest.writeParcelable(position, flags);
        dest.writeFloat(accuracy);
        dest.writeString(deviceId);
        dest.writeParcelable(bearing, flags);
        dest.writeParcelable(cartesianBearing, flags);
        dest.writeInt(hasCartesianBearing ? 1 : 0);
        // Both qualities must be non-null here because name() is called on them; the builder
        // defaults keep them set unless null is passed in.
        dest.writeString(bearingQuality.name());
        dest.writeString(quality.name());
    }

    public enum Quality {
        HIGH, LOW
    }

    public static final class Builder {
        private long time;
        private String provider;
        private Point position;
        private float accuracy;
        private String deviceId;
        /**
         * Both headings start at zero radians, the frame heading is marked absent, bearing quality
         * is LOW and location quality is HIGH, until a setter changes them.
         */
        private Angle bearing = Angle.EMPTY;
        private Angle cartesianBearing = Angle.EMPTY;
        private boolean hasCartesianBearing;
        private Quality bearingQuality = Quality.LOW;
        private Quality quality = Quality.HIGH;

        public Builder(long time, String provider, Point position, float accuracy) {
            this.time = time;
            this.provider = provider;
            this.position = position;
            this.accuracy = accuracy;
        }

        /**
         * Copies every field of an existing location, so a setter can change one field and a new
         * Location can be built while the original stays as it was.
         */
        public Builder(Location location) {
            time = location.time;
            provider = location.provider;
            position = location.position;
            accuracy = location.accuracy;
            deviceId = location.deviceId;
            bearing = location.bearing;
            cartesianBearing = location.cartesianBearing;
            hasCartesianBearing = location.hasCartesianBearing;
            bearingQuality = location.bearingQuality;
            quality = location.quality;
        }

        public Builder timestamp(long time) {
            this.time = time;
            return this;
        }

        public Builder position(Point position) {
            this.position = position;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Sets only the geographic heading; the frame heading flag and the bearing quality keep
         * their current values.
         */
        public Builder bearing(Angle bearing) {
            this.bearing = bearing;
            return this;
        }

        /** The heading in the building frame and the same heading from north. */
        public Builder cartesianBearing(Angle cartesianBearing, Angle bearing) {
            // For example, cartesianBearing(Angle.fromDegrees(0), Angle.fromDegrees(30)) marks the
            // frame heading present, stores 30 degrees as the bearing and sets the bearing quality
            // to HIGH.
            return cartesianBearing(cartesianBearing, bearing, Quality.HIGH);
        }

        public Builder cartesianBearing(Angle cartesianBearing, Angle bearing, Quality bearingQuality) {
            this.cartesianBearing = cartesianBearing;
            this.bearing = bearing;
            // This flag, not the value of the cartesian angle, tells readers whether a frame
            // heading was given, since the default of zero is a valid heading too.
            this.hasCartesianBearing = true;
            this.bearingQuality = bearingQuality;
            return this;
        }

        public Builder quality(Quality quality) {
            this.quality = quality;
            return this;
        }

        /**
         * Each call makes a new Location from the builder's current values, so the builder can be
         * reused for later fixes.
         */
        public Location build() {
            return new Location(this);
        }
    }
}
