/*
 * Loads JSON from a server path, serving it from a stream cache when a stored copy is acceptable
 * and otherwise requesting it with a GET. The choice between cache, network and offline error
 * follows the same option precedence and validity rule as the byte fetcher. Conversion has two
 * stages: the converter reads a stream into a String, and the parser builds the value, with JSON
 * errors reported as failures. Network successes are posted to the main looper before delivery,
 * while cache hits and errors reach the handler on the thread that produced them.
 */
package es.zaltaren.sdk.communication.data;

import android.content.Context;
import android.os.Looper;

import es.zaltaren.sdk.communication.cache.store.StreamCache;
import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.communication.client.http.ResultCallback;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.communication.parser.Converter;
import es.zaltaren.sdk.communication.parser.StringResponseParser;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.error.builder.ErrorBuilder;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.utils.common.RequestOptions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;

import org.json.JSONException;

/**
 * Fetches Json data using a cache
 */
public class JsonFetcher<T> implements Fetcher<T> {

    static final String TAG = "g";

    private final HttpClient client;

    private ApiUrls.UrlPath requestFactory;
    String cacheKey = null;
    StreamCache<InputStream> cache = null;
    Parser<? extends T> parser = null;
    /**
     * Reads a stream into a String; it is called only when a parser is set.
     */
    private Converter<String> converter = null;

    /**
     * Builds a fetcher with no cache and no parser, so every fetch needs the network and success
     * is reported with null.
     */
    JsonFetcher(HttpClient client, ApiUrls.UrlPath requestFactory) {
        this(client, requestFactory, null, null, new StringResponseParser(), null);
    }

    /**
     * @param client         to make http requests
     * @param requestFactory creates the url of the request based on its arguments
     * @param cacheKey       unique identifier of the data
     * @param cache          to store data
     * @param parser         to parse received JSON
     */
    public JsonFetcher(HttpClient client,
                       ApiUrls.UrlPath requestFactory,
                       String cacheKey,
                       StreamCache<InputStream> cache,
                       Converter<String> converter,
                       Parser<? extends T> parser) {
        this.client = client;
        this.cacheKey = cacheKey;
        this.requestFactory = requestFactory;
        this.converter = converter;
        this.cache = cache;
        this.parser = parser;
    }

    @Override
    public final void fetch(final Context context,
                            String[] args,
                            final RequestOptions options,
                            final Handler handler) {
        if (handler == null) return;

        final RequestOptions requestOptions = options != null ? options : RequestOptions.EMPTY;

        boolean forceDownload = requestOptions.getOrDefault(Boolean.class, "force_download", false);
        boolean serverFirst = !forceDownload && requestOptions.getOrDefault(Boolean.class, "server_first", false);
        // force_download masks the other two flags, and server_first masks cache_first.
        boolean cacheFirst = !forceDownload && !serverFirst && requestOptions.getOrDefault(Boolean.class, "cache_first", false);

        // Held in a final local so the anonymous callback can pass it to handleError.
        final CachedResponse<InputStream> cached = (!forceDownload && cacheKey != null && !cacheKey.isEmpty() && cache != null)
                ? cache.getStream(cacheKey)
                : null;

        boolean isCacheValid = cached != null && (cacheFirst || !cached.expired || !DeviceUtils.isOnline(context));
        if (isCacheValid && !serverFirst) {
            deliverStream(parser, cached.content, handler);
        } else if (!DeviceUtils.isOnline(context)) {
            handleError(ErrorFactory.connectionError(), cached, handler);
        } else {
            // The UrlPath builds the request path from the arguments. sendGet is given no extra
            // headers or query parameters.
            String path = requestFactory.format(args);
            client.sendGet(path, Collections.emptyMap(), Collections.emptyMap(),
                    new ResultCallback.StringCallback() {
                        @Override
                        public void onError(final Error error) {
                            handleError(error, cached, handler);
                        }

                        @Override
                        public void onSuccess(final String json) {
                            if (cacheKey != null && !cacheKey.isEmpty() && cache != null) {
                                // Stored with the platform default charset before delivery, so a
                                // later cache hit reads the same bytes the converter sees now.
                                cache.putStream(cacheKey, new ByteArrayInputStream(json.getBytes()));
                            }

                            // Only this path is moved to the main thread. For cache hits and
                            // errors, the handler may be called on another thread.
                            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    deliverStream(parser, new ByteArrayInputStream(json.getBytes()), handler);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * No handler null check is needed here because fetch returns early without a handler. Codes
     * outside 400 to 499 fall back to stored content.
     */
    private void handleError(Error error, CachedResponse<InputStream> cached, Handler<? super T> handler) {
        if (cached != null && cached.content != null && (error.getCode() < 400 || error.getCode() > 499)) {
            // Server error: return cached response
            deliverStream(parser, cached.content, handler);
        } else {
            handler.onFailure(error);
        }
    }

    private void deliverStream(Parser<? extends T> parser, InputStream jsonStream, final Handler<? super T> handler) {
        try {
            if (jsonStream == null) {
                handler.onFailure(ErrorBuilder.withMessage("jsonStream is null"));
                return;
            }
            if (parser != null) {
                // The converter first turns the stream into a String, then the parser builds the
                // value. A JSONException is reported to the handler as a JSON error.
                T object = parser.parse(converter.parse(jsonStream));
                handler.onSuccess(object);
            } else {
                handler.onSuccess(null);
            }
        } catch (JSONException e) {
            handler.onFailure(ErrorFactory.jsonError(e));
        }
    }
}
