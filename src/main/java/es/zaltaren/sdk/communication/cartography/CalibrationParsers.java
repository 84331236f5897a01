/*
 * Reads a calibration scan response into CalibrationScans, made of a required list of x/y points
 * and an optional integer grid of cells. The org.json getters throw JSONException on any missing
 * required key, so a partial response fails as a whole instead of yielding partial data.
 */
package es.zaltaren.sdk.communication.cartography;

import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.cartography.calibration.Grid;
import es.zaltaren.sdk.model.cartography.calibration.IntegerCell;
import es.zaltaren.sdk.model.cartography.calibration.internal.CalibrationScans;
import es.zaltaren.sdk.model.location.CartesianCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CalibrationParsers {

    public static final class CalibrationParser implements Parser {
        @Override
        public final Object parse(String json) throws JSONException {
            List<CartesianCoordinate> points = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // The points key is required: getJSONArray throws if it is missing or not an array,
            // while an empty array gives an empty list.
            JSONArray pointArray = jsonObject.getJSONArray("points");
            for (int i = 0; i < pointArray.length(); i++) {
                JSONObject point = pointArray.getJSONObject(i);
                double x = point.getDouble("x");
                double y = point.getDouble("y");
                points.add(new CartesianCoordinate(x, y));
            }

            Grid grid;
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // takes the empty-grid branch.
            if (!jsonObject.isNull("grid")) {
                JSONObject gridJson = jsonObject.getJSONObject("grid");
                List<IntegerCell> cells = new ArrayList<>();
                JSONArray cellsArray = gridJson.getJSONArray("cells");
                for (int i = 0; i < cellsArray.length(); i++) {
                    JSONObject cellJson = cellsArray.getJSONObject(i);
                    cells.add(new IntegerCell(
                            cellJson.getInt("x"),
                            cellJson.getInt("y"),
                            cellJson.getInt("value")
                    ));
                }
                grid = new Grid(
                        gridJson.getInt("width"),
                        gridJson.getInt("height"),
                        gridJson.getInt("cell_size"),
                        gridJson.getInt("max_value"),
                        cells);
            } else {
                // Without a grid, width, height, cell size and max value are all 0 and the cell
                // list is empty, so callers still get a Grid object rather than null.
                grid = new Grid(0,0,0,0, Collections.<IntegerCell>emptyList());
            }
            return new CalibrationScans(grid, points);
        }
    }
}
