/*
 * Holds the LocalBroadcastManager for a context; the package-private constructor means only this
 * package creates instances.
 */
package es.zaltaren.sdk.internal;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

public final class BroadcastHelper {
    private final LocalBroadcastManager broadcastManager;

    BroadcastHelper(Context context) {
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
    }
}
