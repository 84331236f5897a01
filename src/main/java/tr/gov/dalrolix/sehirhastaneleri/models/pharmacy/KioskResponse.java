/*
 * Reads the building, destination, med and sit strings from the kiosk object of a status-0
 * response. For any other status all four stay null. JSON errors are rethrown unchanged via
 * sneakyThrow.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import org.json.JSONObject;

public class KioskResponse extends ApiResponse {
    private String building, destination, med, sit;

    public KioskResponse(JSONObject jsonResponse) {
        super(jsonResponse);

        try {
            if (getStatus() == 0) {
                // kioskDTO holds JSON text as a string value, so it is read with getString and
                // then parsed a second time into an object.
                JSONObject object = new JSONObject(jsonResponse.getString("kioskDTO"));
                building = object.getString("building");
                destination = object.getString("destination");
                med = object.getString("med");
                sit = object.getString("sit");
            }

        } catch (Throwable _throw) {
            throw sneakyThrow(_throw);
        }
    }

    public String getBuilding() {
        return building;
    }

    public String getDestination() {
        return destination;
    }

    public String getMed() {
        return med;
    }

    public String getSit() {
        return sit;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
