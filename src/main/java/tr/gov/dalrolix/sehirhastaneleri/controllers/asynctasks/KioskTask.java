/*
 * Posts a country code to the kiosk endpoint and parses the reply into a KioskResponse. Unlike the
 * other posting tasks, no key is appended to the url. The code is sent as the JSON field "code",
 * and the reply goes through BaseTask's status check and single delivery.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.KioskResponse;

public class KioskTask extends BaseTask<KioskResponse, String> {

    private final String code;
    private final String url;

    public KioskTask(Context context,
                     Callback<KioskResponse> listener,
                     String countryCode)
    {
        super(context, listener);
        this.url = getContext().getString(R.string.medrics_services_kiosk);
        this.code = countryCode;
    }

    protected String requestKiosk(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        }
        catch (JSONException e) {
            // Reported as STATUS_2004. The null result ends the task without sending a request.
            deliverError(ResultCodes.STATUS_2004, e.getMessage());
            return null;
        }
        return postJson(url, EConnectionType.HTTP, jsonObject);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestKiosk(params);
    }

    public KioskResponse parseKiosk(JSONObject root) {
        return new KioskResponse(root);
    }

    @Override
    public KioskResponse parseResponse(JSONObject root) {
        return parseKiosk(root);
    }
}
