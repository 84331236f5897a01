/*
 * LocationStateHolder observer with a session lifecycle: start takes a session id, stop takes
 * none.
 */
package es.zaltaren.sdk.internal.logging;

import es.zaltaren.sdk.location.internal.state.LocationStateHolder;

public abstract class TimedSensorListener implements LocationStateHolder.Observer {

    public abstract void start(long sessionId);

    public abstract void stop();
}
