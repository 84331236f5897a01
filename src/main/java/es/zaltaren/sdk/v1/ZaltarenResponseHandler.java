/*
 * Two outcomes of a fetch: onListReceived gets the items, onErrorReceived the status code,
 * headers, body and cause.
 */
package es.zaltaren.sdk.v1;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Receives a list fetched by ZaltarenDataManager.
 */
@Deprecated
public interface ZaltarenResponseHandler<T> {
    void onListReceived(List<T> list);

    void onErrorReceived(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
