package es.zaltaren.sdk.communication.data.auth;

/**
 * The API key account read from the application's manifest.
 */
public final class ApiCredentials {

    public final String email;
    public final String apiKey;

    public ApiCredentials(String email, String apiKey) {
        this.email = email;
        this.apiKey = apiKey;
    }
}
