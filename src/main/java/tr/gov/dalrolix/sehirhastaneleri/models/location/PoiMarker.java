package tr.gov.dalrolix.sehirhastaneleri.models.location;

import com.google.android.gms.maps.model.MarkerOptions;

import es.zaltaren.sdk.model.cartography.Poi;

/**
 * The marker options drawn for a POI, and the POI (null for route markers) tagged on the marker.
 */
public class PoiMarker {

    private final MarkerOptions marker;
    private final Poi poi;

    public PoiMarker(MarkerOptions marker, Poi poi) {
        this.marker = marker;
        this.poi = poi;
    }

    public MarkerOptions getMarker() {
        return marker;
    }

    public Poi getPoi() {
        return poi;
    }
}
