package es.zaltaren.sdk.communication.client.http;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provides the shared HTTP logging interceptor.
 */
public final class LoggingInterceptors {
    private static final HttpLoggingInterceptor.Level LEVEL = HttpLoggingInterceptor.Level.BASIC;
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    /** Returns the shared interceptor with logging turned off. */
    public static Interceptor create() {
        // Every client gets this same instance, and each call sets its level back to NONE for all
        // of them.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }
}
