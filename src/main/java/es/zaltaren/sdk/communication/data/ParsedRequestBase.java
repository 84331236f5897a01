package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.communication.data.json.Parser;

/**
 * Shared state for parsed requests. The parser starts null, so responses are delivered as null
 * until one is set.
 */
class ParsedRequestBase<T> {

    static final String TAG = "es.zaltaren.sdk.communication.a.h";

    final HttpClient client;
    ApiUrls.UrlPath requestFactory;
    Parser<? extends T> parser;

    ParsedRequestBase(HttpClient client, ApiUrls.UrlPath requestFactory) {
        this.client = client;
        this.requestFactory = requestFactory;
        parser = null;
    }

}
