package es.zaltaren.sdk.directions.routing;

import es.zaltaren.sdk.location.util.CoordinateConverter;

/**
 * Holds context attributes for each building to be used in Router classes.
 */
final class BuildingContext {
    /**
     * Identifier of the building.
     */
    String identifier;
    /**
     * Coordinate converter for this building.
     */
    CoordinateConverter converter;

    /**
     * Creates a building context with the provided attributes.
     *
     * @param identifier identifier for the building.
     * @param converter  converter for the building.
     */
    BuildingContext(String identifier, CoordinateConverter converter) {
        // The converter places nodes created by projecting onto edges, and the identifier becomes
        // their building identifier.
        this.identifier = identifier;
        this.converter = converter;
    }
}
