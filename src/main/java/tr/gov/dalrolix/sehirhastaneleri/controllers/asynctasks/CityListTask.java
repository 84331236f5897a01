/*
 * Loads the list of cities by GET and parses the reply into a CityResponse. The url is fixed in
 * the constructor.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.CityResponse;

public class CityListTask extends BaseTask<CityResponse, String> {

    private final String url;

    public CityListTask(Context context, String kioskKey, String identityNumber, Callback<CityResponse> listener) {
        super(context, listener);
        // With an identity number, the per-user cities endpoint is used and kioskKey is ignored.
        // With null, the url joins the locationbox service, the kiosk key, the command parameter,
        // the IlList command and the type parameter, in that order.
        if(identityNumber != null) {
            this.url = getContext().getString(R.string.medrics_services_cities) + identityNumber;
        }
        else {
            this.url = getContext().getString(R.string.locationbox_services) + kioskKey +
                    getContext().getString(R.string.locationbox_parameter_cmdParameter) +
                    getContext().getString(R.string.locationbox_command_IlList) +
                    getContext().getString(R.string.locationbox_parameter_typeParameter);
        }
    }

    protected String requestCities(Void... params) {
        return getJson(url, EConnectionType.HTTP);
    }

    public CityResponse parseCities(JSONObject root) {
        return new CityResponse(root);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestCities(params);
    }

    @Override
    public CityResponse parseResponse(JSONObject root) {
        return parseCities(root);
    }
}
