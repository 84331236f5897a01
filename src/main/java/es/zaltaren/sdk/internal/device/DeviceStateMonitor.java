/*
 * Feeds one Listener from three sources. PeriodicCheckTask, run by the owner's Timer, reports
 * eleven values in a fixed order. changeReceiver, active between registerReceivers and
 * unregisterReceivers, re-reports a single value when its system broadcast arrives. A
 * PhoneStateListener, active between startListeners and stopListeners, reports signal strength,
 * which the periodic check never does. Listener methods can therefore be called from the Timer's
 * thread and from the main thread. Each pair of calls must stay matched, because unregistering a
 * receiver that is not registered throws IllegalArgumentException.
 */
package es.zaltaren.sdk.internal.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reports the device state to its listener: everything on each periodic check, and single values
 * when the system broadcasts their change. The owner schedules the check on the timer and sets
 * running.
 */
public class DeviceStateMonitor {

    public interface Listener {
        void onBatteryLevel(int level);

        void onLocationProvider(ProviderType provider);

        void onWifiSensorState(String state);

        void onScreenState(boolean active);

        void onWifiConnected(String bssid);

        void onBleSensorEnabled(boolean enabled);

        void onActiveNetwork(String network);

        void onPowerSave(boolean active);

        void onPhoneSignalStrength(String state);

        void onDoze(boolean isDozeEnabled);

        void onAirplaneMode(boolean enabled);

        void onWifiScanning(boolean start);
    }

    /**
     * The index matches SignalStrength.getLevel(), 0 to 4; out-of-range levels are clamped before
     * the lookup.
     */
    private static final String[] SIGNAL_LEVELS = {"NONE_OR_UNKNOWN", "POOR", "MODERATE", "GOOD", "GREAT"};

    public final Context context;
    private final Listener listener;
    public boolean running;
    /**
     * Created and scheduled by the owner; this class never touches it.
     */
    public Timer timer;
    private PhoneStateListener signalListener;

    public DeviceStateMonitor(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reports every value once.
     */
    public class PeriodicCheckTask extends TimerTask {
        @Override
        public void run() {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // The battery capacity as reported by BatteryManager, as a percentage.
            listener.onBatteryLevel(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
            listener.onLocationProvider(DeviceState.getActiveLocationProvider(context));
            listener.onWifiSensorState(DeviceState.getWifiStateName(DeviceState.getWifiManager(context).getWifiState()));
            listener.onScreenState(((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive());
            listener.onWifiConnected(DeviceState.getConnectedBssid(context));
            listener.onBleSensorEnabled(isBleEnabled());
            listener.onActiveNetwork(DeviceState.getActiveNetworkName(context));
            listener.onPowerSave(DeviceState.isPowerSaveModeEnabled(context));
            listener.onDoze(DeviceState.isInDozeMode(context));
            listener.onAirplaneMode(DeviceState.isAirplaneModeEnabled(context));
            listener.onWifiScanning(DeviceState.isWifiScanningEnabled(context));
        }
    }

    /**
     * Most branches re-read the current state from DeviceState rather than trusting intent extras;
     * only screen on/off is taken from the action itself. Actions not listed are ignored.
     */
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
                // SCREEN_ON gives true and SCREEN_OFF gives false.
                listener.onScreenState(Intent.ACTION_SCREEN_ON.equals(action));
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                listener.onBleSensorEnabled(isBleEnabled());
            } else if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
                listener.onAirplaneMode(DeviceState.isAirplaneModeEnabled(context));
            } else if (PowerManager.ACTION_POWER_SAVE_MODE_CHANGED.equals(action)) {
                listener.onPowerSave(DeviceState.isPowerSaveModeEnabled(context));
            } else if (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equals(action)) {
                listener.onDoze(DeviceState.isInDozeMode(context));
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                listener.onWifiSensorState(DeviceState.getWifiStateName(DeviceState.getWifiManager(context).getWifiState()));
            }
        }
    };

    private boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without Bluetooth have no default adapter and report false.
        return adapter != null && adapter.isEnabled();
    }

    public void registerReceivers() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // One filter covers all six change sources that the receiver handles.
        context.registerReceiver(changeReceiver, filter);
    }

    public void unregisterReceivers() {
        context.unregisterReceiver(changeReceiver);
    }

    /**
     * Follows the phone signal strength. The listener is created on the main looper.
     */
    public void startListeners() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The PhoneStateListener binds to the calling thread's Looper, so a thread without one
        // returns here and no signal reports are made; a device with no telephony service does the
        // same.
        if (telephonyManager == null || Looper.myLooper() == null) {
            return;
        }
        signalListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                int level = signalStrength.getLevel();
                // Example: level 4 gives "GREAT", a level of 7 is cut to 4, and -1 is raised to 0,
                // which gives "NONE_OR_UNKNOWN".
                listener.onPhoneSignalStrength(SIGNAL_LEVELS[Math.max(0, Math.min(level, SIGNAL_LEVELS.length - 1))]);
            }
        };
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public void stopListeners() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When startListeners never created a listener, nothing is unregistered; the field is
        // cleared either way, so a later start makes a new one.
        if (telephonyManager != null && signalListener != null) {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }
        signalListener = null;
    }
}
