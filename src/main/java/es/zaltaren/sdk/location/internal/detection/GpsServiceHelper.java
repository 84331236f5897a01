/*
 * Holds the state shared between GpsLocationProvider and ZaltarenLocationService: the context, the
 * local broadcast manager and the current callback. Its receiver decodes incoming broadcasts by an
 * integer "command" extra into state changes, locations or errors for that callback.
 * SessionIdSender sends the session id in the other direction. GpsLocationProvider fills in the
 * fields before it registers the receiver.
 */
package es.zaltaren.sdk.location.internal.detection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import es.zaltaren.sdk.location.ZaltarenLocationService;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.utils.common.ForegroundKeeper;
import es.zaltaren.sdk.v1.ZaltarenError;

class GpsServiceHelper {
    static final String TAG = "h";
    Context context;
    LocalBroadcastManager broadcastManager;
    /**
     * Null until a start reaches the service launch; broadcasts that arrive while it is null are
     * dropped.
     */
    GpsCallback callback;
    BroadcastReceiver receiver =
            new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // Command 1 carries a status, 2 a location and 3 an error; a missing or
                    // different command is ignored.
                    int command = intent.getIntExtra("command", 0);
                    switch (command) {
                        case 1:
                            // A missing status defaults to 5, which, like any unknown code, takes
                            // the default branch; for example, status 5 becomes INITIALIZING, not
                            // STOPPED.
                            int extra = intent.getIntExtra("status", 5);

                            GpsState state;
                            switch (extra) {
                                case 0:
                                    state = GpsState.STOPPED;
                                    break;
                                case 1:
                                    state = GpsState.INITIALIZING;
                                    break;
                                case 2:
                                    state = GpsState.STARTED;
                                    break;
                                case 3:
                                    state = GpsState.NO_OUTDOOR_LOCATION;
                                    break;
                                default:
                                    state = GpsState.INITIALIZING;
                                    break;
                            }
                            if (callback != null) {
                                callback.onStateChanged(state);
                            }
                            break;
                        case 2:
                            // If the location extra is missing, the callback receives null.
                            Location location = intent.getParcelableExtra("location");

                            if (callback != null) {
                                callback.onLocation(location);
                            }
                            break;
                        case 3:
                            ZaltarenError error = intent.getParcelableExtra("error");
                            // Error broadcasts without a parcelled ZaltarenError are dropped.
                            if (error != null && callback != null) {
                                callback.onError(error);
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * Checks only ZaltarenLocationService, not ZaltarenService.
     */
    final boolean isRunning() {
        return ForegroundKeeper.isServiceRunning(context, ZaltarenLocationService.class);
    }

    /**
     * Delegates each event unchanged to the wrapped callback.
     */
    static final class ForwardingCallback implements GpsCallback {
        final GpsServiceHelper helper;
        final GpsCallback callback;

        ForwardingCallback(GpsServiceHelper helper, GpsCallback callback) {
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

    /**
     * GpsLocationProvider posts this with a delay after the service start request.
     */
    static final class SessionIdSender implements Runnable {
        final GpsServiceHelper helper;
        final long sessionId;

        SessionIdSender(GpsServiceHelper helper, long sessionId) {
            this.helper = helper;
            this.sessionId = sessionId;
        }

        @Override
        public final void run() {
            // Sends the session id to the running location service
            Intent intent = new Intent("fromActivityToServiceCommIntent");
            intent.putExtra("action", "ZALTAREN_LOCATION_SERVICE_ACTIONS");
            // Command 1 here is an outgoing session-id command on the
            // "fromActivityToServiceCommIntent" action, separate from the incoming command 1
            // status broadcasts.
            intent.putExtra("command", 1);
            intent.putExtra("sessionId", sessionId);

            // A local broadcast reaches only receivers registered with this process's
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(helper.context).sendBroadcast(intent);
        }
    }
}
