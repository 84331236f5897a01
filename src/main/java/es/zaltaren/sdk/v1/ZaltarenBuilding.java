/*
 * Holds a Building for the deprecated v1 API and hands it back unchanged through getWrapped.
 */
package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.model.cartography.Building;

/**
 * v1 wrapper of a building.
 */
@Deprecated
public class ZaltarenBuilding {
    private final Building wrapped;

    public ZaltarenBuilding(Building building) {
        this.wrapped = building;
    }

    public Building getWrapped() {
        return wrapped;
    }
}
