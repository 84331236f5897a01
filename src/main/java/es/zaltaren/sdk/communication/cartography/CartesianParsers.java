/*
 * Parses calibration point sets. CalibrationPointsParser turns one object into CalibrationPoints
 * holding its identifiers and x/y point list. PointListParser applies it to each element through
 * ListParser to produce a list.
 */
package es.zaltaren.sdk.communication.cartography;

import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.ListParser;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.cartography.info.CalibrationPoints;
import es.zaltaren.sdk.model.location.CartesianCoordinate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CartesianParsers {

    public static final class PointListParser implements Parser {

        @Override
        public final Object parse(String json) throws JSONException {
            return new ListParser<CalibrationPoints>(new CalibrationPointsParser()).parseList(json);
        }
    }

    public static final class CalibrationPointsParser implements Parser {

        @Override
        public final Object parse(String json) throws JSONException {
            // Null or empty text returns null instead of throwing a JSONException.
            if (json == null || json.isEmpty()) {
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            // points is required and its absence throws; each entry must also carry numeric x and
            // y values, or getDouble throws.
            JSONArray pointArray = jsonObject.getJSONArray("points");
            List<CartesianCoordinate> points = new ArrayList<>();
            for (int i = 0; i < pointArray.length(); i++) {
                JSONObject point = pointArray.getJSONObject(i);
                points.add(new CartesianCoordinate(point.getDouble("x"), point.getDouble("y")));
            }

            // These four identifiers use camelCase keys, unlike the snake_case keys read by the
            // other parsers here. Each one is passed a null fallback when absent.
            CalibrationPoints.Builder calibrationPointBuilder = new CalibrationPoints.Builder(
                    JsonUtils.optString(jsonObject, "calibrationId", null),
                    JsonUtils.optString(jsonObject, "name", null),
                    JsonUtils.optString(jsonObject, "floorId", null),
                    JsonUtils.optString(jsonObject, "buildingId", null)
            );

            // Points are assigned to the public field after construction because the builder
            // constructor takes only the identifiers.
            calibrationPointBuilder.points = points;
            return calibrationPointBuilder.build();
        }
    }
}
