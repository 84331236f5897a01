// Stand-in for Google Play services tasks' Task: an already finished task, its failure told to
// listeners on the main looper. See README "Stand-ins".
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {
    private final Exception exception;

    /** A finished task: failed when exception is not null. */
    public Task(Exception exception) {
        this.exception = exception;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        if (exception != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }
}
