// Stand-in for Google Play services maps' Polyline: a line kept by its GoogleMap, see README "Stand-ins".
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> map;
    private final List<LatLng> points;

    /** Made by GoogleMap.addPolyline, which passes the collection of its polylines. */
    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }
}
