/*
 * Serializes a location request message into the JSONObject form, field by field. Enum values are
 * written by name(). Repeated entries (features, intervals, beacon filters) become arrays of small
 * one-key objects. Nested parameter and device-info messages become sub-objects, with some fields
 * renamed on the way.
 */
package es.zaltaren.sdk.communication.data.json.request;

import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.proto.ProtoMessages;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestJsons {

    public static class LocationRequestJson {
        static String TAG = "a$a";

        /**
         * Builds a new object on each call; JSONException can come from any put.
         */
        public static JSONObject toJson(Messages.LocationRequest locationRequest) throws JSONException {
            JSONObject jsonReq = new JSONObject();

            List<Messages.Feature> features = locationRequest.getFeaturesList();
            JSONArray featuresArray = new JSONArray();
            for (Messages.Feature feature : features) {
                JSONObject featureJson = new JSONObject();
                // Each feature becomes {FEATURE_NAME: value}, using the boolean for ACTIVE and the
                // string for SVALUE.
                switch (feature.getValueCase()) {
                    case ACTIVE:
                        featureJson.put(feature.getFeature().name(), feature.getActive());
                        break;
                    case SVALUE:
                        featureJson.put(feature.getFeature().name(), feature.getSValue());
                        break;
                    default:
                        // Other value cases still append an empty object, so the array length
                        // always equals the number of features.
                        break;
                }
                featuresArray.put(featureJson);
            }
            jsonReq.put("features", featuresArray);

            jsonReq.put("buildingIdentifier", locationRequest.getBuildingIdentifier());
            jsonReq.put("provider", locationRequest.getProvider().name());

            JSONArray intervalsArray = new JSONArray();
            for (Messages.Interval interval : locationRequest.getIntervalsList()) {
                JSONObject intervalJson = new JSONObject();
                // Each interval becomes {TYPE_NAME: interval}, one object per entry.
                intervalJson.put(interval.getType().name(), interval.getInterval());
                intervalsArray.put(intervalJson);
            }
            jsonReq.put("intervals", intervalsArray);


            JSONObject outDoorJson = new JSONObject();
            Messages.OutdoorParams outdoorParams = locationRequest.getOutdoorParams();
            outDoorJson.put("minNumberSatelliteToRunDetector", outdoorParams.getMinNumberSatelliteToRunDetector());
            outDoorJson.put("minSnrToUseSatellite", outdoorParams.getMinSnrToUseSatellite());
            outDoorJson.put("minPercentageToDetectOutdoor", outdoorParams.getMinPercentageToDetectOutdoor());
            jsonReq.put("outdoorParams", outDoorJson);

            ProtoMessages.DeviceInfo deviceInfo = locationRequest.getDeviceConsumer();
            JSONObject deviceInfoJson = new JSONObject();
            // Field names change here: manufacturer is sent as deviceVendor and packageName as
            // appIdentifier.
            deviceInfoJson.put("deviceVendor", deviceInfo.deviceManufacturer);
            deviceInfoJson.put("sdkVersion", deviceInfo.sdkVersion);
            deviceInfoJson.put("osVersion", deviceInfo.osVersion);
            deviceInfoJson.put("appIdentifier", deviceInfo.packageName);
            jsonReq.put("deviceConsumer", deviceInfoJson);

            JSONArray beaconFilterArray = new JSONArray();
            for (ProtoMessages.StringValue beaconFilter : locationRequest.getBeaconFiltersList()) {
                JSONObject beaconFilterJson = new JSONObject();
                // Each filter is wrapped as {"proximityUuid": value}.
                beaconFilterJson.put("proximityUuid", beaconFilter.value_);
                beaconFilterArray.put(beaconFilterJson);
            }
            jsonReq.put("beaconFilters", beaconFilterArray);

            jsonReq.put("batterySaver", locationRequest.getBatterySaver());
            jsonReq.put("smallDisplacementUpdate", locationRequest.getSmallDisplacementUpdate());
            jsonReq.put("motionMode", locationRequest.getMotionMode().name());
            jsonReq.put("modelIdentifier", locationRequest.getModelIdentifier());
            // As with any JSONObject.put, a null value removes the key instead of writing null.
            jsonReq.put("modelTrainingDate", locationRequest.getModelTrainingDate());

            return jsonReq;
        }
    }
}
