/*
 * Assembles the protobuf ZaltarenMessage that carries a location request, built from a
 * LocationRequest, live device state and the model metadata passed in. createZaltarenMessage fills
 * a single Messages.LocationRequest builder in steps. It adds feature entries through
 * addBooleanFeature and addStringFeature, maps the motion and processing modes from the request's
 * enums, and adds intervals through addInterval. It then sets device info, outdoor parameters and
 * beacon filters. Finally it wraps the built request with a timestamp, the device id and the
 * session timestamp. Each helper appends one entry to a repeated field, so entries appear in call
 * order.
 */
package es.zaltaren.sdk.location.internal.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;

import es.zaltaren.sdk.internal.device.DeviceState;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.OutdoorLocationOptions;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.model.location.BeaconFilter;
import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.utils.common.StringSanitizer;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.proto.ProtoMessages;

import java.util.Date;
import java.util.List;

public final class ZaltarenMessageFactory {

    /**
     * Reads system services and Build fields on every call, so the message reflects the device at
     * that moment. The device model is sanitized, stripped of colons and upper-cased. The
     * identifier and trainingDate arguments go straight into the model fields, with the date
     * formatted by DeviceUtils.formatDate.
     */
    public static Messages.ZaltarenMessage createZaltarenMessage(
            final Context applicationContext,
            final LocationRequest request,
            final long timestampSession,
            final String identifier,
            final Date trainingDate) {
        // User info
        String deviceModel = StringSanitizer.sanitize(Build.MODEL)
                .replace(":", "")
                .toUpperCase();

        // Features
        PackageManager packageManager = applicationContext.getPackageManager();
        // Gyroscope and compass are reported as active only when the hardware feature exists and
        // the request asks for them. A request for a missing sensor yields false.
        boolean useGyroscope =
                packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE) &&
                        request.useGyro();
        boolean useCompass =
                packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS) &&
                        request.useCompass();
        // These outdoor options supply continuous mode, burst interval and the SNR threshold
        // further down.
        OutdoorLocationOptions outdoorOptions = request.getOutdoorLocationOptions();

        // This one builder collects every part of the request, and it is built only after all
        // fields are set.
        Messages.LocationRequest.Builder locationRequestBuilder =
                Messages.LocationRequest.newBuilder();

        // Features to optimize the location improve
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.BLE,
                request.useBle());
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.GYRO,
                useGyroscope);
        addBooleanFeature(
            locationRequestBuilder,
            Messages.Feature.Features.COMPASS,
            useCompass);
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.DOZE,
                DeviceState.isInDozeMode(applicationContext));
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.FOREGROUND_SERVICE,
                request.useForegroundService());
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.GLOBAL_LOCATION,
                request.useGlobalLocation());
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.OUTDOOR_CONTINUOS_MODE,
                outdoorOptions.useContinuousMode());
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.WIFI,
                request.useWifi());
        // The power service is used only for the SCREEN feature below.
        PowerManager powerManager =
                (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20, and older releases fall back to isScreenOn. The
        // SDK_INT checks make only one of the two calls run on a given device.
        addBooleanFeature(
            locationRequestBuilder,
            Messages.Feature.Features.SCREEN,
            Build.VERSION.SDK_INT >= 20 && powerManager.isInteractive()
                    || Build.VERSION.SDK_INT < 20 && powerManager.isScreenOn());
        addBooleanFeature(
            locationRequestBuilder,
            Messages.Feature.Features.DEAD_RECKONING,
            request.useDeadReckoning());

        // Location Provider
        addStringFeature(
                locationRequestBuilder,
                Messages.Feature.Features.ACTIVE_LOCATION_PROVIDER,
                DeviceState.getActiveLocationProvider(applicationContext).name());
        // WiFi Sensor
        WifiManager wifiManagerSensor =
                (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);

        // The raw WifiManager state integer is turned into a name by DeviceState and sent as a
        // string value.
        addStringFeature(
                locationRequestBuilder,
                Messages.Feature.Features.WIFI_SENSOR_STATE,
                DeviceState.getWifiStateName(wifiManagerSensor.getWifiState()));
        // BLE Sensor
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth. That case is reported as
        // disabled instead of failing.
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.BLE_SENSOR_ENABLED,
                bluetoothAdapter != null &&
                        bluetoothAdapter.isEnabled());
        // WiFi Connection
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.WIFI_CONNECTED_TO_NETWORK,
                DeviceState.isWifiConnected(applicationContext));
        // Check if power save is enabled
        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.POWER_SAVE,
            DeviceState.isPowerSaveModeEnabled(applicationContext));

        // This flag comes from the shared LocationState singleton, not from the request or the
        // device.
        addBooleanFeature(
            locationRequestBuilder,
            Messages.Feature.Features.WIFI_VIRTUAL_MAC_SUPPORT,
            LocationState.getInstance().isOverrideSnr());

        addBooleanFeature(
                locationRequestBuilder,
            Messages.Feature.Features.GPS,
            request.useGps());

        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.AIRPLANE_MODE_ENABLED,
                DeviceState.isAirplaneModeEnabled(applicationContext));

        addBooleanFeature(
                locationRequestBuilder,
                Messages.Feature.Features.WIFI_SCANNING_ENABLED,
            DeviceState.isWifiScanningEnabled(applicationContext));

        // Motion Mode
        ProtoMessages.MotionMode motionMode;
        // Request motion modes map one to one onto the protobuf enum, except that
        // BY_FOOT_VISUAL_ODOMETRY is sent as WALK_VISUAL_ODOMETRY. Any mode not listed falls back
        // to UNKNOWN_MOTION_MODE.
        switch (request.getMotionMode()) {
            case BY_FOOT:
                motionMode = ProtoMessages.MotionMode.BY_FOOT;
                break;
            case BY_CAR:
                motionMode = ProtoMessages.MotionMode.BY_CAR;
                break;
            case RADIOMAX:
                motionMode = ProtoMessages.MotionMode.RADIOMAX;
                break;
            case BY_FOOT_VISUAL_ODOMETRY:
                motionMode = ProtoMessages.MotionMode.WALK_VISUAL_ODOMETRY;
                break;
            case VEHICLE_VISUAL_ODOMETRY:
                motionMode = ProtoMessages.MotionMode.VEHICLE_VISUAL_ODOMETRY;
                break;
            default:
                motionMode = ProtoMessages.MotionMode.UNKNOWN_MOTION_MODE;
        }
        locationRequestBuilder.setMotionMode(motionMode);
        // Intervals
        addInterval(
                locationRequestBuilder,
                Messages.Interval.IntervalType.LOCATION_UPDATE,
                request.getInterval());
        // Each interval is sent as its own typed entry, so location update, outdoor burst and
        // realtime upload arrive as three separate intervals.
        addInterval(
                locationRequestBuilder,
                Messages.Interval.IntervalType.OUTDOOR_BURST,
                outdoorOptions.getBurstInterval());
        addInterval(
                locationRequestBuilder,
                Messages.Interval.IntervalType.REALTIME_UPLOAD,
                request.getRealtimeUpdateInterval().getInterval());
        // Location Provider
        ProtoMessages.ProcessingMode processingMode;
        // Unlike the motion mode, any indoor provider other than CLOUD, HYBRID and SUPPORT falls
        // back to INPHONE, not to an unknown value.
        switch (request.getIndoorProvider()) {
            case CLOUD:
                processingMode = ProtoMessages.ProcessingMode.CLOUD;
                break;
            case HYBRID:
                processingMode = ProtoMessages.ProcessingMode.HYBRID;
                break;
            case SUPPORT:
                processingMode = ProtoMessages.ProcessingMode.SUPPORT;
                break;
            default:
                processingMode = ProtoMessages.ProcessingMode.INPHONE;
                break;
        }
        locationRequestBuilder.setProvider(processingMode);
        // Optional Data
        locationRequestBuilder.setBuildingIdentifier(request.getBuildingIdentifier());
        // The model identifier and training date come from the method arguments, not from the
        // request.
        locationRequestBuilder.setModelIdentifier(identifier);
        locationRequestBuilder.setModelTrainingDate(
                DeviceUtils.formatDate(trainingDate));

        // User config
        ProtoMessages.DeviceInfo.Builder deviceBuilder = ProtoMessages.DeviceInfo
                .newBuilder()
                .setDeviceModel(deviceModel)
                .setPackageName(applicationContext.getPackageName())
            .setOsVersion("Android " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT)
            .setSdkVersion("Android 2.39.0 (build 20190627_152835)");

        // The DeviceInfo builder is passed unbuilt, and the protobuf setter builds it. The OS
        // version string reads, for example, "Android 9 API 28".
        locationRequestBuilder.setDeviceConsumer(deviceBuilder);
        // The int cast truncates the average SNR threshold, so 27.9 is sent as 27.
        locationRequestBuilder.setOutdoorParams(Messages.OutdoorParams.newBuilder()
            .setMinSnrToUseSatellite((int) outdoorOptions.getAverageSnrThreshold()));

        // Each filter contributes only its UUID, wrapped in a StringValue. An empty list adds no
        // filters.
        List<BeaconFilter> appliedFilters = request.getBeaconFilters();
        for (BeaconFilter filter : appliedFilters) {
            locationRequestBuilder.addBeaconFilters(
                ProtoMessages.StringValue.newBuilder().setValue(filter.getUuid()).build());
        }

        locationRequestBuilder.setBatterySaver(request.useBatterySaver());
        locationRequestBuilder.setSmallDisplacementUpdate(request.getSmallestDisplacement());

        Messages.LocationRequest builtLocationRequest = locationRequestBuilder.build();

        // The outer message stamps the current wall-clock time separately from the session
        // timestamp passed in, and fills its mac field from DeviceUtils.getDeviceId.
        return Messages.ZaltarenMessage.newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setMac(DeviceUtils.getDeviceId(applicationContext))
                .setLocationRequest(
                        builtLocationRequest)
                .setTimestampSession(timestampSession)
                .build();
    }

    /**
     * Records a feature with a string value. Here the isActive parameter carries that string, not
     * a flag.
     */
    private static void addStringFeature(
            Messages.LocationRequest.Builder locationRequestBuilder,
            Messages.Feature.Features feature,
            String isActive) {
        Messages.Feature featureMessage = Messages.Feature.newBuilder()
                .setFeature(feature)
                .setSValue(isActive).build();
        locationRequestBuilder.addFeatures(featureMessage);
    }

    /**
     * Records an on/off feature. Calling it twice for the same feature adds two entries, because
     * addFeatures appends.
     */
    private static void addBooleanFeature(
            Messages.LocationRequest.Builder locationRequestBuilder,
            Messages.Feature.Features feature,
            boolean isActive) {
        Messages.Feature featureMessage = Messages.Feature.newBuilder()
                .setFeature(feature)
                .setActive(isActive).build();
        locationRequestBuilder.addFeatures(featureMessage);
    }

    /**
     * Appends one typed interval entry, passing the value through without conversion.
     */
    private static void addInterval(
            Messages.LocationRequest.Builder locationRequestBuilder,
            Messages.Interval.IntervalType intervalType,
            int interval) {
        Messages.Interval intervalMessage = Messages.Interval.newBuilder().setType(intervalType)
                .setInterval(interval).build();
        locationRequestBuilder.addIntervals(intervalMessage);
    }
}
