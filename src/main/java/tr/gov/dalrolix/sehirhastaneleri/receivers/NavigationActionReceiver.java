/*
 * Handles taps on notification actions: it closes system dialogs, cancels the notification whose
 * id arrives in the notificationId extra, then either opens NavigationActivity with the building
 * and point of interest extras copied over, or brings MainActivity forward and asks it to show the
 * next appointment card.
 */
package tr.gov.dalrolix.sehirhastaneleri.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.activities.MainActivity;
import tr.gov.dalrolix.sehirhastaneleri.activities.NavigationActivity;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;

public class NavigationActionReceiver extends BroadcastReceiver {

    private static final String TAG = NavigationActionReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "AlarmActionReceiver received");
        // Closing system dialogs collapses the notification shade so the started activity is
        // visible.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // A missing notificationId defaults to 0, so cancel then targets id 0.
        int notificationId = intent.getIntExtra("notificationId", 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);

        // 3001 starts navigation, 3002 opens the next appointment card
        switch (intent.getIntExtra("action", 3002)) {
            case 3001:
                Intent navigationIntent = new Intent(context, NavigationActivity.class);
                navigationIntent.putExtra("buildingIdentifier", intent.getStringExtra("buildingIdentifier"));
                navigationIntent.putExtra("poiIdentifier", intent.getStringExtra("poiIdentifier"));
                navigationIntent.putExtra("buildingLat", intent.getDoubleExtra("buildingLat", 0));
                navigationIntent.putExtra("buildingLon", intent.getDoubleExtra("buildingLon", 0));
                // Missing extras fall back to 0 for the coordinates and 1 for languageIndex;
                // absent strings pass through as null.
                navigationIntent.putExtra("languageIndex", intent.getIntExtra("languageIndex", 1));
                // A receiver's context is not an activity, so starting one needs a new task.
                navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(navigationIntent);
                break;
            case 3002:
                Intent mainActivityIntent = new Intent(context, MainActivity.class);
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Started from a receiver's context, like the navigation above.
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passes the stored subscriber, with null given as the default, in the subscriber
                // extra.
                mainActivityIntent.putExtra("subscriber", AppPreferences.<Subscriber>get("subscriber", null));
                context.startActivity(mainActivityIntent);
                // Posted after the start so MainActivity opens the next appointment card. Sticky, so a
                // MainActivity this start creates finds it once it shows its home page.
                EventBus.getDefault().postSticky(new MainPageEvent(MainPageEvent.MainPages.NEXTAPPOINTMENTCARD));
                break;
            // Any other action only closes dialogs and cancels the notification; a missing action
            // counts as 3002.
            default:
                break;
        }
    }

}
