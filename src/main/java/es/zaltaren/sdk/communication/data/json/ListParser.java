package es.zaltaren.sdk.communication.data.json;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a JSON array element by element.
 */
public class ListParser<T> implements Parser<List<T>> {

    private final Parser<? extends T> elementParser;

    public ListParser(Parser<? extends T> elementParser) {
        this.elementParser = elementParser;
    }

    /**
     * Null or empty input gives null. Elements the element parser turns into null are left out.
     */
    public List<T> parseList(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray(json);
        List<T> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            T element = elementParser.parse(array.get(i).toString());
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    @Override
    public List<T> parse(String json) throws JSONException {
        return parseList(json);
    }
}
