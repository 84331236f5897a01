/*
 * Maps the RealtimeLocationListener contract onto a RealtimeLocationSyncer: updates are queued in
 * the syncer, the interval is passed through, and app pause and resume switch syncing off and on.
 * start registers for app state events and configures the syncer with the current account and the
 * location database; stop unregisters and lets the syncer flush and cancel its timer.
 */
package es.zaltaren.sdk.location.internal.realtime;

import android.content.Context;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.broadcast.AppStateBroadcaster;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.location.internal.GenericLocation;

public class RealtimeLocationUpdater extends RealtimeLocationListener {
    private static final String TAG = RealtimeLocationUpdater.class.getSimpleName();

    private AppStateBroadcaster broadcaster;

    private RealtimeLocationSyncer syncer;
    public RealtimeLocationUpdater(RealtimeLocationSyncer syncer) {
        super();
        this.syncer = syncer;
    }


    @Override
    public final void resume() {
        // Sets the syncer's flag without taking its lock; the next timer tick or stop reads it.
        syncer.enabled = true;
    }

    @Override
    public final synchronized void setUpdateInterval(LocationRequest.RealtimeUpdateInterval interval) {
        syncer.setUpdateInterval(interval);
    }

    @Override
    public final synchronized void start(LocationRequest.RealtimeUpdateInterval interval, long sessionId, Context context) {
        broadcaster = new AppStateBroadcaster(context);
        broadcaster.listeners.add(this);
        syncer.configure(
                interval,
                sessionId,
                ZaltarenSdk.configuration()
                        .currentEmailAccount(),
                SdkRegistry.getLocationDatabase()
        );
    }

    @Override
    public final synchronized void onLocationUpdate(Location location) {
        // Wraps the Location with its building identifier and queues it like any other position.
        onPositionUpdate(new GenericLocation(location, location.getBuildingIdentifier()));
    }

    @Override
    public final synchronized void onPositionUpdate(GenericLocation position) {
        syncer.enqueue(position);
    }

    @Override
    public final void pause() {
        syncer.enabled = false;
    }

    @Override
    public final synchronized void stop() {
        if (broadcaster != null) {
            broadcaster.listeners.remove(this);
        }
        if (syncer != null)
            syncer.stop();
    }
}
