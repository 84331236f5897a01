/*
 * Lifecycle states of the GPS service, decoded from broadcast status codes.
 */
package es.zaltaren.sdk.location.internal.detection;

public enum GpsState {
    STOPPED, INITIALIZING, STARTED, NO_OUTDOOR_LOCATION
}
