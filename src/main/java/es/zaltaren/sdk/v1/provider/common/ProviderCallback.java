package es.zaltaren.sdk.v1.provider.common;

import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.messages.Responses;

/**
 * Told of each message a positioning server sends and of each response it receives.
 */
public interface ProviderCallback {
    void onMessage(Messages.ZaltarenMessage message);

    void onResponse(Responses.Response response);
}
