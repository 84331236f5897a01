/*
 * Requests the configuration for one kiosk by GET and turns the reply into a ConfigResponse. The
 * url is the initialize resource string with the kiosk key appended. BaseTask handles the
 * connection, the check that "status" is "0", and the single delivery to the listener.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ConfigResponse;

public class InitializeTask extends BaseTask<ConfigResponse, String> {

    private final String url;

    public InitializeTask(Context context,
                         Callback<ConfigResponse> listener,
                         String kioskKey)
    {
        super(context, listener);
        this.url = getContext().getString(R.string.medrics_services_initialize) + kioskKey;
    }

    protected String requestInitialize(Void... params) {
        return getJson(url, EConnectionType.HTTP);
    }

    public ConfigResponse parseInitialize(JSONObject root) {
        return new ConfigResponse(root);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestInitialize(params);
    }

    @Override
    public ConfigResponse parseResponse(JSONObject root) {
        return parseInitialize(root);
    }
}
