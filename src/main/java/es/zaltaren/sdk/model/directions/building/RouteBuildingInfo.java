/*
 * Bundles a building's floor-identifier-to-level map with a CoordinateConverter built from the
 * building's dimensions, center and rotation, and carries both across Android Parcels. The public
 * constructor fills the map from a floor collection and wraps it with
 * ImmutableListUtils.immutableMap, while the Parcel constructor rebuilds it as a plain HashMap.
 * writeToParcel writes the entry count, then each key and value, then the converter, which is the
 * order the Parcel constructor reads them back.
 */
package es.zaltaren.sdk.model.directions.building;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;

import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.utils.common.ImmutableListUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Model class to store the floor levels and the coordinate converter of a building.
 */
public class RouteBuildingInfo implements Parcelable {

    public static final Creator<RouteBuildingInfo> CREATOR = new Creator<RouteBuildingInfo>() {
        @Override
        public RouteBuildingInfo createFromParcel(Parcel in) {
            return new RouteBuildingInfo(in);
        }

        @Override
        public RouteBuildingInfo[] newArray(int size) {
            return new RouteBuildingInfo[size];
        }
    };

    /**
     * Maps each floor identifier to that floor's level.
     */
    public Map<String, Integer> floorLevels;
    public CoordinateConverter converter;

    /**
     * The count read first sizes the map and bounds the loop; entries then follow as key/value
     * pairs.
     */
    protected RouteBuildingInfo(Parcel in) {
        final int floorLevelsSize = in.readInt();
        floorLevels = new HashMap<>(floorLevelsSize);
        for (int i = 0; i < floorLevelsSize; i++) {
            String floorIdentifier = in.readString();
            // readValue pairs with writeValue in writeToParcel, which also carries a null level
            // through the round trip.
            final Integer value = (Integer) in.readValue(Integer.class.getClassLoader());
            floorLevels.put(floorIdentifier, value);
        }
        converter = in.readParcelable(CoordinateConverter.class.getClassLoader());
    }

    /**
     * A null floor collection yields an empty map rather than a null field; building is used
     * unconditionally to build the converter.
     */
    public RouteBuildingInfo(Collection<Floor> floors, Building building) {
        if (floors == null) {
            floorLevels = Collections.emptyMap();
        } else {
            // This local map shadows the field; the field only receives the wrapped result.
            ArrayMap<String, Integer> floorLevels = new ArrayMap<>(floors.size());
            for (Floor floor : floors) {
                floorLevels.put(floor.getIdentifier(), floor.getLevel());
            }
            this.floorLevels = ImmutableListUtils.immutableMap(floorLevels);
        }

        converter = new CoordinateConverter(
                building.getDimensions(),
                building.getCenter(),
                building.getRotation());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RouteBuildingInfo that = (RouteBuildingInfo) o;

        // Map.equals compares entries, so a map rebuilt from a Parcel can equal one built from
        // floors despite the different map classes.
        if (floorLevels != null ? !floorLevels.equals(that.floorLevels) : that.floorLevels != null) {
            return false;
        }
        return converter != null ? converter.equals(that.converter) : that.converter == null;
    }

    @Override
    public int hashCode() {
        int result = floorLevels != null ? floorLevels.hashCode() : 0;
        result = 31 * result + (converter != null ? converter.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The size goes first so the reader knows how many key/value pairs follow.
        dest.writeInt(floorLevels.size());
        for (Map.Entry<String, Integer> entry : floorLevels.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        dest.writeParcelable(converter, flags);
    }
}
