/*
 * Builds ApiError values in the LOCATION domain, with one factory method per failure case. Each
 * method pairs a code constant inherited from LocationManager.Code with a fixed message. Most
 * methods go through buildError. buildingModelError assembles its builder directly so it can
 * attach the causing Error under EXTRA_NETWORK_ERROR, which comes from
 * LocationManager.PropertyKey.
 */
package es.zaltaren.sdk.location.internal;

import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.error.impl.ApiError;
import es.zaltaren.sdk.location.LocationManager;

public final class LocationErrors implements LocationManager.Code, LocationManager.PropertyKey {

	public static Error genericError(String message) {
		// Every free-form message is filed under the VISUAL_ODOMETRY_ERROR code, so callers of
		// this method cannot pick the code.
		return buildError(VISUAL_ODOMETRY_ERROR, message);
	}

	public static ApiError alreadyRunning() {
		return buildError(SERVICE_ALREADY_RUNNING, "The Positioning Service is already running, please stop it first");
	}

	private static ApiError buildError(int code, String message) {
		ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder();
		builder.domain = Error.Domain.LOCATION;
		builder.code = code;
		builder.message = message;
		return builder.build();
	}

	public static ApiError buildingModelError(Error error) {
		ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder();
		builder.domain = Error.Domain.LOCATION;
		builder.code = BUILDING_MODEL_DOWNLOAD_ERROR;
		builder.message = "Error downloading building model";
		// The original error is kept as an extra instead of being folded into the message text.
		return builder.putExtra(EXTRA_NETWORK_ERROR, error).build();
	}

	public static ApiError missingLocationPermission() {
		return buildError(MISSING_LOCATION_PERMISSION, "ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION are required to scan Bluetooth and Wifi");
	}

	public static ApiError gpsPermissionRequired() {
		// This shares the MISSING_LOCATION_PERMISSION code with missingLocationPermission, so only
		// the message tells the Bluetooth/Wi-Fi case apart from the GPS case.
		return buildError(MISSING_LOCATION_PERMISSION, "ACCESS_FINE_LOCATION is required to use GPS in global positioning mode");
	}

	public static ApiError locationDisabled() {
		return buildError(LOCATION_DISABLED, "Location must be enabled to scan Bluetooth and Wi-FI");
	}

	public static ApiError buildingNotCalibrated() {
		return buildError(BUILDING_NOT_CALIBRATED, "The building is not calibrated");
	}

	public static ApiError buildingModelProcessingError() {
		return buildError(BUILDING_MODEL_PROCESSING_ERROR, "Error processing building model");
	}

	public static ApiError buildingNotFound() {
		return buildError(BUILDING_NOT_FOUND, "The building is not found");
	}

	public static Error noBuildings() {
		// It is declared to return Error, although buildError produces an ApiError.
		return buildError(USER_WITHOUT_BUILDINGS, "The user doesn't have buildings");
	}

}
