package es.zaltaren.sdk.communication.data;

import android.content.Context;

import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.RequestOptions;

/**
 * Internal class for scheduling requests in a RequestQueue.
 *
 * @param <T> the type of the success result.
 */
final class QueuedRequest<T> {
    /**
     * Fields are read by the queue only when this request reaches the head.
     */
    Fetcher<T> task;
    /**
     * This is the queue's wrapping handler, which frees the queue before calling the caller's
     * handler.
     */
    Handler<T> handler;
    RequestOptions scope;
    String[] args;
    Context context;

    /**
     * Creates a new request to be queued.
     *
     * @param task    the task to be executed.
     * @param handler the handler for the result.
     * @param config  the config for the request.
     * @param args    the optional arguments for the URL.
     * @param ctx     the application context.
     */
    QueuedRequest(Fetcher<T> task, Handler<T> handler, RequestOptions config, String[] args,
                  Context ctx) {
        this.task = task;
        this.handler = handler;
        this.scope = config;
        this.args = args;
        this.context = ctx;
    }
}
