package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.model.cartography.Poi;

/**
 * v1 wrapper of an outdoor POI.
 */
@Deprecated
public class ZaltarenOutdoorPOI extends ZaltarenPOI {
    public ZaltarenOutdoorPOI(Poi poi) {
        super(poi);
    }
}
