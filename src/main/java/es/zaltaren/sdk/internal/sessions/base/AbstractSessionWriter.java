package es.zaltaren.sdk.internal.sessions.base;

import es.zaltaren.sdk.location.LocationRequest;

import java.util.Date;

/**
 * Records the start of a location session so that it reaches the server.
 */
public abstract class AbstractSessionWriter {

    public abstract void startSession(LocationRequest request, long sessionId, String mac,
                                      Date sessionDate);
}
