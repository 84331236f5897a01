/*
 * Builds one Place per element of the "ilcelist" array of a status-0 response, with a code, a name
 * and coordinates. For any other status the list is empty but non-null. JSON errors are rethrown
 * unchanged via sneakyThrow.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.location.Place;

public class DistrictResponse extends ApiResponse {
    private List<Place> districts;

    public List<Place> getDistricts() {
        return districts;
    }

    public void setDistricts(List<Place> districts) {
        this.districts = districts;
    }

    public DistrictResponse(JSONObject jsonResponse) {
        super(jsonResponse);

        try {
            setDistricts(Collections.synchronizedList(new ArrayList<Place>(0)));

            if (getStatus() == 0) {
                // There is no has() guard, so a status-0 response without "ilcelist" throws rather
                // than yielding an empty list.
                JSONArray array = jsonResponse.getJSONArray("ilcelist");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Place district = new Place();
                    district.setCode(object.getString("id"));
                    district.setName(object.getString("name"));
                    // getDouble also accepts numeric strings such as "39.9", while text that is
                    // not a number throws.
                    district.setLatitude(object.getDouble("latitude"));
                    district.setLongitude(object.getDouble("longitude"));
                    districts.add(district);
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
