/*
 * Sends PUT requests with a string body to a path built from a UrlPath and arguments, and passes
 * the response through an optional JSON parser to the handler. A null handler ignores the result
 * and errors are forwarded. No parser yields success with null, and a JSONException while parsing
 * is reported as a JSON error.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.communication.client.http.ResultCallback;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.utils.Handler;

import org.json.JSONException;

class PutRequest<T> {

    private static final String TAG = "es.zaltaren.sdk.communication.a.j";

    private final HttpClient client;

    private ApiUrls.UrlPath requestFactory;
    private Parser<? extends T> parser = null;

    PutRequest(HttpClient client, ApiUrls.UrlPath requestFactory, Parser<? extends T> parser) {
        this.client = client;
        this.requestFactory = requestFactory;
        this.parser = parser;
    }

    final void put(String body, String[] args, final Handler<? super T> handler) {
        // The UrlPath fills the path from args, and the body is sent as given.
        String requestUrl = requestFactory.format(args);

        client.sendRequest("PUT", requestUrl, body, new ResultCallback.StringCallback() {
            @Override
            public void onError(Error error) {
                if (handler != null) {
                    handler.onFailure(error);
                }
            }

            @Override
            public void onSuccess(final String response) {
                if (handler != null) {
                    try {
                        if (parser != null) {
                            handler.onSuccess(parser.parse(response));
                        } else {
                            handler.onSuccess(null);
                        }
                    } catch (JSONException e) {
                        handler.onFailure(ErrorFactory.jsonError(e));
                    }
                }
            }
        });
    }
}
