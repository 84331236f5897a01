/*
 * Turns each entry of the "userpoints" array into a Facility after ApiResponse has parsed the
 * envelope. Each Facility gets name, address, phone, neighbourhood, district, distance and
 * coordinates, in array order.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.location.Facility;

/**
 * Pharmacies of a LocationBox POI search, from "userpoints". The list is never null and stays
 * empty unless the status is 0.
 */
public class PoiListResponse extends ApiResponse {
    private List<Facility> pois;

    public List<Facility> getPois() {
        return pois;
    }

    public PoiListResponse(JSONObject jsonResponse) {
        super(jsonResponse);

        // A synchronized wrapper lets several threads add and read safely, but iterating over the
        // list still needs a lock on the list itself.
        pois = Collections.synchronizedList(new ArrayList<Facility>(0));
        JSONArray array = jsonResponse.optJSONArray("userpoints");
        if (getStatus() == 0 && array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                Facility facility = new Facility();
                facility.setName(object.optString("name"));
                facility.setAddress(object.optString("address"));
                facility.setPhone(object.optString("telno"));
                facility.setNeighborhood(object.optString("mahalleadi"));
                facility.setDistrict(object.optString("ilceadi"));
                // optInt gives 0 and optDouble gives NaN when the key is missing, so a pharmacy
                // without coordinates gets NaN for latitude and longitude.
                facility.setDistance(object.optInt("distance"));
                facility.setLatitude(object.optDouble("latitude"));
                facility.setLongitude(object.optDouble("longitude"));
                pois.add(facility);
            }
        }
    }
}
