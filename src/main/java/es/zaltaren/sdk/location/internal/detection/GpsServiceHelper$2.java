package es.zaltaren.sdk.location.internal.detection;

import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.v1.ZaltarenError;

/**
 * Pass-through wrapper; each method forwards its argument unchanged to the wrapped callback.
 */
final class GpsServiceHelper$2 implements GpsCallback {
    final GpsServiceHelper helper;
    final GpsCallback callback;

    GpsServiceHelper$2(GpsServiceHelper helper, GpsCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(GpsState state) {
        callback.onStateChanged(state);
    }

    @Override
    public final void onLocation(Location location) {
        callback.onLocation(location);
    }

    @Override
    public final void onError(ZaltarenError error) {
        callback.onError(error);
    }
}
