/*
 * Wraps a StringCallback so the same object can serve as an OkHttp Callback and as a
 * StringCallback, for example when HttpClient passes it to AuthManager.fetchToken. Each of the
 * four methods posts to the main handler. The wrapped callback therefore runs on the main thread
 * whether the outcome comes from OkHttp or from direct onError and onSuccess calls.
 */
package es.zaltaren.sdk.communication.client.http;

import java.io.IOException;

import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.internal.SdkRegistry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class StringResponseCallback implements ResultCallback.StringCallback, Callback {
    final ResultCallback.StringCallback callback;

    StringResponseCallback(ResultCallback.StringCallback callback) {
        this.callback = callback;
    }

    /**
     * Used when this object acts as a StringCallback, as in token fetching; the error is forwarded
     * unchanged.
     */
    @Override
    public final void onError(final es.zaltaren.sdk.error.Error error) {
        SdkRegistry.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
    }

    @Override
    public final void onSuccess(final String string) {
        SdkRegistry.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(string);
                }
            });
    }


    @Override
    public final void onFailure(Call call, final IOException io) {
        SdkRegistry.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorFactory.ioError(io));
                }
            });
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        if (!response.isSuccessful()) {
            // The error is built before the response is closed, from the status code, request URL,
            // method and reason phrase; the body is never read.
            final es.zaltaren.sdk.error.Error error = ErrorFactory.httpError(response.code(), call.request().url().toString(), call.request().method(), response.message());
            response.close();

            SdkRegistry.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });

        } else {
            try {
                // The body is read as text on OkHttp's thread, and only the resulting String is
                // posted.
                final String body = response.body().string();
                response.close();
                SdkRegistry.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
            } catch (final IOException e) {
                // A failure while reading the body is reported as an I/O error, the same as
                // onFailure.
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
