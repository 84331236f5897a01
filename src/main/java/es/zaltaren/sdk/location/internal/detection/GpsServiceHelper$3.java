package es.zaltaren.sdk.location.internal.detection;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends command 1 with the session id through LocalBroadcastManager, so only receivers in this
 * process that are registered for this action get it.
 */
final class GpsServiceHelper$3 implements Runnable {
    final GpsServiceHelper helper;
    final long sessionId;

    GpsServiceHelper$3(GpsServiceHelper helper, long sessionId) {
        this.helper = helper;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        // Sends the session id to the running location service
        Intent intent = new Intent("fromActivityToServiceCommIntent");
        intent.putExtra("action", "ZALTAREN_LOCATION_SERVICE_ACTIONS");
        intent.putExtra("command", 1);
        intent.putExtra("sessionId", sessionId);

        LocalBroadcastManager.getInstance(helper.context).sendBroadcast(intent);
    }
}
