/*
 * Decides whether the device is still or moving from accelerometer samples alone. Each sample is
 * handed to the worker handler, which batches samples into windows of just over a second; per
 * window, the population standard deviation of each axis shrinks an inertial score RHO_k when all
 * axes are quiet and grows it otherwise. Crossing the lower or upper limit posts a still or
 * movement callback on the callback handler. start registers the observer and listener; stop
 * undoes both.
 */
package es.zaltaren.sdk.location.internal.motion;

import android.os.Handler;

import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.data.AccelerometerSample;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.ImuReading;
import es.zaltaren.sdk.location.internal.state.data.ImuSample;
import es.zaltaren.sdk.location.internal.state.data.MagnetometerSample;
import es.zaltaren.sdk.location.internal.state.data.TimedReading;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;
import es.zaltaren.sdk.location.internal.state.settings.VisualOdometryPose;

import java.util.ArrayList;
import java.util.List;

public class StillnessDetector implements MotionDetector, LocationStateHolder.Observer {

    private static final String TAG = "a";

    // Accumulator of data
    private final List<AccelerometerSample> samples = new ArrayList<>();

    // Moment where we started to collect data
    private long lastTs = 0;

    // The inertial threshold, [0, 1]
    private float RHO_k = 1f;

    /**
     * Per-axis deviation below which a window counts as quiet; also the floor below which RHO_k is
     * no longer shrunk.
     */
    private final float RHO_k_min = 0.1f;
    private final float beta_up = 1.3f;
    private final float beta_down = 0.97f;
    private final float RHO_LIMIT_min = 0.3f;
    private final float RHO_LIMIT_max = 0.5f;
    private final int EVENT_LENGTH = 1000;

    private final Handler handler;
    private final Handler callbackHandler;
    private final LocationStateHolder sensorSource;
    MotionDetector.Listener listener;

    public StillnessDetector(Handler workerHandler,
                             Handler callbackHandler,
                             LocationStateHolder sensorSource) {
        this.sensorSource = sensorSource;
        this.handler = workerHandler;
        this.callbackHandler = callbackHandler;
    }

    /**
     * Population standard deviation, dividing by n: values 1 and 3 give mean 2 and result 1.
     */
    private static Float stdDev(List<Float> values) {
        float sum = 0f;
        for (float item : values) {
            sum += item;
        }
        Float mean = sum / values.size();
        float error = 0f;
        for (float item : values) {
            error = (float) (error + Math.pow(item - mean, 2));
        }
        return (float) Math.sqrt(error / values.size());
    }

    @Override
    public final void start(MotionDetector.Listener wrapper) {
        sensorSource.addObserver(this);
        this.listener = wrapper;
    }

    @Override
    public final void stop() {
        // Drops every pending window computation and callback; samples, lastTs and RHO_k are kept
        // for the next start.
        handler.removeCallbacksAndMessages(null);
        callbackHandler.removeCallbacksAndMessages(null);
        sensorSource.removeObserver(this);
        listener = null;
    }

    @Override
    public void onAccelerometer(final AccelerometerSample min) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Accumulate samples
                samples.add(min);
                if (lastTs == 0) {
                    lastTs = System.currentTimeMillis();
                }

                long current = System.currentTimeMillis();
                // A window closes on the first sample arriving more than 1000 ms after it opened,
                // so its length depends on sample timing.
                if (current - lastTs > EVENT_LENGTH) {
                    // Now compute stdDev
                    List<Float> x = new ArrayList<>();
                    List<Float> y = new ArrayList<>();
                    List<Float> z = new ArrayList<>();

                    for (int i = 0; i < samples.size(); i++) {
                        x.add(samples.get(i).getX());
                        y.add(samples.get(i).getY());
                        z.add(samples.get(i).getZ());
                    }

                    // Compute STD-DEV
                    Float stdDev_x = stdDev(x);
                    Float stdDev_y = stdDev(y);
                    Float stdDev_z = stdDev(z);

                    // From RHO_k = 1, 40 quiet windows give 0.97^40 ≈ 0.296, below 0.3, so
                    // stillness takes about 40 seconds; right after that, three noisy windows
                    // (0.384, 0.500, 0.650) are needed to pass 0.5.
                    if (stdDev_x < RHO_k_min && stdDev_y < RHO_k_min && stdDev_z < RHO_k_min) {
                        if (RHO_k > 0.1) {
                            // Shrink the current RHO
                            RHO_k = RHO_k * beta_down;
                        }
                    } else if (RHO_k < 1) {
                        // Expand the current RHO
                        RHO_k = RHO_k * beta_up;
                    }

                    // We limit this between 0 and 1
                    float clamped = Math.max(0f, Math.min(1f, RHO_k));

                    // Set known boundaries to GO STILL or START RUNNING AGAIN
                    if (clamped > RHO_LIMIT_max) {
                        callbackHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The listener may have been cleared by stop before this runs.
                                if (listener != null) {
                                    listener.onMovementDetected();
                                }
                            }
                        });
                    } else if (clamped < RHO_LIMIT_min) {
                        callbackHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onStillDetected();
                                }
                            }
                        });
                    }

                    samples.clear();
                    lastTs = current;
                }
            }
        });
    }

    /**
     * The remaining observer callbacks ignore their data.
     */
    @Override
    public void onBarometer(ImuReading min) {

    }

    @Override
    public void onGyroscope(VisualOdometryPose vom) {

    }

    @Override
    public void onMagnetometer(MagnetometerSample min) {

    }

    @Override
    public void onActivity(WifiScan min) {

    }

    @Override
    public void onMotion(ImuSample min) {

    }

    @Override
    public void onStep(BeaconScan scan) {

    }

    @Override
    public void onProximity(TimedReading min) {

    }

}
