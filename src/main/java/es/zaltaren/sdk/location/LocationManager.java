package es.zaltaren.sdk.location;

import es.zaltaren.sdk.error.CommonErrorConstant;

/**
 * Interface exposed by the SDK component in charge of
 * positioning. Allows to request and remove location updates
 * to display the user position inside a building.
 */

public interface LocationManager {

    /**
     * Sets the location listener to receive updates about the user position.
     * @param request options used to compute the updates.
     * @param listener to be registered for updates.
     */
    void requestLocationUpdates(LocationRequest request, LocationListener listener);

    /**
     * Unregister the given location listener.
     * @param listener registered for updates.
     */
    void removeUpdates(LocationListener listener);

    /**
     * Asks if the location manager is running.
     * @return true if the location manager has been started.
     */
    boolean isRunning();

    /**
     * Error codes achievable during location updates
     */
    interface Code extends CommonErrorConstant.Code {
        /** The SDK tried to run while it was already running */
        int SERVICE_ALREADY_RUNNING = 8000;
        /** Location permission required. */
        int MISSING_LOCATION_PERMISSION = 8001;
        /** The required location provider is not enabled. Please make sure you have enabled at
         * least one location provider ( Wifi Location Provider, GPS Location Provider etc )*/
        int LOCATION_DISABLED = 8002;
        /** The building is not yet prepared for positioning. The system is not calibrated. */
        int BUILDING_NOT_CALIBRATED = 8003;
        /** The building model could not be downloaded for the "wifi-only" provider. */
        int BUILDING_MODEL_DOWNLOAD_ERROR = 8004;
        /** The system couldn't process the data downloaded for the "wifi-only" mode.
         * This may be due to an invalid format of the device model. */
        int BUILDING_MODEL_PROCESSING_ERROR = 8005;
        /** The requested building was not found. */
        int BUILDING_NOT_FOUND = 8006;
        /** The requesting user has no access to any building. */
        int USER_WITHOUT_BUILDINGS = 8007;
        /** Unexpected internal error during visual odometry processing. */
        int VISUAL_ODOMETRY_ERROR = 8008;
    }

    /**
     * Additional error information for the user
     */
    interface PropertyKey extends  CommonErrorConstant.PropertyKey {
        /** Extra information for the {@link Code#BUILDING_MODEL_DOWNLOAD_ERROR} */
        String EXTRA_NETWORK_ERROR = "EXTRA_NETWORK_ERROR";
    }

}
