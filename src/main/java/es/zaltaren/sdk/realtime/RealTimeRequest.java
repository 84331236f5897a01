/*
 * Holds the parameters of a real-time tracking request: a building and a poll interval in
 * milliseconds. The nested Builder creates it and rejects a missing building or an interval under
 * 3000 ms. Fields are not changed after construction. It implements Parcelable so it can pass
 * between Android components. writeToParcel and the Parcel constructor must keep the same field
 * order. equals and hashCode combine both fields, so two requests for one building with different
 * intervals are distinct.
 */
package es.zaltaren.sdk.realtime;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.cartography.Building;

public class RealTimeRequest implements Parcelable {

    private Building building;
    private int pollTime;

    private RealTimeRequest(Builder builder){
        building = builder.building;
        pollTime = builder.pollTimeMs;
    }

    protected RealTimeRequest(Parcel in) {
        // Fields are read back in the exact order writeToParcel wrote them, building first and
        // then pollTime; reordering either side corrupts the restored object.
        building = in.readParcelable(Building.class.getClassLoader());
        pollTime = in.readInt();
    }

    public static final Creator<RealTimeRequest> CREATOR = new Creator<RealTimeRequest>() {
        @Override
        public RealTimeRequest createFromParcel(Parcel in) {
            return new RealTimeRequest(in);
        }

        @Override
        public RealTimeRequest[] newArray(int size) {
            return new RealTimeRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealTimeRequest that = (RealTimeRequest) o;

        if (pollTime != that.pollTime) return false;
        return building.equals(that.building);

    }

    public Building getBuilding() {
        return building;
    }

    public int getPollTime() {
        return pollTime;
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier combination: for example, a building hash of 7 and pollTime 3000
        // give 7*31+3000 = 3217.
        int result = building.hashCode();
        result = 31 * result + pollTime;
        return result;
    }

    @Override
    public String toString() {
        return "RealTimeRequest{" +
                "building=" + building +
                ", pollTime=" + pollTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(building, flags);
        dest.writeInt(pollTime);
    }

    /**
     * A Builder instance can build {@link RealTimeRequest} object based on the configuration
     * you define .
     */
    public static final class Builder {

        /**
         * Lower bound enforced by build; the default poll time starts at this value, so an
         * untouched Builder yields a 3000 ms interval.
         */
        private int minPollTimeMs = 3000;
        private int pollTimeMs = minPollTimeMs;
        private Building building;

        public Builder(){}

        /**
         * Seeds a builder from an existing request so that one field can be changed; the copied
         * values are checked again by build.
         */
        public Builder(RealTimeRequest request){
            this.building = request.building;
            this.pollTimeMs = request.pollTime;
        }

        public Builder building(Building building) {
            this.building = building;
            return this;
        }

        /**
         * Nothing is checked here: an interval such as 1000 is accepted now and rejected only when
         * build runs.
         */
        public Builder pollTimeMs(int pollTimeMs) {
            this.pollTimeMs = pollTimeMs;
            return this;
        }

        /**
         * @return a {@link RealTimeRequest} object with the options passed to the builder.
         */
        public RealTimeRequest build() {
            // The object is constructed first and validated afterwards. The building check comes
            // first, so a request lacking both a building and a valid interval reports the
            // building.
            RealTimeRequest realTimeRequest = new RealTimeRequest(this);
            if( realTimeRequest.building == null){
                throw new IllegalArgumentException("building cannot be null");
            }else if( realTimeRequest.pollTime < minPollTimeMs ){
                throw new IllegalArgumentException("poll time cannot be less than "+ minPollTimeMs +" milliseconds");
            }
            return realTimeRequest;
        }
    }
}
