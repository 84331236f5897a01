package es.zaltaren.sdk.realtime.internal;

/**
 * One position of the real-time answer, as the dashboard sends it.
 */
final class RealTimeEntry {
    String timestamp;
    /**
     * Empty for an outdoor position.
     */
    String floorIdentifier;
    double latitude;
    double longitude;
    double x;
    double y;
    /**
     * Radians, in the building's cartesian frame.
     */
    double bearing;
    String deviceId;
}
