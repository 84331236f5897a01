package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.communication.data.ApiClient;

/**
 * v1 login: holds the client that ZaltarenSdk.init hands it.
 */
@Deprecated
public final class ZaltarenLogin {
    private static ApiClient client;

    private ZaltarenLogin() {
    }

    public static synchronized void injectDependencies(ApiClient apiClient) {
        client = apiClient;
    }
}
