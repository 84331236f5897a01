/*
 * Assembles a BuildingInfo that also carries route graph options and an enabled flag. Each builder
 * setter forwards to the matching BuildingInfo.Builder method and returns this, so calls can be
 * chained. create() and build() both pass the builder to the private constructor, and the copy
 * constructor turns an existing info back into an editable builder.
 */
package es.zaltaren.sdk.model.cartography.info;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.directions.graph.impl.RouteGraphs;
import es.zaltaren.sdk.v1.ZaltarenEvent;

import java.util.Collection;

/**
 * An IndoorBuildingInfo instance contains all the information related to a {@link Building}.
 */
public class IndoorBuildingInfo extends BuildingInfo {

    private static final String TAG = "b";
    /**
     * Graphs to use, {@link RouteGraphs#EMPTY} unless the builder sets others.
     */
    public RouteGraphs options = RouteGraphs.EMPTY;

    private boolean enabled;

    /**
     * super(builder) copies the base fields first; only options and enabled are handled here.
     */
    private IndoorBuildingInfo(IndoorBuildingInfoBuilder builder) {
        super(builder);
        // A builder that never set options leaves the EMPTY default in place, so options is not
        // null right after construction.
        if (builder.options != null) {
            options = builder.options;
        }
        // Copied as-is; a builder that never set it gives false.
        enabled = builder.enabled;
    }

    /**
     * Builder class to create a IndoorBuildingInfo
     */
    public static final class IndoorBuildingInfoBuilder extends Builder {
        public boolean enabled;
        public RouteGraphs options;

        public IndoorBuildingInfoBuilder() {
        }

        /**
         * Copies the base fields through super, then the two extra fields, so create() with no
         * other changes gives an equivalent info. The options reference is shared, not duplicated.
         */
        public IndoorBuildingInfoBuilder(IndoorBuildingInfo indoorBuildingInfo) {
            super(indoorBuildingInfo);

            this.enabled = indoorBuildingInfo.enabled;
            this.options = indoorBuildingInfo.options;
        }

        /**
         * The set* variants return IndoorBuildingInfoBuilder, so subclass fields stay reachable in
         * a chain; the overridden base methods below return BuildingInfo.Builder.
         */
        public IndoorBuildingInfoBuilder setBuilding(Building building) {
            super.building(building);
            return this;
        }

        public IndoorBuildingInfoBuilder setFloors(Collection<Floor> floors) {
            super.floors(floors);
            return this;
        }

        public IndoorBuildingInfo create() {
            return new IndoorBuildingInfo(this);
        }

        public IndoorBuildingInfoBuilder setEvents(Collection<ZaltarenEvent> events) {
            super.events(events);
            return this;
        }

        /**
         * Delegates to create() so callers holding the base Builder type still get an
         * IndoorBuildingInfo.
         */
        @Override
        public BuildingInfo build() {
            return create();
        }

        @Override
        public BuildingInfo.Builder building(Building building) {
            super.building(building);
            return this;
        }

        public IndoorBuildingInfoBuilder setIndoorPOIs(Collection<Poi> indoorPOIs) {
            super.indoorPOIs(indoorPOIs);
            return this;
        }

        public IndoorBuildingInfoBuilder setOutdoorPOIs(Collection<Poi> outdoorPOIs) {
            super.outdoorPOIs(outdoorPOIs);
            return this;
        }

        @Override
        public BuildingInfo.Builder events(Collection<ZaltarenEvent> events) {
            super.events(events);
            return this;
        }

        @Override
        public BuildingInfo.Builder floors(Collection<Floor> floors) {
            super.floors(floors);
            return this;
        }

        @Override
        public BuildingInfo.Builder indoorPOIs(Collection<Poi> indoorPOIs) {
            super.indoorPOIs(indoorPOIs);
            return this;
        }

        @Override
        public BuildingInfo.Builder outdoorPOIs(Collection<Poi> outdoorPOIs) {
            super.outdoorPOIs(outdoorPOIs);
            return this;
        }
    }
}
