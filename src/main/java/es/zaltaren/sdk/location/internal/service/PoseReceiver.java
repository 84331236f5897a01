package es.zaltaren.sdk.location.internal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.model.location.Location;

/**
 * Forwards the locations the positioning service broadcasts on "ZALTAREN_POSE" to a listener.
 */
class PoseReceiver extends BroadcastReceiver {

    private final LocationListener listener;

    PoseReceiver(@NonNull LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Location location = intent.getParcelableExtra("es.zaltaren.sdk.v1.provider.ZALTAREN_LOCATION");
        // Broadcasts without a location are ignored.
        if (location != null) {
            listener.onLocationChanged(location);
        }
    }
}
