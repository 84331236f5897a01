package es.zaltaren.sdk.utils;

import es.zaltaren.sdk.error.Error;

/**
 * Receives the result of an asynchronous operation: a value or an error.
 */
public interface Handler<T> {

    /** Discards both outcomes. */
    Handler<Object> EMPTY_HANDLER = new Handler<Object>() {
        @Override
        public void onSuccess(Object object) {
        }

        @Override
        public void onFailure(Error error) {
        }
    };

    void onSuccess(T object);

    void onFailure(Error error);
}
