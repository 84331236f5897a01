package es.zaltaren.sdk.internal.debug.sensor;

import android.content.Intent;
import android.os.Parcelable;

import es.zaltaren.sdk.internal.InternalBroadcaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends each scan as a local broadcast: one Parcelable per scanned item, all stamped with the
 * scan's time, under the subclass's action and extra.
 */
public abstract class ScanBroadcaster {
    private final InternalBroadcaster broadcaster;

    public ScanBroadcaster(InternalBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    protected abstract Parcelable createParcelable(long timestamp, Object obj);

    protected abstract String getIntentAction();

    protected abstract String getIntentExtra();

    public void send(long timestamp, List<?> items) {
        ArrayList<Parcelable> scans = new ArrayList<>();
        for (Object item : items) {
            scans.add(createParcelable(timestamp, item));
        }
        Intent intent = new Intent(getIntentAction());
        intent.putParcelableArrayListExtra(getIntentExtra(), scans);
        broadcaster.sendBroadcast(intent);
    }
}
