package es.zaltaren.sdk.v1.provider.cloud;

import android.support.v4.util.LongSparseArray;

import es.zaltaren.sdk.v1.proto.ProtoMessages.ProcessingMode;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.messages.Responses;
import es.zaltaren.sdk.v1.provider.common.ProviderCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * An utility class for verifying the presence or absence of communication with a server given a set of expectations.
 * <p>
 * {@link #trackPing(long)} is called with the timestamp (in ms) of every sent non-config cloud message. See
 * {@link #onMessage(Messages.ZaltarenMessage)} and {@link #onResponse(Responses.Response)}.
 * Two seconds later the received ping (or 0 if no response arrived) is evaluated by the current state.
 * See {@link ConnectionStateHandler#evaluate}
 */
public final class ConnectionMonitor implements ProviderCallback {

  private static final String TAG = "c";

  public ConnectionListener listener;
  /**
   * Maps each sent message's timestamp to its ping, with 0 meaning no reply yet. Two messages with
   * the same timestamp share one entry.
   */
  private final LongSparseArray<Long> pendingTimestamps =
      new LongSparseArray<>();
  private final Object evaluationLock = new Object();
  private ConnectionState state = ConnectionState.CONNECTED;

  private int missedPings;
  private int successCount;

  synchronized private void trackPing(final long timestamp) {
    synchronized (pendingTimestamps) {
      pendingTimestamps.put(timestamp, 0L);
    }
    // Each tracked message gets its own Timer, which evaluates the entry 2000 ms later.
    final Timer t = new Timer();
    t.schedule(new TimerTask() {
      @Override public void run() {
        t.cancel();

        Long pong;
        synchronized (pendingTimestamps) {
          pong = pendingTimestamps.get(timestamp);
          // The entry is gone if an earlier timer for the same timestamp already evaluated and
          // deleted it.
          if (pong == null) {
            return;
          }
          pendingTimestamps.delete(timestamp);
        }
        // Evaluation uses whatever ping is stored at the 2 s mark. A reply that arrives later is
        // not counted. Timers evaluate one at a time, under a lock of their own: the listener it
        // calls may wait for the server thread, which takes the map's lock to track a ping.
        synchronized (evaluationLock) {
          state.evaluate(ConnectionMonitor.this, pong.longValue());
        }
      }
    }, 2000);
  }

  @Override public final void onMessage(Messages.ZaltarenMessage msg) {
    if (msg.getProvider() == ProcessingMode.CLOUD) {
      if (msg.getSubmessageCase() != Messages.ZaltarenMessage.SubmessageCase.CONFIG) {
        trackPing(msg.getTimestamp());
      }
    }
  }

  @Override public final void onResponse(Responses.Response r) {
    if (r.getProvider() == ProcessingMode.CLOUD) {
      long t = r.getTimestamp();
      long ping = r.getPing();
      // This overwrites the 0 placeholder, so the pending timer sees the measured ping.
      synchronized (pendingTimestamps) {
        if (pendingTimestamps.indexOfKey(t) >= 0) {
          pendingTimestamps.put(t, ping);
        }
      }
    }
  }


  /**
   * Supported transition states
   */
  public enum ConnectionState implements ConnectionStateHandler {
    /**
     * Each state holds its own transition rule and reads or updates the monitor's counters.
     */
    CONNECTED() {
      @Override
      public final void evaluate(ConnectionMonitor monitor, long ping) {
        if (ping != 0) {
          monitor.missedPings = 0;
        } else {
          monitor.missedPings++;
        }
        // Three consecutive unanswered pings switch to NOT_CONNECTED. A single answered ping
        // resets the count.
        if (monitor.missedPings > 2) {
          monitor.setState(ConnectionState.NOT_CONNECTED);
          if (monitor.listener != null) {
            monitor.listener.onConnectionLost();
          }
        }
      }

    },
    NOT_CONNECTED() {
      @Override
      public final void evaluate(ConnectionMonitor monitor, long ping) {
        if (ping != 0) {
          monitor.successCount++;
        } else {
          monitor.successCount = 0;
        }
        // Six consecutive answered pings are needed to restore, and any miss starts the count
        // again.
        if (monitor.successCount > 5) {
          monitor.setState(ConnectionState.CONNECTED);
          if (monitor.listener != null) {
            monitor.listener.onConnectionRestored();
          }
        }
      }
    };

  }

  interface ConnectionStateHandler {
    /**
     * Implements a state transition handler.
     *
     * @param monitor Its used to tell {@link #setState(ConnectionState)} the new state and {@link ConnectionListener}
     * @param pong    this may be "0" because the ConnectionMonitor didn't get a response to a message sent to the server (that would result in an event to {@link ProviderCallback#onResponse(Responses.Response)}
     *                What this means is that the server didn't "pong". In this case, the monitor state will
     *                transition to the next state accordingly.
     */
    void evaluate(ConnectionMonitor monitor, long pong);
  }

  /**
   * The state will change to the new state and the counters used to evaluate transitions between states will be reset.
   *
   * @param s is the new state
   */
  public final void setState(ConnectionState s) {
    // Counters are reset on every transition, so the new state always counts from zero.
    this.state = s;
    missedPings = 0;
    successCount = 0;
  }

  public interface ConnectionListener {
    void onConnectionLost();

    void onConnectionRestored();
  }
}
