package es.zaltaren.sdk.location.internal.fused;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener bound to one sink; onFailure takes no action on the exception.
 */
public final class LocationEventSink$1 implements OnFailureListener {
    final LocationEventSink sink;

    public LocationEventSink$1(LocationEventSink sink) {
        this.sink = sink;
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
