// Stand-in for Google Play services maps' OnMapReadyCallback, see README "Stand-ins".
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
