package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.error.Error;

final class ErrorDeliveryRunnable implements Runnable {
  final ZaltarenDataManager manager;
  final com.b.a.a.b_2 callback;
  final Error error;

  ErrorDeliveryRunnable(ZaltarenDataManager manager,
                        com.b.a.a.b_2 cb,
                        Error error) {

    this.manager = manager;
    this.callback = cb;
    this.error = error;
  }

  @Override
  public void run() {
    // Only the error code is passed; the other three arguments are always null.
    this.callback.a(error.getCode(), null, null, null);
  }
}
