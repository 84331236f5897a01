/*
 * Turns a city list response into Campus objects and accepts two JSON shapes. With status 0, an
 * "illist" array is read when present, each entry giving an id, a name and coordinates. Otherwise
 * a "cities" array is read, each entry giving an id, a plate number and a name but no coordinates.
 * If neither key exists, or the status is non-zero, the list stays empty. JSON errors are rethrown
 * unchanged via sneakyThrow.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.location.Campus;

public class CityResponse extends ApiResponse {
    private List<Campus> cities;

    public List<Campus> getCities() {
        return cities;
    }

    public void setCities(List<Campus> cities) {
        this.cities = cities;
    }

    public CityResponse(JSONObject jsonResponse) {
        super(jsonResponse);

        try {
            // The synchronized empty list is set before any branch, so getCities never returns
            // null.
            setCities(Collections.synchronizedList(new ArrayList<Campus>(0)));

            if (getStatus() == 0) {
                // illist is checked first, so a response that carries both arrays yields only the
                // illist entries.
                if (jsonResponse.has("illist")) {
                    JSONArray array = jsonResponse.getJSONArray("illist");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Campus campus = new Campus();
                        campus.setId(object.getString("id"));
                        campus.setName(object.getString("id"));
                        campus.setAddress(object.getString("name"));
                        campus.setLatitude(object.getDouble("latitude"));
                        campus.setLongitude(object.getDouble("longitude"));
                        cities.add(campus);
                    }
                } else if (jsonResponse.has("cities")) {
                    JSONArray array = jsonResponse.getJSONArray("cities");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Latitude and longitude are left unset on Campus objects built from this
                        // branch.
                        Campus campus = new Campus();
                        campus.setId(object.getString("id"));
                        campus.setName(object.getString("plateNumber"));
                        campus.setAddress(object.getString("name"));
                        cities.add(campus);
                    }
                }
            }

        } catch (Throwable _throw) {
            throw sneakyThrow(_throw);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
