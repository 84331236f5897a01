// Stand-in for Google Play services location's GeofencingEvent, read from the intent of Android's
// own proximity alert (LocationManager.addProximityAlert): the extra KEY_PROXIMITY_ENTERING gives
// the transition, and the intent's data (e.g. "geofence:1200") the geofence's request id. See
// README "Stand-ins".
package com.google.android.gms.location;

import android.content.Intent;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    private final int transition;
    private final List<Geofence> triggeringGeofences = new ArrayList<>();

    private GeofencingEvent(int transition, final String requestId) {
        this.transition = transition;
        if (requestId != null) {
            triggeringGeofences.add(new Geofence() {
                @Override
                public String getRequestId() {
                    return requestId;
                }
            });
        }
    }

    /** Null when the intent carries no proximity alert. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(LocationManager.KEY_PROXIMITY_ENTERING)) {
            return null;
        }
        boolean entering = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false);
        String requestId = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        return new GeofencingEvent(entering ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT, requestId);
    }

    /** A proximity alert carries no error. */
    public boolean hasError() {
        return false;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
