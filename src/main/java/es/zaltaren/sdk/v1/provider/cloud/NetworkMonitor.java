/*
 * Reports lost network connectivity as a NO_CONNECTION status in two ways: a broadcast receiver
 * that reacts to connectivity-change intents, and a runnable that polls the ConnectivityManager
 * every 5 seconds through its handler. The class only holds these objects; registering the
 * receiver and posting the checker are left to its users.
 */
package es.zaltaren.sdk.v1.provider.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.utils.support.broadcast.LocationBroadcaster;

/**
 * A class which implements the logic for detecting connectivity status (offline, online).
 */
public final class NetworkMonitor {

  public ConnectivityManager connectivityManager;
  public final Context context;
  /**
   * Handler() binds to the looper of the thread that constructs this monitor, and the checker runs
   * there.
   */
  public final Handler handler = new Handler();
  public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
      if (noConnectivity) {
        LocationBroadcaster.broadcastStatus(LocationStatus.NO_CONNECTION);
      }
    }
  };
  public final Runnable connectivityChecker = new Runnable() {
    @Override
    public final void run() {
      // Without a manager the checker returns without reposting itself, which ends the polling
      // loop.
      if (connectivityManager == null) {
        return;
      }
      if (!DeviceUtils.isNetworkConnected(connectivityManager)) {
        LocationBroadcaster.broadcastStatus(LocationStatus.NO_CONNECTION);
      }
      handler.postDelayed(this, 5000);
    }
  };

  public NetworkMonitor(Context context) {
    this.context = context;
  }
}
