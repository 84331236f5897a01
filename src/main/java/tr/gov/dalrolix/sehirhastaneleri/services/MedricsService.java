/*
 * Works in two stages on different threads. onHandleWork runs on the JobIntentService worker,
 * checks the command and the stored key, and starts HospitalListTask on the shared AsyncTask pool.
 * It returns as soon as the task is started. The task's callback registers the proximity alerts
 * later, through LocationManager.
 */
package tr.gov.dalrolix.sehirhastaneleri.services;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.HospitalListTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EServiceCommand;
import tr.gov.dalrolix.sehirhastaneleri.models.location.HospitalDetail;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.HospitalResponse;
import tr.gov.dalrolix.sehirhastaneleri.receivers.HospitalGeofenceBroadcastReceiver;

/**
 * Background work against the medrics service. On START (queued at login) or a plain intent
 * (MedricsReceiver) it fetches the hospitals with the stored "medrics.key" and puts a geofence
 * around each one that has an indoor building (code other than "0"). Entering or leaving one
 * reaches HospitalGeofenceBroadcastReceiver, whose request id is the building code.
 */
public class MedricsService extends JobIntentService {

    private static final String TAG = MedricsService.class.getSimpleName();
    /**
     * Job id passed to enqueueWork; JobIntentService expects the same id for all work enqueued for
     * this service class.
     */
    private static final int JOB_ID = 1001;
    // The distance within which NavigationActivity also starts indoor positioning
    private static final float RADIUS = 1000f;

    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, MedricsService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A missing extra defaults to START's ordinal, so intents without a command still start
        // the fetch. Because the check compares enum ordinals, reordering EServiceCommand changes
        // which number means START.
        int command = intent.getIntExtra("command", EServiceCommand.START.ordinal());
        String medricsKey = AppPreferences.get("medrics.key", null);
        if (command != EServiceCommand.START.ordinal() || medricsKey == null) {
            Log.d(TAG, "nothing to do");
            return;
        }
        // The application context outlives this job, which matters because the callback below runs
        // after onHandleWork has returned.
        final Context context = getApplicationContext();
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks
        // instead of on the default serial queue.
        new HospitalListTask(context, medricsKey, new Callback<HospitalResponse>() {
            @Override
            public void onSuccess(HospitalResponse response) {
                registerGeofences(context, response);
            }

            @Override
            public void onError(int code, String reason) {
                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void registerGeofences(Context context, HospitalResponse response) {
        // addProximityAlert needs fine-location permission. Without it, no alert is added and the
        // fetched hospital list is dropped.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "permission nok");
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (HospitalDetail hospital : response.getHospitals()) {
            // The building code is needed below for the URI and the request code, so hospitals
            // with a null, empty or "0" code are skipped.
            if (hospital.getCode() == null || hospital.getCode().isEmpty() || "0".equals(hospital.getCode())) {
                continue;
            }
            // The data URI makes each hospital's intent distinct, so PendingIntent does not merge
            // the alerts of different hospitals, and it carries the building code to the receiver.
            Intent geofenceIntent = new Intent(context, HospitalGeofenceBroadcastReceiver.class)
                    .setData(Uri.parse("geofence:" + hospital.getCode()));
            // The code's hashCode is the request code. FLAG_UPDATE_CURRENT reuses the matching
            // PendingIntent on a later run. FLAG_MUTABLE lets the system add the entering/leaving
            // extra when the alert fires.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, hospital.getCode().hashCode(), geofenceIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // The radius is in metres, and an expiration of -1 keeps the alert until it is
            // removed.
            locationManager.addProximityAlert(hospital.getLatitude(), hospital.getLongitude(), RADIUS, -1, pendingIntent);
        }
    }
}
