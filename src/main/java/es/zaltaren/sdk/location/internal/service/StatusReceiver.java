/*
 * Forwards broadcasts from the sensor service to one LocationListener: a status extra becomes
 * onStatusChanged, otherwise an error extra becomes onError. LocationTracker registers one per
 * start for the sensor-error action.
 */
package es.zaltaren.sdk.location.internal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationStatus;

/**
 * Forwards status and error broadcasts of the sensor service to a listener.
 */
class StatusReceiver extends BroadcastReceiver {
    private static final String TAG = "d";
    private LocationListener listener;

    public StatusReceiver(@NonNull LocationListener locationListener) {
        this.listener = locationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent or extras bundle ends handling with no callback.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        LocationStatus status = null;
        if (intent.hasExtra("es.zaltaren.sdk.utils.error.EXTRA_LOCATION_STATUS")) {
            status = (LocationStatus) intent.getSerializableExtra("es.zaltaren.sdk.utils.error.EXTRA_LOCATION_STATUS");
        }
        es.zaltaren.sdk.error.Error error = bundle.getParcelable("es.zaltaren.sdk.utils.error.EXTRA_LOCATION_ERROR");
        // Status takes precedence: when both extras are present only the status is delivered, and
        // with neither, nothing is.
        if (status != null) {
            listener.onStatusChanged(status);
        } else if (error != null) {
            listener.onError(error);
        }
    }
}
