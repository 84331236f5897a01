/*
 * Runs an ARCore session as a visual odometry source. It works only on Android N or later, and
 * only when the motion mode is one of the two visual odometry modes. start prepares an offscreen
 * EGL texture, then creates and resumes the session. It then polls the session from a main-looper
 * Handler, first after 100 ms and then every 30 ms. Each frame's sensor pose becomes a
 * VisualOdometryPose, which is stored in LocationStateHolder. Setup failures become
 * LocationExceptions reported through the ErrorCallback. A camera loss or paused session during
 * polling closes the session and calls start again. pause stops the polling and pauses the
 * session.
 */
package es.zaltaren.sdk.location.internal.ar;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.SessionPausedException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;

import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.internal.state.ErrorCallback;
import es.zaltaren.sdk.location.internal.state.LocationException;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.settings.VisualOdometryPose;

public class ArSessionController {
    private static final String TAG = "a";
    private final LocationState locationState;
    private final ArContext contextHolder;
    private ErrorCallback listener;

    // Currently used session, may be null if not started yet.
    Session arSession;

    // Timestamp of the last handled frame, used to calculate delta time between frames.
    long lastTimestamp;

    // Main looper handler that polls the AR session for frames.
    Handler handler = new Handler(Looper.getMainLooper());

    private ArSessionController(ArContext contextHolder, LocationState locationState, ErrorCallback listener) {
        this.contextHolder = contextHolder;
        this.locationState = locationState;
        this.listener = listener;
    }

    /**
     * The only way to get an instance. It supplies a new ArContext and the shared LocationState
     * instance.
     */
    public static ArSessionController create(Context applicationContext, ErrorCallback listener) {
        return new ArSessionController(new ArContext(applicationContext), LocationState.getInstance(), listener);
    }

    public final void start() {
        // Below Android N, both start and pause do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        LocationRequest.MotionMode motionMode = LocationState.getMotionMode();
        if (motionMode != LocationRequest.MotionMode.BY_FOOT_VISUAL_ODOMETRY && motionMode != LocationRequest.MotionMode.VEHICLE_VISUAL_ODOMETRY) {
            return;
        }

        try {
            // With this reset to 0, the first frame's deltaSeconds equals its whole timestamp in
            // seconds.
            lastTimestamp = 0L;
            Exception exception = null;
            // The generic text becomes null only after the session is built, so any failure before
            // that point leaves a message to throw below.
            String errorMessage = "Failed to create AR session";

            try {
                ArContext arContext = this.contextHolder;
                // Sets up an offscreen EGL context and the camera texture on the main thread
                Runnable eglInit = new Runnable() {
                    @Override
                    public void run() {
                        EglTextureHelper.initEgl();
                    }
                };
                // On the main thread, EGL setup runs immediately. From any other thread it is
                // posted to the main looper instead of running here.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    eglInit.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(eglInit);
                }
                Session session = new Session(arContext.context);
                // Tells ARCore which GL texture to fill with camera images, using the single id
                // that EglTextureHelper generates.
                session.setCameraTextureName(EglTextureHelper.getTextureIds()[0]);
                arSession = session;
                errorMessage = null;
            } catch (UnavailableArcoreNotInstalledException e) {
                errorMessage = "Please install ARCore";
                exception = e;
            } catch (UnavailableApkTooOldException e) {
                errorMessage = "Please update ARCore";
                exception = e;
            } catch (UnavailableSdkTooOldException e) {
                errorMessage = "Please update this app";
                exception = e;
            } catch (UnavailableDeviceNotCompatibleException e) {
                errorMessage = "This device does not support AR";
                exception = e;
            } catch (Exception e) {
                // Any other failure keeps the generic message.
                exception = e;
            }

            if (errorMessage != null) {
                // exception is set on every path that leaves errorMessage non-null, because each
                // catch assigns it.
                throw new LocationException(errorMessage + ": " + exception.getMessage());
            }

            if (arSession == null) {
                return;
            }

            try {
                arSession.resume();
                // Each poll reposts itself 30 ms later, so the loop runs until pause clears the
                // handler's callbacks or a camera error ends it.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        long timestamp;
                        try {
                            Frame frame = arSession.update();
                            TrackingState state = frame.getCamera().getTrackingState();

                            timestamp = frame.getTimestamp();
                            // ARCore frame timestamps are in nanoseconds, so two frames 33,000,000
                            // ns apart give a delta of 0.033 s.
                            float deltaSeconds = (float) (timestamp - lastTimestamp) * 1e-9f;

                            Pose pose = frame.getAndroidSensorPose();

                            float x = pose.qx();
                            float y = pose.qy();
                            float z = pose.qz();
                            float w = pose.qw();

                            // Converts the quaternion to Euler angles with the y and z components
                            // swapped, the same swap that is applied to the translation below.
                            double yaw = Math.atan2((w * x + z * y) * 2.0, 1.0 - (x * x + z * z) * 2.0);
                            double sinp = (w * z - y * x) * 2.0;
                            // sinp is clamped to [-1, 1] because float rounding can push it just
                            // outside asin's domain, which would produce NaN.
                            if (sinp > 1.0) {
                                sinp = 1.0;
                            }
                            if (sinp < -1.0) {
                                sinp = -1.0;
                            }

                            double pitch = Math.asin(sinp);
                            double roll = Math.atan2((w * y + x * z) * 2.0, 1.0 - (z * z + y * y) * 2.0);

                            // Of these three angles, only angles[2], the value named roll, is
                            // passed to the pose.
                            float[] angles = {(float) yaw, (float) pitch, (float) roll};

                            VisualOdometryPose.TrackingStatus trackingStatus;
                            // Any tracking state other than TRACKING or PAUSED maps to STOPPED.
                            switch (state) {
                                case TRACKING:
                                    trackingStatus = VisualOdometryPose.TrackingStatus.TRACKING;
                                    break;
                                case PAUSED:
                                    trackingStatus = VisualOdometryPose.TrackingStatus.PAUSED;
                                    break;
                                default:
                                    trackingStatus = VisualOdometryPose.TrackingStatus.STOPPED;
                                    break;
                            }

                            // Translation and quaternion are passed with y and z swapped (tx, tz,
                            // ty and qw, qx, qz, qy), so ARCore's vertical y axis lands in the
                            // third position.
                            final VisualOdometryPose visualOdometryPose = new VisualOdometryPose(
                                    trackingStatus,
                                    timestamp,
                                    deltaSeconds,
                                    pose.tx(),
                                    pose.tz(),
                                    pose.ty(),
                                    angles[2],
                                    pose.qw(),
                                    pose.qx(),
                                    pose.qz(),
                                    pose.qy());

                            SdkRegistry.getBroadcastHelper();
                            pose.tx();
                            pose.ty();
                            pose.tz();

                            LocationStateHolder.getInstance().setVisualOdometry(visualOdometryPose);
                            // lastTimestamp moves forward only after a pose has been stored.
                            lastTimestamp = timestamp;
                        } catch (CameraNotAvailableException | SessionPausedException e) {
                            // The session is closed and start builds a new one. Returning without
                            // reposting ends this loop, and start posts a fresh one if the motion
                            // mode still allows it.
                            arSession.close();
                            arSession = null;
                            start();
                            return;
                        }

                        handler.postDelayed(this, 30L);
                    }
                }, 100L);
            } catch (CameraNotAvailableException e) {
                // A failed resume releases the session, and the error then reaches the
                // ErrorCallback through the outer catch.
                arSession.close();
                arSession = null;
                throw new LocationException(e.getMessage());
            }
        } catch (LocationException e) {
            // Every LocationException raised during setup ends here, so start does not throw it to
            // its caller.
            listener.onError(new LocationException(e.getMessage()));
        }
    }

    public final void pause() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        // Polling must stop before the session is paused. Otherwise the next poll would call
        // update on a paused session, and the poll treats that as a reason to close the session
        // and restart it.
        handler.removeCallbacksAndMessages(null);
        if (arSession != null) {
            arSession.pause();
        }
    }

}
