/*
 * Turns device-state callbacks from a DeviceStateMonitor into status messages and hands each one
 * to a LogFileManager. Battery callbacks build a battery-level status, and the other callbacks
 * build a Feature entry carrying either a boolean through sendFeatureActive or a string through
 * sendFeatureValue. All of them pass through sendStatus, which wraps the status in a
 * ZaltarenMessage stamped with the current wall-clock time, the SDK device ID and the current
 * session timestamp. The monitor is created here with this object as its listener, but starting
 * it, stopping it and setting the session timestamp are left to the owner.
 */
package es.zaltaren.sdk.v1.provider;

import android.content.Context;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.internal.device.DeviceStateMonitor;
import es.zaltaren.sdk.internal.device.ProviderType;
import es.zaltaren.sdk.internal.logging.LogFileManager;
import es.zaltaren.sdk.v1.messages.Messages;

final class FeatureStatusReporter implements DeviceStateMonitor.Listener {

    private final LogFileManager messageSink;
    /**
     * Package-visible so the owner can schedule, register and stop the monitor directly; nothing
     * in this class starts it.
     */
    DeviceStateMonitor statusMonitor;
    /**
     * Last phone-in-hand value reported, starting at false; the owner compares against it so that
     * PHONE_IN_HAND is sent only when the value changes.
     */
    boolean phoneInHand;
    /**
     * Copied into every outgoing message; the owner sets it on start and resets it to 0 on stop,
     * so messages sent outside a session carry 0.
     */
    long timestampSession;
    /**
     * Optional and may be null; it is called only when BLE is reported as disabled.
     */
    BleDisabledListener bleListener;

    public interface BleDisabledListener {
        void onBleDisabled();
    }

    FeatureStatusReporter(Context context, LogFileManager messageSink) {
        this.messageSink = messageSink;
        statusMonitor = new DeviceStateMonitor(context, this);
    }

    private void sendFeature(Messages.Feature.Builder feature) {
        sendStatus(Messages.Status.newBuilder().setFeature(feature));
    }

    private void sendFeatureValue(Messages.Feature.Features feature, String value) {
        sendFeature(Messages.Feature.newBuilder().setFeature(feature).setSValue(value));
    }

    /**
     * The timestamp is read when the message is built, so it reflects send time rather than the
     * time the monitor observed the change.
     */
    private void sendStatus(Messages.Status.Builder status) {
        Messages.ZaltarenMessage message = Messages.ZaltarenMessage.newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setMac(ZaltarenSdk.getDeviceID())
                .setStatus(status)
                .setTimestampSession(timestampSession)
                .build();
        messageSink.onMessage(message);
    }

    @Override
    public final void onBatteryLevel(int level) {
        Messages.BatteryLevel.Builder battery = Messages.BatteryLevel.newBuilder()
                .setLevel(level);
        sendStatus(Messages.Status.newBuilder().setBatteryLevel(battery));
    }

    @Override
    public final void onLocationProvider(ProviderType provider) {
        // The provider name is prefixed, so a provider constant named GPS is sent as the string
        // "ANDROID_GPS".
        sendFeatureValue(Messages.Feature.Features.ACTIVE_LOCATION_PROVIDER,
                "ANDROID_" + provider.name());
    }

    final void sendFeatureActive(Messages.Feature.Features feature, boolean active) {
        sendFeature(Messages.Feature.newBuilder().setFeature(feature).setActive(active));
    }

    @Override
    public final void onWifiSensorState(String state) {
        sendFeatureValue(Messages.Feature.Features.WIFI_SENSOR_STATE, state);
    }

    @Override
    public final void onScreenState(boolean active) {
        sendFeatureActive(Messages.Feature.Features.SCREEN, active);
    }

    @Override
    public final void onWifiConnected(String bssid) {
        sendFeatureValue(Messages.Feature.Features.WIFI_CONNECTED_TO_NETWORK, bssid);
    }

    @Override
    public final void onBleSensorEnabled(boolean enabled) {
        // The BLE state is reported first and the listener notified afterwards, so the message is
        // logged even when no listener is set.
        sendFeatureActive(Messages.Feature.Features.BLE_SENSOR_ENABLED, enabled);
        if (!enabled) {
            if (bleListener != null) bleListener.onBleDisabled();
        }
    }

    @Override
    public final void onActiveNetwork(String network) {
        sendFeatureValue(Messages.Feature.Features.ACTIVE_NETWORK, network);
    }

    @Override
    public final void onPowerSave(boolean active) {
        sendFeatureActive(Messages.Feature.Features.POWER_SAVE, active);
    }

    @Override
    public final void onPhoneSignalStrength(String state) {
        sendFeatureValue(Messages.Feature.Features.PHONE_SIGNAL_STRENGTH, state);
    }

    @Override
    public final void onDoze(boolean isDozeEnabled) {
        sendFeatureActive(Messages.Feature.Features.DOZE, isDozeEnabled);
    }

    @Override
    public final void onAirplaneMode(boolean enabled) {
        sendFeatureActive(Messages.Feature.Features.AIRPLANE_MODE_ENABLED, enabled);
    }

    @Override
    public final void onWifiScanning(boolean start) {
        sendFeatureActive(Messages.Feature.Features.WIFI_SCANNING_ENABLED, start);
    }
}
