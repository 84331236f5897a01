package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.communication.client.http.ResultCallback;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.utils.Handler;

/**
 * Sends a PATCH and reports the outcome through a handler; a success carries no value.
 */
class PatchRequest<T> {

    private final HttpClient client;
    private final ApiUrls.UrlPath requestFactory;

    PatchRequest(HttpClient client, ApiUrls.UrlPath requestFactory) {
        this.client = client;
        this.requestFactory = requestFactory;
    }

    /**
     * Arguments fill the URL through the request factory.
     */
    final void patch(String body, String[] args, final Handler<? super T> handler) {
        client.sendRequest("PATCH", requestFactory.format(args), body, new ResultCallback.StringCallback() {
            @Override
            public void onError(Error error) {
                handler.onFailure(error);
            }

            @Override
            public void onSuccess(String response) {
                handler.onSuccess(null);
            }
        });
    }
}
