/*
 * Drives periodic Wi-Fi scans and turns each results broadcast into a filtered, sorted WifiScan
 * for one listener and the broadcaster. start picks the interval, takes a scan-only Wi-Fi lock,
 * registers this receiver and posts a repeating ScanRunnable; stop undoes these steps. Each scan
 * request stamps firstScanTime, and onReceive handles a broadcast only while that stamp is set. It
 * merges results into a per-BSSID cache that keeps the strongest reading and drops stale entries.
 * start, stop and onReceive share the instance lock.
 */
package es.zaltaren.sdk.location.internal.scanning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import es.zaltaren.sdk.internal.RequestWifiScanAlwaysAvailableActivity;
import es.zaltaren.sdk.internal.debug.sensor.WifiScansBroadcaster;
import es.zaltaren.sdk.internal.permissions.PermissionChecker;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to listen for WiFi scanning results
 */
public final class WifiScanner extends BroadcastReceiver {

    private static final String TAG = "j";

    private final Context context;
    private boolean started = false;

    private final WifiManager wifiManager;
    private final LocationState sensorConfigurator;

    /**
     * Read by ScanRunnable to repost itself; start creates it on the main looper.
     */
    Handler handler;
    private long scanDuration;

    public interface ScanResultListener {
        void onScanResults(WifiScan result);
    }

    private ScanResultListener listener;
    private WifiManager.WifiLock wifiLock;
    private final WifiScansBroadcaster broadcaster;
    int scanIntervalMs = 2000;
    /**
     * Wall-clock time of the earliest pending scan request; 0 means no request is pending.
     */
    private long firstScanTime;

    // Cache of results (accumulate between scans)
    private Map<String, ScanResult> cachedResults = new HashMap<>();

    public WifiScanner(Context context, LocationState sensorConfigurator, WifiScansBroadcaster broadcaster) {
        this.context = context;
        this.sensorConfigurator = sensorConfigurator;
        this.broadcaster = broadcaster;
        
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_SCAN_ONLY, "WifiLock");
    }

    /**
     * ScanResult.timestamp is in microseconds since boot, so now must come from
     * SystemClock.elapsedRealtime(). For example, now 500000 and a timestamp of 495000000 give an
     * age of 5000 ms. Below API 17 every age is 0, so nothing expires.
     */
    private static long getResultAge(long now, ScanResult result) {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            long t = result.timestamp / 1000;
            return now - t;
        } else {
            return 0;
        }
    }

    // sets the last character of every BSSID to 0
    public static List<ScanResult> fixBssids(List<ScanResult> resultsNormal) {
        for (ScanResult res : resultsNormal) {
            // Edits each result in place and returns the same list; for example,
            // "aa:bb:cc:dd:ee:f7" becomes "aa:bb:cc:dd:ee:f0".
            res.BSSID = res.BSSID.substring(0, res.BSSID.length() - 1) + 0;
        }
        return resultsNormal;
    }

    private void evictExpired(long now) {
        final List<String> toRemove = new ArrayList<>();
        for (Map.Entry<String, ScanResult> entry : cachedResults.entrySet()) {
            ScanResult res = entry.getValue();
            if (isExpired(now, res)) {
                toRemove.add(entry.getKey());
            }
        }

        for (String key : toRemove) {
            cachedResults.remove(key);
        }

    }

    private void cacheResults(List<ScanResult> scanResults) {
        // swap if better level
        for (ScanResult result : scanResults) {
            ScanResult old = cachedResults.get(result.BSSID);
            // Ties keep the cached reading: a new -60 against a cached -60 is skipped, while a new
            // -55 replaces it.
            if (old != null && result.level <= old.level) {
                continue;
            }
            cachedResults.put(result.BSSID, result);
        }
    }
    
    private boolean isExpired(long now, ScanResult result) {
        // The window is the longer of the interval and the last scan duration; for example, an
        // interval of 2000 and a duration of 3500 expire results older than 3500 ms.
        return getResultAge(now, result) > Math.max(scanIntervalMs, scanDuration);
    }    

    final void startScanning() {

        // make sure wifi scans can run
        if (started && LocationState.isWifiEnabled()){
            boolean isScanAlwaysAvailable = false;
            boolean isLocationPermissionAvailable = PermissionChecker.hasLocationPermission(context);
            // Below API 18 isScanAlwaysAvailable stays false, so the Wi-Fi radio is switched on
            // whenever it is off.
            if (android.os.Build.VERSION.SDK_INT >= 18) {
                isScanAlwaysAvailable = wifiManager.isScanAlwaysAvailable();
                if (!isScanAlwaysAvailable) {
                    // nag user
                    if (!isScanAlwaysAvailable && !isLocationPermissionAvailable
                        && !RequestWifiScanAlwaysAvailableActivity.isWifiScanRequested()) {
                        // The prompt opens only when neither background scanning nor location
                        // permission is available and the activity reports no earlier request.
                        Intent intent = new Intent(context, RequestWifiScanAlwaysAvailableActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }
                }
            }
            if (!isScanAlwaysAvailable && !wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        }

        // Only the first request of a cycle is stamped, so triggers repeated before a broadcast
        // keep the earliest time.
        if (firstScanTime == 0) {
            // time it
            firstScanTime = System.currentTimeMillis();
        }

        wifiManager.startScan();
    }

    public synchronized void start(ScanResultListener listener) {
        // The listener is replaced even when the scanner has already started or Wi-Fi is disabled,
        // so a later call swaps the receiver of results without restarting.
        this.listener = listener;
        if (started) {
            return;
        }
        boolean wifiEnabled = LocationState.isWifiEnabled();
        if (!wifiEnabled) {
            return;
        }


        // The interval is 31000 ms on API 28 and up, otherwise 2000 ms with fusion, otherwise 950
        // ms.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            scanIntervalMs = 31000;
        } else if (LocationState.isFusionEnabled()) {
            scanIntervalMs = 2 * 1000;
        } else {
            scanIntervalMs = 950;
        }

        // reset cache
        cachedResults.clear();

        started = true;

        // keep wifi running during sleeps
        wifiLock.acquire();

        // register wifi scans listener
        context.registerReceiver(this, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        firstScanTime = 0;

        // schedule periodic scan triggers
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ScanRunnable(this), scanIntervalMs);

        startScanning();
    }

    public synchronized void stop() {

        // Does nothing if not started.
        if (!started) {
            return;
        }

        try{
            context.unregisterReceiver(this);

            // remove runnables
            handler.removeCallbacksAndMessages(null);

            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
            started = false;

            // reset cache
            cachedResults.clear();
        } catch (Exception ex) {
        }
    }

    @Override
    public synchronized void onReceive(Context c, Intent intent) {

        // Broadcasts that arrive with no pending request are ignored.
        if (firstScanTime == 0) {
            return;
        }

        final long now = System.currentTimeMillis();
        scanDuration = now - firstScanTime;
        // Clamped at 0 in case the wall clock moved backwards; a request at 10000 and a broadcast
        // at 12500 give 2500.
        if (scanDuration < 0) {
            scanDuration = 0;
        }

        // don't process non-fresh results
        if (android.os.Build.VERSION.SDK_INT >= 23 && !intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)) {
            // Clearing the stamp lets the next trigger start a fresh cycle.
            firstScanTime = 0;
            return;
        }

        // get updated results
        final long nowElapsed = SystemClock.elapsedRealtime();

        final List<ScanResult> scanResults = wifiManager.getScanResults();
        final List<ScanResult> resultsToSend = new ArrayList<>();

        // drop expired entries and keep the strongest reading per BSSID
        evictExpired(nowElapsed);
        // Evicting first lets a weaker fresh reading replace a stale stronger one for the same
        // BSSID.
        cacheResults(scanResults);


        // Expiry is checked again because results cached just now can already be old. The bounds
        // are strict: -65 is sent, -30 and -100 are not, and rejected entries stay cached.
        for (ScanResult res : cachedResults.values()) {
            boolean expired = isExpired(nowElapsed, res);
            // only fresh results inside the accepted signal range are sent
            if (!expired && res.level < -30L && res.level > -100L) {
                resultsToSend.add(res);
            } else {
                String verboseString = "";
                if(expired){
                    verboseString =", expired "+getResultAge(nowElapsed, res)+" ago";
                }
            }
        }

        final String results = "Got " + resultsToSend.size() + " results, filtered from  " + cachedResults.size() + "cached, " + scanResults.size() + " / "+scanDuration+" ms";

        Collections.sort(resultsToSend, new LevelComparator(this));
        if(listener!=null){
            // The WifiScan carries the wall-clock time of delivery, not the time of the scan.
            listener.onScanResults(new WifiScan(System.currentTimeMillis(), resultsToSend));
        }

        if(broadcaster!=null){
            broadcaster.send(now, resultsToSend);
        }

        firstScanTime = 0;
    }

}
