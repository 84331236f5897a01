// Stand-in for Google Play services maps' BitmapDescriptor: holds the marker or overlay image, see README "Stand-ins".
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
