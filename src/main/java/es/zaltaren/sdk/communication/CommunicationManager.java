package es.zaltaren.sdk.communication;

import android.graphics.Bitmap;

import android.support.annotation.NonNull;

import es.zaltaren.sdk.error.CommonErrorConstant;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.CalibrationArea;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.cartography.calibration.Scans;
import es.zaltaren.sdk.model.geofencing.EventOccurrence;
import es.zaltaren.sdk.model.organization.OrganizationTheme;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.v1.ZaltarenEvent;

import java.util.Collection;
import java.util.Map;

/** Fetch and update information about cartography. */
public interface CommunicationManager {

  /**
   * Fetches a bitmap representing the floor map.
   *
   * @param callback notified with the result or the error when the task is completed.
   */
  boolean fetchMapFromFloor(final Floor floor, @NonNull final Handler<Bitmap> callback);

  /**
   * Overload that takes a per-call options map; the callback must not be null here either.
   */
  boolean fetchMapFromFloor(
      final Floor floor, Map<String, Object> options, @NonNull final Handler<Bitmap> callback);

  /**
   * Fetches the list of floors of a given building.
   *
   * @param callback notified with the result or the error when the task is completed.
   */
  boolean fetchFloorsFromBuilding(
      final Building building, @NonNull final Handler<Collection<Floor>> callback);

  boolean fetchFloorsFromBuilding(
      final Building building,
      Map<String, Object> options,
      @NonNull final Handler<Collection<Floor>> callback);

  /**
   * Fetches the list of Indoor POIs for a given building.
   *
   * @param callback notified with the result or the error when the task is completed.
   */
  boolean fetchIndoorPOIsFromBuilding(
      final Building building, @NonNull final Handler<Collection<Poi>> callback);

  boolean fetchIndoorPOIsFromBuilding(
      final Building building,
      Map<String, Object> options,
      @NonNull final Handler<Collection<Poi>> callback);

  /**
   * Fetches the normal unselected icon for a given POI category.
   *
   * @param callback notified with the result or the error when the task is completed.
   */
  boolean fetchPoiCategoryIconNormal(
      final PoiCategory poiCategory, @NonNull final Handler<Bitmap> callback);

  boolean fetchPoiCategoryIconNormal(
      final PoiCategory poiCategory,
      Map<String, Object> options,
      @NonNull final Handler<Bitmap> callback);

  /**
   * Fetches the selected icon for a given POI category.
   *
   * @param callback notified with the result or the error when the task is completed.
   */
  boolean fetchPoiCategoryIconSelected(
      final PoiCategory poiCategory, @NonNull final Handler<Bitmap> callback);

  boolean fetchPoiCategoryIconSelected(
      final PoiCategory poiCategory,
      Map<String, Object> options,
      @NonNull final Handler<Bitmap> callback);

  /** Get the HttpRequestExecutor instance. */
  HttpRequestExecutor getHttpRequestExecutor();

  /**
   * Fetches a list of buildings corresponding to the current user.
   *
   * @param callback notified with the result or the error when the task is completed.
   */
  boolean fetchBuildings(@NonNull final Handler<Collection<Building>> callback);

  boolean fetchBuildings(
      Map<String, Object> options, @NonNull final Handler<Collection<Building>> callback);

  /**
   * Unlike most fetches, the organization theme has no overload that takes options.
   */
  boolean fetchOrganizationTheme(@NonNull final Handler<OrganizationTheme> callback);

  boolean fetchOutdoorPOIsFromBuilding(
      @NonNull final Building building, @NonNull final Handler<Collection<Poi>> callback);

  boolean fetchOutdoorPOIsFromBuilding(
      @NonNull final Building building,
      Map<String, Object> options,
      final @NonNull Handler<Collection<Poi>> callback);

  boolean eventConverted(
      @NonNull final EventOccurrence eventOccurrence,
      @NonNull final Handler<EventOccurrence> callback);

  boolean eventConverted(
      @NonNull final EventOccurrence eventOccurrence,
      Map<String, Object> options,
      @NonNull final Handler<EventOccurrence> callback);

  boolean eventClicked(
      final @NonNull EventOccurrence eventOccurrence,
      final @NonNull Handler<EventOccurrence> callback);

  boolean eventClicked(
      final @NonNull EventOccurrence eventOccurrence,
      Map<String, Object> options,
      final @NonNull Handler<EventOccurrence> callback);

  boolean eventSeen(
      final @NonNull ZaltarenEvent zaltarenEvent, final @NonNull Handler<EventOccurrence> callback);

  boolean eventSeen(
      final @NonNull ZaltarenEvent zaltarenEvent,
      final Map<String, Object> options,
      final @NonNull Handler<EventOccurrence> callback);

  boolean fetchPoiCategories(@NonNull final Handler<Collection<PoiCategory>> callback);

  boolean fetchPoiCategories(
      Map<String, Object> options, @NonNull final Handler<Collection<PoiCategory>> callback);

  /*
    Logs the user out.
  */
  boolean logout(@NonNull final Handler<Object> callback);

  boolean fetchEventsFromBuilding(
      @NonNull final Building building, @NonNull final Handler<Collection<ZaltarenEvent>> callback);

  boolean fetchEventsFromBuilding(
      @NonNull final Building building,
      Map<String, Object> options,
      @NonNull final Handler<Collection<ZaltarenEvent>> callback);

  boolean fetchBuildingInfo(
      @NonNull final Building building, @NonNull final Handler<BuildingInfo> callback);

  boolean fetchBuildingInfo(
      @NonNull final Building building,
      Map<String, Object> options,
      @NonNull final Handler<BuildingInfo> callback);

  /**
   * The result comes only through the callback; the returned boolean is not the validity of the
   * credentials.
   */
  boolean validateUserCredentials(@NonNull final Handler<Object> callback);

  boolean fetchRailWidth(Building building, @NonNull final Handler<Float> callback);

  boolean updateRailWidth(
      Building building, float railWidth, @NonNull final Handler<Object> callback);

  /**
   * Deprecated calibration fetches; they take no options map, unlike the cartography fetches.
   */
  @Deprecated
  boolean fetchCalibratedArea(
      Building building, Floor floor, @NonNull final Handler<Collection<CalibrationArea>> callback);

  @Deprecated
  boolean fetchCalibrationWifiScans(
      Building building, Floor currentFloor, @NonNull final Handler<Scans> callback);

  @Deprecated
  boolean fetchCalibrationBleScans(
      Building building, Floor currentFloor, @NonNull final Handler<Scans> callback);

  /**
   * Drops cached results, so later fetches that look up storage cannot reuse data cached before
   * this call.
   */
  void invalidateCache();

  /**
   * Error codes shared with the common constants. 400, 401, 404 and 500 match HTTP status numbers.
   * The 40xx codes lie outside the HTTP range, so they never clash with a server status.
   */
  interface Code extends CommonErrorConstant.Code {
    int INVALID_REQUEST_PARAMETERS = 4011;
    int MALFORMED_JSON = 4012;
    int FILE_NOT_SAVED = 4021;
    int FILE_NOT_FOUND = 4022;
    /**
     * 0 is never a valid HTTP status, so this code cannot collide with a server response code.
     */
    int NETWORK_ERROR = 0;
    int HTTP_UNAUTHORIZED = 401;
    int HTTP_BAD_REQUEST = 400;
    int HTTP_NOT_FOUND = 404;
    int HTTP_REQUEST_FAILED = 402;
    int HTTP_SERVER_ERROR = 500;
  }

  /**
   * Adds error property keys to the inherited common ones. A value equal to an inherited key would
   * make the two indistinguishable.
   */
  interface PropertyKey extends CommonErrorConstant.PropertyKey {
    String METHOD = "METHOD";
    String URL = "URL";
  }
}
