/*
 * Posts a confirmation code and parses the reply into a SubscriberResponse. The endpoint is the
 * confirmation resource plus the kiosk key, and the JSON body carries the code under
 * "confirmation". The reply then passes through BaseTask.onPostExecute, which calls parseResponse
 * only for status "0".
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.SubscriberResponse;

public class ConfirmationTask extends BaseTask<SubscriberResponse, String> {

    private final String url;
    private final String confirmationCode;

    public ConfirmationTask(Context context,
                            Callback<SubscriberResponse> listener,
                            String kioskKey,
                            String confirmationCode)
    {
        super(context, listener);
        this.url = getContext().getString(R.string.medrics_services_confirmation) + kioskKey;
        this.confirmationCode = confirmationCode;
    }

    protected String requestConfirmation(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("confirmation", confirmationCode);
        }
        catch (JSONException e) {
            // Reported as STATUS_2004. Returning null means postJson never runs and onPostExecute
            // skips the reply, so the listener receives only this error.
            deliverError(ResultCodes.STATUS_2004, e.getMessage());
            return null;
        }
        return postJson(url, EConnectionType.HTTP, jsonObject);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestConfirmation(params);
    }

    public SubscriberResponse parseConfirmation(JSONObject root) {
        return new SubscriberResponse(root);
    }

    @Override
    public SubscriberResponse parseResponse(JSONObject root) {
        return parseConfirmation(root);
    }
}
