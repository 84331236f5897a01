/*
 * Runs positioning as an Android service driven by start intents. start packs the request,
 * building model, session id and realtime flag into extras, and onStartCommand reads them, may
 * enter foreground mode, and on the first accepted command builds logging, session storage and a
 * ServerDispatcher. A LocationConfigTask applies the request settings; when it finishes, model
 * retrieval begins with up to three download attempts, then building info is fetched, and
 * startPositioning sets up the motion listener and starts the dispatcher. The stopped flag makes
 * the later asynchronous steps return early after onDestroy or a stop request. Bound clients get
 * the service as a GroundTruth whose send forwards events to the active server.
 */
package es.zaltaren.sdk.v1;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationServices;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.logging.LogFileManager;
import es.zaltaren.sdk.internal.sessions.base.AbstractSessionWriter;
import es.zaltaren.sdk.internal.sessions.base.PendingSessionManager;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.location.internal.LocationErrors;
import es.zaltaren.sdk.location.internal.motion.MotionController;
import es.zaltaren.sdk.location.internal.motion.MotionListener;
import es.zaltaren.sdk.location.internal.motion.MovementTracker;
import es.zaltaren.sdk.location.internal.motion.NoOpMotionListener;
import es.zaltaren.sdk.location.internal.motion.StillnessDetector;
import es.zaltaren.sdk.location.internal.proto.SensorMessageEncoder;
import es.zaltaren.sdk.location.internal.service.ServiceController;
import es.zaltaren.sdk.location.internal.fused.LocationEventSink;
import es.zaltaren.sdk.location.internal.state.LocationController;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.settings.NotificationHolder;
import es.zaltaren.sdk.location.internal.utils.PositionBuffer;
import es.zaltaren.sdk.location.internal.utils.SystemClock2;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.location.groundtruth.GroundTruth;
import es.zaltaren.sdk.model.location.groundtruth.GroundTruthEvent;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.FileUtils;
import es.zaltaren.sdk.utils.common.ForegroundKeeper;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.utils.support.broadcast.LocationBroadcaster;
import es.zaltaren.sdk.v1.provider.ServerDispatcher;

/**
 * Service that runs the positioning. This service takes as input
 * a {@link LocationRequest}, a {@link BuildingModel}, a session id and whether locations
 * are uploaded to realtime, and executes the positioning with the received params.
 * <p/>
 * It is important to note, that the service inputs must be present in order to be launched or
 * restarted (i.e: Service restarted by Android after an internal event).
 */
public final class ZaltarenService extends Service implements GroundTruth {

    private static final String TAG = ZaltarenService.class.getSimpleName();
    /**
     * Intent extra containing the {@link BuildingModel} to begin positioning on.
     */
    public static final String EXTRA_BUILDING_MODEL = "es.zaltaren.sdk.EXTRA_BUILDING_MODEL";

    /**
     * Intent extra containing the {@link LocationRequest} to use for positioning
     */
    public static final String EXTRA_LOCATION_REQUEST = "es.zaltaren.sdk.EXTRA_LOCATION_REQUEST";

    /**
     * Intent extra containiting the id of the pre-obtained session id for this location request.
     */
    public static final String EXTRA_SESSION_ID = "es.zaltaren.sdk.EXTRA_SESSION_ID";

    /**
     * Optional extra: readExtras does not require it and reads false when it is absent, unlike the
     * other three.
     */
    public static final String EXTRA_UPLOAD_LOCATIONS_TO_REALTIME = "es.zaltaren.sdk.EXTRA_UPLOAD_LOCATIONS_TO_REALTIME";

    /**
     * Shared by all instances; it issues foreground starts and stops, and its onServiceStopped
     * result sets the stopped flag in onStartCommand.
     */
    private static final ServiceController serviceController = new ServiceController(ZaltarenService.class);

    /**
     * Binder to use by clients.
     */
    public class GroundTruthBinder extends Binder {
        /**
         * Returns the running service itself, so a bound client calls send directly on it.
         */
        public GroundTruth getService() {
            return ZaltarenService.this;
        }
    }

    private final IBinder binder = new GroundTruthBinder();

    /**
     * Fetched from SdkRegistry when the service object is constructed; it is used to load building
     * info once the model is ready.
     */
    private final ApiClient sdkConfig = SdkRegistry.getClient();

    /** Other dependencies */
    private ForegroundKeeper foregroundNotifier;
    /**
     * Components necessary for obtaining positioning results and sending them to the client.
     */

    private LocationController positioningManager;

    /**
     * Created in setupComponents; it stays null until the first accepted start command, which is
     * why onDestroy and send check for null.
     */
    private ServerDispatcher dataProvider;

    private LocationRequest locationRequest;

    private BuildingModel buildingModel;

    /**
     * Its completion starts model retrieval; onDestroy cancels it if it has not finished.
     */
    private LocationConfigTask modelTask;

    /**
     * Created only when the request uses battery saver; onDestroy quits it if it is alive.
     */
    private HandlerThread batterySavingThread;
    private boolean uploadToRealtime;

    private LogFileManager sessionLogger;
    private SensorMessageEncoder deviceSource;
    private SystemClock2 clock;
    private PositionBuffer positionBuffer;
    /**
     * Starts as a no-op listener so onDestroy can call onMovement even if positioning never began.
     */
    private MotionListener positioningMode;
    private long sessionId;

    /**
     * Set by onDestroy or by a pending stop; retryRetrieveModel, the model and building-info
     * callbacks, and startPositioning check it before acting.
     */
    private boolean stopped;

    /**
     * Makes setupComponents run once per service instance, however many start commands arrive.
     */
    private boolean started;

    private AbstractSessionWriter logStorage;

    /** Local broadcaster for delivering positioning results to the client. */
    private LocalBroadcastManager broadcastManager;

    /**
     * Starts the positioning service with the specified location config.
     *
     * @param context          Context used to start the service.
     * @param request          Request with the configuration settings to use while positioning.
     * @param model            Model to use for positioning.
     * @param sessionId        Pre-obtained session id for this location request.
     * @param uploadToRealtime Upload positions to the Zaltaren realtime platform
     */
    public static void start(Context context, LocationRequest request,
                      BuildingModel model, long sessionId, boolean uploadToRealtime) {
        Intent intent = new Intent(context, ZaltarenService.class);
        intent.putExtra(EXTRA_BUILDING_MODEL, model);
        intent.putExtra(EXTRA_LOCATION_REQUEST, request);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_UPLOAD_LOCATIONS_TO_REALTIME, uploadToRealtime);

        // Foreground requests go through the shared serviceController; the others use a plain
        // startService call.
        if (request.useForegroundService()) {
            serviceController.startService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        serviceController.stopService(context);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        this.foregroundNotifier = new ForegroundKeeper(this);
        this.broadcastManager = LocalBroadcastManager.getInstance(this);

        // Registered globally so LocationBroadcaster can deliver statuses and errors; onDestroy
        // clears it again.
        LocationBroadcaster.setBroadcastManager(broadcastManager);
        // The controller comes from SdkRegistry rather than being created here, yet onDestroy
        // stops and destroys it.
        this.positioningManager = SdkRegistry.getPositioningHub();
        this.deviceSource = new SensorMessageEncoder(ZaltarenSdk.getDeviceID());
        this.clock = new SystemClock2();
        this.positionBuffer = new PositionBuffer();
        this.positioningMode = new NoOpMotionListener();
    }

    @Override
    public final synchronized void onDestroy() {
        // Set first, so any callback that takes the lock after this point returns early.
        stopped = true;
        LocationBroadcaster.setBroadcastManager(null);

        positioningManager.stop();
        positioningManager.destroy();

        // compareTo against FINISHED is nonzero for PENDING or RUNNING, so only an unfinished task
        // is cancelled.
        if (modelTask != null && modelTask.getStatus().compareTo(AsyncTask.Status.FINISHED) != 0) {
            modelTask.cancel(true);
        }

        // Null when no start command reached setupComponents.
        if (dataProvider != null) {
            dataProvider.stop(false);
        }

        positioningMode.onMovement();

        // locationRequest is null if no valid intent was ever read; foreground teardown runs only
        // when foreground mode was requested.
        if (locationRequest != null && locationRequest.useForegroundService()) {
            foregroundNotifier.stopForegroundMode();
            foregroundNotifier.cancelAlarm();
        }

        if (batterySavingThread != null && batterySavingThread.isAlive()) {
            // quitSafely needs API 18 (JELLY_BEAN_MR2); older versions fall back to quit, which
            // drops pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                batterySavingThread.quitSafely();
            } else {
                batterySavingThread.quit();
            }
        }
        super.onDestroy();
    }

    @Override
    public final synchronized int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Throws IllegalArgumentException for a null intent or missing extras, for example on
            // a sticky restart without an intent; the catch below then stops the service.
            readExtras(intent);


            // Foreground mode is entered before the stop and started checks, so it happens for
            // every valid command.
            if (locationRequest.useForegroundService()) {
                startForegroundService();
            }

            stopped = serviceController.onServiceStopped(this);
            if (stopped) {
                return START_STICKY;
            }

            // Later commands still overwrite the request, model, session id and realtime flag
            // through readExtras, but the components built on the first call are kept.
            if (started) {
                return START_STICKY;
            }

            started = true;
            setupComponents();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stopSelf();
        }
        // Returned after the first setup and after the exception path; the two early returns above
        // use START_STICKY instead.
        return START_NOT_STICKY;
    }

    /**
     * Attempts count from 0 and attempt 3 aborts, so DOWNLOADING errors allow at most three tries
     * (0, 1, 2); any other error type aborts at once.
     */
    private synchronized void retryRetrieveModel(final int attempt) {
        if (stopped) {
            return;
        }
        if (attempt > 2) {
            abort();
            return;
        }

        // The retry status is broadcast only for attempts after the first.
        if (attempt > 0) {
            // retry in case of network issues
            LocationBroadcaster.broadcastStatus(LocationStatus.RETRY_DOWNLOAD_POSITIONING_MODEL);
        }

        ZaltarenDataManager.getZaltarenDataManager()
                .retrieveModelForBuilding(buildingModel,
                        new ZaltarenModelTask.ModelOfBuildingTaskCallback() {
                            @Override
                            public void onAddedToQueue(String mapId) {

                            }

                            @Override
                            public void onStarted(String mapId) {

                            }

                            @Override
                            public void onError(String mapId,
                                                ZaltarenModelTask.ModelOfBuildingTaskCallback.ErrorType errorType) {
                                switch (errorType) {
                                    case DOWNLOADING:
                                        retryRetrieveModel(attempt + 1);
                                        break;
                                    default:
                                        abort();
                                        break;
                                }
                            }

                            @Override
                            public void onStep(String mapId, ZaltarenModelTask.ProcessingSteps step, float progress) {
                                // Status is broadcast only at zero progress of the DOWNLOADING and
                                // INSTALLING steps, so later progress values broadcast nothing.
                                if (step == ZaltarenModelTask.ProcessingSteps.DOWNLOADING
                                        && progress == 0f) {
                                    LocationBroadcaster.broadcastStatus(
                                            LocationStatus.START_DOWNLOADING_POSITIONING_MODEL);
                                } else if (step == ZaltarenModelTask.ProcessingSteps.INSTALLING
                                        && progress == 0f) {
                                    LocationBroadcaster.broadcastStatus(
                                            LocationStatus.PROCESSING_POSITIONING_MODEL);
                                }
                            }

                            @Override
                            public void onCancel(String mapId) {

                            }

                            @Override
                            public synchronized void onFinish(String mapId) {
                                if (stopped) {
                                    return;
                                }


                                // cacheFirst options are used for the request; a failure aborts
                                // the same way a model error does.
                                sdkConfig.fetchCartographyBuildingInfo(buildingModel.identifier,
                                        RequestOptions.cacheFirst(), new Handler<BuildingInfo>() {
                                            private synchronized void handleBuildingInfo(
                                                    final BuildingInfo buildingInfo) {

                                            if (stopped) {
                                                return;
                                            }

                                            // With no application context nothing can be started,
                                            // so the service stops itself.
                                            if (getApplicationContext() == null) {
                                                stopSelf();
                                                return;
                                            }
                                            // Positioning starts only if the service is still
                                            // registered as running, since the fetch may finish
                                            // after a stop.
                                            if (ForegroundKeeper.isServiceRunning(getApplicationContext(),
                                                    ZaltarenService.class)) {
                                                startPositioning(buildingInfo);
                                            }
                                        }

                                        @Override
                                        public void onFailure(es.zaltaren.sdk.error.Error error) {
                                            abort();
                                        }

                                        @Override
                                        public void onSuccess(BuildingInfo buildingInfo) {
                                            handleBuildingInfo(buildingInfo);
                                        }
                                    });

                            }
                        });
    }

    private synchronized void startPositioning(BuildingInfo buildingInfo) {
        if (stopped) {
            return;
        }
        android.os.Handler workerHandler;
        // With battery saver, stillness detection gets its own HandlerThread; otherwise no worker
        // handler exists and the no-op listener is used.
        if (locationRequest.useBatterySaver()) {
            batterySavingThread = new HandlerThread("BatterySavingHandlerThread");
            batterySavingThread.start();
            workerHandler = new android.os.Handler(batterySavingThread.getLooper());
        } else {
            workerHandler = null;
        }

        android.os.Handler mainHandler = SdkRegistry.getMainHandler();

        final LocationStateHolder holder = LocationStateHolder.getInstance();
        Building building = buildingInfo.getBuilding();
        if (locationRequest.useBatterySaver()) {
            // Combines a stillness detector fed by the worker and main handlers with a movement
            // tracker that shares the dispatcher, logger, buffer, building and session id.
            positioningMode = new MotionController(
                    new StillnessDetector(workerHandler, mainHandler,
                            holder),
                    new MovementTracker(positioningManager,
                            dataProvider,
                            sessionLogger,
                            positionBuffer,
                            building,
                            sessionId));
        } else {
            positioningMode = new NoOpMotionListener();
        }

        // Initialize the data provider and start location updates
        LocationBroadcaster.broadcastStatus(
                LocationStatus.STARTING_POSITIONING);

        // initialize2 returns the dispatcher to start, and stopped is checked again before
        // starting it.
        ServerDispatcher dataProviderInititalized = dataProvider.initialize2(buildingInfo,
                buildingModel,
                this,
                broadcastManager,
                sessionId);
        if (stopped) {
            return;
        }
        dataProviderInititalized.start(locationRequest, false);
        // Once the dispatcher has started, the motion listener is told the device is still.
        positioningMode.onStill();
    }

    private synchronized void setupComponents() {
        // Log files for this building go under the logs directory, with logs/tmp as the second
        // directory.
        this.sessionLogger = LogFileManager.create(getApplicationContext(), buildingModel.identifier,
                FileUtils.getZaltarenDir(getApplicationContext(), "logs"),
                FileUtils.getZaltarenDir(getApplicationContext(), "logs/tmp"));

        this.logStorage = new PendingSessionManager(this);

        // The fused location provider is wrapped in a sink that writes to the session logger
        // before it is handed to the dispatcher.
        LocationEventSink sink = new LocationEventSink(LocationServices.getFusedLocationProviderClient(this),sessionLogger);
        this.dataProvider = new ServerDispatcher(
                getApplicationContext(),
                deviceSource,
                sessionLogger,
                logStorage,
                sink,
                clock,
                uploadToRealtime
        );

        // Initialize model task
        this.modelTask = new LocationConfigTask(
                this.locationRequest,
                this.positioningManager,
                this.foregroundNotifier,
                LocationState.getInstance()) {

            // onPostExecute runs on the main thread after doInBackground returns, and it starts
            // model retrieval at attempt 0.
            @Override
            protected void onPostExecute(final Object result) {
                retryRetrieveModel(0);
            }
        };
        // The Context array is passed as params, but doInBackground does not read it.
        this.modelTask.execute(new Context[]{getApplicationContext()});
    }
    /**
     * Starts a foreground service.
     */
    private void startForegroundService() {
        // The notification is read from a static holder and must be set before a foreground
        // request.
        Notification notification = NotificationHolder.notification;

        // Acquires the wake lock, starts the keeper and then shows the notification, in that
        // order.
        foregroundNotifier.acquireWakeLock();
        foregroundNotifier.start();
        foregroundNotifier.showForeground(notification);
    }

    private void readExtras(Intent intent) {

        if (intent == null) {
            throw new IllegalArgumentException("ZaltarenService readExtras intent is null");
        }

        if (!intent.hasExtra(EXTRA_BUILDING_MODEL)
                || !intent.hasExtra(EXTRA_LOCATION_REQUEST)
                || !intent.hasExtra(EXTRA_SESSION_ID)) {
            // The message describes the fields left by the previous command, because this intent's
            // values are read only after validation.
            throw new IllegalArgumentException("ZaltarenService readExtras Invalid params"
                    + " LocationRequest is: " + (this.locationRequest == null ? "null" : "not null")
                    + ", BuildingModel is: " + (this.buildingModel == null ? "null" : "not null"));
        }

        // The 0L default is never used, since the check above requires this extra.
        sessionId = intent.getLongExtra(EXTRA_SESSION_ID, 0L);
        locationRequest = intent.getParcelableExtra(EXTRA_LOCATION_REQUEST);
        buildingModel = intent.getParcelableExtra(EXTRA_BUILDING_MODEL);
        uploadToRealtime = intent.getBooleanExtra(EXTRA_UPLOAD_LOCATIONS_TO_REALTIME, false);
    }

    /**
     * Broadcasts the model processing error before stopSelf, which leads to onDestroy and its
     * cleanup.
     */
    private void abort() {
        LocationBroadcaster.broadcastError(LocationErrors.buildingModelProcessingError());
        stopSelf();
    }

    @Override
    public final boolean send(GroundTruthEvent input) {
        // A local copy makes the null check and the assignment use the same reference.
        ServerDispatcher dataProvider = this.dataProvider;
        // Returns false until setupComponents has run and the dispatcher has an active server;
        // otherwise the event replaces any earlier one stored on that server.
        if (dataProvider == null || dataProvider.activeServer == null) {
            return false;
        }

        dataProvider.activeServer.groundTruthEvent = input;
        return true;
    }
}
