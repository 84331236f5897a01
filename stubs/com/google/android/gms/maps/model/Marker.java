// Stand-in for Google Play services maps' Marker: a marker kept by its GoogleMap, see README "Stand-ins".
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private float alpha;
    private float rotation;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which passes the collection of its markers. */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        if (options.position == null) {
            throw new IllegalArgumentException("Position must be specified for marker");
        }
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.alpha = options.alpha;
        this.rotation = options.rotation;
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new NullPointerException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    /**
     * Only a flag is set, and only when the marker has a title; nothing is drawn, unlike the
     * library's marker.
     */
    public void showInfoWindow() {
        infoWindowShown = title != null;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
