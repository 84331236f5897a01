package es.zaltaren.sdk.communication.client;

/**
 * Who the current access token is for; the organization also names the cache entry of its theme.
 */
public final class Session {

    public final String userId;
    public final String organizationId;
    public final String path;

    public Session(String userId, String organizationId) {
        this.userId = userId;
        this.organizationId = organizationId;
        this.path = "organizations/" + organizationId + "/theme.json";
    }
}
