/*
 * Abstract contract for a realtime location listener that also receives app state events through
 * AppStateBroadcaster.Listener: start sets it up with an interval, session and Context, location
 * or position updates feed it, and stop ends it.
 */
package es.zaltaren.sdk.location.internal.realtime;

import android.content.Context;

import es.zaltaren.sdk.internal.broadcast.AppStateBroadcaster;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.location.internal.GenericLocation;

public abstract class RealtimeLocationListener implements AppStateBroadcaster.Listener {
    public abstract void setUpdateInterval(LocationRequest.RealtimeUpdateInterval interval);

    public abstract void start(LocationRequest.RealtimeUpdateInterval interval, long sessionId, Context context);

    public abstract void onLocationUpdate(Location location);

    public abstract void onPositionUpdate(GenericLocation position);

    public abstract void stop();
}
