package es.zaltaren.sdk.utils.common.handler;

import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.utils.Handler;

/**
 * Forwards failures to the target handler; subclasses turn the success value into the target's
 * type.
 */
public abstract class CastingHandler<T> implements Handler<T> {

    private final Handler<?> target;

    public CastingHandler(Handler<?> target) {
        this.target = target;
    }

    @Override
    public void onFailure(Error error) {
        target.onFailure(error);
    }
}
