/*
 * Starts and stops the device inputs behind location: BLE and Wi-Fi scans through
 * ScannerController, motion and environment sensors, GPS updates and an AR session. Beacon scan
 * results are stored as step data and Wi-Fi scans as activity data in the shared
 * LocationStateHolder, and AR errors are broadcast as generic location errors. State enforces the
 * call order: start acts only from INITIALIZED or STOPPED, stop only from STARTED or SAVING, and
 * destroy only from STOPPED, which it turns back into INITIALIZED.
 */
package es.zaltaren.sdk.location.internal.state;

import android.content.Context;
import android.os.Build;

import es.zaltaren.sdk.location.internal.LocationErrors;
import es.zaltaren.sdk.location.internal.ar.ArSessionController;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;
import es.zaltaren.sdk.location.internal.scanning.GpsListener;
import es.zaltaren.sdk.location.internal.scanning.ScannerController;
import es.zaltaren.sdk.location.internal.scanning.ScannerController.ScanFilter;
import es.zaltaren.sdk.location.internal.scanning.ScannerController.ScannerListener;
import es.zaltaren.sdk.location.internal.scanning.ScannerController.WifiCheck;
import es.zaltaren.sdk.location.internal.scanning.SensorCollector;
import es.zaltaren.sdk.location.internal.scanning.SensorHolder;
import es.zaltaren.sdk.utils.support.broadcast.LocationBroadcaster;

public class LocationController {

  private static final String TAG = LocationController.class.getSimpleName();
  public final ScannerController scheduler;
  public final ArSessionController fusion;
  public final GpsListener gpsProvider;
  public final SensorHolder sensorRegistry;
  public State state = State.INITIALIZED;
  private final LocationState sensorProvider;
  private final ErrorCallback errorListener = new ErrorCallback() {
    @Override
    public void onError(LocationException error) {
      LocationBroadcaster.broadcastError(LocationErrors.genericError(error.getMessage()));
    }
  };
  private final ScannerListener dataListener = new ScannerListener() {

    @Override
    public void onScanResult(BeaconScan event) {
      LocationStateHolder.getInstance().setStep(event);
    }

    @Override
    public void onWifiScanResult(WifiScan wifies) {
      LocationStateHolder.getInstance().setActivity(wifies);
    }

  };

  /**
   * <p>Starts and stops the scanners and sensors that feed {@link LocationStateHolder}.</p>
   */
  public LocationController(final Context context, LocationState locationState,
      ScannerController awareness) {

    sensorProvider = locationState;
    scheduler = awareness;

    sensorRegistry = new SensorHolder(context);
    gpsProvider = new GpsListener(context, locationState);
    // AR errors reach errorListener, which forwards only their message.
    fusion = ArSessionController.create(context, errorListener);


  }

  public synchronized void start() {

    if (state.equals(State.INITIALIZED) ||
            state.equals(State.STOPPED)) {

      // The beacon filter uses the beacon layouts from LocationState; the Wi-Fi check takes the
      // override-SNR flag.
      scheduler.startBleScan(dataListener, new ScanFilter.CustomLayoutsFilter(sensorProvider.beacons));
      scheduler.startWifiScan(dataListener, new WifiCheck.CheckWifiVirtualMacSupport(LocationState.isOverrideSnr()));


      // start relies on stop having cleared the collector; a leftover one means the previous run
      // was not stopped, and start throws rather than register a second collector.
      if (sensorRegistry.collector != null) {
        throw new RuntimeException("alguien no paro...antes de rearrancar...");
      }
      sensorRegistry.collector = new SensorCollector(sensorRegistry.hasGyroscope);
      // Sampling periods in microseconds; 3 is SensorManager.SENSOR_DELAY_NORMAL
      if (sensorRegistry.magnetometer != null) {
        // 100000 µs is about 10 Hz; below, the accelerometer asks for 200 Hz, the barometer about
        // 16.7 Hz and the pressure sensor 5 Hz, each only a hint to the system.
        sensorRegistry.sensorManager.registerListener(sensorRegistry.collector, sensorRegistry.magnetometer, 100000);
      }
      if (sensorRegistry.accelerometer != null) {
        sensorRegistry.sensorManager.registerListener(sensorRegistry.collector, sensorRegistry.accelerometer, 5000);
      }
      if (sensorRegistry.barometer != null) {
        sensorRegistry.sensorManager.registerListener(sensorRegistry.collector, sensorRegistry.barometer, 60000);
      }
      if (sensorRegistry.lightSensor != null) {
        sensorRegistry.sensorManager.registerListener(sensorRegistry.collector, sensorRegistry.lightSensor, 3);
      }
      if (sensorRegistry.pressureSensor != null) {
        sensorRegistry.sensorManager.registerListener(sensorRegistry.collector, sensorRegistry.pressureSensor, 200000);
      }
      gpsProvider.startUpdates();

      fusion.start();

      // Zeroes the stored readings so consumers of this run never see values from an earlier one.
      LocationStateHolder.getInstance().reset();

      state = State.STARTED;
    }
  }

  public synchronized void stop() {

    if (state.equals(State.STARTED) ||
        state.equals(State.SAVING)) {
      scheduler.removeListener(dataListener);


      if (sensorRegistry.collector != null) {
        // The collector's inner listener is stopped before the collector is unregistered and
        // dropped, leaving it null for the next start.
        sensorRegistry.collector.natListener.stop();
        sensorRegistry.sensorManager.unregisterListener(sensorRegistry.collector);
        sensorRegistry.collector = null;
      }
      gpsProvider.stopUpdates();
      fusion.pause();

      // Observers registered with LocationStateHolder must register again after each restart.
      LocationStateHolder.getInstance().clearObservers();

      state = State.STOPPED;
    }
  }

  public final void destroy() {
    // Calling destroy while STARTED does nothing; stop must come first.
    if (state.equals(State.STOPPED)) {
      stop();
      SensorHolder.release();
      gpsProvider.stopUpdates();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        fusion.pause();
      }
      // Back to INITIALIZED, so a later start runs the full setup again.
      state = State.INITIALIZED;
    }
  }

  public enum State {INITIALIZED, STARTED, STOPPED, SAVING}
}
