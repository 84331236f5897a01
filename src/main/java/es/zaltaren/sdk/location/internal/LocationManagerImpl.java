/*
 * Coordinates location updates. Each request starts the realtime stats tracker, then either the
 * BLE/Wi-Fi tracker or the GPS provider, and then the auto-time observer; removeUpdates tears all
 * of these down and returns to IDLE. Locations reach the caller through a
 * FilteredLocationListener, which holds this manager weakly and calls removeUpdates when an error
 * occurs. All public methods are synchronized. The state field records the running mode, so a new,
 * different request first stops the old one and passes pause=true to the new provider. A request
 * equal to the active one only swaps the delegate listener and restarts nothing.
 */
package es.zaltaren.sdk.location.internal;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import es.zaltaren.sdk.internal.receiver.LocationBroadcastReceiver;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationManager;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.internal.detection.GpsLocationProvider;
import es.zaltaren.sdk.location.internal.realtime.RealtimeLocationListener;
import es.zaltaren.sdk.location.internal.service.LocationTracker;
import es.zaltaren.sdk.location.internal.state.settings.NotificationHolder;
import es.zaltaren.sdk.location.internal.utils.NotificationHelper;

import java.util.ArrayList;

public class LocationManagerImpl implements LocationManager {

    private static final String TAG = "a";

    /**
     * Unchecked exception thrown from requestLocationUpdates when a caller-supplied foreground
     * notification has no channel id on Oreo or later.
     */
    public final class NotificationChannelException extends RuntimeException {
        public NotificationChannelException(String message) {
            super(message);
        }
    }

    /**
     * Values for state: IDLE is 1, LOCAL is 2 (1 << 1), and GLOBAL is 3 (2 with the low bit set).
     */
    private static final class RequestMode {

        protected RequestMode() {
        }

        public static final int IDLE = 1;
        public static final int LOCAL = 1 << 1;
        public static final int GLOBAL = 1 << 1 | 1;

    }

    private final LocationTracker bleWifiProvider;
    private final GpsLocationProvider gpsProvider;
    private final RealtimeLocationListener statsTracker;
    private final AutoTimeObserver receiverHolder;
    private Context context;

    private int state = RequestMode.IDLE;
    private FilteredLocationListener activeListener;
    /**
     * Wall-clock milliseconds at which the current request started. It is passed as the start time
     * to both the stats tracker and the chosen provider.
     */
    private long lastUpdateTime = 0;

    public LocationManagerImpl(LocationTracker bleWifiProvider, GpsLocationProvider gpsProvider, RealtimeLocationListener statsTracker, AutoTimeObserver receiverHolder, Context appContext) {
        this.bleWifiProvider = bleWifiProvider;
        this.gpsProvider = gpsProvider;
        this.statsTracker = statsTracker;
        this.receiverHolder = receiverHolder;
        this.context = appContext;
    }

    @Override
    public synchronized boolean isRunning() {
        // Asks the providers directly instead of reading the state field.
        return bleWifiProvider.isRunning() || gpsProvider.isStarted();
    }

    @Override
    public synchronized void removeUpdates(LocationListener locationListener) {
        statsTracker.stop();

        AutoTimeObserver observer = this.receiverHolder;
        observer.listener = null;
        LocationBroadcastReceiver receiver = observer.receiver;
        // Without this removal, each new request would add the observer again, and the callbacks
        // list would collect duplicates.
        if (receiver.callbacks != null && receiver.callbacks.contains(observer)) {
            receiver.callbacks.remove(observer);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when removeUpdates runs twice or before any request. That case
        // is ignored.
        try {
            observer.context.unregisterReceiver(observer.receiver);
        } catch (IllegalArgumentException e) {
            // The receiver was not registered
        }

        // With no active listener, the next request never takes the same-request shortcut and
        // always starts fresh.
        activeListener = null;
        gpsProvider.stop();
        bleWifiProvider.stop();
        state = RequestMode.IDLE;
    }

    @Override
    public synchronized void requestLocationUpdates(LocationRequest locationRequest, LocationListener locationListener) {
        if (locationRequest == null) {
            throw new IllegalArgumentException("locationRequest was null");
        }

        if (locationListener == null) {
            throw new IllegalArgumentException("locationListener was null");
        }

        if (locationRequest.useForegroundService()) {
            Notification notification = locationRequest.getForegroundServiceNotification();

            if (notification == null) {
                // If the caller gave no notification, a default one from NotificationHelper is
                // used.
                notification = NotificationHelper.createForegroundNotification(context);
                locationRequest = new LocationRequest.Builder(locationRequest).foregroundServiceNotification(notification).build();
            } else {
                // This stays 0 if the package lookup fails, and 0 skips the channel check below.
                int targetSdkVersion = 0;
                PackageManager pm = context.getPackageManager();
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
                    targetSdkVersion = ai.targetSdkVersion;
                } catch (PackageManager.NameNotFoundException e) {
                }

                // The channel id is checked only when both the device and the app's target SDK are
                // Oreo or later. An empty id counts as missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion >= Build.VERSION_CODES.O) {
                    if (notification.getChannelId() == null || notification.getChannelId().isEmpty()) {
                        throw new NotificationChannelException("Notification does not have a channel id, which is mandatory on Android Oreo and later. Please create one");
                    }
                }
            }

            // The notification is kept statically in NotificationHolder. A request without a
            // foreground service clears any notification left by an earlier request.
            NotificationHolder.notification = notification;
        } else {
            NotificationHolder.notification = null;
        }

        // The notification is removed once it has been stored, so the request kept by the active
        // listener and compared below carries none.
        locationRequest = new LocationRequest.Builder(locationRequest).foregroundServiceNotification(null).build();

        // An equal request keeps the existing filtered listener, including its last delivered
        // location and thresholds. The providers, the stats tracker and the auto-time observer are
        // left as they are.
        if (activeListener != null && locationRequest.equals(activeListener.request)) {
            activeListener.delegate = locationListener;
        } else {
            boolean pause = false;
            // Any running mode is stopped first, and only in that case is pause passed to the
            // provider as true.
            if (state != RequestMode.IDLE) {
                removeUpdates(locationListener);
                pause = true;
            }

            lastUpdateTime = System.currentTimeMillis();

            statsTracker.start(locationRequest.getRealtimeUpdateInterval(), lastUpdateTime, context);

            activeListener = new FilteredLocationListener(locationRequest, locationListener, this);

            // Exactly one provider runs: BLE/Wi-Fi by default, or GPS when the request asks for
            // global location.
            if (!locationRequest.useGlobalLocation()) {
                bleWifiProvider.start(locationRequest, activeListener, pause, lastUpdateTime);
                state = RequestMode.LOCAL;
            } else {
                gpsProvider.start(locationRequest, activeListener, pause, lastUpdateTime);
                state = RequestMode.GLOBAL;
            }

            AutoTimeObserver observer = this.receiverHolder;
            observer.listener = locationListener;
            LocationBroadcastReceiver receiver = observer.receiver;
            // The receiver's callbacks list may still be null, so it is created here on first use.
            if (receiver.callbacks == null) {
                receiver.callbacks = new ArrayList<>();
            }
            receiver.callbacks.add(observer);
            receiver.register();
            // The setting is checked right after registration, so manual time is reported at start
            // and not only when the receiver later calls back.
            observer.checkAutoTime();
        }
    }

}
