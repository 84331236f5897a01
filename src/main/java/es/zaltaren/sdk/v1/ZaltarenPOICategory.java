/*
 * Keeps the PoiCategory passed to its constructor and returns that same reference from getWrapped,
 * with no check.
 */
package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.model.cartography.PoiCategory;

/**
 * v1 wrapper of a POI category.
 */
@Deprecated
public class ZaltarenPOICategory {
    private final PoiCategory wrapped;

    public ZaltarenPOICategory(PoiCategory category) {
        this.wrapped = category;
    }

    public PoiCategory getWrapped() {
        return wrapped;
    }
}
