package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ResultCallback;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.utils.Handler;

import org.json.JSONException;

/**
 * Parses the string body with the owner's parser. The parser is read at response time, so a parser
 * assigned after the request still applies.
 */
final class ParsedRequestBase$1 implements ResultCallback.StringCallback {
    final ParsedRequestBase owner;
    final Handler handler;

    ParsedRequestBase$1(ParsedRequestBase parsedRequestBase, Handler handler) {
        this.owner = parsedRequestBase;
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
        String json = (String) object;
        if (handler == null) {
            return;
        }

        try {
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
