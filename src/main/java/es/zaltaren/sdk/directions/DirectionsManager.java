package es.zaltaren.sdk.directions;

import es.zaltaren.sdk.error.CommonErrorConstant;
import es.zaltaren.sdk.model.directions.Route;
import es.zaltaren.sdk.utils.Handler;

/**
 * Interface for managing planning directions between two points on the map.
 */
public interface DirectionsManager {

    /**
     * ERROR PROPERTY KEYS
     */
    interface PropertyKey extends CommonErrorConstant.PropertyKey {

    }

    /**
     * ERROR CODES
     */
    interface Code extends CommonErrorConstant.Code {

        /**
         * DirectionsErrors sends these as the error code. BUILDING_REQUEST_FAILED means the
         * building info could not be fetched, and INVALID_REQUEST means request validation failed.
         */
        int BUILDING_REQUEST_FAILED = 3011;

        int INVALID_REQUEST = 3031;

        /**
         * Used when no route satisfies the request's restrictions.
         */
        int ROUTE_NOT_FOUND = 3021;

        int GRAPH_NOT_FOUND = 3041;

        int GRAPH_BETWEEN_TWO_POINTS_NOT_FOUND = 3051;
    }

    /**
     * Requests the directions described by the request.
     *
     * @param request  The request
     * @param callback The callback to notify the results
     * @return true if the request could be received, false otherwise
     */
    boolean requestDirections(DirectionsRequest request, Handler<Route> callback);

}
