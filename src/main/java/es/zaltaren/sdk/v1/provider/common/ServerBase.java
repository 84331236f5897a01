package es.zaltaren.sdk.v1.provider.common;

import android.os.Build;

import es.zaltaren.sdk.internal.util.BuildingCustomFieldsUtils;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.internal.proto.SensorMessageEncoder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.model.location.groundtruth.GroundTruthEvent;
import es.zaltaren.sdk.v1.messages.Messages;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * ServerBase is the base class of the components that periodically build location messages and send them to a server.
 */
public abstract class ServerBase {

  private static final String TAG = "ServerBase";
  protected final BuildingModel config;
  protected final SensorMessageEncoder locationContext;
  protected LocationRequest.MotionMode motionMode;
  protected ProviderCallback listener;
  protected Location lastLocation;
  public volatile GroundTruthEvent groundTruthEvent;
  private static final AtomicReferenceFieldUpdater<ServerBase, GroundTruthEvent> GROUND_TRUTH_UPDATER =
      AtomicReferenceFieldUpdater.newUpdater(ServerBase.class, GroundTruthEvent.class, "groundTruthEvent");

  /**
   * These flags are written by callers and read by the loop thread, hence volatile.
   */
  protected volatile boolean running = false;
  protected volatile boolean active = false;
  protected volatile boolean hasLocation = false;
  /**
   * This is the loop period. CloudServer divides the requested interval by it to get its batch
   * size.
   */
  protected int intervalMs = 1000;

  /**
   * @param config          building configuration used by subclasses.
   * @param locationContext is used for converting locations and events into messages that can be sent to the server.
   * @param listener        callback notified by subclasses about sent messages and received responses.
   */
  protected ServerBase(final BuildingModel config, final SensorMessageEncoder locationContext, final ProviderCallback listener) {
    this.config = config;
    this.locationContext = locationContext;
    this.listener = listener;
  }

  /**
   * @return Descriptor for a concrete instance.
   */
  public abstract ServerDescriptor getDescriptor();

  /**
   * Clears the pending ground truth event and reads the current motion mode.
   *
   * @param intervalMs requested interval, used by subclasses.
   */
  public void start2(int intervalMs) {
    // A ground-truth event left from an earlier session is dropped on start.
    groundTruthEvent = null;
    LocationState.getInstance();
    // createConfigMessage switches on this value, so start2 must run before any config message is
    // built.
    motionMode =
        LocationState.getMotionMode();
  }

  /**
   * Suspends the current execution for (intervalMs - "current execution time").
   */
  protected final void throttle(final long start) {
    // For example, a 1000 ms interval with a 300 ms iteration sleeps 700 ms. An iteration longer
    // than the interval does not sleep, and the next one starts at once. An interrupt just ends
    // the sleep early.
    long timeToWait = (int) (intervalMs - (System.currentTimeMillis() - start));
    if (timeToWait > 0) {
      try {
        Thread.sleep(timeToWait);
      } catch (InterruptedException ignored) {
      }
    }
  }

  /**
   * An instance may start generating location messages after it receives a new location.
   *
   * @param location is the most updated location and is used by subclasses to build location messages.
   */
  public final void setLocation(Location location) {
    // A null is ignored, so the previous location stays and no location message is triggered.
    if (location == null) {
      return;
    }

    // The loop clears this flag and then uses lastLocation, setting it back to null after building
    // the message.
    this.lastLocation = location;
    hasLocation = true;
  }

  /**
   * Pauses the instance; subclasses decide which messages are sent while paused.
   */
  public abstract void pause();

  /**
   * Stops the instance, at which point it won't be able to send messages until it is started again.
   */
  public void stop() {
    // active is cleared first, so the loop stops queuing before it is told to exit.
    active = false;
    this.running = false;
  }


  /**
   * Returns true if the instance is running, false otherwise.
   */
  public boolean isRunning() {
    return running;
  }


  protected final Messages.ZaltarenMessage createConfigMessage() {
    LocationRequest.MotionMode motionMode = this.motionMode;

    Messages.Config.MotionMode internalMotionMode;
    switch (motionMode) {
      case BY_FOOT_VISUAL_ODOMETRY:
        internalMotionMode = Messages.Config.MotionMode.WALK_VISUAL_ODOMETRY;
        break;
      case BY_CAR:
        internalMotionMode = Messages.Config.MotionMode.DRIVE;
        break;
      case VEHICLE_VISUAL_ODOMETRY:
        internalMotionMode = Messages.Config.MotionMode.VEHICLE_VISUAL_ODOMETRY;
        break;
      case RADIOMAX:
        internalMotionMode = Messages.Config.MotionMode.RADIOMAX;
        break;
      default:
        internalMotionMode = Messages.Config.MotionMode.WALK;
        break;
    }

    boolean hasWifiScanLimitations = false;

    // Android 9 (API 28) and later throttle Wi-Fi scans, and the server is told so through this
    // flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      hasWifiScanLimitations = true;
    }

    LocationState.getInstance();
    // The barometer flag is taken from the beacons-enabled setting.
    boolean useBarometer = LocationState.isBeaconsEnabled();
    boolean goePose = BuildingCustomFieldsUtils.isReturnGpsPoseOutdoors(locationContext.buildingInfo.getBuilding());
    // parseInt throws NumberFormatException if the floor custom field is not numeric. Nothing here
    // catches it, so it reaches the caller's loop.
    int defaultGpsFloor =
        Integer.parseInt(BuildingCustomFieldsUtils.getGpsDefaultFloorIdFromCustomFields(
            locationContext.buildingInfo.getBuilding(),
            new ArrayList<>(locationContext.buildingInfo.getFloors())));
    boolean useWifiFloorClassifier = BuildingCustomFieldsUtils.useWifiFloorClassifier(locationContext.buildingInfo.getBuilding());
    boolean useBleFloorClassifier = BuildingCustomFieldsUtils.useBleFloorClassifier(locationContext.buildingInfo.getBuilding());
    return locationContext
        .newBaseMessage()
        .setConfig(Messages.Config
            .newBuilder()
            .setMotionMode(internalMotionMode)
            .setHasWifiScanLimitations(hasWifiScanLimitations)
            .setGpsDefaultFloorId(defaultGpsFloor)
            .setReturnGpsPoseOutdoors(goePose)
            .setUseWifiFloorClassifier(useWifiFloorClassifier)
            .setUseBleFloorClassifier(useBleFloorClassifier)
            .setUseBarometer(useBarometer)
        )
        .build();
  }

  public enum ServerDescriptor {
    CLOUD, PHONE, ZALTAREN
  }

  /**
   * Returns the current GroundTruthEvent fetching it from the internal memory and then removing it.
   */
  protected final GroundTruthEvent consumeGroundTruth() {
    // The event is read and then cleared, so each event is sent at most once.
    return GROUND_TRUTH_UPDATER.getAndSet(this, null);
  }

}
