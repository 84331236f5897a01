/*
 * Adapts an OkHttp Callback to a ByteCallback. Each outcome, whether a network failure, a non-2xx
 * response or a body that was read, becomes an ApiError or a byte array. That result is posted to
 * the main handler, so the wrapped callback runs on the main thread rather than on OkHttp's
 * thread.
 */
package es.zaltaren.sdk.communication.client.http;

import java.io.IOException;

import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.internal.SdkRegistry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ByteResponseCallback implements Callback {
    private final ResultCallback.ByteCallback callback;

    public ByteResponseCallback(ResultCallback.ByteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, final IOException io) {
        SdkRegistry.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                callback.onError(ErrorFactory.ioError(io));
            }
        });
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        // A non-2xx response is closed without reading its body. It is reported with the status
        // code, request URL and method, and its reason phrase as the message.
        if (!response.isSuccessful()) {
            response.close();
            SdkRegistry.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String url = call.request().url().toString();
                        String method = call.request().method();
                        callback.onError(ErrorFactory.httpError(response.code(), url, method, response.message()));
                    }
                });

        } else {
            try {
                // The whole body is read into memory on OkHttp's thread, and only the finished
                // array is posted.
                final byte[] bytes = response.body().bytes();
                response.close();
                SdkRegistry.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(bytes);
                        }
                    });
            } catch (final IOException e) {
                // A failure while reading the body is reported the same way as a network failure.
                SdkRegistry.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ErrorFactory.ioError(e));
                        }
                    });
            }
        }
    }
}
