/*
 * Starts an organization theme fetch once an earlier call succeeds, discarding that call's value
 * and sending the theme to its own handler.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.model.organization.OrganizationTheme;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;

final class OrganizationThemeCallback extends CastingHandler<Object> {

    final ApiClient client;
    final Handler<OrganizationTheme> handler;

    OrganizationThemeCallback(ApiClient client, Handler<Object> caller,
                              Handler<OrganizationTheme> handler) {
        super(caller);
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object value) {
        // The session is read when success arrives, not at construction, so it reflects what the
        // auth manager holds after the earlier call.
        client.fetchOrganizationTheme(handler,
                client.session.authManager.session);
    }
}
