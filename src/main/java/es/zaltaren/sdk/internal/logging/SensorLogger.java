/*
 * Formats sensor and pose callbacks into comma-separated lines and passes them to a
 * SensorFileWriter for a session. start opens the writer's session and registers this object with
 * the LocationStateHolder. stop unregisters it and flushes the writer. start, stop and each
 * recording callback first check enabled and return at once when it is false. The tag on each line
 * comes from the code, not the callback name; for example, onBarometer writes GYRO lines.
 */
package es.zaltaren.sdk.internal.logging;

import android.support.annotation.NonNull;

import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.settings.VisualOdometryPose;
import es.zaltaren.sdk.location.internal.state.data.AccelerometerSample;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.ImuReading;
import es.zaltaren.sdk.location.internal.state.data.ImuSample;
import es.zaltaren.sdk.location.internal.state.data.MagnetometerSample;
import es.zaltaren.sdk.location.internal.state.data.TimedReading;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;

public class SensorLogger extends TimedSensorListener {

    private static final String TAG = "c";
    /**
     * When this is false, start, stop and every recording callback return before touching the
     * writer or the observer list.
     */
    private final boolean enabled = false;
    private final LocationStateHolder listener;
    private final LocationState timeSource;

    private SensorFileWriter fileWriter;


    public SensorLogger(
            @NonNull LocationStateHolder listener,
            @NonNull LocationState timeSource,
            @NonNull SensorFileWriter fileWriter) {
        this.listener = listener;
        this.timeSource = timeSource;
        this.fileWriter = fileWriter;
    }

    @Override
    public final synchronized void stop() {
        if (!enabled) return;

        // Unregistering before stopRecording keeps callbacks from adding lines after the final
        // flush.
        listener.removeObserver(this);
        fileWriter.stopRecording();
    }

    @Override
    public final void start(long sessionId) {
        if (!enabled) return;

        long systemStartTime = System.currentTimeMillis();
        // The writer is prepared before the observer is added, so the first callback already finds
        // a file and a flush clock.
        fileWriter.startRecording(sessionId, systemStartTime);
        listener.addObserver(this);
    }

    /**
     * Ignored; this callback, like onProximity and onStep, writes no line.
     */
    @Override
    public final void onActivity(WifiScan sensor) {
    }

    @Override
    public final void onGyroscope(VisualOdometryPose data) {
        if (!enabled) return;

        // Eight values in fixed order: quaternion W, X, Y and Z, translation X, Y and Z, then the
        // translation standard deviation.
        final float[] values = new float[8];
        int idx = 0;
        values[idx++] = data.qCurrentToW;
        values[idx++] = data.qCurrentToX;
        values[idx++] = data.qCurrentToY;
        values[idx++] = data.qCurrentToZ;

        values[idx++] = data.tWCurrentX;
        values[idx++] = data.tWCurrentY;
        values[idx++] = data.tWCurrentZ;

        values[idx++] = data.translationStandardDeviation;

        float deviation = data.visualOdometryEstimateStandardDeviation;
        String source = data.source.name();
        long timestamp = data.fusedSystemTime;

        // Unlike the logSample path, this checks the writer's recording flag here. The line holds
        // the timestamp, ARCORE, the estimate's deviation, the source enum name, then the eight
        // values.
        if (fileWriter.recording) {
            String line = Long.toString(timestamp) + "," + "ARCORE" + "," + Float.toString(deviation)
                + "," + source;

            for (float value : values) {
                line = line + "," + Float.toString(value);
            }

            fileWriter.append(line + "\n");
        }
    }

    @Override
    public final void onProximity(TimedReading sensor) {

    }

    @Override
    public final void onBarometer(ImuReading sensor) {
        if (!enabled) return;

        // Written under the GYRO key with the reading's accuracy; logSample drops it when the
        // writer is not recording.
        fileWriter.logSample("GYRO", sensor.accuracy, sensor.values, sensor.timestamp);
    }

    @Override
    public final void onAccelerometer(AccelerometerSample sensor) {
        if (!enabled) return;

        // The sample's magnitude fills the accuracy column of the ACC line.
        fileWriter.logSample("ACC", sensor.magnitude, sensor.getValues(), sensor.getTimestamp());
    }

    @Override
    public final void onStep(BeaconScan sensor) {

    }

    @Override
    public final void onMotion(ImuSample sensor) {
        if (!enabled) return;

        String motion;

        // Only BY_CAR gets its own label; every other motion mode is written as BY_FOOT.
        switch (LocationState.getMotionMode()) {
            case BY_CAR:
                motion = "BY_CAR";
                break;
            default:
                motion = "BY_FOOT";
        }

        // Six values: accelerometer X, Y and Z, then gyroscope X, Y and Z, written after the
        // PEDOMETER tag and the motion label.
        final float[] values = new float[6];

        int idx = 0;

        values[idx++] = sensor.accelX;
        values[idx++] = sensor.accelY;
        values[idx++] = sensor.accelZ;
        values[idx++] = sensor.gyroX;
        values[idx++] = sensor.gyroY;
        values[idx++] = sensor.gyroZ;

        long timestamp = sensor.timestamp;

        if (fileWriter.recording) {
            String line = Long.toString(timestamp) + "," + "PEDOMETER" + "," + motion;

            for (float value : values) {
                line = line + "," + Float.toString(value);
            }

            fileWriter.append(line + "\n");
        }
    }

    @Override
    public final void onMagnetometer(MagnetometerSample sensor) {
        if (!enabled) return;

        float magnitude = sensor.magnitude;
        float[] values = sensor.getValues();
        int accuracy = sensor.accuracy;
        long timestamp = sensor.getTimestamp();

        if (fileWriter.recording) {
            // MAG lines carry both the magnitude and the integer accuracy before the values, one
            // column more than lines built by logSample.
            String line = Long.toString(timestamp) + "," + "MAG" + "," + Float.toString(magnitude)
                + "," + Integer.toString(accuracy);

            for (float value : values) {
                line = line + "," + Float.toString(value);
            }

            fileWriter.append(line + "\n");
        }
    }
}
