package es.zaltaren.sdk.communication.data.json;

import org.json.JSONException;

/**
 * Turns a JSON text into a value.
 */
public interface Parser<T> {

    T parse(String json) throws JSONException;
}
