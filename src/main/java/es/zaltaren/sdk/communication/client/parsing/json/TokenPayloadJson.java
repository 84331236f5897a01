/*
 * Builds an AuthToken from the token claims, passing the user id, the organization id and the
 * expiry in that order.
 */
package es.zaltaren.sdk.communication.client.parsing.json;

import es.zaltaren.sdk.model.internal.auth.AuthToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The claims of the access token: {"user_id": …, "organization_id": …, "exp": <epoch seconds>}.
 */
public final class TokenPayloadJson {

    public static final class TokenParser {

        public static AuthToken parse(String json) throws JSONException {
            JSONObject payload = new JSONObject(json);
            // All three claims are required: a missing key throws JSONException, and "exp" must be
            // readable as a long.
            return new AuthToken(payload.getString("user_id"), payload.getString("organization_id"),
                    payload.getLong("exp"));
        }
    }
}
