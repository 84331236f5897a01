/*
 * Parses a building's calibration list into RemoteCalibration objects by running an inline element
 * parser over each array element through ListParser. Null or empty input gives null rather than an
 * empty list.
 */
package es.zaltaren.sdk.communication.data.converter.json.calibration;

import es.zaltaren.sdk.communication.data.json.DateParsers;
import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.ListParser;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.calibration.RemoteCalibration;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The calibrations of a building: [{"id", "updated_at", "used"}].
 */
public final class RemoteCalibrationConverter implements Parser<List<RemoteCalibration>> {

    /**
     * One date parser is shared by all elements. parseDate builds a new format on each call.
     */
    private static final DateParsers.DateParser dateParser = new DateParsers.DateParser();

    @Override
    public List<RemoteCalibration> parse(String json) throws JSONException {
        return new ListParser<>(new Parser<RemoteCalibration>() {
            @Override
            public RemoteCalibration parse(String element) throws JSONException {
                JSONObject object = new JSONObject(element);
                // "id" is required. A missing, null or unreadable "updated_at" gives a null date,
                // and a missing "used" gives false.
                return new RemoteCalibration(
                        object.getString("id"),
                        dateParser.parseDate(JsonUtils.optString(object, "updated_at", null)),
                        object.optBoolean("used"));
            }
        }).parseList(json);
    }
}
