// Stand-in for Google Play services maps' GroundOverlayOptions, see README "Stand-ins".
package com.google.android.gms.maps.model;

/**
 * Only the image, bounds and bearing exist; the library also sets transparency, anchor and more.
 */
public final class GroundOverlayOptions {
    BitmapDescriptor image;
    LatLngBounds bounds;
    float bearing;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        if (image == null) {
            throw new NullPointerException("imageDescriptor must not be null");
        }
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = (bearing % 360 + 360) % 360;
        return this;
    }
}
