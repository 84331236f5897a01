/*
 * Builds the ApiError values the directions engine reports. Each error is tagged with the ROUTE
 * domain and one of the DirectionsManager codes, and carries a fixed message or, for invalid
 * requests, the validation message.
 */
package es.zaltaren.sdk.directions.engine;

import es.zaltaren.sdk.directions.DirectionsManager;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.error.impl.ApiError;

public class DirectionsErrors {


    private static final String TAG = "b";


    /**
     * Used when routing throws NoRouteException.
     */
    public static ApiError routeNotFoundError() {
        ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder();
        builder.code = DirectionsManager.Code.ROUTE_NOT_FOUND;
        builder.message = "There is no route that satisfies the provided restrictions";
        builder.domain = Error.Domain.ROUTE;
        return builder.build();
    }

    /**
     * Attaches the upstream error as the cause under the INTERNAL_ERROR key so the original
     * failure stays inspectable.
     */
    public static ApiError internalError(Error appError){
        ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder();
        builder.code = DirectionsManager.Code.BUILDING_REQUEST_FAILED;
        builder.message = "Building information couldn't be obtained.";
        builder.domain = Error.Domain.ROUTE;
        return builder.withCause("INTERNAL_ERROR",appError).build();
    }

    /**
     * The exception's message becomes the error message, for example "request.getTo() was not
     * indoor".
     */
    public static ApiError invalidRequestError(IllegalArgumentException e){
        ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder();
        builder.code = DirectionsManager.Code.INVALID_REQUEST;
        builder.message = e.getMessage();
        builder.domain = Error.Domain.ROUTE;
        return builder.build();
    }

    public static ApiError graphNotFoundError(){
        ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder();
        builder.code = DirectionsManager.Code.GRAPH_NOT_FOUND;
        builder.message = "There is no graph created in Dashboard";
        builder.domain = Error.Domain.ROUTE;
        return builder.build();
    }


    /**
     * Used when routing throws NoGraphException, unlike graphNotFoundError, which covers other
     * RouteException cases.
     */
    public static ApiError betweenPointsNotFoundError(){
        ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder();
        builder.code = DirectionsManager.Code.GRAPH_BETWEEN_TWO_POINTS_NOT_FOUND;
        builder.message = "There is no graph created in Dashboard between two points ";
        builder.domain = Error.Domain.ROUTE;
        return builder.build();
    }

}
