/*
 * Parses the scan records of calibrations into CalibrationScans by running an inline element
 * parser over each array element through ListParser. Null or empty input gives null.
 */
package es.zaltaren.sdk.communication.data.json.calibration;

import es.zaltaren.sdk.communication.data.json.DateParsers;
import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.ListParser;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.calibration.CalibrationScans;
import es.zaltaren.sdk.model.calibration.ScansType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class CalibrationScansParsers {

    /**
     * Shared by every element. Each parseDate call builds its own format.
     */
    private static final DateParsers.DateParser dateParser = new DateParsers.DateParser();

    /**
     * A list of scans: [{"id", "floor_id", "type" (BLE, WIFI or GT), "state", "created_at"}].
     */
    public static final class CalibrationScansParser implements Parser<List<CalibrationScans>> {
        @Override
        public List<CalibrationScans> parse(String json) throws JSONException {
            return new ListParser<>(new Parser<CalibrationScans>() {
                @Override
                public CalibrationScans parse(String element) throws JSONException {
                    JSONObject object = new JSONObject(element);
                    // "id", "floor_id", "type" and "state" are required. "type" must match a
                    // ScansType constant name exactly, or valueOf throws IllegalArgumentException,
                    // which is not a JSONException and reaches the caller as it is. A missing or
                    // malformed "created_at" gives a null date.
                    return new CalibrationScans(
                            object.getString("id"),
                            object.getString("floor_id"),
                            ScansType.valueOf(object.getString("type")),
                            object.getString("state"),
                            dateParser.parseDate(JsonUtils.optString(object, "created_at", null)));
                }
            }).parseList(json);
        }
    }
}
