/*
 * Describes a named calibration area that points to a floor and a building by their identifiers,
 * plus an optional list of Point values. The four identifying strings are final and set once,
 * either through the Builder constructor or from a Parcel. The point list is the only value a
 * Builder can change afterwards. Parcel reading and writing go field by field in one fixed order,
 * with the points as a typed list. equals and hashCode use all five fields and treat null as a
 * value.
 */
package es.zaltaren.sdk.model.cartography;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CalibrationArea implements Parcelable {
    /**
     * Lets Android rebuild a CalibrationArea from a Parcel through the Parcel constructor.
     */
    public static final Creator<CalibrationArea> CREATOR = new Creator<CalibrationArea>() {
        @Override public CalibrationArea createFromParcel(Parcel in) {
            return new CalibrationArea(in);
        }

        @Override public CalibrationArea[] newArray(int size) {
            return new CalibrationArea[size];
        }
    };

    private final String calibrationIdentifier;
    private final String name;
    private final String floorIdentifier;
    private final String buildingIdentifier;

    /**
     * Not final and without a default, so it stays null when the Builder never receives points.
     */
    private List<Point> points;

    protected CalibrationArea(Parcel in) {
        this.calibrationIdentifier = in.readString();
        this.name = in.readString();
        this.floorIdentifier = in.readString();
        this.buildingIdentifier = in.readString();
        // createTypedArrayList pairs with writeTypedList in writeToParcel, and a null list written
        // there comes back as null here.
        this.points = in.createTypedArrayList(Point.CREATOR);
    }

    /**
     * Takes every value exactly as given, including null, with no defaults, and shares the
     * builder's list reference.
     */
    protected CalibrationArea(Builder builder) {
        this.calibrationIdentifier = builder.calibrationIdentifier;
        this.name = builder.name;
        this.floorIdentifier = builder.floorIdentifier;
        this.buildingIdentifier = builder.buildingIdentifier;
        this.points = builder.points;
    }

    public String getBuildingIdentifier() {
        return buildingIdentifier;
    }

    public String getCalibrationIdentifier() {
        return calibrationIdentifier;
    }

    public String getFloorIdentifier() {
        return floorIdentifier;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made through it change this area along with its
     * equality and hash.
     */
    public List<Point> getPoints() {
        return points;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.calibrationIdentifier);
        dest.writeString(this.name);
        dest.writeString(this.floorIdentifier);
        dest.writeString(this.buildingIdentifier);
        dest.writeTypedList(this.points);
    }

    /**
     * Needs the same runtime class, then compares the identifiers, the name and the points, where
     * two nulls count as equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalibrationArea that = (CalibrationArea) o;

        if (calibrationIdentifier != null ? !calibrationIdentifier.equals(that.calibrationIdentifier)
                : that.calibrationIdentifier != null) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (floorIdentifier != null ? !floorIdentifier.equals(that.floorIdentifier)
                : that.floorIdentifier != null) {
            return false;
        }
        if (buildingIdentifier != null ? !buildingIdentifier.equals(that.buildingIdentifier)
                : that.buildingIdentifier != null) {
            return false;
        }
        return points != null ? points.equals(that.points) : that.points == null;
    }

    /**
     * Combines the same five fields as equals with the 31 multiplier, and a null field adds 0, so
     * equal areas keep equal hashes.
     */
    @Override public int hashCode() {
        int result = calibrationIdentifier != null ? calibrationIdentifier.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (floorIdentifier != null ? floorIdentifier.hashCode() : 0);
        result = 31 * result + (buildingIdentifier != null ? buildingIdentifier.hashCode() : 0);
        result = 31 * result + (points != null ? points.hashCode() : 0);
        return result;
    }

    /**
     * Only the name is wrapped in quotes.
     */
    @Override public String toString() {
        return "CalibrationArea{"
                + "calibrationIdentifier="
                + calibrationIdentifier
                + ", name='"
                + name
                + '\''
                + ", floorIdentifier="
                + floorIdentifier
                + ", buildingIdentifier="
                + buildingIdentifier
                + ", points="
                + points
                + '}';
    }

    /**
     * The identifying strings are fixed when the Builder is created, so a builder made from an
     * existing area can change only its points.
     */
    public static class Builder {
        private final String calibrationIdentifier;
        private final String name;
        private final String floorIdentifier;
        private final String buildingIdentifier;

        private List<Point> points;

        /**
         * Copies every value from the area and shares its point list by reference.
         */
        public Builder(CalibrationArea calibrationArea) {
            this.calibrationIdentifier = calibrationArea.calibrationIdentifier;
            this.name = calibrationArea.name;
            this.floorIdentifier = calibrationArea.floorIdentifier;
            this.buildingIdentifier = calibrationArea.buildingIdentifier;
            this.points = calibrationArea.points;
        }

        /**
         * Leaves points null until points() is called.
         */
        public Builder(String calibrationIdentifier, String name, String floorIdentifier,
                String buildingIdentifier) {
            this.calibrationIdentifier = calibrationIdentifier;
            this.name = name;
            this.floorIdentifier = floorIdentifier;
            this.buildingIdentifier = buildingIdentifier;
        }

        public CalibrationArea build() {
            return new CalibrationArea(this);
        }

        public Builder points(List<Point> points) {
            this.points = points;
            return this;
        }
    }
}
