package es.zaltaren.sdk.location.internal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

/**
 * Controls a service's lifecycle, deferring a stop requested while a start is still pending.
 */
public final class ServiceController {
    /**
     * Only a boolean pair is tracked, so only one service lifecycle can be followed at a time.
     */
    private final Class<? extends Service> serviceClass;
    private boolean serviceRunning;
    private boolean stopPending;

    public ServiceController(@NonNull Class<? extends Service> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * Stops the service. If a start is still pending, the stop is deferred until the service reports back.
     */
    public final synchronized void stopService(@NonNull Context context) {
        // While a start is outstanding, only a flag is set. The stop happens when the service
        // calls onServiceStopped.
        if (serviceRunning) {
            stopPending = true;
            return;
        }
        context.stopService(new Intent(context, serviceClass));
    }

    public final synchronized void startService(@NonNull Context context, @NonNull Intent intent) {
        serviceRunning = true;
        // A new start cancels any stop requested earlier.
        stopPending = false;
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * To be called by the service to report back; stops it if a stop was requested in the meantime.
     *
     * @return <code>true</code> if the service has to be stopped, <code>false</code> otherwise.
     */
    public final synchronized boolean onServiceStopped(@NonNull Service service) {
        serviceRunning = false;
        if (stopPending) {
            stopPending = false;
            service.stopSelf();
            return true;
        }

        return false;
    }
}
