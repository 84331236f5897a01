package es.zaltaren.sdk.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

/**
 * Hears the system clock being set and asks each callback to check the automatic time setting.
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {

    public interface ReceiverCallback {
        void checkAutoTime();
    }

    /**
     * Created on first use by the location manager.
     */
    public List<ReceiverCallback> callbacks;

    private final Context context;

    public LocationBroadcastReceiver(Context context) {
        this.context = context;
    }

    /**
     * Registered while location updates run; the location manager unregisters it when they stop.
     */
    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callbacks != null) {
            for (ReceiverCallback callback : callbacks) {
                callback.checkAutoTime();
            }
        }
    }
}
