/*
 * Posts a check-in request for one appointment and turns the reply into a CheckinResponse. The
 * constructor builds the endpoint from the check-in resource string plus the kiosk key.
 * doInBackground sends a JSON body holding the visit id under "appointmentId".
 * BaseTask.onPostExecute hands the reply to parseResponse only when its "status" is "0".
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.CheckinResponse;

public class AppointmentCheckinTask extends BaseTask<CheckinResponse, String> {

    private final String url;
    private String visitId;

    public AppointmentCheckinTask(Context context,
                                 Callback<CheckinResponse> listener,
                                  String kioskKey,
                                  String visitId)
    {
        super(context, listener);
        this.url = getContext().getString(R.string.medrics_services_appointment_checkin) + kioskKey;
        this.visitId = visitId;
    }

    protected String requestCheckin(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appointmentId", visitId);
        }
        catch (JSONException e) {
            // A JSON failure is reported as STATUS_2004. Returning null skips the request, and
            // onPostExecute ignores a null result, so the listener receives only this error.
            deliverError(ResultCodes.STATUS_2004, e.getMessage());
            return null;
        }
        return postJson(url, EConnectionType.HTTP, jsonObject);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestCheckin(params);
    }

    public CheckinResponse parseCheckin(JSONObject root) {
        return new CheckinResponse(root);
    }

    @Override
    public CheckinResponse parseResponse(JSONObject root) {
        return parseCheckin(root);
    }
}
