/*
 * Builds the ApiError values that the communication layer hands to its callbacks for connection,
 * HTTP, I/O, payload, credential, JSON and unknown failures. Every factory starts from
 * createBuilder, which fixes the domain to COMMUNICATION. It then sets a message and a code and,
 * for some kinds, adds method, URL or detailed-message details before building.
 */
package es.zaltaren.sdk.communication.client.errors;

import es.zaltaren.sdk.communication.CommunicationManager;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.error.impl.ApiError;
import es.zaltaren.sdk.error.impl.ApiError.ApiErrorBuilder;

import java.io.IOException;

public class ErrorFactory {
    private static final String TAG = "a";

    public static ApiError connectionError() {
        ApiErrorBuilder error = createBuilder();
        error.message = "Connection error. Check the Internet connection";
        error.code = CommunicationManager.Code.CONNECTION_ERROR;
        return error.build();
    }

    public static ApiError httpError(int code, String url, String method) {
        // Delegates with an empty body, so the resulting error message is an empty string rather
        // than null.
        return httpError(code, url, method, "");
    }

    /**
     * The message is the body or reason text exactly as given. The code is the raw HTTP status,
     * for example 404, rather than one of the CommunicationManager codes. The request method and
     * URL are kept as details.
     */
    public static ApiError httpError(int code, String url, String method, String body) {
        ApiErrorBuilder error = createBuilder();
        error.message = body;
        error.code = code;
        error.addDetail(CommunicationManager.PropertyKey.METHOD, method);
        error.addDetail(CommunicationManager.PropertyKey.URL, url);
        return error.build();
    }

    /**
     * The exception's own message becomes the error message, and no details are added.
     */
    public static ApiError ioError(IOException cause) {
        ApiErrorBuilder error = createBuilder();
        error.message = cause.getMessage();
        error.code = CommunicationManager.Code.NETWORK_ERROR;
        return error.build();
    }

    public static ApiError payloadError(Exception cause) {
        ApiErrorBuilder error = createBuilder();
        error.message = "Request payload couldn't be constructed properly. Check params are correct.";
        error.code = CommunicationManager.Code.INVALID_REQUEST_PARAMETERS;
        // The fixed message is meant for the user, while the cause's message is kept separately in
        // the DETAILED_MESSAGE detail.
        error.addDetail(CommunicationManager.PropertyKey.DETAILED_MESSAGE, cause.getMessage());
        return error.build();
    }

    public static ApiError invalidCredentials(String body) {
        ApiErrorBuilder error = createBuilder();
        error.message = "User credentials are invalid";
        error.code = CommunicationManager.Code.HTTP_UNAUTHORIZED;
        // A null body becomes an empty string, so this method always adds the DETAILED_MESSAGE
        // detail with a non-null value.
        if (body == null) {
            body = "";
        }
        error.addDetail(CommunicationManager.PropertyKey.DETAILED_MESSAGE, body);
        return error.build();
    }

    private static ApiErrorBuilder createBuilder() {
        ApiErrorBuilder builder = new ApiError.ApiErrorBuilder();
        builder.domain = Error.Domain.COMMUNICATION;
        return builder;
    }

    public static ApiError jsonError(Exception cause) {
        ApiErrorBuilder error = createBuilder();
        error.message = "Server returned an unreadable JSON.";
        error.code = CommunicationManager.Code.MALFORMED_JSON;
        error.addDetail(CommunicationManager.PropertyKey.DETAILED_MESSAGE, cause.getMessage());
        return error.build();
    }

    /**
     * Catch-all for unexpected exceptions; like ioError, it copies only the cause's message and
     * adds no details.
     */
    public static ApiError unknownError(Exception cause) {
        ApiErrorBuilder error = createBuilder();
        error.message = cause.getMessage();
        error.code = CommunicationManager.Code.UNKNOWN;
        return error.build();
    }
}
