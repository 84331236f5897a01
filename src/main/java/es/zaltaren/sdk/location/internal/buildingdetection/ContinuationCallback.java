/*
 * Adapts the SDK callback Handler to a Kotlin coroutine Continuation, so a callback-based call can
 * be awaited; a continuation may be resumed once, so only one of the two callbacks should fire.
 */
package es.zaltaren.sdk.location.internal.buildingdetection;

import es.zaltaren.sdk.utils.Handler;

import kotlin.coroutines.Continuation;
import kotlin.Result;
import kotlin.ResultKt;

public final class ContinuationCallback<T> implements Handler<T> {

    private final Continuation<T> continuation;

    public ContinuationCallback(Continuation<? super T> continuation) {
        this.continuation = (Continuation<T>) continuation;
    }

    @Override
    public void onSuccess(T t) {
        Continuation<T> target = this.continuation;
        Object value = t;
        Result.Companion companion = Result.Companion;
        // Kotlin's Result is an inline class, so a success is represented by the bare value
        // itself.
        target.resumeWith(value);
    }

    @Override
    public void onFailure(es.zaltaren.sdk.error.Error error) {
        Continuation<T> target = this.continuation;
        // A null error still fails the coroutine, just with a null message.
        Throwable exception = new Throwable(error != null ? error.getMessage() : null);
        Result.Companion companion = Result.Companion;
        target.resumeWith(ResultKt.createFailure((Throwable) exception));
    }

}
