/*
 * Reads the reception and medula numbers from the "checkinResponse" object of a status-0 API
 * response. Both stay null when the status is non-zero or the object is absent. A present object
 * that lacks either key throws, and the error is rethrown through sneakyThrow.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import org.json.JSONObject;

public class CheckinResponse extends ApiResponse {
    private String receptionNo, medulaNo;

    public CheckinResponse(JSONObject jsonResponse) {
        super(jsonResponse);

        try {
            // The has() check lets a successful response without the object pass, leaving both
            // getters returning null.
            if (getStatus() == 0 && jsonResponse.has("checkinResponse")) {
                JSONObject object = jsonResponse.getJSONObject("checkinResponse");
                receptionNo = object.getString("receptionNo");
                medulaNo = object.getString("medulaNo");
            }

        } catch (Throwable _throw) {
            throw sneakyThrow(_throw);
        }
    }

    public String getReceptionNo() {
        return receptionNo;
    }

    public String getMedulaNo() {
        return medulaNo;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
