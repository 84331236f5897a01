// Stand-in for Google Play services maps' GroundOverlay: an image kept by its GoogleMap, see README "Stand-ins".
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class GroundOverlay {
    private final Collection<GroundOverlay> map;
    private final LatLngBounds bounds;
    private final float bearing;

    /** Made by GoogleMap.addGroundOverlay, which passes the collection of its overlays. */
    public GroundOverlay(GroundOverlayOptions options, Collection<GroundOverlay> map) {
        if (options.image == null || options.bounds == null) {
            throw new IllegalStateException("Options doesn't specify an image and a position");
        }
        this.map = map;
        this.bounds = options.bounds;
        this.bearing = options.bearing;
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }
}
