/*
 * Reports to the attached listener when the device's automatic time setting is off, by sending
 * TIME_SETTINGS_MANUAL. It acts as a callback for a LocationBroadcastReceiver that it creates from
 * the same context. The listener field stays null until a caller sets it, and while it is null
 * checkAutoTime only reads the setting.
 */
package es.zaltaren.sdk.location.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import es.zaltaren.sdk.internal.receiver.LocationBroadcastReceiver;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationStatus;

public final class AutoTimeObserver implements LocationBroadcastReceiver.ReceiverCallback {
    public AutoTimeObserver(Context context) {
        this.context = context;
        receiver = new LocationBroadcastReceiver(context);
    }

    Context context;
    LocationListener listener;
    LocationBroadcastReceiver receiver;

    @Override
    public final void checkAutoTime() {
        ContentResolver cr = context.getContentResolver();
        int version = Build.VERSION.SDK_INT;

        // A missing setting is read as the default 0, so an absent value counts as manual time.
        if(Settings.System.getInt(cr, Settings.Global.AUTO_TIME, 0) == 0) {
            if (listener != null)
                listener.onStatusChanged(LocationStatus.TIME_SETTINGS_MANUAL);
        }
    }
}
