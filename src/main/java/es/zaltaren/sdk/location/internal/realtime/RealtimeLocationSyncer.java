/*
 * Buffers realtime positions in a local store and uploads them to the API in chained batches on a
 * timer. enqueue writes each position on the executor, and a Handler fires triggerSync every
 * update interval. triggerSync starts one sync chain, guarded by running, which picks pending
 * positions from the current or another stored session and sends them through upload. On success
 * the sent rows are deleted and sync runs again from the last timestamp until an empty batch or a
 * failure clears running; configure must run first, since a null database makes each step return
 * early.
 */
package es.zaltaren.sdk.location.internal.realtime;

import android.os.Handler;

import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.internal.db.RealtimePosition;
import es.zaltaren.sdk.internal.db.RealtimePositionSource;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.model.location.internal.GenericLocation;

import java.util.List;
import java.util.concurrent.Executor;

public class RealtimeLocationSyncer {

    private static final String TAG = RealtimeLocationSyncer.class.getSimpleName();
    private final Executor executor;
    private ApiClient api;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the syncer must be built on
     * a thread that has one; every timer runnable runs there.
     */
    private Handler handler = new Handler();
    private LocationRequest.RealtimeUpdateInterval updateInterval;
    private Runnable updateRunnable;
    /**
     * Package-private switch flipped by RealtimeLocationUpdater on pause and resume; when false,
     * triggerSync starts nothing, including the flush in stop.
     */
    boolean enabled = true;
    private volatile boolean running = false;
    private int batchSize = 2;
    private long sessionId;
    private String emailAccount;
    private RealtimePositionSource database;

    public RealtimeLocationSyncer(ApiClient api, Executor executor) {
        this.api = api;
        this.executor = executor;
    }

    private synchronized void scheduleUpdates() {

        if (updateRunnable != null)
            handler.removeCallbacks(updateRunnable);

        updateRunnable = new Runnable() {
            @Override
            public void run() {
                triggerSync();
                // Reposts whatever runnable the field holds when this runs, so the timer repeats
                // until stop or a reschedule removes it.
                handler.postDelayed(updateRunnable, updateInterval.getInterval());
            }
        };

        handler.postDelayed(updateRunnable, updateInterval.getInterval());
    }

    private synchronized void triggerSync() {
        if (enabled && !running) {
            running = true;
            sync(0);
        }
    }

    final synchronized void stop() {

        // Flushes once before the timer is cancelled, so positions stored since the last tick are
        // sent if syncing is enabled.
        triggerSync();
        handler.removeCallbacks(updateRunnable);

    }

    final synchronized void sync(final long since) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database == null) {
                    running = false;
                    return;
                }

                List<RealtimePosition> positions;
                if (since == 0){
                    positions = database.getPositions(emailAccount, sessionId);
                }else {
                    positions = database.getPositionsBefore(emailAccount, sessionId, since);
                }

                List<Long> sessionIds = database.getSessionIds();
                // sessionId is boxed to Long here, so this removes that value from the list, not
                // an index.
                sessionIds.remove(sessionId);

                // Few pending positions in this session: upload another session first
                if (positions.size() > batchSize || sessionIds.isEmpty()) {
                    // Example: 2 pending positions here and other sessions [7] gives 2 > 2 false,
                    // so session 7 is sent; with 3 pending, or no other session, the current one
                    // is.
                    upload(positions, sessionId);
                } else {
                    positions = database.getPositions(emailAccount, sessionIds.get(0));
                    upload(positions, sessionIds.get(0));
                }
            }
        });
    }

    final synchronized void setUpdateInterval(LocationRequest.RealtimeUpdateInterval interval) {
        if (updateInterval == interval)
            return;

        updateInterval = interval;
        scheduleUpdates();
    }

    final synchronized void configure(
            LocationRequest.RealtimeUpdateInterval interval,
            long sessionId,
            String emailAccount,
            RealtimePositionSource database
    ) {
        this.sessionId = sessionId;
        this.emailAccount = emailAccount;
        this.database = database;
        updateInterval = interval;
        scheduleUpdates();
    }

    final synchronized void enqueue(final GenericLocation location) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database == null)
                    return;

                RealtimePosition position = RealtimePosition.fromGenericLocation(
                        emailAccount, sessionId, location);

                database.insert(position);
            }
        });
    }

    final synchronized void upload(final List<RealtimePosition> positions, final long sessionId) {
        // An empty batch ends the chain and lets the next timer tick start a new one.
        if (positions.isEmpty()) {
            running = false;
            return;
        }
        api.sendPositions(positions, sessionId, new es.zaltaren.sdk.utils.Handler<Object>() {
            @Override
            public void onSuccess(Object data) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (database == null) {
                            running = false;
                            return;
                        }

                        database.delete(positions);

                        // The next sync reads the current session field with this timestamp, even
                        // when another session was just uploaded.
                        long lastTimestamp = positions.get(positions.size() - 1).timestamp;
                        sync(lastTimestamp);
                    }
                });
            }

            @Override
            public synchronized void onFailure(es.zaltaren.sdk.error.Error error) {
                running = false;
            }
        });
    }

}
