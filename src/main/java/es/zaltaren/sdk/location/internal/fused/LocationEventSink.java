/*
 * Logs fused location updates as outdoor location responses through LogFileManager. The public
 * callback, once registered with the client, converts each location result into a Responses
 * message. Availability changes and request failures are received but ignored.
 */
package es.zaltaren.sdk.location.internal.fused;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnFailureListener;

import es.zaltaren.sdk.internal.logging.LogFileManager;
import es.zaltaren.sdk.v1.messages.Responses;

public class LocationEventSink {
    static final String TAG = "a";
    private final LogFileManager logFileManager;
    public final FusedLocationProviderClient client;
    public final LocationCallback callback = new LocationCallbackImpl();

    public LocationEventSink(FusedLocationProviderClient client, final LogFileManager logFileManager) {
        this.logFileManager = logFileManager;
        this.client = client;
    }

    final class LocationCallbackImpl extends LocationCallback {
        @Override
        public final void onLocationResult(final LocationResult result) {
            // Only the last location of each batch is logged.
            Location location = result.getLastLocation();
            logFileManager.onResponse(Responses.Response.newBuilder()
                    .setTimestamp(location.getTime())
                    .setOutdoorLocation(Responses.OutdoorLocation.newBuilder()
                            .setLatitude((float) location.getLatitude())
                            .setLongitude((float) location.getLongitude())
                            .setAccuracy(location.getAccuracy())
                            .setBearing(location.getBearing())
                            .build())
                    .build());
        }

        @Override
        public final void onLocationAvailability(final LocationAvailability availability) {
        }
    }

    public static final class LocationUpdateCallback implements OnFailureListener {
        final LocationEventSink sink;

        public LocationUpdateCallback(LocationEventSink sink) {
            this.sink = sink;
        }

        @Override
        public final void onFailure(Exception e) {
        }
    }
}
