/*
 * Sends location errors and statuses as local broadcasts through one class-wide
 * LocalBroadcastManager, which must be set first; until then both broadcast methods silently do
 * nothing. All three methods synchronize on the class, so replacing the manager can never
 * interleave with a send.
 */
package es.zaltaren.sdk.utils.support.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.location.LocationStatus;

public class LocationBroadcaster {

  private static final String TAG = LocationBroadcaster.class.getSimpleName();
  private static LocalBroadcastManager broadcastManager;

  public static synchronized void setBroadcastManager(LocalBroadcastManager broadcastManager) {
    LocationBroadcaster.broadcastManager = broadcastManager;
  }

  public static synchronized void broadcastError(@NonNull Error error) {
    if (broadcastManager == null) {
      return;
    }
    Intent intent = new Intent("es.zaltaren.sdk.utils.error.ACTION_SENSOR_ERROR");
    intent.putExtra("es.zaltaren.sdk.utils.error.EXTRA_LOCATION_ERROR", error);
    broadcastManager.sendBroadcast(intent);
  }

  public static synchronized void broadcastStatus(@NonNull LocationStatus status) {
    if (broadcastManager == null) {
      return;
    }
    // Uses the same action as broadcastError, so receivers tell a status from an error only by
    // which extra the intent carries.
    Intent intent = new Intent("es.zaltaren.sdk.utils.error.ACTION_SENSOR_ERROR");
    intent.putExtra("es.zaltaren.sdk.utils.error.EXTRA_LOCATION_STATUS", status);
    broadcastManager.sendBroadcast(intent);
  }

}
