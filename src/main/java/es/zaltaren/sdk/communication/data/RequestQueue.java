package es.zaltaren.sdk.communication.data;

import android.content.Context;

import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * An internal class to queue request, in order to achieve sequentiality. When another object is
 * being processed, all other requests are queued until the request is finished. Once an request is
 * finished, the next request on the queue is processed.
 */
public final class RequestQueue {

    /**
     * The request at index 0 is the one running, and it stays in the list until it finishes.
     */
    private final List<QueuedRequest> pending = new ArrayList<>();
    /**
     * True from the start of a task until its wrapper sees success or failure, so only one task
     * runs at a time.
     */
    private boolean busy;
    /**
     * The request most recently started, so that finishing it removes only that request.
     */
    private QueuedRequest running;

    RequestQueue() {
    }

    /**
     * Processes the fetch method of the first ELEMENT of the queue if the queue is not empty.
     */
    private synchronized void startNext() {
        if (!pending.isEmpty()) {
            // Set before fetch because a task that completes during fetch calls onRequestFinished,
            // which resets it.
            busy = true;
            QueuedRequest request = pending.get(0);
            running = request;
            request.task.fetch(request.context, request.args, request.scope, request.handler);
        }
    }


    /**
     * Cleans the first element on the queue and sets the busy flag to false. Must be always invoked
     * after an operation completes.
     */
    final synchronized void onRequestFinished() {
        if (!pending.isEmpty() && pending.get(0) == running) {
            pending.remove(0);
        }
        busy = false;
    }


    /**
     * Enqueues a new task into the queue.
     * @param scope   the caching scope of the operation.
     * @param handler the user-defined handler for the result.
     * @param task    the task to be executed.
     * @param args    the optional arguments for the URL.
     * @param ctx     the context of the application.
     * @param <T>     the parameter for the result.
     */
    public final <T> void enqueue(RequestOptions scope, Handler<? super T> handler, Fetcher<T> task,
                                  String[] args, Context ctx) {
        final RequestQueue requestQueue = this;
        final Handler<? super T> realHandler = handler;
        Handler<T> taskHandler = new Handler<T>() {
            @Override
            public void onSuccess(T value) {
                // The queue is freed before the caller's handler runs, and the next task starts
                // only after that handler returns.
                requestQueue.onRequestFinished();
                realHandler.onSuccess(value);
                requestQueue.processIfIdle();
            }

            @Override
            public void onFailure(es.zaltaren.sdk.error.Error error) {
                requestQueue.onRequestFinished();
                realHandler.onFailure(error);
                requestQueue.processIfIdle();
            }
        };
        QueuedRequest queuedRequest = new QueuedRequest<>(task, taskHandler, scope, args, ctx);
        synchronized (this) {
            pending.add(queuedRequest);
        }
        // Starts at once if idle; otherwise the request waits its turn.
        processIfIdle();
    }

    /**
     * If no operation is running, tries to start the next operation, if there is one.
     */
    final synchronized void processIfIdle() {
        if (!busy) {
            startNext();
        }
    }

    /**
     * Clears the queue.
     */
    final synchronized void clearQueue() {
        // Does not reset the busy flag or stop a running task.
        pending.clear();
    }

}
