// Stand-in for Google Play services maps' GoogleMap (the served client needs AndroidX and the Play
// services app): keeps its markers, polylines, ground overlays, style and camera; animations end on
// the main looper. See README "Stand-ins".
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private Runnable animation;
    private CancelableCallback animationCallback;
    private MapStyleOptions style;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;

    GoogleMap() {
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        camera = update.applyTo(camera);
    }

    /** The camera reaches its new place when the main looper runs the animation's end. */
    public void animateCamera(final CameraUpdate update, final CancelableCallback callback) {
        stopAnimation();
        animationCallback = callback;
        animation = new Runnable() {
            @Override
            public void run() {
                animation = null;
                animationCallback = null;
                camera = update.applyTo(camera);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        // The whole move is a single post with no frames in between, where the library animates
        // over a duration.
        handler.post(animation);
    }

    public void stopAnimation() {
        if (animation != null) {
            handler.removeCallbacks(animation);
            CancelableCallback callback = animationCallback;
            animation = null;
            animationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, polylines);
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        return new GroundOverlay(options, groundOverlays);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        groundOverlays.clear();
    }

    /** False when the style is not a JSON array of style rules; the previous style then stays. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.json);
            } catch (JSONException e) {
                return false;
            }
        }
        this.style = style;
        return true;
    }

    /**
     * This always reports success, where the library can return false when indoor maps can't be
     * enabled.
     */
    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    /**
     * The flag is only stored, with no permission check, where the library throws a
     * SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The listener is only stored; nothing here draws or taps markers, so it is never called.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
