/*
 * Wraps one nullable UUID string, built through a builder and parcelled as that single string.
 * createFromParcel also goes through the builder, so every instance comes from build. Equality and
 * hash use only the UUID.
 */
package es.zaltaren.sdk.model.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restricts beacon scanning to one proximity UUID.
 */
public class BeaconFilter implements Parcelable {

    public static final Creator<BeaconFilter> CREATOR = new Creator<BeaconFilter>() {
        @Override
        public BeaconFilter createFromParcel(Parcel in) {
            return new Builder().uuid(in.readString()).build();
        }

        @Override
        public BeaconFilter[] newArray(int size) {
            return new BeaconFilter[size];
        }
    };

    private final String uuid;

    private BeaconFilter(Builder builder) {
        uuid = builder.uuid;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BeaconFilter that = (BeaconFilter) o;
        // A null UUID equals only another null one.
        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BeaconFilter{uuid='" + uuid + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so a filter without a UUID
        // survives the round trip.
        dest.writeString(uuid);
    }

    public static final class Builder {
        private String uuid;

        public Builder() {
        }

        /**
         * Starts from an existing filter's UUID, so a variant can be made by changing it and
         * calling build.
         */
        public Builder(BeaconFilter filter) {
            uuid = filter.uuid;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public BeaconFilter build() {
            return new BeaconFilter(this);
        }
    }
}
