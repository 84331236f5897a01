package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ResultCallback;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.utils.Handler;

import org.json.JSONException;

/**
 * Parses the body with the owner's parser. The parser is read at response time, so a later
 * assignment still applies.
 */
public final class PostRequest$3 implements ResultCallback.StringCallback {
    final PostRequest owner;
    final Handler handler;

    public PostRequest$3(PostRequest postRequest, Handler handler) {
        this.owner = postRequest;
        this.handler = handler;
    }

    @Override
    public final void onError(Error error) {
        if (handler != null) {
            new StringBuilder("onFailure: ").append(error);
            handler.onFailure(error);
        }
    }

    @Override
    public final void onSuccess(String object) {
        String response = (String) object;
        if (handler == null) {
            return;
        }

        try {
            if (owner.parser != null) {
                handler.onSuccess(owner.parser.parse(response));
            } else {
                handler.onSuccess(null);
            }
        } catch (JSONException e) {
            handler.onFailure(ErrorFactory.jsonError(e));
        }
    }
}
