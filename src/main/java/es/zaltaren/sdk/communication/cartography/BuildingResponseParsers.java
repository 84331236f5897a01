/*
 * Builds an IndoorBuildingInfo from a full building response. The top-level object is parsed first
 * as a building, and that building's identifier, dimensions, center and rotation then set up the
 * route parser for the paths field. Floors, indoor POIs, outdoor POIs and events are each parsed
 * from their own nested JSON text. Static parsers shared by all calls do that work.
 */
package es.zaltaren.sdk.communication.cartography;

import es.zaltaren.sdk.communication.data.json.EventParsers;
import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.ListParser;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.communication.data.json.directions.DirectionsParsers;
import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingResponseParsers {

    private static final FloorParsers.FloorListParser     floorsParser      = new FloorParsers.FloorListParser();
    private static final EventParsers.EventListParser     eventsParser      = new EventParsers.EventListParser();
    private static final ListParser<Poi> indoorPoisParser  = new ListParser<Poi>(new PoiParsers.PoiParser());
    private static final ListParser<Poi> outdoorPoisParser = new ListParser<Poi>(new OutdoorPoiParsers.OutdoorPoiParser());
    private static final BuildingParsers.BuildingParser   buildingParser    = new BuildingParsers.BuildingParser();
    private static final String TAG = BuildingResponseParsers.class.getSimpleName();

    public static final class BuildingResponseParser implements Parser {
        @Override
        public final Object parse(String json) throws JSONException {
            // Parsing first checks that the text is valid JSON; serialising it again hands
            // parseBuilding a string, which is the form every sub-parser here takes.
            JSONObject jsonObject = new JSONObject(json);
            Building building = buildingParser.parseBuilding(jsonObject.toString());

            // The route parser depends on the parsed building, so the building must be built
            // before paths can be read. The CoordinateConverter ties route positions to the
            // building's dimensions, center and rotation.
            DirectionsParsers.RouteParser routeParser = new DirectionsParsers.RouteParser(building.getIdentifier(),
                    new CoordinateConverter(building.getDimensions(), building.getCenter(), building.getRotation())
            );

            IndoorBuildingInfo.IndoorBuildingInfoBuilder buildingInfoBuilder = new IndoorBuildingInfo.IndoorBuildingInfoBuilder()
                    .setBuilding(building)
                    .setFloors(floorsParser.parseFloors(JsonUtils.optString(jsonObject, "floors", null)))
                    .setIndoorPOIs(indoorPoisParser.parseList(JsonUtils.optString(jsonObject, "indoor_pois", null)))
                    .setEvents(eventsParser.parseEvents(JsonUtils.optString(jsonObject, "events", null)))
                    .setOutdoorPOIs(outdoorPoisParser.parseList(JsonUtils.optString(jsonObject, "outdoor_pois", null)));
            // Enabled is derived the same way as in BuildingParser: it is true only for a
            // non-empty server_url.
            buildingInfoBuilder.enabled = !JsonUtils.optString(jsonObject, "server_url", "").isEmpty();
            // Routes parsed from the paths field are stored as the builder's options.
            buildingInfoBuilder.options = routeParser.parseRoute(JsonUtils.optString(jsonObject, "paths", null));
            return buildingInfoBuilder.create();
        }
    }
}
