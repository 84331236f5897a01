package es.zaltaren.sdk.location;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.location.BeaconFilter;
import es.zaltaren.sdk.utils.common.ImmutableListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to customize the updates received by a {@link LocationListener}.
 * Example:
 *
<pre>
        {@code
            LocationRequest request = new LocationRequest.Builder()
                    .buildingIdentifier("50") // optional: get updates only in the specified building
                    .indoorProvider(LocationRequest.IndoorProvider.INPHONE) // Only INPHONE and SUPPORT are supported
                    .interval(1000) // ensures that two consecutive updates have at least 1s of diff
                    .outdoorLocationOptions(new OutdoorLocationOptions.Builder().build()) // OutdoorLocationOptions control the GNSS provider.
                    .useBle(true) // Whether to poll BLE scans or not
                    .useWifi(true) // Whether to poll Wifi scans or not
                    .useCompass(true) // Whether to use the compass to calculate heading or not
                    .useGyro(true) // Whether to use the gyroscope to calculate heading or not.
                    .useGps(false)
                    .useForegroundService(true)
                    .useDeadReckoning(true)
                    .build();

            locationManager.requestLocationUpdates(request, listener);
            locationManager.removeUpdates(listener);
        }
</pre>
 */
public class LocationRequest implements Parcelable {

    private static final String TAG = LocationRequest.class.getSimpleName();

    /**
     * The default minimum time interval between two consecutive updates.
     */
    public static final int DEFAULT_INTERVAL = 1000;

    /**
     * The default profile for @MotionMode
     */
    public static final MotionMode DEFAULT_MOTION_MODE = MotionMode.BY_FOOT;

    //BLE is used by default
    private boolean useBle = true;
    //WiFi is supported by default
    private boolean useWifi = true;
    //Compass is supported by default
    private boolean useCompass = true;
    //Gyroscope is supported by default
    private boolean useGyro = true;
    //GPS is not used by default
    private boolean useGps = false;
    private MotionMode motionMode = DEFAULT_MOTION_MODE;

    /**
     * The default intended @RealtimeUpdateInterval
     */
    public static final RealtimeUpdateInterval DEFAULT_REALTIME_UPDATE_INTERVAL = RealtimeUpdateInterval.REALTIME;

    /**
     * At least 1s of difference between two consecutive updates.
     */
    private int interval = DEFAULT_INTERVAL;

    /**
     * Flag that controls if the PMDR should be used.
     */
    private boolean useDeadReckoning = false;

    /**
     * Flag that controls if the location uses foreground service or not.
     */
    private boolean useForegroundService = true;

    /**
     * @see IndoorProvider
     */
    private IndoorProvider indoorProvider = DEFAULT_INDOOR_PROVIDER;

    /**
     * @see Builder#buildingIdentifier(String)
     */
    private String buildingIdentifier = "-1";

    /**
     * @see BeaconFilter
     */
    private List<BeaconFilter> beaconFilters;

    /**
     * When batter saver is on, we limit the operations done by
     * the SDK in order to save battery.
     */
    private boolean useBatterySaver;

    /**
     * When set to positive, this attribute ensures that two consecutive callbacks from the SDK
     * will be more than smallestDisplacement meters away.
     */
    private float smallestDisplacement = DEFAULT_SMALLEST_DISPLACEMENT;

    /**
     * The default minimum distance (in meters) between two consecutive updates.
     */
    public static final float DEFAULT_SMALLEST_DISPLACEMENT = 0.0f;

    /**
     * @see RealtimeUpdateInterval
     */
    private RealtimeUpdateInterval realtimeUpdateInterval = DEFAULT_REALTIME_UPDATE_INTERVAL;

    /**
     * @see LocationManager#requestLocationUpdates(LocationRequest, LocationListener)
     * @see LocationRequest#useForegroundService
     */
    private Notification foregroundServiceNotification;

    /**
     * Controls several outdoor-related options
     * @see OutdoorLocationOptions
     */
    private OutdoorLocationOptions outdoorLocationOptions = new OutdoorLocationOptions.Builder().build();

    /**
     * When enabled, the SDK will perform always a globalLocation search before startPositioning is invoked.
     */
    private boolean useGlobalLocation = false;

    /**
     * Flag that controls if the BLE sensor should be enabled automatically or not
     */
    private boolean autoEnableBleDuringPositioning = true;

    /**
     * Flag that controls if the Barometer sensor should be enabled during PositioningRequest
     */
    private boolean useBarometer = false;

    /**
     * Builds the request from the builder. Every builder field is boxed, so null means "not set",
     * and the field keeps the default it was declared with. Some values are also checked here. A
     * buildingIdentifier that is null or empty keeps "-1". An interval below DEFAULT_INTERVAL is
     * dropped, and so is a negative smallestDisplacement.
     */
    private LocationRequest(Builder builder) {
        if(builder.buildingIdentifier != null && !builder.buildingIdentifier.isEmpty()) {
            this.buildingIdentifier = builder.buildingIdentifier;
        }
        if(builder.interval != null) {
            // The bar is DEFAULT_INTERVAL, not the value of any earlier request. interval(500)
            // builds with 1000, while interval(2500) builds with 2500.
            if(builder.interval < DEFAULT_INTERVAL) {
                // intervals below 1s are ignored and the current one is kept
            }else{
                this.interval = builder.interval;
            }
        }

        if(builder.indoorProvider != null) {
            // A null provider keeps DEFAULT_INDOOR_PROVIDER. CLOUD and HYBRID were already mapped
            // to INPHONE by the builder setter, so they cannot arrive here from the builder.
            this.indoorProvider = builder.indoorProvider;
        }

        if(builder.useBle != null) {
            this.useBle = builder.useBle;
        }
        if(builder.useWifi != null) {
            this.useWifi = builder.useWifi;
        }
        if(builder.useGps != null) {
            this.useGps = builder.useGps;
        }
        if(builder.useCompass != null) {
            this.useCompass = builder.useCompass;
        }
        if(builder.useGyro != null) {
            this.useGyro = builder.useGyro;
        }
        if(builder.motionMode != null) {
            this.motionMode = builder.motionMode;
        }
        if (builder.useForegroundService != null) {
            this.useForegroundService = builder.useForegroundService;
        }
        if (builder.useDeadReckoning != null) {
            this.useDeadReckoning = builder.useDeadReckoning;
        }
        if(builder.foregroundServiceNotification != null) {
            this.foregroundServiceNotification = builder.foregroundServiceNotification;
        }
        if(builder.outdoorLocationOptions != null) {
            this.outdoorLocationOptions = builder.outdoorLocationOptions;
        }

        // With the no-arg constructor the builder list starts as an empty ArrayList. A request
        // built without filters therefore gets an empty list, not null.
        this.beaconFilters = ImmutableListUtils.toImmutableList(builder.beaconFilters);

        if(builder.useBatterySaver != null) {
            this.useBatterySaver = builder.useBatterySaver;
        }
        if(builder.smallestDisplacement != null){
            // Zero is allowed and means the displacement throttle is off. Only values below 0.0f
            // keep the default.
            if(builder.smallestDisplacement < DEFAULT_SMALLEST_DISPLACEMENT) {
                // negative displacements are ignored and the current one is kept
            }else{
                this.smallestDisplacement = builder.smallestDisplacement;
            }
        }

        if (builder.realtimeUpdateInterval != null) {
            this.realtimeUpdateInterval = builder.realtimeUpdateInterval;
        }
        // without a specific building ("-1" or null) a global location search is always needed
        boolean shouldUseGlobalLocation = builder.buildingIdentifier == null || "-1".equals(builder.buildingIdentifier);
        // This flag is only ever switched on here and never off. A null or "-1" building forces
        // it, whatever the builder holds. A true value carried over by Builder(LocationRequest)
        // also keeps it on, even after a real building is set.
        if((builder.useGlobalLocation != null && builder.useGlobalLocation) || shouldUseGlobalLocation) {
            this.useGlobalLocation = true;
        }

        //if RadioMax plugin enables dead reckoning we have to ignore this.
        if (motionMode == MotionMode.RADIOMAX || motionMode == MotionMode.BY_FOOT_VISUAL_ODOMETRY || motionMode == MotionMode.VEHICLE_VISUAL_ODOMETRY) {
            // This must run after motionMode is assigned above, because it reads the final field
            // value, including the BY_FOOT default. In these three modes, useDeadReckoning(true)
            // from the builder is overridden to false.
            this.useDeadReckoning = false;
        }

        if (builder.autoEnableBleDuringPositioning != null) {
            this.autoEnableBleDuringPositioning = builder.autoEnableBleDuringPositioning;
        }
        if (builder.useBarometer != null) {
            this.useBarometer = builder.useBarometer;
        }
    }

    /**
     * Defaults to true. Only a non-null builder value changes it.
     */
    public boolean autoEnableBleDuringPositioning() {
        return autoEnableBleDuringPositioning;
    }


    /**
     * Builder of {@link LocationRequest} instances.
     */
    public static final class Builder {

        /**
         * Boxed types let the constructor tell "never set" (null) apart from an explicit false or
         * 0. Primitive fields here would make every unset flag override the request defaults.
         */
        private Integer interval;
        private IndoorProvider indoorProvider;
        private String buildingIdentifier;
        private Boolean useBle;
        private Boolean useWifi;
        private Boolean useCompass;
        private Boolean useGyro;
        private Boolean useGps;
        private MotionMode motionMode;
        private Boolean useForegroundService;
        private Notification foregroundServiceNotification;
        private Boolean useDeadReckoning;
        /**
         * This starts non-null so that addBeaconFilter and addBeaconFilters can append without any
         * setup.
         */
        private List<BeaconFilter> beaconFilters = new ArrayList<>();
        private OutdoorLocationOptions outdoorLocationOptions;
        private Boolean useBatterySaver;
        private Float smallestDisplacement;
        private RealtimeUpdateInterval realtimeUpdateInterval;

        /**
         * When enabled, the SDK will perform always a globalLocation search before startPositioning is invoked.
         */
        private Boolean useGlobalLocation;

        private Boolean autoEnableBleDuringPositioning;

        /**
         * Flag that controls if the Barometer sensor should be enabled during PositioningRequest
         */
        private Boolean useBarometer;

        /**
         * Default constructor to apply internal attributes to primitive types.
         */
        public Builder() {

        }

        /**
         * Constructor to apply an existing LocationRequest to the builder to be able to modify several attributes.
         * @param hybridRequest to apply as default attributes to build a new LocationRequest.
         */
        public Builder(LocationRequest hybridRequest) {
            // Copies every field, so each boxed value here is non-null and will override the
            // defaults at build(). The copied interval is already at least DEFAULT_INTERVAL, so it
            // passes the check again.
            this.buildingIdentifier = hybridRequest.buildingIdentifier;
            this.interval = hybridRequest.interval;
            this.indoorProvider = hybridRequest.indoorProvider;
            this.useBle = hybridRequest.useBle;
            this.useWifi = hybridRequest.useWifi;
            this.useGps = hybridRequest.useGps;
            this.useCompass = hybridRequest.useCompass;
            this.useGyro = hybridRequest.useGyro;
            this.motionMode = hybridRequest.motionMode;
            this.useDeadReckoning = hybridRequest.useDeadReckoning;
            this.useForegroundService = hybridRequest.useForegroundService;
            // The builder keeps its own clone of the Notification. Later changes to the builder's
            // copy do not touch the source request.
            this.foregroundServiceNotification = hybridRequest.foregroundServiceNotification != null ? hybridRequest.foregroundServiceNotification.clone() : null;
            // OutdoorLocationOptions has no setters once built, so the same instance is reused
            // instead of being rebuilt.
            this.outdoorLocationOptions = hybridRequest.outdoorLocationOptions;
            List<BeaconFilter> beaconFilters = new ArrayList<>();
            // Each filter is rebuilt through its own Builder, so the new builder list does not
            // hold the source request's filter instances.
            for (BeaconFilter beaconFilter : hybridRequest.beaconFilters) {
                beaconFilters.add(new BeaconFilter.Builder(beaconFilter).build());
            }
            this.beaconFilters = beaconFilters;

            this.useBatterySaver = hybridRequest.useBatterySaver;
            this.smallestDisplacement = hybridRequest.smallestDisplacement;
            this.realtimeUpdateInterval = hybridRequest.realtimeUpdateInterval;
            // The builder has no setter for useGlobalLocation. Copying from an existing request is
            // the only way a builder gets a value for it.
            this.useGlobalLocation = hybridRequest.useGlobalLocation;
            this.autoEnableBleDuringPositioning = hybridRequest.autoEnableBleDuringPositioning;
            this.useBarometer = hybridRequest.useBarometer;
        }

        /**
         * Interval in ms used to ensure that two consecutive locations will at least differ for the
         * number of milliseconds declared by this method.
         * @param interval to be used to throw new updates. Old updates in between the interval
         *                 of two locations will be ignored.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder interval(int interval){
            // The value is stored as given. Values under DEFAULT_INTERVAL are dropped only when
            // build() runs.
            this.interval = interval;
            return this;
        }

        /**
         * Instructs the SDK to enable the BLE sensor during positioning.
         * @param useBle true if you want to use BLE, false otherwise.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder useBle(boolean useBle){
            this.useBle = useBle;
            return this;
        }

        /**
         * Instructs the SDK to enable the WiFi sensor during positioning.
         * @param useWifi true if you want to use WiFi, false otherwise.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder useWifi(boolean useWifi){
            this.useWifi = useWifi;
            return this;
        }

        /**
         * Instructs the SDK to enable the GPS sensor during positioning.
         * @param useGps true if you want to use GPS, false otherwise.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder useGps(boolean useGps){
            this.useGps = useGps;
            return this;
        }

        /**
         * Instructs the SDK to enable the Compass sensor during positioning, which is used in
         * conjunction with the Gyroscope to compute the heading of the user at a certain location.
         * @param useCompass true if you want to use Compass to compute the user heading, false otherwise.
         * @return the builder to continue editing buildingIdentifier.
         */
        //Compass (and Gyro) scanning is always supported by default
        public Builder useCompass(boolean useCompass){
            this.useCompass = useCompass;
            return this;
        }


        /**
         * Instructs the SDK to enable the Gyro sensor during positioning, which is used in conjunction
         * with the Compass to compute the heading of the user at a certain location. Note that the
         * accelerometer is used to correct the pitch motion of the accelerometer.
         * @param useGyro true if you want to use Gyroscope + Accelerometer to compute the heading, false otherwise.
         * @return the builder to continue editing buildingIdentifier.
         */
        //Gyro (and Compass) scanning is always supported by default.
        public Builder useGyro(boolean useGyro){
            this.useGyro = useGyro;
            return this;
        }

        /**
         * Specify the {@link MotionMode} used for positioning.
         * @param motionMode the motion mode to be used
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder motionMode(MotionMode motionMode) {
            this.motionMode = motionMode;
            return this;
        }

        /**
         * Enable this flag if you want to use this library on a foreground service.
         * Using this feature requires two conditions:
         * - You must declare your own ForegroundService and include the library ForegroundService inside.
         * - You must enable the {@link LocationManager#requestLocationUpdates(LocationRequest, LocationListener)}
         * from the both foreground services.
         * - Only the first one will start really the positioning and retrieve new updates and the rest
         * will simply inject the given listener. This allows other lib users to use the same location updates
         * without interfering in their processes.
         * @param useForegroundService true if you want to use a foreground service, false otherwise.
         * @return the builder to continue editing buildingIdentifier
         */
        public Builder useForegroundService(boolean useForegroundService) {
            this.useForegroundService = useForegroundService;
            return this;
        }

        /**
         * Enable this flag if you want to use the PMDR lib for increasing the frequency of updates.
         * This is intended for real time scenarios and needs more battery energy to be used.
         * @param useDeadReckoning true if you want to use the PMDR.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder useDeadReckoning(boolean useDeadReckoning) {
            this.useDeadReckoning = useDeadReckoning;
            return this;
        }

        /**
         * Specify the indoor provider used for positioning.
         * CLOUD and HYBRID are not supported anymore and are replaced by INPHONE.
         * {@link IndoorProvider} for more information about this mode.
         *
         * @param motionMode the indoor provider to be used
         * @return the builder to continue editing buildingIdentifier
         */
        public Builder indoorProvider(IndoorProvider motionMode){
            // The mapping happens at set time, so build() never sees CLOUD or HYBRID from this
            // setter. Null passes through and makes build() keep the default provider.
            if (motionMode == IndoorProvider.CLOUD || motionMode == IndoorProvider.HYBRID) {
                this.indoorProvider = IndoorProvider.INPHONE;
                return this;
            }
            this.indoorProvider = motionMode;
            return this;
        }

        /**
         * This object must be passed all time when you want to use the internal Foreground service
         *
         * @param notification notification used by the foreground service
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder foregroundServiceNotification(Notification notification) {
            this.foregroundServiceNotification = notification;
            return this;
        }

        /**
         * Specify the buildingIdentifier identifier used to update you location.
         *
         * @see LocationRequest#getBuildingIdentifier() for more information.
         *
         * @param buildingIdentifier a building identifier, can be null if you want to update your
         *                       location for all the user buildings.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder buildingIdentifier(String buildingIdentifier){
            // Null makes build() keep "-1" and forces useGlobalLocation on. An empty string also
            // keeps "-1", but it does not force the global flag.
            this.buildingIdentifier = buildingIdentifier;
            return this;
        }

        /**
         * Add a {@link BeaconFilter} to the list of filters used to restrict which beacons are used
         * when initializing the BLE sensor.
         * @param beaconFilter specific beacon filter ot be added to the list
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder addBeaconFilter(BeaconFilter beaconFilter) {
            this.beaconFilters.add(beaconFilter);
            return this;
        }

        /**
         * Add a list of {@link BeaconFilter} to the list of filters used to restrict which beacons are used
         * when initializing the BLE sensor.
         * @param beaconFilters list of specific beacon filters ot be added to the list
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder addBeaconFilters(List<BeaconFilter> beaconFilters) {
            // ArrayList.addAll throws NullPointerException when given a null list. Entries are
            // appended after any filters added earlier.
            this.beaconFilters.addAll(beaconFilters);
            return this;
        }

        /**
         * Flag that instructs the SDK to increase or decrease the intensity of the usage of the device
         * sensors.
         * @param useBatterySaver true if you want to save battery usage at the expense of decreasing
         *                        the amount of location updates. Default value is set to false.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder useBatterySaver(Boolean useBatterySaver){
            // Null is accepted and leaves the request default, which is false.
            this.useBatterySaver = useBatterySaver;
            return this;
        }

        /**
         * Specify the smallest displacement, in meters, used to throw location updates. This means
         * that only if the user moves <code>smallestDisplacement</code> meters from the last known location
         * a new update will be thrown.
         *
         * Note that this value is combined with the <code>interval</code> attribute, which also tries to
         * throttle the amount of updates by ensuring a minimum period of time in miliseconds between
         * two consecutive updates.
         * If displacement==0.0f then this feature is not used for throtling.
         *
         * @param smallestDisplacement magnitude of the displacement, in meters, used to throw new updates. Old updates in
         *                 between the smallestDisplacement of two locations will be ignored.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder smallestDisplacement(float smallestDisplacement) {
            // Negative values are dropped at build() and 0.0f disables the displacement throttle.
            // Both limits are combined with interval.
            this.smallestDisplacement = smallestDisplacement;
            return this;
        }

        /**
         * This flag is used to select the selected @RealtimeUpdateInterval type for real time based
         * updates.
         * @param realtimeUpdateInterval to be set
         * @see RealtimeUpdateInterval
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder realtimeUpdateInterval(RealtimeUpdateInterval realtimeUpdateInterval) {
            // Null leaves DEFAULT_REALTIME_UPDATE_INTERVAL, which is REALTIME.
            this.realtimeUpdateInterval = realtimeUpdateInterval;
            return this;
        }

        /**
         * Returns a new instance of the current LocationRequest
         * @return a new instance of the current LocationRequest
         */
        public LocationRequest build() {
            // Each call creates a new request from the builder's current state, so one builder can
            // produce several requests.
            return new LocationRequest(this);
        }

        /**
         * Control several outdoor-related options
         * @see OutdoorLocationOptions
         * @param outdoorLocationOptions
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder outdoorLocationOptions(OutdoorLocationOptions outdoorLocationOptions) {
            // Null keeps the options built with OutdoorLocationOptions.Builder defaults.
            this.outdoorLocationOptions = outdoorLocationOptions;
            return this;
        }

        /**
         * If enabled, the BLE sensor will automatically be enabled when the execution starts.
         * @param autoEnableBleDuringPositioning true if you want to auto enable BLE sensor when positioning starts.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder autoEnableBleDuringPositioning(Boolean autoEnableBleDuringPositioning){
            // Null keeps the default, which is true.
            this.autoEnableBleDuringPositioning = autoEnableBleDuringPositioning;
            return this;
        }

        /**
         * If enabled, the barometer sensor will be enabled during PositioningRequest. Note that
         * this inclusively requires that the currently selected basement has barometer mapped in
         * the dashboard.
         *
         * @param useBarometer true if you want to use the barometer during PositioningRequest.
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder useBarometer(boolean useBarometer) {
            this.useBarometer = useBarometer;
            return this;
        }
    }

    /**
     * The default @IndoorProvider
     */
    public static final IndoorProvider DEFAULT_INDOOR_PROVIDER = IndoorProvider.INPHONE;

    /**
     * This class defines a profile for the motion of the user
     */
    public enum MotionMode {
        /**
         * The user is walking in the floor plan.
         */
        BY_FOOT,
        /**
         * The users is driving or sitting in an moving vehicle in the floor plan. It is assumed that the car can't be located on areas not matching the road map. */
        BY_CAR,
        /**
         * Dead reckoning is not used in this mode.
         */
        RADIOMAX,
        /**
         * The user is walking in the floor plan. Visual Odometry does the pedestrian dead reckoning.
         */
        BY_FOOT_VISUAL_ODOMETRY,
        /**
         * The user is driving or sitting in a moving vehicle in the floor plan. Visual Odometry always runs.
         */
        VEHICLE_VISUAL_ODOMETRY
    }


    /**
     * Providers used to compute the indoor position.
     * HYBRID and CLOUD are not supported anymore and are replaced by INPHONE.
     */
    public enum IndoorProvider {
        /**
         * @deprecated This mode is deprecated. You'll be notified by the service about the position.
         */
        @Deprecated
        HYBRID,
        /**
         * @deprecated This mode is deprecated. You'll be notified by the service about the position.
         */
        @Deprecated
        CLOUD,
        /**
         * Default provider.
         */
        INPHONE,
        /**
         * The SUPPORT integration mode is used when the position of the user comes from a source
         * outside the SDK.
         */
        SUPPORT
    }

    /**
     * Enum to control the intensity of the pooling of location updates.
     * REALTIME provides high-frequency updates at the expense of battery efficiency.
     * BATTERY_SAVER provides low-frequency updates in favor of the battery life.
     */
    public enum RealtimeUpdateInterval {
        /**
         * Poll periods are in milliseconds: 1 s, 5 s, 15 s, 25 s, and 1_800_000 ms = 30 min.
         * Parcels store the ordinal, so constants must not be reordered or inserted in the middle.
         */
        REALTIME(1_000),
        FAST(5_000),
        NORMAL(15_000),
        SLOW(25_000),
        BATTERY_SAVER(1_800_000);

        /**
         * How much time in milliseconds to wait between polls.
         */
        private final int interval;

        RealtimeUpdateInterval(int interval) {
            this.interval = interval;
        }

        public int getInterval() {
            return interval;
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or moving a field on
     * one side only shifts every later read. This path skips the builder rules, so values are
     * taken as written.
     */
    protected LocationRequest(Parcel in) {
        this.buildingIdentifier = in.readString();
        this.interval = in.readInt();

        final int indoorStreamProviderInt = in.readInt();
        // -1 is the null marker written by writeToParcel. Any other value is an index into
        // values(), so it depends on the enum declaration order.
        this.indoorProvider = indoorStreamProviderInt == -1 ? null : IndoorProvider.values()[indoorStreamProviderInt];

        this.useBle = in.readByte() != 0;
        this.useWifi = in.readByte() != 0;
        this.useCompass = in.readByte() != 0;
        this.useGyro = in.readByte() != 0;
        this.useGps = in.readByte() != 0;
        final int modeInt = in.readInt();
        this.motionMode = modeInt == -1 ? null : MotionMode.values()[modeInt];
        this.useDeadReckoning = in.readByte() != 0;
        this.useForegroundService = in.readByte() != 0;
        this.beaconFilters = new ArrayList<>();
        // The list must be created before readList, because readList fills an existing list.
        // BeaconFilter's class loader is passed so its entries can be recreated.
        in.readList(beaconFilters, BeaconFilter.class.getClassLoader());
        this.foregroundServiceNotification = in.readParcelable(Notification.class.getClassLoader());
        this.outdoorLocationOptions = in.readParcelable(OutdoorLocationOptions.class.getClassLoader());
        this.useBatterySaver = in.readByte() != 0;
        this.smallestDisplacement = in.readFloat();
        final int realtimeUpdateIntervalInt = in.readInt();
        this.realtimeUpdateInterval = realtimeUpdateIntervalInt == -1 ? null : RealtimeUpdateInterval.values()[realtimeUpdateIntervalInt];
        this.useGlobalLocation = in.readByte() != 0;
        this.autoEnableBleDuringPositioning = in.readByte() != 0;
        this.useBarometer = in.readByte() != 0;
    }

    /**
     * Android requires this public static CREATOR field to rebuild the class from a Parcel.
     */
    public static final Creator<LocationRequest> CREATOR = new Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel source) {
            return new LocationRequest(source);
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };

    /**
     * @see Builder#buildingIdentifier(String) for more information.
     */
    public String getBuildingIdentifier(){
        return buildingIdentifier;
    }

    public int getInterval() {
        return interval;
    }

    public IndoorProvider getIndoorProvider() {
        return indoorProvider;
    }

    public boolean useBle() {
        return useBle;
    }

    public boolean useWifi() {
        return useWifi;
    }

    public boolean useGps() {
        return useGps;
    }

    public MotionMode getMotionMode() {
        return motionMode;
    }

    public boolean useCompass() {
        return useCompass;
    }

    public boolean useGyro() {
        return useGyro;
    }

    /**
     * @see Builder#useForegroundService(boolean)
     */
    public boolean useForegroundService() {
        return useForegroundService;
    }

    /**
     * @see Builder#useDeadReckoning(boolean)
     */
    public boolean useDeadReckoning() {
        return useDeadReckoning;
    }

    /**
     * @see Builder#foregroundServiceNotification(Notification)
     */
    public Notification getForegroundServiceNotification() {
        return foregroundServiceNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for LocationRequest(Parcel). Enums go out as
        // ordinals with -1 for null, and booleans go out as single bytes.
        dest.writeString(this.buildingIdentifier);
        dest.writeInt(this.interval);
        dest.writeInt(this.indoorProvider == null ? -1 : this.indoorProvider.ordinal());
        dest.writeByte(this.useBle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useWifi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useCompass ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useGyro ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useGps ? (byte) 1 : (byte) 0);
        dest.writeInt(this.motionMode == null ? -1 : this.motionMode.ordinal());
        dest.writeByte(this.useDeadReckoning ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useForegroundService ? (byte) 1 : (byte) 0);
        dest.writeList(this.beaconFilters);
        dest.writeParcelable(this.foregroundServiceNotification, flags);
        dest.writeParcelable(this.outdoorLocationOptions, flags);
        dest.writeByte(this.useBatterySaver ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.smallestDisplacement);
        dest.writeInt(this.realtimeUpdateInterval != null ? this.realtimeUpdateInterval.ordinal() : -1);
        dest.writeByte(this.useGlobalLocation ? (byte) 1: (byte) 0);
        dest.writeByte(this.autoEnableBleDuringPositioning ? (byte) 1: (byte) 0);
        dest.writeByte(this.useBarometer ? (byte) 1: (byte) 0);
    }

    public List<BeaconFilter> getBeaconFilters() {
        return beaconFilters;
    }

    public boolean useBatterySaver() {
        return useBatterySaver;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public RealtimeUpdateInterval getRealtimeUpdateInterval() {
        return realtimeUpdateInterval;
    }

    public OutdoorLocationOptions getOutdoorLocationOptions() {
        return outdoorLocationOptions;
    }

    public boolean useGlobalLocation() {
        return useGlobalLocation;
    }

    public boolean useBarometer() {
        return useBarometer;
    }

    /**
     * The notification is compared only by presence, not by content. beaconFilters and
     * outdoorLocationOptions use their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationRequest request = (LocationRequest) o;

        if (interval != request.interval) return false;
        if (indoorProvider != request.indoorProvider) return false;
        if (useBle != request.useBle) return false;
        if (useWifi != request.useWifi) return false;
        if (useCompass != request.useCompass) return false;
        if (useGyro != request.useGyro) return false;
        if (useGps != request.useGps) return false;
        if (motionMode != request.motionMode) return false;
        if (useDeadReckoning != request.useDeadReckoning) return false;
        if (useBatterySaver != request.useBatterySaver) return false;
        if (smallestDisplacement != request.smallestDisplacement) return false;
        if (useForegroundService != request.useForegroundService) return false;
        if (buildingIdentifier != null ? !buildingIdentifier.equals(request.buildingIdentifier) : request.buildingIdentifier != null) return false;
        if (beaconFilters != null ? !beaconFilters.equals(request.beaconFilters) : request.beaconFilters != null) return false;
        // This is true when exactly one side has a notification. Two requests with different
        // non-null notifications are not told apart here.
        if ((foregroundServiceNotification != null && request.foregroundServiceNotification == null) || (foregroundServiceNotification == null && request.foregroundServiceNotification != null)) return false;
        if (realtimeUpdateInterval != request.realtimeUpdateInterval) return false;
        if (autoEnableBleDuringPositioning != request.autoEnableBleDuringPositioning) return false;
        if (useBarometer != request.useBarometer) return false;
        if (useGlobalLocation != request.useGlobalLocation) return false;

        return outdoorLocationOptions != null ? outdoorLocationOptions.equals(request.outdoorLocationOptions) : request.outdoorLocationOptions == null;
    }

    /**
     * Uses the usual 31-multiplier accumulation over the same fields that toString prints.
     */
    @Override
    public int hashCode() {
        int result = buildingIdentifier != null ? buildingIdentifier.hashCode() : 0;
        result = 31 * result + interval;
        result = 31 * result + (indoorProvider != null ? indoorProvider.hashCode() : 0);
        result = 31 * result + (useBle ? 1 : 0);
        result = 31 * result + (useWifi ? 1 : 0);
        result = 31 * result + (useCompass ? 1 : 0);
        result = 31 * result + (useGyro ? 1 : 0);
        result = 31 * result + (useGps ? 1 : 0);
        result = 31 * result + (motionMode != null ? motionMode.hashCode() : 0);
        result = 31 * result + (useDeadReckoning ? 1 : 0);
        result = 31 * result + (useForegroundService ? 1 : 0);
        result = 31 * result + (beaconFilters != null ? beaconFilters.hashCode() : 0);
        // +0.0f contributes 0. Any other value contributes its IEEE bit pattern, for example 1.0f
        // contributes 0x3f800000.
        result = 31 * result + (smallestDisplacement != +0.0f ? Float.floatToIntBits(smallestDisplacement) : 0);
        result = 31 * result + (foregroundServiceNotification != null ? 1 : 0);
        result = 31 * result + (outdoorLocationOptions != null ? outdoorLocationOptions.hashCode() : 0);
        result = 31 * result + (useBatterySaver ? 1 : 0);
        result = 31 * result + (realtimeUpdateInterval != null ? realtimeUpdateInterval.hashCode() : 0);
        result = 31 * result + (useGlobalLocation ? 1 : 0);
        result = 31 * result + (autoEnableBleDuringPositioning ? 1 : 0);
        result = 31 * result + (useBarometer ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LocationRequest{" +
                "buildingIdentifier='" + buildingIdentifier + '\'' +
                ", interval=" + interval +
                ", indoorProvider=" + indoorProvider +
                ", useBle=" + useBle +
                ", useWifi=" + useWifi +
                ", useCompass=" + useCompass +
                ", useGyro=" + useGyro +
                ", useGps=" + useGps +
                ", motionMode=" + motionMode +
                ", useDeadReckoning=" + useDeadReckoning +
                ", useForegroundService=" + useForegroundService +
                ", beaconFilters=" + beaconFilters +
                ", smallestDisplacement=" + smallestDisplacement +
                ", realtimeUpdateInterval=" + realtimeUpdateInterval +
                ", foregroundServiceNotification=" + foregroundServiceNotification +
                ", outdoorLocationOptions=" + outdoorLocationOptions +
                ", useBatterySaver=" + useBatterySaver +
                ", useGlobalLocation=" + useGlobalLocation +
                ", autoEnableBleDuringPositioning=" + autoEnableBleDuringPositioning +
                ", useBarometer=" + useBarometer +
                '}';
    }
}
