/*
 * Holds an HTTP client, a URL path template and an optional JSON parser for requests whose string
 * responses are parsed into values. ParsingCallback forwards errors, ignores a missing handler and
 * reports a JSONException from parsing as a JSON error.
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

class ParsedRequestBase<T> {

    static final String TAG = "es.zaltaren.sdk.communication.a.h";

    final HttpClient client;
    ApiUrls.UrlPath requestFactory;
    Parser<? extends T> parser;

    ParsedRequestBase(HttpClient client, ApiUrls.UrlPath requestFactory) {
        this.client = client;
        this.requestFactory = requestFactory;
        // Left null here, so a response is reported as success with null until a parser is
        // assigned.
        parser = null;
    }

    static final class ParsingCallback implements ResultCallback.StringCallback {
        final ParsedRequestBase owner;
        final Handler handler;

        ParsingCallback(ParsedRequestBase parsedRequestBase, Handler handler) {
            this.owner = parsedRequestBase;
            this.handler = handler;
        }

        @Override
        public final void onError(Error error) {
            if (handler != null) {
                handler.onFailure(error);
            }
        }

        @Override
        public final void onSuccess(String json) {
            if (handler == null) {
                return;
            }

            try {
                // The owner's parser is read when the response arrives, not when the callback is
                // made.
                if (owner.parser != null) {
                    handler.onSuccess(owner.parser.parse(json));
                } else {
                    handler.onSuccess(null);
                }
            } catch (JSONException e) {
                handler.onFailure(ErrorFactory.jsonError(e));
            }
        }
    }
}
