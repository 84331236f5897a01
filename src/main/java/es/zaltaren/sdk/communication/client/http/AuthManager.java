/*
 * Holds the login credentials and the current bearer token for the HTTP client, and supplies the
 * two OkHttp hooks that use them. loginWithUserPass or loginWithApiKey stores Basic credentials.
 * Then fetchToken (asynchronous) or fetchJwtSync (blocking, called from the authenticator) POSTs
 * those credentials to an access-token endpoint through a private client that has no
 * authenticator. setJwt decodes the returned JWT into token and session and sets authHeader to
 * "Bearer " plus the JWT. authHeaderInterceptor stamps that header on outgoing requests, and
 * authenticator answers 401 responses by resending with the current header or fetching a new
 * token, capped by RetryCounter. reset clears all of this state and runs before each login.
 */
package es.zaltaren.sdk.communication.client.http;

import android.util.Base64;

import es.zaltaren.sdk.communication.client.Session;
import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ResultCallback.StringCallback;
import es.zaltaren.sdk.communication.client.parsing.json.AccessTokenJson.ResponseParser;
import es.zaltaren.sdk.communication.client.parsing.json.TokenPayloadJson.TokenParser;
import es.zaltaren.sdk.model.internal.auth.AuthToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

import org.json.JSONException;

public class AuthManager {
    private static final String TAG = "a";
    /**
     * Static, so while it is true every AuthManager adds the Authorization header to requests for
     * any host.
     */
    private static boolean forceAuthHeader = false;
    /** Username used in login. */
    public String username;
    private String credentials = "";
    private String authHeader = "";
    /**
     * authType tracks the live state and becomes TOKEN once a JWT is stored. configuredAuthType
     * keeps the kind of credentials given at login, so buildTokenRequest still picks the right
     * endpoint after a token has replaced authType.
     */
    private AuthType authType = AuthType.NONE;
    private AuthType configuredAuthType = AuthType.NONE;
    /**
     * HttpClient reads this token's expiration to decide whether a token must be fetched before
     * enqueueing a request.
     */
    AuthToken token;
    public Session session;
    /* Default HttpClient used to fetch JWT. */
    private OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new UserAgentInterceptor())
            .addInterceptor(LoggingInterceptors.create())
            .build();
    /**
     * authHeader is read when each request is sent, so a token stored after a request was built is
     * still applied to it.
     */
    Interceptor authHeaderInterceptor = new Interceptor() {
        @Override
        public final Response intercept(Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // Only requests to the platform's own hosts carry the token.
            if (chain.request().url().host().endsWith(".vendor.example") || forceAuthHeader) {
                requestBuilder.header("Authorization", authHeader);
            }
            return chain.proceed(requestBuilder.build());
        }
    };
    Authenticator authenticator = new Authenticator() {
        // One counter serves every request. The count itself travels in each request's tag, and
        // the counter only holds the limit.
        RetryCounter retryCounter = new RetryCounter();

        @Override
        public final synchronized Request authenticate(Route route, Response response) throws IOException {
            // Worked example: the first 401 has no tag, so its count is 0 and the retry is tagged
            // 1. A 401 on that retry reads 1, and the next retry is tagged 2. A third 401 reads 2,
            // reaches maxAttempts and returns null, so one call is retried at most twice.
            if (retryCounter.shouldStop(response)) {
                return null;
            }

            Request req = prepareRequest(response);
            Response res = response.newBuilder().request(req).build();

            if (authHeader.equals(res.request().header("Authorization"))) {
                // The token already sent was rejected, so a new one is fetched.
                return onInvalidToken(res);
            } else {
                // The failed request carried an older header or none at all. Without credentials
                // nothing can be refreshed, so returning null lets OkHttp deliver the 401 to the
                // caller.
                if (!hasCredentials()) {
                    return null;
                }
            }

            switch (authType) {
                case TOKEN:
                    // A current token is already held, so the request is simply resent with it.
                    return withStoredHeader(res);
                case APIKEY:
                // Credentials are set but no token has been stored yet, so one is fetched before
                // resending.
                case USERPASS:
                    return onInvalidToken(res);
                default:
                    return null;
            }
        }

        private Request prepareRequest(Response response) {
            // The tag is replaced with the incremented count. It must stay an Integer, because
            // getRetryCount casts it.
            int nextRetryCount = RetryCounter.getRetryCount(response) + 1;
            return response.request().newBuilder().tag(nextRetryCount).build();
        }

        private Request withStoredHeader(Response response) {
            Request req = response.request();
            return req.newBuilder()
                    .header("Authorization", authHeader)
                    .build();
        }

        // This runs a blocking fetch on OkHttp's thread. If the fetch fails, returning null makes
        // OkHttp hand the 401 response back to the caller.
        private Request onInvalidToken(Response response) throws IOException {
            if (!fetchJwtSync()) {
                return null;
            }
            return withStoredHeader(response);
        }
    };

    AuthManager() {

    }

    private void setToken(AuthToken output) {
        token = output;
        // A null token also clears the session, so the token and the session stay in step.
        session = output != null ? new Session(output.userId, output.organizationId) : null;
    }

    private synchronized AuthToken decodeJwt(String jwt) throws UnsupportedEncodingException, JSONException {
        // Only the middle (payload) segment of the dot-separated JWT is decoded, as URL-safe
        // Base64 without padding. A string with no second segment throws here, and setJwt absorbs
        // that exception.
        String[] split = jwt.split("\\.");
        byte[] burl = Base64.decode(split[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        String json = new String(burl, "UTF-8");
        return TokenParser.parse(json);
    }

    /**
     * Synchronous counterpart of fetchToken, used by the authenticator; it holds this object's
     * lock for the whole network call.
     */
    private synchronized boolean fetchJwtSync() throws IOException {
        if (!hasCredentials()) {
            return false;
        }

        Request tokenRequest = buildTokenRequest();
        Response response = client.newCall(tokenRequest).execute();

        if (!HttpStatus.isSuccessful(response.code())) {
            response.close();
            return false;
        }

        try {
            String jwt = ResponseParser.parse(response.body().string());
            setJwt(jwt);
            // setJwt leaves authHeader unchanged when decoding fails, so this comparison shows
            // whether the new token was actually stored.
            return jwt == null || authHeader.equals("Bearer " + jwt);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private Request buildTokenRequest() {
        String url;
        // Every type except USERPASS, including NONE, uses the API-key endpoint. The Basic
        // credentials go in the Authorization header of an empty POST.
        switch (configuredAuthType) {
            case USERPASS:
                url = ApiUrls.ACCESS_TOKENS.format();
                break;
            case APIKEY:
            default:
                url = ApiUrls.ACCESS_TOKENS_APIKEY.format();
        }
        return new Request.Builder()
                .post(RequestBody.create(null, ""))
                .header("Authorization", credentials)
                .url(url)
                .build();
    }

    /** Reset the authentication manager. */
    public final synchronized void reset() {
        authType = AuthType.NONE;
        configuredAuthType = AuthType.NONE;
        username = "";
        credentials = "";
        authHeader = "";
        session = null;
        token = null;
    }

    /**
     * Attempt login.
     */
    final synchronized void fetchToken(final StringCallback callback) {
        // The lock covers only the credential check and the enqueueing. The response arrives later
        // on an OkHttp thread, and the callback is invoked there directly; setJwt takes the lock
        // again.
        if (!hasCredentials()) {
            callback.onError(ErrorFactory.invalidCredentials("No credentials set"));
            return;
        }

        Request tokenRequest = buildTokenRequest();
        Call call = client.newCall(tokenRequest);
        call.enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                callback.onError(ErrorFactory.ioError(e));
            }

            @Override
            public final void onResponse(Call call, Response response) {
                // Here a 401 means the login credentials themselves were refused; the response's
                // reason phrase is reported as the detail.
                if (response.code() == 401) {
                    response.close();
                    callback.onError(ErrorFactory.invalidCredentials(response.message()));
                } else if (!HttpStatus.isSuccessful(response.code())) {
                    response.close();
                    String url = response.request().url().url().toString();
                    String httpMethod = response.request().method();
                    callback.onError(ErrorFactory.httpError(response.code(), url, httpMethod));
                    return;
                } else {
                    try {
                        String jwt = ResponseParser.parse(response.body().string());
                        setJwt(jwt);
                        // This is the same check as in fetchJwtSync. A non-null token that setJwt
                        // could not decode leaves authHeader unchanged, and that case is reported
                        // as a JSON error.
                        if (jwt != null && !authHeader.equals("Bearer " + jwt)) {
                            callback.onError(ErrorFactory.jsonError(new JSONException("Token payload could not be decoded")));
                            return;
                        }
                        callback.onSuccess("");
                    } catch (IOException e) {
                        callback.onError(ErrorFactory.unknownError(e));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(ErrorFactory.jsonError(e));
                    }
                }
            }
        });
    }

    final synchronized void setJwt(String jwt) {
        // The JWT is decoded before any field changes, so a decoding exception leaves token,
        // session, authType and authHeader as they were.
        try {
            if (jwt != null) {
                setToken(decodeJwt(jwt));
                authType = AuthType.TOKEN;
                authHeader = "Bearer " + jwt;
            } else {
                setToken(null);
                authType = AuthType.NONE;
                authHeader = "";
            }
        } catch (UnsupportedEncodingException | JSONException | NullPointerException | IndexOutOfBoundsException e) {
            // A token that cannot be decoded leaves the current state untouched.
        }
    }

    /**
     * Set username and password credentials.
     *
     * @param user The user's username.
     * @param pass The user's password.
     */
    public final synchronized void loginWithUserPass(String user, String pass) {
        // Clearing first drops any token and session from a previous login. authType then stays
        // USERPASS until a token is stored.
        reset();
        authType = AuthType.USERPASS;
        configuredAuthType = AuthType.USERPASS;
        username = user;
        credentials = Credentials.basic(user, pass);
    }

    /**
     * Set API key credentials.
     *
     * @param apiKeyId     The API ID.
     * @param sharedSecret The API Secret.
     */
    public final synchronized void loginWithApiKey(String apiKeyId, String sharedSecret) {
        // As with user and password, reset runs first so that nothing from a previous login
        // survives.
        reset();
        authType = AuthType.APIKEY;
        configuredAuthType = AuthType.APIKEY;
        username = apiKeyId;
        credentials = Credentials.basic(apiKeyId, sharedSecret);
    }

    public final boolean hasCredentials() {
        // Any state other than NONE counts as having credentials, including TOKEN after setJwt.
        // Both reset and setJwt(null) turn this to false.
        if (authType == AuthType.NONE) {
            return false;
        }
        if (username == null || username.equals(" ")) {
            return false;
        }
        return true;
    }

    private enum AuthType {
        NONE, USERPASS, APIKEY, TOKEN
    }

    final static class RetryCounter {
        final int maxAttempts;

        RetryCounter() {
            maxAttempts = 2;
        }

        final boolean shouldStop(Response response) {
            return getRetryCount(response) >= maxAttempts;
        }

        /**
         * An untagged request, meaning a first attempt, counts as zero retries.
         */
        static int getRetryCount(Response response) {
            if (response.request().tag() != null) {
                return (Integer) response.request().tag();
            } else {
                return 0;
            }
        }
    }
}
