/*
 * Feeds device sensor readings into the shared native pedometer and answers state queries from it.
 * The constructor creates the native pedometer, maps the motion mode from LocationState to a
 * character code, and only then registers as an observer with LocationStateHolder. From then on,
 * sensor callbacks push accelerometer data unconditionally, barometer readings through sendGyro
 * while sensors are enabled, and magnetometer data while GPS is enabled. stop unregisters and ends
 * the feed, while isPhoneInHand and readSample query native state directly.
 */
package es.zaltaren.sdk.v1.nat;

import es.zaltaren.sdk.location.LocationRequest;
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

public class NativePedometerSource implements LocationStateHolder.Observer, PedometerSource {

    private final static String TAG = "b";
    private final NativePedometer pedometer;
    private final LocationState locationSource;

    public NativePedometerSource(boolean sensorsEnabled, LocationState locationSource) {
        this.locationSource = locationSource;
        this.pedometer = NativePedometer.getInstance();
        // Sampling is requested only when both the caller's flag and LocationState enable sensors;
        // the pedometer starts in foot mode.
        this.pedometer.newPedometer(sensorsEnabled && LocationState.isSensorsEnabled(),  NativePedometer.MODE_FOOT);
        LocationRequest.MotionMode motionMode = LocationState.getMotionMode();
        char code = NativePedometer.MODE_FOOT;
        // RADIOMAX and BY_CAR select MODE_CAR ('1'). Every other mode keeps MODE_FOOT ('0').
        switch (motionMode) {
            case RADIOMAX:
            case BY_CAR:
                code = NativePedometer.MODE_CAR;
                break;
            default:
                break;
        }
        // This acts on the singleton, so it also changes the mode for any other user of
        // NativePedometer.
        pedometer.setMotionMode(code);
        // Registering after the mode is set means no sensor callback reaches the native side
        // before it is configured.
        LocationStateHolder.getInstance().addObserver(this);
    }

    @Override
    public final void stop() {
        // This calls no native stop method; it only ends the flow of readings from
        // LocationStateHolder.
        LocationStateHolder.getInstance().removeObserver(this);
    }

    @Override
    public final void onStep(BeaconScan scan) {
        //NOTHING here
    }

    @Override
    public final void onAccelerometer(AccelerometerSample sample) {
        float[] values = sample.getValues();
        float magnitude = sample.magnitude;

        pedometer.sendAcc(values, magnitude);
    }

    @Override
    public final void onGyroscope(VisualOdometryPose pose) {
        //NOTHING here
    }

    @Override
    public final void onProximity(TimedReading reading) {
        //NOTHING here
    }

    /**
     * The reading's values and accuracy are passed to sendGyro as its two arguments.
     */
    @Override
    public final void onBarometer(ImuReading reading) {
        float [] values = reading.values;
        float accuracy= reading.accuracy;

        // Readings are dropped while sensors are disabled. The flag is checked on every reading,
        // so toggling it takes effect immediately.
        if (LocationState.isSensorsEnabled()) {
            pedometer.sendGyro(values, accuracy);
        }
    }

    @Override
    public final void onMagnetometer(MagnetometerSample sample) {
        float[] values = sample.getValues();
        float magnitude = sample.magnitude;
        int accuracy = sample.accuracy;

        // Magnetometer data is gated by the GPS flag, not the sensors flag.
        if (LocationState.isGpsEnabled()) {
            pedometer.sendMagneticField(values, accuracy, magnitude);
        }
    }

    @Override
    public final void onMotion(ImuSample sample) {
        //NOTHING here
    }

    @Override
    public final void onActivity(WifiScan wifiScan) {

    }

    @Override
    public final boolean isPhoneInHand() {
        return pedometer.isPhoneInHand();
    }

    @Override
    public final ImuSample readSample() {
        // The timestamp is taken from the Java clock at read time, not from anything in the native
        // data.
        float[] data = pedometer.getData();
        return new ImuSample(System.currentTimeMillis(), data);
    }
}
