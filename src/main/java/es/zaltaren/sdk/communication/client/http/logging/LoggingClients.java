package es.zaltaren.sdk.communication.client.http.logging;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingClients {

    /** A copy of the client that logs every request and response with its body. */
    public static OkHttpClient withLogging(OkHttpClient client) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return client.newBuilder().addInterceptor(interceptor).build();
    }
}
