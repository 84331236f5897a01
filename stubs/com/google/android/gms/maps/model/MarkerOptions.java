// Stand-in for Google Play services maps' MarkerOptions, see README "Stand-ins".
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    /**
     * The anchor and flat settings are stored but never copied into a Marker, so they change
     * nothing.
     */
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    BitmapDescriptor icon;
    String title;
    float alpha = 1.0f;
    float rotation;
    boolean flat;

    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
