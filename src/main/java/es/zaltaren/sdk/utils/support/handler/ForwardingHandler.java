/*
 * Passes each success result on to an optional delegate that accepts T or a supertype; with a null
 * delegate, results are dropped.
 */
package es.zaltaren.sdk.utils.support.handler;

import es.zaltaren.sdk.utils.Handler;

public abstract class ForwardingHandler<T> implements Handler<T> {

  private final Handler<? super T> delegate;

  public ForwardingHandler(Handler<? super T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onSuccess(final T object) {
    if (delegate != null) {
      delegate.onSuccess(object);
    }
  }
}
