package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.model.cartography.Poi;

/**
 * What the v1 indoor and outdoor POIs share: the POI they wrap.
 */
@Deprecated
public abstract class ZaltarenPOI {
    private final Poi wrapped;

    ZaltarenPOI(Poi wrapped) {
        this.wrapped = wrapped;
    }

    public Poi getWrapped() {
        return wrapped;
    }
}
