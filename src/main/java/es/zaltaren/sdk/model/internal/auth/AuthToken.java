package es.zaltaren.sdk.model.internal.auth;

/**
 * The claims of an access token: who it is for and until when it is valid (epoch seconds).
 */
public class AuthToken {

    public final String userId;
    public final String organizationId;
    public final long expiration;

    public AuthToken(String userId, String organizationId, long expiration) {
        this.userId = userId;
        this.organizationId = organizationId;
        this.expiration = expiration;
    }
}
