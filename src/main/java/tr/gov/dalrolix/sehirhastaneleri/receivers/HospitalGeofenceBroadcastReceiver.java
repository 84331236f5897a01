/*
 * Turns geofence transitions into start or stop commands for NavigationService. On an enter
 * transition with at least one triggering geofence, it stores that geofence's request id under the
 * hawkBuildingId preference and sends START; every other case, including exits, unknown
 * transitions, errors or a null event, sends STOP. Commands travel as the ordinal of
 * EServiceCommand in the command extra.
 */
package tr.gov.dalrolix.sehirhastaneleri.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EServiceCommand;
import tr.gov.dalrolix.sehirhastaneleri.services.NavigationService;

public class HospitalGeofenceBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = HospitalGeofenceBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "HospitalGeofenceBroadcast received");

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Built once up front; each branch below only adds the command extra before starting it.
        Intent serviceIntent = new Intent(context, NavigationService.class);

        // The transition is read only when the event parsed and reports no error.
        if (geofencingEvent != null && !geofencingEvent.hasError()) {
            int geofenceTransition = geofencingEvent.getGeofenceTransition();
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                List<Geofence> triggeredGeofences = geofencingEvent.getTriggeringGeofences();
                if (triggeredGeofences.size() > 0) {
                    // Only the first triggering geofence is kept; if several fire at once, the
                    // rest are ignored.
                    AppPreferences.put("hawkBuildingId", triggeredGeofences.get(0).getRequestId());
                    serviceIntent.putExtra("command", EServiceCommand.START.ordinal());
                    startCommandService(context, serviceIntent);
                } else {
                    serviceIntent.putExtra("command", EServiceCommand.STOP.ordinal());
                    startCommandService(context, serviceIntent);
                }
            } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                serviceIntent.putExtra("command", EServiceCommand.STOP.ordinal());
                startCommandService(context, serviceIntent);
            } else {
                Log.d(TAG, "geofencing event has invalid type");
                serviceIntent.putExtra("command", EServiceCommand.STOP.ordinal());
                startCommandService(context, serviceIntent);
            }
        } else {
            Log.d(TAG, "geofencing event has error");
            serviceIntent.putExtra("command", EServiceCommand.STOP.ordinal());
            startCommandService(context, serviceIntent);
        }

    }

    /**
     * On API 26 and above a background start must use startForegroundService, and the service then
     * has to call startForeground soon after or the system stops it with an error.
     */
    private void startCommandService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

}
