/*
 * Parses either a hospital list or a user point list into HospitalDetail objects. With status 0 it
 * reads the "hospitals" array when present, otherwise the "userpoints" array. Each branch maps its
 * own set of JSON keys onto the same HospitalDetail setters, so both sources share one model. A
 * non-zero status, or neither key, leaves the list empty but non-null. A missing key in any
 * element throws and is rethrown via sneakyThrow, which fails the whole response instead of
 * skipping that element.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.location.HospitalDetail;

public class HospitalResponse extends ApiResponse {
    private List<HospitalDetail> hospitals;

    public List<HospitalDetail> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<HospitalDetail> hospitals) {
        this.hospitals = hospitals;
    }

    public HospitalResponse(JSONObject jsonResponse) {
        super(jsonResponse);

        try {
            // The list is set before the status check, so getHospitals never returns null.
            setHospitals(Collections.synchronizedList(new ArrayList<HospitalDetail>(0)));

            if (getStatus() == 0) {
                // "hospitals" takes precedence, so a response carrying both arrays yields only
                // hospital entries.
                if (jsonResponse.has("hospitals")) {
                    JSONArray array = jsonResponse.getJSONArray("hospitals");

                    // Entries are appended in array order, one HospitalDetail per element.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        HospitalDetail hospital = new HospitalDetail();
                        hospital.setId(object.getString("id"));
                        hospital.setCode(object.getString("code"));
                        hospital.setName(object.getString("name"));
                        hospital.setLatitude(object.getDouble("latitude"));
                        hospital.setLongitude(object.getDouble("longitude"));
                        hospital.setWebsite(object.getString("address"));
                        hospital.setPhone(object.getString("profile"));
                        hospital.setDistrict(object.getString("city"));
                        hospital.setNeighborhood(object.getString("county"));
                        hospital.setFax(object.getString("district"));
                        hospital.setWorkingHours(object.getString("description"));
                        hospital.setAddress(object.getString("phone"));
                        hospitals.add(hospital);
                    }
                } else if (jsonResponse.has("userpoints")) {
                    // Each userpoints element must supply all ten keys read below; getString and
                    // getDouble throw on any absent one.
                    JSONArray array = jsonResponse.getJSONArray("userpoints");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        HospitalDetail hospital = new HospitalDetail();
                        hospital.setId(object.getString("id"));
                        hospital.setName(object.getString("name"));
                        hospital.setWebsite(object.getString("address"));
                        hospital.setAddress(object.getString("telno"));
                        hospital.setFax(object.getString("mahalleadi"));
                        hospital.setNeighborhood(object.getString("ilceadi"));
                        hospital.setDistrict(object.getString("iladi"));
                        hospital.setLatitude(object.getDouble("latitude"));
                        hospital.setLongitude(object.getDouble("longitude"));
                        hospital.setCode(object.getString("string2"));
                        hospitals.add(hospital);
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
