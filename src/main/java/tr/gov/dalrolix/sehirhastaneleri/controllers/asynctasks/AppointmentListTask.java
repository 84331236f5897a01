/*
 * Fetches a list of appointments by GET and parses the reply into an AppointmentsResponse. One
 * constructor picks the endpoint by appointment type and appends the kiosk key. The other targets
 * a back-service endpoint with three path segments. Both only set the url, which doInBackground
 * reads on the worker thread.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAppointmentType;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.AppointmentsResponse;

public class AppointmentListTask extends BaseTask<AppointmentsResponse, String> {

    private final String url;

    public AppointmentListTask(Context context,
                               Callback<AppointmentsResponse> listener,
                               String kioskKey,
                               EAppointmentType appointmentType)
    {
        super(context, listener);
        // FUTURE, HISTORY and LAST each pick their own resource prefix. Any other value, null
        // included, leaves an empty url. new URL("") then throws MalformedURLException, so the
        // listener receives STATUS_2001.
        if (EAppointmentType.FUTURE.equals(appointmentType)) {
            this.url = getContext().getString(R.string.medrics_services_list_appointment_future) + kioskKey;
        }
        else if (EAppointmentType.HISTORY.equals(appointmentType)) {
            this.url = getContext().getString(R.string.medrics_services_list_appointment_history) + kioskKey;
        }
        else if (EAppointmentType.LAST.equals(appointmentType)) {
            this.url = getContext().getString(R.string.medrics_services_list_appointment_last) + kioskKey;
        }
        else {
            this.url = "";
        }
    }

    public AppointmentListTask(Context context,
                               Callback<AppointmentsResponse> listener,
                               String identityNumber,
                               String refNumber,
                               String medklinNumber)
    {
        super(context, listener);
        // The segments run medklinNumber/refNumber/identityNumber, the reverse of the parameter
        // order. For example, identity "1", ref "2" and medklin "3" give prefix + "3/2/1".
        this.url = getContext().getString(R.string.medrics_services_list_appointment_backservice) +
                medklinNumber + "/" +
                refNumber + "/" +
                identityNumber;
    }

    protected String requestList(Void... params) {
        return getJson(url, EConnectionType.HTTP);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestList(params);
    }

    public AppointmentsResponse parseList(JSONObject root) {
        return new AppointmentsResponse(root);
    }

    @Override
    public AppointmentsResponse parseResponse(JSONObject root) {
        return parseList(root);
    }
}
