/*
 * Coordinates indoor positioning between a cloud server and an in-phone server, records their
 * traffic and republishes their results as locations. initialize2 must run first to build the
 * coordinate converter, both servers, the network and device monitors and the session logger.
 * start then picks the active server from the request's indoor provider and starts dead reckoning,
 * fused location updates and device status reporting, and stop tears these down. Both servers
 * report through onMessage and onResponse, where only the active server's traffic is logged and
 * turned into location or status broadcasts. In HYBRID mode the ConnectionMonitor's lost and
 * restored callbacks switch the active server between phone and cloud.
 */
package es.zaltaren.sdk.v1.provider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.communication.data.ModelFileLocatorFactory;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.device.DeviceStateMonitor;
import es.zaltaren.sdk.internal.logging.LogFileManager;
import es.zaltaren.sdk.internal.logging.SensorFileWriter;
import es.zaltaren.sdk.internal.logging.SensorLogger;
import es.zaltaren.sdk.internal.logging.TimedSensorListener;
import es.zaltaren.sdk.internal.sessions.base.AbstractSessionWriter;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.LocationRequest.IndoorProvider;
import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.location.internal.fused.LocationEventSink;
import es.zaltaren.sdk.location.internal.proto.SensorMessageEncoder;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.utils.SystemClock2;
import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.utils.support.broadcast.LocationBroadcaster;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.messages.Responses;
import es.zaltaren.sdk.v1.nat.PoseTracker;
import es.zaltaren.sdk.v1.proto.ProtoMessages.MotionVector;
import es.zaltaren.sdk.v1.proto.ProtoMessages.ProcessingMode;
import es.zaltaren.sdk.v1.provider.cloud.CloudServer;
import es.zaltaren.sdk.v1.provider.cloud.ConnectionMonitor;
import es.zaltaren.sdk.v1.provider.cloud.ConnectionMonitor.ConnectionListener;
import es.zaltaren.sdk.v1.provider.cloud.ConnectionMonitor.ConnectionState;
import es.zaltaren.sdk.v1.provider.cloud.NetworkMonitor;
import es.zaltaren.sdk.v1.provider.cloud.PingServer;
import es.zaltaren.sdk.v1.provider.common.ProviderCallback;
import es.zaltaren.sdk.v1.provider.common.ServerBase;
import es.zaltaren.sdk.v1.provider.common.ServerBase.ServerDescriptor;
import es.zaltaren.sdk.v1.provider.inphone.InphoneServer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Timer;

public final class ServerDispatcher implements
        ConnectionListener, ProviderCallback {

    private static final String TAG = "b";

    private final AbstractSessionWriter locationRecorder;
    private final LocationEventSink fusedLocation;
    /**
     * When true, positioning results produced by the in-phone server are also pushed to the SDK
     * sensor source.
     */
    private final boolean publishLocations;
    private Context context;
    private LogFileManager messageSink;
    private SystemClock2 clock;
    /**
     * Makes start throw and makes switchServer return silently until initialize2 has set it.
     */
    private boolean initialized = false;

    /**
     * Holds the CLOUD and PHONE servers built in initialize2; stop stops every entry, not just the
     * active one.
     */
    private final EnumMap<ServerDescriptor, ServerBase>
            servers = new EnumMap<>(ServerDescriptor.class);

    /**
     * Server whose messages and responses are logged and published; it stays null until start
     * picks one.
     */
    public ServerBase activeServer;
    public CoordinateConverter coordinateConverter;
    /**
     * Copied into the encoder, the status reporter and every response; it is 0 until initialize2
     * sets it.
     */
    private long sessionTimestamp = 0;
    /**
     * Passed to a server's start2 each time a server is started or switched in.
     */
    private int updateInterval = 1000;
    private SensorMessageEncoder positionState;
    private PoseTracker nativePositioner;
    /**
     * Overwritten from the request on each start; it decides whether PoseTracker is driven and
     * whether poses go to it instead of being broadcast.
     */
    public boolean useDeadReckoning = true;

    private TimedSensorListener sessionTracker;
    /**
     * Fed every message and response in HYBRID mode; once start sets its listener, it calls back
     * onConnectionLost and onConnectionRestored.
     */
    private ConnectionMonitor recorder;
    private IndoorProvider indoorProvider;
    private NetworkMonitor connectivityMonitor;
    private BuildingModel buildingData;
    public LocationRequest request;
    /**
     * Most recent converted position; it is handed to the newly active server on a switch and may
     * still be null if no pose has arrived yet.
     */
    public Location lastLocation;
    private FeatureStatusReporter statusReporter;
    private LocalBroadcastManager localBroadcastManager;

    public ServerDispatcher(Context context,
                            SensorMessageEncoder encoder,
                            LogFileManager messageSink,
                            AbstractSessionWriter locationRecorder,
                            LocationEventSink fusedLocation, SystemClock2 clock,
                            boolean publishLocations) {

        this.context = context;
        positionState = encoder;
        this.messageSink = messageSink;
        this.clock = clock;
        this.locationRecorder = locationRecorder;
        this.fusedLocation = fusedLocation;
        this.publishLocations = publishLocations;
    }

    /**
     * Must run before start. The shared encoder receives the session timestamp, building and
     * converter before both servers are built with it, so both servers work from the same values.
     * Returns this so the call can be chained.
     */
    public synchronized ServerDispatcher initialize2(final BuildingInfo buildingInfo,
                                                     final BuildingModel buildingData,
                                                     Context context,
                                                     LocalBroadcastManager localBroadcastManager,
                                                     long sessionTimestamp) {

        this.sessionTimestamp = sessionTimestamp;

        // Built from the building's dimensions, center and rotation; toLocation uses it to map
        // Cartesian poses from the servers to geographic coordinates and angles.
        coordinateConverter = new CoordinateConverter(buildingInfo.getBuilding().getDimensions(),
                buildingInfo.getBuilding().getCenter(), buildingInfo.getBuilding().getRotation());
        this.buildingData = buildingData;

        this.localBroadcastManager = localBroadcastManager;

        positionState.sessionTimestamp = sessionTimestamp;
        positionState.buildingInfo = buildingInfo;
        positionState.coordinateConverter = coordinateConverter;

        final CloudServer cloudServer = new PingServer(buildingData, positionState, this);
        final ModelFileLocator fileLocator =
                ModelFileLocatorFactory.create(SdkRegistry.getServiceConfig());
        final InphoneServer inphoneServer = new InphoneServer(buildingData, positionState,
                fileLocator, this);
        servers.put(ServerDescriptor.CLOUD, cloudServer);
        servers.put(ServerDescriptor.PHONE, inphoneServer);
        connectivityMonitor = new NetworkMonitor(context);
        sessionTracker = new SensorLogger(
                LocationStateHolder.getInstance(),
                LocationState.getInstance(),
                new SensorFileWriter()
        );
        statusReporter = new FeatureStatusReporter(context, messageSink);
        recorder = new ConnectionMonitor();

        initialized = true;

        return this;
    }

    /**
     * Throws IllegalStateException if initialize2 has not run. With resumingSession true, no new
     * log or recording sessions are opened, so the sessions opened by an earlier start keep
     * receiving data.
     */
    public synchronized void start(final LocationRequest request, final boolean resumingSession) {

        if (initialized == false) {
            throw new IllegalStateException("ServerDispatcher is not initialized. You must call initialize() first");
        }
        this.request = request;
        indoorProvider = request.getIndoorProvider();
        useDeadReckoning = request.useDeadReckoning();

        if (useDeadReckoning) {
            // The PoseTracker is created once and reused across later starts.
            if (nativePositioner == null) {
                nativePositioner = new PoseTracker(this);
            }
            nativePositioner.start();
        }

        // Fresh lists on each start, so Wi-Fi and BLE MACs seen in an earlier run do not carry
        // over.
        positionState.seenWifiMacs = new ArrayList<>();
        positionState.seenBleMacs = new ArrayList<>();

        switch (indoorProvider) {
            case CLOUD:
                activeServer = servers.get(ServerDescriptor.CLOUD);
                break;
            case INPHONE:
                activeServer = servers.get(ServerDescriptor.PHONE);
                break;
            // HYBRID and SUPPORT choose by current connectivity. When online, the cloud server
            // becomes active and the monitor is marked CONNECTED. When offline, the cloud server
            // is started and paused, the phone server becomes active and the monitor is marked
            // NOT_CONNECTED.
            case HYBRID:
            case SUPPORT:
                final ServerBase cloud = servers.get(ServerDescriptor.CLOUD);
                if (DeviceUtils.isOnline(context)) {
                    activeServer = cloud;
                    recorder.setState(ConnectionState.CONNECTED);
                } else {
                    cloud.start2(updateInterval);
                    cloud.pause();
                    activeServer = servers.get(ServerDescriptor.PHONE);
                    recorder.setState(ConnectionState.NOT_CONNECTED);
                }
                break;
        }

        // The network monitor is registered only for CLOUD, and stop unregisters it only for CLOUD.
        if (indoorProvider == IndoorProvider.CLOUD) {
            NetworkMonitor network = connectivityMonitor;
            // Resolves the connectivity manager, posts an immediate connectivity check and listens
            // for connectivity-change broadcasts.
            network.connectivityManager =
                    (ConnectivityManager) network.context.getSystemService("connectivity");
            network.handler.post(network.connectivityChecker);
            network.context.registerReceiver(network.connectivityReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        // A new session opens the message log, the sensor logger and the location recorder with
        // the same session timestamp and building identifiers.
        if (!resumingSession) {
            messageSink.startSession(request, sessionTimestamp,
                    buildingData.identifier, buildingData.calibrationUpdatedAt);
            sessionTracker.start(sessionTimestamp);
            locationRecorder.startSession(request, sessionTimestamp,
                    buildingData.identifier, buildingData.calibrationUpdatedAt);
        }

        statusReporter.timestampSession = sessionTimestamp;
        DeviceStateMonitor deviceMonitor = statusReporter.statusMonitor;
        // The running flag keeps a repeated start without stop from creating a second timer or
        // registering receivers twice; a monitor without a context is never started.
        if (deviceMonitor.context != null && !deviceMonitor.running) {
            // periodic device status report: first after 10 s, then every minute
            DeviceStateMonitor.PeriodicCheckTask task = deviceMonitor.new PeriodicCheckTask();
            deviceMonitor.timer = new Timer();
            deviceMonitor.timer.scheduleAtFixedRate(task, 10000L, 60000L);
            deviceMonitor.registerReceivers();
            deviceMonitor.startListeners();
            deviceMonitor.running = true;
        }

        activeServer.start2(updateInterval);
        // From here on the connection monitor may call back into this dispatcher; stop clears the
        // listener again.
        recorder.listener = this;

        // Requests fused updates every 50 s, with 5 s as the fastest rate; request failures go to
        // the LocationEventSink callback.
        com.google.android.gms.location.LocationRequest gmsRequest =
                new com.google.android.gms.location.LocationRequest()
                        .setInterval(50000L)
                        .setFastestInterval(5000L)
                        .setPriority(102);

        fusedLocation.client.requestLocationUpdates(gmsRequest, fusedLocation.callback, null)
                .addOnFailureListener(new LocationEventSink.LocationUpdateCallback(fusedLocation));

        // Replaced on each start so it sees the current request; it broadcasts
        // BLE_SENSOR_DISABLED_BY_USER only when that request uses BLE.
        statusReporter.bleListener = new FeatureStatusReporter.BleDisabledListener() {
            @Override
            public void onBleDisabled() {
                if (request.useBle()) {
                    LocationBroadcaster.broadcastStatus(LocationStatus.BLE_SENSOR_DISABLED_BY_USER);
                }
            }
        };
    }

    /**
     * Returns at once when no server is running, so a second stop does nothing. With
     * pausingSession true, the message log and sensor logger stay open for a later start with
     * resumingSession true; otherwise the log schedules a retry and the sensor logger stops.
     */
    public synchronized void stop(final boolean pausingSession) {

        if (activeServer == null || !activeServer.isRunning()) {
            return;
        }

        fusedLocation.client.removeLocationUpdates(fusedLocation.callback);

        // Stops every server, including a cloud server that was left paused by an offline HYBRID
        // or SUPPORT start.
        for (ServerBase server : servers.values()) {
            server.stop();
        }

        recorder.listener = null;
        NetworkMonitor network = connectivityMonitor;
        if (indoorProvider == IndoorProvider.CLOUD) {
            network.context.unregisterReceiver(network.connectivityReceiver);
        }
        // The pending connectivity check is removed whatever the provider is, while the receiver
        // is unregistered only in the CLOUD case.
        network.handler.removeCallbacks(network.connectivityChecker);

        if (!pausingSession) {
            messageSink.scheduleRetry();
            sessionTracker.stop();
        }

        if (useDeadReckoning && nativePositioner != null) {
            nativePositioner.stop();
        }

        // Reset so that any status sent after this carries session timestamp 0.
        statusReporter.timestampSession = 0L;
        DeviceStateMonitor deviceMonitor = statusReporter.statusMonitor;
        if (deviceMonitor.running) {
            Timer timer = deviceMonitor.timer;
            if (timer != null) {
                timer.cancel();
            }
            deviceMonitor.unregisterReceivers();
            deviceMonitor.stopListeners();
            deviceMonitor.running = false;
        }
    }

    /**
     * Converts a positioning response into a Location. Pose x and y are Cartesian building
     * coordinates that the converter maps to a geographic coordinate, the level becomes the floor
     * identifier string, the radius becomes the accuracy, and position convergence selects HIGH or
     * LOW quality. Needs initialize2 to have set the converter and building.
     */
    private Location toLocation(Responses.Response response) {

        CoordinateConverter converter = coordinateConverter;
        BuildingModel building = buildingData;

        Responses.Positioning positioning = response.getPositioning();
        MotionVector mv = positioning.getPose();
        CartesianCoordinate cartCoord = new CartesianCoordinate(mv.x, mv.y);
        Coordinate coordinate = converter.toCoordinate(cartCoord);

        Point floorPoint = new Point(
                building.identifier, String.valueOf(positioning.getLevel()),
                coordinate, cartCoord
        );

        Location.Builder builder = new Location.Builder(response.getTimestamp(),
                "ZALTAREN_PROVIDER", floorPoint, positioning.getRadius())
                .quality(positioning.getConverged()
                        ? Location.Quality.HIGH
                        : Location.Quality.LOW)
                .deviceId(String.valueOf(ZaltarenSdk.getDeviceID()));

        // Pose z is a heading in radians normalized to [0, 360) degrees; for example, z = -π/2
        // gives -90, which becomes 270.
        float degrees = (float) Math.toDegrees(mv.z);
        if (degrees < 0) {
            degrees = degrees + 360;
        }
        // A separate bearing is derived by passing z through the converter and adding 90 degrees;
        // for example, a converted angle of 30 gives a bearing of 120.
        Angle angle = Angle.fromRadians(mv.z);
        Angle cartesianAngle = converter.toAngle(angle);
        Angle bearing = Angle.fromDegrees(cartesianAngle.degrees() + 90);

        // Heading quality follows yaw convergence, independently of position quality.
        Location.Quality quality = positioning.getYawConverged()
                ? Location.Quality.HIGH : Location.Quality.LOW;
        builder.cartesianBearing(Angle.fromDegrees(degrees), bearing, quality);

        return builder.build();
    }

    /**
     * Broadcasts a fresh copy of the location, rebuilt through Location.Builder, locally with
     * action ZALTAREN_POSE; it relies on initialize2 having set the broadcast manager.
     */
    public final void broadcastLocation(es.zaltaren.sdk.model.location.Location location) {
        Intent intent = new Intent("ZALTAREN_POSE");
        Location.Builder builder = new Location.Builder(location);
        intent.putExtra("es.zaltaren.sdk.v1.provider.ZALTAREN_LOCATION", builder.build());
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public final void onMessage(Messages.ZaltarenMessage message) {

        // The provider field decides the origin: INPHONE maps to PHONE, and any other value maps
        // to CLOUD.
        ServerDescriptor descriptor = message.getProvider() == ProcessingMode.INPHONE ?
                ServerDescriptor.PHONE :
                ServerDescriptor.CLOUD;

        // Only HYBRID feeds the connection monitor, which matches the HYBRID-only checks in the
        // connection callbacks.
        if (indoorProvider == IndoorProvider.HYBRID) {
            recorder.onMessage(message);
        }

        // PING messages skip the phone-in-hand check. Other messages report PHONE_IN_HAND once per
        // change; for example, a flip from false to true sends one true, and later messages send
        // nothing until the value flips back.
        if (message.getSubmessageCase() != Messages.ZaltarenMessage.SubmessageCase.PING) {
            boolean phoneInHand = LocationStateHolder.getInstance().phoneInHand;
            if (statusReporter.phoneInHand != phoneInHand) {
                statusReporter.sendFeatureActive(Messages.Feature.Features.PHONE_IN_HAND, phoneInHand);
                statusReporter.phoneInHand = phoneInHand;
            }
        }

        // Only the active server's messages are logged, so traffic from a paused server is not
        // recorded; every message still reaches the SDK broadcaster.
        if (activeServer.getDescriptor() == descriptor) {
            messageSink.onMessage(message);
        }

        SdkRegistry.getBroadcaster().notifyMessageInfo(message);
    }

    @Override
    public final void onResponse(Responses.Response response) {

        // A copy stamped with the session timestamp is used from here on, so the logged and
        // HYBRID-monitored responses carry it.
        Responses.Response aResponse = Responses.Response.newBuilder(response)
                .setTimestampSession(sessionTimestamp)
                .build();

        ServerDescriptor descriptor = aResponse.getProvider() == ProcessingMode.INPHONE ?
                ServerDescriptor.PHONE : ServerDescriptor.CLOUD;

        if (indoorProvider == IndoorProvider.HYBRID) {
            recorder.onResponse(aResponse);
        }

        SdkRegistry.getBroadcastHelper();

        // A response from the non-active server stops here after the HYBRID monitor update: it is
        // not logged, converted or reported as the positioning mode.
        if (activeServer.getDescriptor() != descriptor) return;

        messageSink.onResponse(aResponse);

        switch (aResponse.getResponseSubmessageCase()) {
            case POSITIONING:
                // A positioning response without a pose is logged but produces no Location.
                if (aResponse.getPositioning().hasPose()) {
                    Location converted = toLocation(aResponse);
                    lastLocation = converted;
                    if (publishLocations &&
                            aResponse.getProvider() == ProcessingMode.INPHONE) {
                        SdkRegistry.getSensorSource().onLocationUpdate(converted);
                    }
                    // When dead reckoning is on and a tracker exists, a second converted copy of
                    // the pose seeds the tracker's pedometer with x, y and bearing in radians. The
                    // break then skips broadcastLocation. The tracker is restarted here if an
                    // earlier OUTOFBUILDING stopped it.
                    if (useDeadReckoning) {
                        if (nativePositioner != null) {
                            if (!nativePositioner.isRunning()) nativePositioner.start();
                            PoseTracker tracker = nativePositioner;
                            Location serverPose = new Location.Builder(toLocation(aResponse)).build();
                            if (tracker.isRunning()) {
                                tracker.lastLocation = serverPose;
                                if (tracker.lastLocation != null && tracker.pedometer != null) {
                                    tracker.pedometer.setServerPose(
                                            (float) tracker.lastLocation.getCartesianCoordinate().getX(),
                                            (float) tracker.lastLocation.getCartesianCoordinate().getY(),
                                            (float) tracker.lastLocation.getCartesianBearing().radians());
                                }
                            }
                            break;
                        }
                    }
                    broadcastLocation(converted);
                }
                break;
            case OUTOFBUILDING:
                // Leaving the building stops dead reckoning; the next response with a pose
                // restarts it above.
                if (useDeadReckoning) {
                    if (nativePositioner != null) {
                        nativePositioner.stop();
                    }
                }
                LocationBroadcaster.broadcastStatus(LocationStatus.USER_NOT_IN_BUILDING);
                break;
            case INVALID:
            case UNKNOWN:
                LocationBroadcaster.broadcastStatus(LocationStatus.CALCULATING);
                break;
            default:
                (new Object[1])[0] = aResponse.getResponseSubmessageCase();
                break;
        }
        // Runs for each response from the active server, reporting PHONE or CLOUD.
        SdkRegistry.getBroadcaster().notifyPositioningMode(descriptor.name());
    }

    @Override
    public final void onConnectionLost() {
        // In HYBRID mode a lost connection moves to the phone server and a restored one moves back
        // to the cloud server; other modes ignore both callbacks.
        if (indoorProvider != IndoorProvider.HYBRID) return;
        switchServer(ServerDescriptor.PHONE);
    }

    @Override
    public final void onConnectionRestored() {
        if (indoorProvider != IndoorProvider.HYBRID) return;
        switchServer(ServerDescriptor.CLOUD);
    }

    /**
     * Does nothing before initialize2, before start has picked a server, outside HYBRID, or when
     * the target is already active. Otherwise it pauses the current server, starts the target with
     * updateInterval and seeds it with lastLocation, which may be null.
     */
    private synchronized void switchServer(ServerDescriptor descriptor) {
        if (!initialized) {
            return;
        }

        if (activeServer == null) {
            return;
        } else if (indoorProvider != IndoorProvider.HYBRID) {
            return;
        } else if (activeServer.getDescriptor() == descriptor) {
            return;
        }


        activeServer.pause();
        ServerBase newServer = servers.get(descriptor);
        activeServer = newServer;
        activeServer.start2(updateInterval);
        activeServer.setLocation(lastLocation);
    }

}
