package es.zaltaren.sdk.location;

/**
 * Status possible received by the LocationListener during updates.
 */
public enum LocationStatus {
    /** Internal state, this status is not notified to the user. */
    STARTING,
    /**
     * Enum declaration order fixes ordinal() and compareTo for these values. Inserting a constant
     * shifts every later ordinal.
     */
    PREPARING_POSITIONING_MODEL,
    START_DOWNLOADING_POSITIONING_MODEL,
    RETRY_DOWNLOAD_POSITIONING_MODEL,
    PROCESSING_POSITIONING_MODEL,
    /** Internal state not notified to the user. */
    STARTING_POSITIONING,
    /** The user needs to set the building and start positioning again */
    USER_NOT_IN_BUILDING,
    CALCULATING,
    NO_CONNECTION,

    /** Warn the user that he needs to calibrate the sensor to get better results. */
    COMPASS_CALIBRATION_NEEDED,
    /** The compass was previously signaled as
     *  COMPASS_CALIBRATION_NEEDED and now it does not need calibration anymore.
     *  */
    COMPASS_CALIBRATION_NOT_NEEDED,
    /**
     * BLE is not available on the device. Either the feature is not supported, or it is not  enabled.
     * */
    BLE_NOT_AVAILABLE,
    /**
     * User's device time setting set to manual
     */
    TIME_SETTINGS_MANUAL,
    GLOBAL_LOCATION_NOT_FOUND,

    /**
     * The ble sensor was explicitly turned off by the user using the API.
     */
    BLE_SENSOR_DISABLED_BY_USER,

    /**
     * This status shares its name with LocationManager.Code.LOCATION_DISABLED, but it is a status
     * value, not the int error code 8002.
     */
    LOCATION_DISABLED

}
