/*
 * Runnable posted to a Handler so that a downloaded file reaches a FileAsyncHttpResponseHandler's
 * onSuccess on that Handler's thread.
 */
package es.zaltaren.sdk.v1;

import java.io.File;

/**
 * Helper class, used for delivering file responses via the Handler.
 */
final class FileDeliveryRunnable implements Runnable {
  final ZaltarenDataManager manager;
  final com.loopj.android.http.FileAsyncHttpResponseHandler callback;
  final int statusCode;
  final cz.msebera.android.httpclient.Header[] headers;
  final File file;

  FileDeliveryRunnable(ZaltarenDataManager manager,
                       com.loopj.android.http.FileAsyncHttpResponseHandler cb,
                       File file) {

    this.manager = manager;
    this.callback = cb;
    // The constructor takes no response metadata, so the status is always -1 and the headers are
    // always null.
    this.statusCode = -1;
    this.headers = null;
    this.file = file;
  }

  @Override
  public void run() {
    this.callback.onSuccess(statusCode, headers, file);
  }
}
