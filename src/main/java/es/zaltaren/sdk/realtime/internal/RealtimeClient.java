package es.zaltaren.sdk.realtime.internal;

import android.content.Context;
import android.os.Handler;

import es.zaltaren.sdk.communication.HttpRequest;
import es.zaltaren.sdk.communication.HttpRequestExecutor;
import es.zaltaren.sdk.communication.parser.StringResponseParser;

/**
 * State of the real-time polling: the request to repeat, its period, and the timer that repeats
 * it.
 */
public final class RealtimeClient {

    final Context context;
    /**
     * A handler of its own on the given looper, so clearing it drops only the polls.
     */
    final Handler handler;
    final HttpRequestExecutor executor;
    final StringResponseParser parser;
    /**
     * Null when no polling runs.
     */
    HttpRequest httpRequest;
    int pollTime;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (httpRequest != null) {
                executor.execute(context, httpRequest);
            }
        }
    };

    public RealtimeClient(Context context, Handler handler, HttpRequestExecutor executor, StringResponseParser parser) {
        this.context = context;
        this.handler = new Handler(handler.getLooper());
        this.executor = executor;
        this.parser = parser;
    }

    void resetTimers() {
        handler.removeCallbacks(poll);
    }

    void startPolling() {
        handler.post(poll);
    }

    /**
     * Called when a poll is answered, so polls never overlap.
     */
    void scheduleNextPoll() {
        handler.postDelayed(poll, pollTime);
    }
}
