package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.model.cartography.Poi;

/**
 * v1 wrapper of an indoor POI.
 */
@Deprecated
public class ZaltarenIndoorPOI extends ZaltarenPOI {
    public ZaltarenIndoorPOI(Poi poi) {
        super(poi);
    }
}
