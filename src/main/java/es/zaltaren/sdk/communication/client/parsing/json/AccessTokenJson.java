/*
 * Reads the access token text from a token response. getString throws JSONException when
 * "access_token" is missing.
 */
package es.zaltaren.sdk.communication.client.parsing.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The access-token response: {"access_token": "<jwt>"}.
 */
public final class AccessTokenJson {

    public static final class ResponseParser {

        public static String parse(String json) throws JSONException {
            return new JSONObject(json).getString("access_token");
        }
    }
}
