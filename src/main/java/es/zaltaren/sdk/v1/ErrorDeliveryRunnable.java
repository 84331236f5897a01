/*
 * Runnable posted to a Handler so that a download failure reaches a FileAsyncHttpResponseHandler
 * on that Handler's thread.
 */
package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.error.Error;

final class ErrorDeliveryRunnable implements Runnable {
  final ZaltarenDataManager manager;
  final com.loopj.android.http.FileAsyncHttpResponseHandler callback;
  final Error error;

  ErrorDeliveryRunnable(ZaltarenDataManager manager,
                        com.loopj.android.http.FileAsyncHttpResponseHandler cb,
                        Error error) {

    this.manager = manager;
    this.callback = cb;
    this.error = error;
  }

  @Override
  public void run() {
    // The error code is passed as the status code, and headers, body and throwable are null.
    this.callback.onFailure(error.getCode(), null, (Throwable) null, null);
  }
}
