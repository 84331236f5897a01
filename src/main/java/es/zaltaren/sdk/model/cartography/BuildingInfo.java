/*
 * Groups a building with its floors, events and indoor and outdoor points of interest so they can
 * travel together, including across a Parcel. Each field starts non-null, with an empty immutable
 * list for each collection and a default-built Building, and the Builder overrides a field only
 * when given a non-null value. writeToParcel copies each Collection into an ArrayList before
 * writing, and the Parcel constructor reads the building and the four lists back in the same
 * order.
 */
package es.zaltaren.sdk.model.cartography;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.utils.common.ImmutableListUtils;
import es.zaltaren.sdk.v1.ZaltarenEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Info related to a building.
 */
public class BuildingInfo implements Parcelable {

    /**
     * Lets Android rebuild a BuildingInfo from a Parcel through the Parcel constructor.
     */
    public static final Creator<BuildingInfo> CREATOR = new Creator<BuildingInfo>() {
        @Override
        public BuildingInfo createFromParcel(Parcel in) {
            return new BuildingInfo(in);
        }

        @Override
        public BuildingInfo[] newArray(int size) {
            return new BuildingInfo[size];
        }
    };

    /**
     * A Building built from an empty builder, so getBuilding does not return null for an info
     * built without a building.
     */
    private Building building = new Building.Builder().build();
    /**
     * Collections.emptyList is immutable, so adding to a default collection returned by a getter
     * throws UnsupportedOperationException.
     */
    private Collection<Floor> floors = Collections.emptyList();
    private Collection<ZaltarenEvent> events = Collections.emptyList();
    private Collection<Poi> indoorPOIs = Collections.emptyList();
    private Collection<Poi> outdoorPOIs = Collections.emptyList();

    /**
     * Keeps the given collection references as they are, without copying, so later changes to a
     * collection passed to the Builder show through the getters.
     */
    protected BuildingInfo(Builder builder) {
        if (builder.building != null) {
            this.building = builder.building;
        }
        if (builder.floors != null) {
            this.floors = builder.floors;
        }
        if (builder.events != null) {
            this.events = builder.events;
        }
        if (builder.indoorPOIs != null) {
            this.indoorPOIs = builder.indoorPOIs;
        }
        if (builder.outdoorPOIs != null) {
            this.outdoorPOIs = builder.outdoorPOIs;
        }
    }

    /**
     * Reads in the order writeToParcel writes. The lists come back as ArrayList instances,
     * whatever Collection type was written.
     */
    protected BuildingInfo(Parcel in) {
        building    = in.readParcelable(Building.class.getClassLoader());
        floors      = in.readArrayList(Floor.class.getClassLoader());
        events      = in.readArrayList(ZaltarenEvent.class.getClassLoader());
        indoorPOIs  = in.readArrayList(Poi.class.getClassLoader());
        outdoorPOIs = in.readArrayList(Poi.class.getClassLoader());
    }

    @Override public int describeContents() { return 0; }

    /**
     * Get the information of the building.
     * @return the building.
     */
    public final Building getBuilding() { return building; }

    /**
     * Get the zaltaren events from the building.
     * @return collection of zaltaren events from this building.
     */
    public final Collection<ZaltarenEvent> getEvents() { return events; }

    /**
     * Get the floors of the building.
     * @return The floors of the building.
     */
    public final Collection<Floor> getFloors() { return floors; }

    /**
     * Get the indoor points of interest of the building.
     * @return the indoor POIs.
     */
    public final Collection<Poi> getIndoorPOIs() { return indoorPOIs; }

    /**
     * Get the outdoor points of interest of the building.
     * @return the outdoor POIs.
     */
    public final Collection<Poi> getOutdoorPOIs() { return outdoorPOIs; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel.writeList takes a List while the fields are only Collection, so each one is
        // copied into an ArrayList. An empty collection writes an empty list.
        final ArrayList<Floor> floorList = new ArrayList<>(floors);
        final ArrayList<ZaltarenEvent> eventsList = new ArrayList<>(events);
        final ArrayList<Poi> indoorPoiList = new ArrayList<>(indoorPOIs);
        final ArrayList<Poi> outdoorPoiList = new ArrayList<>(outdoorPOIs);

        parcel.writeParcelable(building, flags);
        parcel.writeList(floorList);
        parcel.writeList(eventsList);
        parcel.writeList(indoorPoiList);
        parcel.writeList(outdoorPoiList);
    }

    /**
     * Builder of {@link BuildingInfo}
     */
    public static class Builder {

        private Building building;
        private Collection<Floor> floors;
        private Collection<ZaltarenEvent> events;
        private Collection<Poi> indoorPOIs;
        private Collection<Poi> outdoorPOIs;

        public Builder() {}

        /**
         * Copies each collection with ImmutableListUtils.copyOf, while the Building is shared by
         * reference.
         */
        public Builder(BuildingInfo buildingInfo) {
            this.building = buildingInfo.building;
            this.floors = ImmutableListUtils.copyOf(buildingInfo.floors);
            this.events = ImmutableListUtils.copyOf(buildingInfo.events);
            this.indoorPOIs = ImmutableListUtils.copyOf(buildingInfo.indoorPOIs);
            this.outdoorPOIs = ImmutableListUtils.copyOf(buildingInfo.outdoorPOIs);
        }

        public BuildingInfo build() {
            return new BuildingInfo(this);
        }

        /**
         * Setters store the reference they are given, and a null leaves that field at its default
         * when build runs.
         */
        public Builder building(Building building) {
            this.building = building;
            return this;
        }

        public Builder events(Collection<ZaltarenEvent> events) {
            this.events = events;
            return this;
        }

        public Builder floors(Collection<Floor> floors) {
            this.floors = floors;
            return this;
        }

        public Builder indoorPOIs(Collection<Poi> indoorPOIs) {
            this.indoorPOIs = indoorPOIs;
            return this;
        }

        public Builder outdoorPOIs(Collection<Poi> outdoorPOIs) {
            this.outdoorPOIs = outdoorPOIs;
            return this;
        }

    }
}
