package es.zaltaren.sdk.communication.client.http;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ResultCallback.StringCallback;
import es.zaltaren.sdk.communication.client.http.logging.LoggingClients;
import es.zaltaren.sdk.error.Error;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Headers;

/**
 * Sends API requests through one OkHttpClient that carries the AuthManager's authenticator and
 * header interceptor; results reach callers on the main thread through StringResponseCallback.
 */
public class HttpClient {
    private static final String TAG = "d";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public final AuthManager authManager;
    private OkHttpClient okHttpClient;
    public boolean loggingEnabled;
    /**
     * @param formParams Key value pairs to add
     * @return Headers built from the given pairs.
     */
    public static Headers buildHeaders(Map<String, String> formParams) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * @param uri String url, may include query parameters.
     * @param queryParams Map of query parameters to add
     * @return HttpUrl with added queryParams, or null if malformed.
     */
    public static HttpUrl buildUrl(String uri, Map<String, String> queryParams) {
        HttpUrl httpUrl = HttpUrl.parse(uri);
        if (httpUrl == null) return null;
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return urlBuilder.build();
    }


    /**
     * authManager must exist before buildClient, which installs its authenticator and interceptor.
     */
    public HttpClient() {
        authManager = new AuthManager();
        buildClient();
    }


    /**
     * (Re)build the OkHttpClient used for requests.
     * @return the new client
     */
    private OkHttpClient buildClient() {
        // Built from scratch on every call, so a client wrapped by setLoggingEnabled(true) is
        // replaced.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(40L, TimeUnit.SECONDS)
                .authenticator(authManager.authenticator)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(authManager.authHeaderInterceptor)
                .addInterceptor(LoggingInterceptors.create())
                .build();
        return okHttpClient;
    }

    public static void notifyInvalidUrl(String urlString, ResultCallback callback) {
        // Reported as a payload error with code 4011 and the bad url in the detail message.
        callback.onError(ErrorFactory.payloadError(new IllegalStateException(urlString + " is not a valid url")));
    }

    /**
     * Example: a token with expiration 1000 counts as expired from second 991 on, since 1000 - 10
     * = 990 < 991.
     */
    private synchronized boolean isTokenExpired(long timeInSeconds) {
        // No token yet counts as expired, so the first request always triggers a fetch.
        if (authManager.token == null) {
            return true;
        }
        // Tokens are treated as expired 10 seconds early.
        return authManager.token.expiration - 10 < timeInSeconds;
    }

    public final void fetchToken(final StringCallback callback) {
        // Wrapped so the caller's callback runs on the main thread.
        authManager.fetchToken(new StringResponseCallback(callback));
    }

    /**
     * Sends a request.
     * @param method         HTTP method to use.
     * @param uri            Uri to send the request to.
     * @param payload        StringPayload to send as request body.
     * @param callback   Callback to be invoked after on the main thread.
     */
    public final void sendRequest(String method, final String uri, String payload, StringCallback callback) {
        // JSON media type, with no form or query parameters.
        sendRequest(method, uri, payload, JSON_MEDIA_TYPE.toString(), Collections.emptyMap(), Collections.emptyMap(), callback);
    }

    /**
     * Sends a request.
     * @param method         HTTP method to use.
     * @param uri            Uri to send the request to.
     * @param payload        Body as String to send as request.
     * @param formParams     Key value pairs added to the request.
     * @param queryParams    Query parameters to include in the uri.
     * @param callback  Callback to be invoked after on the main thread.
     */
    public final void sendRequest(String method, final String uri, String payload, String jsonMediaType, Map<String, String> formParams, Map<String, String> queryParams, StringCallback callback) {
        // Checked first, so neither body nor url is built without credentials.
        if (!authManager.hasCredentials()) {
            callback.onError(ErrorFactory.invalidCredentials("No credentials set"));
            return;
        }

        RequestBody body;
        // A null payload becomes an empty body with no content type.
        if (payload == null) {
            body = RequestBody.create(null, new byte[0]);
        } else {
            MediaType mediaType = MediaType.parse(jsonMediaType);
            if (mediaType == null) {
                // A content type that yields null is thrown to the caller instead of being
                // reported through the callback, unlike a bad url.
                throw new IllegalArgumentException("contentType is invalid");
            }
            body = RequestBody.create(mediaType, payload);
        }

        HttpUrl httpUrl = buildUrl(uri, queryParams);
        if (httpUrl == null) {
            notifyInvalidUrl(uri, callback);
            return;
        }
        Request request = new Request.Builder()
                .url(httpUrl)
                .headers(buildHeaders(formParams))
                .method(method, body)
                .build();
        enqueue(request, new StringResponseCallback(callback));
    }

    public final void sendMultipart(String uri, Map<String, String> formParams, String name, List<File> list, StringCallback callback) {
        sendMultipart(uri, formParams, Collections.singletonMap(name, list), callback);
    }

    public final void sendMultipart(String uri, Map<String, String> formParams, Map<String, List<File>> files, StringCallback callback) {
        if (!authManager.hasCredentials()) {
            callback.onError(ErrorFactory.invalidCredentials("No credentials set"));
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            for (File file : entry.getValue()) {
                // Each file becomes one text/plain part under its key's field name, carrying its
                // own file name.
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("text/plain"), file));
            }
        }
        // Unlike sendRequest and sendGet, uri is not checked through buildUrl here.
        Request request = new Request.Builder()
                .url(uri)
                .post(builder.build())
                .build();
        enqueue(request, new StringResponseCallback(callback));
    }

    /**
     * Sends a request to the provided uri with the given parameters.
     *
     * @param uri     Uri to send the request to.
     * @param callback Callback to be invoked on the main thread.
     */
    public final void sendGet(String uri, Map<String, String> params, Map<String, String> queryParams, StringCallback callback) {
        if (!authManager.hasCredentials()) {
            callback.onError(ErrorFactory.invalidCredentials("No credentials set"));
            return;
        }
        HttpUrl httpUrl = buildUrl(uri, queryParams);
        if (httpUrl == null) {
            notifyInvalidUrl(uri, callback);
            return;
        }
        Request request = new Request.Builder().headers(buildHeaders(params)).url(httpUrl).build();
        enqueue(request, new StringResponseCallback(callback));
    }

    /**
     * Enqueues the request, fetching a new token first if the current one is missing or expired.
     *
     * @param request  Request to enqueue.
     * @param callback Callback to be invoked.
     */
    public final void enqueue(final Request request, final Callback callback) {
        // Epoch seconds, the unit the token expiration is compared in.
        final long timeInSeconds = new Date().getTime() / 1000;
        if (isTokenExpired(timeInSeconds)) {
            fetchToken(new StringCallback() {
                @Override
                public final void onError(Error error) {
                    // A failed token fetch reaches the request's own callback as an IOException
                    // with the error message, so callers see a single failure path.
                    callback.onFailure(okHttpClient.newCall(request), new IOException(error.getMessage()));
                }

                @Override
                public final void onSuccess(String string) {
                    // Sent only after the new token is stored, so the header interceptor adds it.
                    okHttpClient.newCall(request).enqueue(callback);
                }
            });
        } else {
            okHttpClient.newCall(request).enqueue(callback);
        }
    }

    /**
     * Disabling rebuilds the client from scratch instead of undoing the logging wrap.
     */
    public final synchronized void setLoggingEnabled(boolean enabled) {
        if (enabled) {
            okHttpClient = LoggingClients.withLogging(okHttpClient);
            loggingEnabled = true;
        } else {
            buildClient();
            loggingEnabled = false;
        }
    }
}
