/*
 * Loads raw data from a URL template and turns it into a value with an optional converter. It
 * serves a stored copy from a stream cache when that copy is acceptable and downloads the data
 * otherwise. fetch chooses between cache, network and an offline error from three request options:
 * force_download outranks server_first, which outranks cache_first. Downloaded bytes are written
 * to the cache before they are converted. Offline and download failures go through handleError,
 * which can fall back to the stored copy, and deliverStream converts a stream and calls the
 * handler.
 */
package es.zaltaren.sdk.communication.data;

import android.content.Context;

import es.zaltaren.sdk.communication.cache.store.StreamCache;
import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ByteResponseCallback;
import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.communication.client.http.ResultCallback;
import es.zaltaren.sdk.communication.parser.Converter;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.error.builder.ErrorBuilder;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.utils.common.RequestOptions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Fetches binary data using a cache
 */
public class CacheAwareFetcher<T> implements Fetcher<T> {

    private static final String TAG = "f";

    private final HttpClient client;

    private String urlFormat;
    private String cacheKey = null;
    /**
     * Caching happens only when this and a non-empty cacheKey are both set. The three-argument
     * constructor leaves both null, so its fetches neither read nor write a cache.
     */
    private StreamCache<InputStream> cache = null;
    /**
     * When null, a successful load reaches the handler as success with a null value.
     */
    private Converter<? extends T> parser = null;


    public CacheAwareFetcher(HttpClient client, String urlFormat, Converter<? extends T> parser) {
        this(client, urlFormat, null, null, parser);
    }

    /**
     * @param client    to make http requests
     * @param urlFormat to contact the server. Arguments supported using String.format
     * @param cacheKey  unique identifier of the data
     * @param cache     to store data
     */
    public CacheAwareFetcher(HttpClient client,
                             String urlFormat,
                             String cacheKey,
                             StreamCache<InputStream> cache,
                             Converter<? extends T> parser) {
        this.client = client;
        this.urlFormat = urlFormat;
        this.cacheKey = cacheKey;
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
        // The flags are masked so only the strongest one holds. With force_download and
        // cache_first both true, cacheFirst ends up false and the cache is not even read.
        boolean serverFirst = !forceDownload && requestOptions.getOrDefault(Boolean.class, "server_first", false);
        boolean cacheFirst = !forceDownload && !serverFirst && requestOptions.getOrDefault(Boolean.class, "cache_first", false);

        CachedResponse<InputStream> response = null;
        if (!forceDownload && cacheKey != null && !cacheKey.isEmpty() && cache != null) {
            response = cache.getStream(cacheKey);
        }

        // A stored copy is usable if cache_first is set, if it has not expired, or if the device
        // is offline. For example, an expired copy is still served when offline.
        boolean isCacheValid = response != null && (cacheFirst || !response.expired || !DeviceUtils.isOnline(context));
        // server_first skips a usable copy and goes to the network when online. When offline it
        // falls to the next branch, where handleError decides from the error code whether the copy
        // is still delivered.
        if (isCacheValid && !serverFirst) {
            deliverStream(response.content, handler);
        } else if (!DeviceUtils.isOnline(context)) {
            handleError(ErrorFactory.connectionError(), response, handler);
        } else {
            // Arguments fill the template through String.format, so "items/%s" with {"42"} becomes
            // "items/42". With no arguments the template is used as is.
            String url = (args != null && args.length > 0) ? String.format(urlFormat, (Object[]) args) : urlFormat;
            final CachedResponse<InputStream> cachedResponse = response;
            ResultCallback.ByteCallback callback = new ResultCallback.ByteCallback() {
                @Override
                public void onSuccess(byte[] result) {
                    byte[] bytes = (byte[]) result;
                    // One stream goes to the cache and a fresh one over the same bytes goes to the
                    // converter. The cache reading its stream therefore cannot leave the converter
                    // at the end of the data.
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    if (cacheKey != null && !cacheKey.isEmpty() && cache != null) {
                        cache.putStream(cacheKey, stream);
                    }

                    if (handler != null) {
                        deliverStream(new ByteArrayInputStream(bytes), handler);
                    }
                }

                @Override
                public void onError(Error error) {
                    handleError(error, cachedResponse, handler);
                }
            };
            Map<String, String> headers = Collections.emptyMap();
            Map<String, String> queryParams = Collections.emptyMap();
            // Missing credentials are reported through the callback rather than straight to the
            // handler, so handleError may still serve a stored copy.
            if (!client.authManager.hasCredentials()) {
                callback.onError(ErrorFactory.invalidCredentials("No credentials set"));
                return;
            }
            HttpUrl httpUrl = HttpClient.buildUrl(url, queryParams);
            if (httpUrl == null) {
                HttpClient.notifyInvalidUrl(url, callback);
                return;
            }
            client.enqueue(new Request.Builder().headers(HttpClient.buildHeaders(headers)).url(httpUrl).build(),
                    new ByteResponseCallback(callback));
        }
    }

    /**
     * Errors with codes from 400 to 499 are always reported. Any other code, such as 503, delivers
     * the stored content instead when some exists.
     */
    private void handleError(Error error, CachedResponse<InputStream> cached, Handler<? super T> handler) {
        if (handler != null) {
            if (cached != null && cached.content != null && (error.getCode() < 400 || error.getCode() > 499)) {
                // Server error: return cached response
                deliverStream(cached.content, handler);
            } else {
                new StringBuilder("fetch: server error: ").append(error.getMessage());
                handler.onFailure(error);
            }
        }
    }

    private void deliverStream(InputStream dataStream, final Handler<? super T> handler) {

        // A null stream, or a converter returning null, becomes a failure. Without a converter the
        // handler gets success with null.
        if (dataStream == null) {
            handler.onFailure(ErrorBuilder.withMessage("response is null"));
            return;
        }

            if(parser != null){

                T content = parser.parse(dataStream);
                if (content == null) {
                    handler.onFailure(ErrorBuilder.withMessage("content is null"));
                    return;
                }
                handler.onSuccess(content);
            }
            else{
                handler.onSuccess(null);
            }

    }
}
