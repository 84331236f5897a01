/*
 * Wraps the AltBeacon BeaconManager. The constructor checks for BLE, registers a parser and sets
 * scan periods. start enables Bluetooth and binds, or starts ranging directly if already bound.
 * Ranging results pass through BeaconRangeCallback, which posts a ScanResultDispatcher to
 * mainHandler. The same handler also carries two self-reposting runnables, a Bluetooth-enable
 * check and a periodic unbind/toggle/rebind, which stop removes. Call start before stop and
 * destroy last; destroy unbinds, turns Bluetooth back off if start found it off, and drops every
 * pending post.
 */
package es.zaltaren.sdk.location.internal.scanning;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import es.zaltaren.sdk.internal.debug.sensor.BleScansBroadcaster;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Ranges BLE beacons and delivers them, sorted by RSSI, on the main thread. Without BLE support,
 * start and stop do nothing and destroy only clears handler posts.
 */
public class BeaconScanner implements BeaconConsumer {

  static final String TAG = "b";
  /**
   * All three identifiers are null, so under AltBeacon matching the region covers every beacon;
   * stop passes this same instance to end ranging.
   */
  private static final Region beaconRegion = new Region("region_id_1",
      null, null, null);

  /**
   * Created once so that stop removes exactly the notifier that onBeaconServiceConnect added.
   */
  private final RangeNotifier rangeCallback = new BeaconRangeCallback(this);
  final BleScansBroadcaster broadcaster;
  final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Context context;
  private final BeaconManager beaconManager;
  /**
   * Set by start and read by ScanResultDispatcher only when it runs; stop leaves it set.
   */
  ScanListener listener;
  private BluetoothAdapter bluetoothAdapter;
  private boolean bluetoothSupported;
  /**
   * True only when the latest start found Bluetooth off; destroy uses it to switch Bluetooth back
   * off, then clears it.
   */
  private boolean bluetoothWasDisabled = false;
  /**
   * Reposts itself every 5 s once start posts it for bleOnly scans; the chain ends only when stop
   * or destroy removes it from mainHandler.
   */
  private final Runnable bluetoothEnsureRunnable = new Runnable() {
    @Override
    public final void run() {
      ensureBluetoothEnabled();

      // Check every 5 seconds if bluetooth is enabled.
      mainHandler.postDelayed(bluetoothEnsureRunnable, 5000);
    }
  };
  /**
   * Unbinds, turns the adapter off and on, then binds again so ranging resumes through
   * onBeaconServiceConnect; reposts itself until stop or destroy removes it.
   */
  private final Runnable scanRestartRunnable = new Runnable() {
    @Override
    public final void run() {
      beaconManager.unbind(BeaconScanner.this);
      bluetoothAdapter.disable();
      bluetoothAdapter.enable();
      beaconManager.bind(BeaconScanner.this);
      // Restart ranging every four minutes.
      mainHandler.postDelayed(this, 240000L);
    }
  };

  public BeaconScanner(Context context, BleScansBroadcaster broadcaster,
      RestartCallback restartCallback) {
    this.context = context;
    this.broadcaster = broadcaster;
    beaconManager = BeaconManager.getInstanceForApplication(this.context);
    // Both early returns leave bluetoothSupported false and skip the parser and scan-period setup,
    // so start and stop do nothing; restartCallback is told at once.
    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      // Bluetooth LE is not available in android devices
      // with API level < 18 (JELLY_BEAN_MR2)
      bluetoothSupported = false;
      restartCallback.onRestart();
      return;
    }
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter == null) {
      // Device does not support Bluetooth
      bluetoothSupported = false;
      restartCallback.onRestart();
      return;
    } else {
      bluetoothSupported = true;
    }

    // The layout is appended to the application-wide parser list only while this consumer is not
    // bound.
    if (!beaconManager.isBound(this)) {
      beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23," +
          "p:24-24"));
    }

    // A 1500 ms scan cycle in both foreground and background, so ranging results arrive about
    // every 1.5 s.
    beaconManager.setForegroundScanPeriod(1500L);
    beaconManager.setBackgroundScanPeriod(1500L);
  }

  /**
   * Needs a non-null bluetoothAdapter, which holds only when bluetoothSupported is true; every
   * caller reaches it only on that path.
   */
  private void ensureBluetoothEnabled() {
    if (!bluetoothAdapter.isEnabled()) {
      bluetoothAdapter.enable();
    }
  }

  /**
   * Switches off foreground-service scanning, but only while no consumer at all is bound.
   */
  public final void bindBeaconService() {
    if (!beaconManager.isAnyConsumerBound()) {
      beaconManager.disableForegroundServiceScanning();
    }
  }


  /**
   * Enables foreground-service scanning with this notification under id 191919, again only while
   * no consumer is bound, so it must come before start binds.
   */
  public final void startForeground(Notification notification) {
    if (!beaconManager.isAnyConsumerBound()) {
      beaconManager.enableForegroundServiceScanning(notification, 191919);
    }
  }

  /**
   * Synchronized with stop. bluetoothWasDisabled is read before ensureBluetoothEnabled, so it
   * holds the state start found; a second start sees Bluetooth on and resets it to false.
   */
  public synchronized final void start(ScanListener listener, boolean bleOnly) {
    this.listener = listener;
    if (bluetoothSupported) {
      bluetoothWasDisabled = !bluetoothAdapter.isEnabled();
      ensureBluetoothEnabled();

      if (bleOnly) {
        mainHandler.post(bluetoothEnsureRunnable);
      }

      // When already bound, bind is skipped, so the notifier and ranging are set up here directly
      // instead.
      if (!beaconManager.isBound(this)) {
        beaconManager.bind(this);
      } else {
        onBeaconServiceConnect();
      }

      if (bleOnly && Build.MODEL.equals("HUAWEI GRA-L09")) {
        // Periodically restart scanning on this device model.
        mainHandler.postDelayed(scanRestartRunnable, 240000L);
      }
    }

  }

  /**
   * A RemoteException from either call is swallowed so the handler cleanup still runs. Already
   * posted dispatchers and the listener remain, so a queued result can still arrive after stop.
   */
  public synchronized final void stop() {
    if (bluetoothSupported) {
      try {
        beaconManager.removeRangeNotifier(rangeCallback);
        beaconManager.stopRangingBeaconsInRegion(beaconRegion);
      } catch (RemoteException ex) {
        // IGNORE
      }
      mainHandler.removeCallbacks(bluetoothEnsureRunnable);
      mainHandler.removeCallbacks(scanRestartRunnable);
    }
  }

  /**
   * bindService, unbindService and getApplicationContext satisfy BeaconConsumer by delegating to
   * the context given to the constructor.
   */
  @Override
  public boolean bindService(Intent intent, ServiceConnection conn, int mode) {
    return context.bindService(intent, conn, mode);
  }

  /**
   * Unbinds first, then turns Bluetooth off only if start found it off.
   * removeCallbacksAndMessages(null) then drops every post on mainHandler, including queued
   * dispatches and both repeating runnables.
   */
  public final void destroy() {
    if (bluetoothSupported) {
      beaconManager.unbind(this);
    }
    if (bluetoothWasDisabled) {
      // Only disable if bluetooth was off.
      bluetoothAdapter.disable();
      bluetoothWasDisabled = false;
    }
    mainHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public Context getApplicationContext() {
    return context;
  }

  /**
   * Called by the library after bind, and directly by start when already bound. If starting
   * ranging throws, the notifier stays added but no ranging runs.
   */
  @Override
  public void onBeaconServiceConnect() {
    beaconManager.addRangeNotifier(rangeCallback);
    try {
      beaconManager.startRangingBeaconsInRegion(beaconRegion);
    } catch (RemoteException ex) {
      // IGNORE
    }
  }

  @Override
  public void unbindService(ServiceConnection conn) {
    context.unbindService(conn);
  }

  /**
   * A beacon passes filterBeacons when its getId1() equals one of these or one of the custom layouts.
   */
  final static Identifier[] beaconLayouts = new Identifier[]{
      Identifier.parse("f7826da6-4fa2-4e98-8024-bc5b71e0893e"),
      Identifier.parse("73697475-6D73-6974-756D-736974756D15")};

  /**
   * Builds the union of the built-in identifiers and customLayouts, which must be non-null. It
   * keeps each beacon whose first identifier matches one of them, at most once because of the
   * break, in input order. Example: beacons whose id1 match, miss and match give a two-element
   * list; empty input gives an empty list.
   */
  static ArrayList<Beacon> filterBeacons(Collection<Beacon> allBeacons,
      List<Identifier> customLayouts) {
    Set<Identifier> allBeaconsLayouts = new HashSet<Identifier>();

    allBeaconsLayouts.addAll(Arrays.asList(beaconLayouts));
    allBeaconsLayouts.addAll(customLayouts);

    ArrayList<Beacon> detectedBeacons = new ArrayList<Beacon>();
    for (Beacon next : allBeacons) {
      for (Identifier allBeaconsLayout : allBeaconsLayouts) {
        if (next.getId1().equals(allBeaconsLayout)) {
          detectedBeacons.add(next);
          break;
        }
      }
    }
    return detectedBeacons;
  }

  public interface RestartCallback {

    void onRestart();
  }

  public interface ScanListener {

    void onScanResult(BeaconScan beaconScan);
  }

  final class BeaconRangeCallback implements RangeNotifier {

    final BeaconScanner scanner;

    BeaconRangeCallback(BeaconScanner scanner) {
      this.scanner = scanner;
    }

    @Override
    public final void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
      // Sort in descending order.
      ArrayList<Beacon> list = new ArrayList<>(beacons);
      // Sorting a copy leaves the collection handed in by the library unchanged.
      Collections.sort(list, new BeaconRssiComparator(this));

      // Posted so the listener and broadcaster run on the main looper; destroy can still drop it
      // before it runs.
      mainHandler.post(new ScanResultDispatcher(this, list));
    }

    final class BeaconRssiComparator implements Comparator {

      final BeaconRangeCallback rangeCallback;

      BeaconRssiComparator(BeaconRangeCallback rangeCallback) {
        this.rangeCallback = rangeCallback;
      }

      @Override
      public final int compare(Object o, Object o1) {
        // The arguments are swapped so that larger RSSI comes first: values 3 and 1 sort as 3, 1.
        return ((Integer) ((Beacon) o1).getRssi())
            .compareTo(((Beacon) o).getRssi());
      }
    }

    final class ScanResultDispatcher implements Runnable {

      final BeaconRangeCallback callback;
      final List results;

      ScanResultDispatcher(BeaconRangeCallback callback, List results) {
        this.callback = callback;
        this.results = results;
      }

      /**
       * Both consumers get one timestamp, taken when the post runs rather than when ranging
       * finished. Either consumer may be null and is then skipped, and the listener is read at run
       * time.
       */
      @Override
      public final void run() {
        long millis = System.currentTimeMillis();
        if (callback.scanner.listener != null) {
          callback.scanner.listener.onScanResult(new BeaconScan(millis, results));
        }
        if (callback.scanner.broadcaster != null) {
          callback.scanner.broadcaster.send(millis, results);
        }
      }
    }
  }
}
