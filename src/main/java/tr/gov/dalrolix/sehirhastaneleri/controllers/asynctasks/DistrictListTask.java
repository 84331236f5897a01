/*
 * Fetches the districts of one city by GET and parses them into a DistrictResponse.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.DistrictResponse;

public class DistrictListTask extends BaseTask<DistrictResponse, String> {

    private final String url;

    public DistrictListTask(Context context,
                            String key,
                            Callback<DistrictResponse> listener,
                            String cid)
    {
        super(context, listener);
        // The pieces are joined as services + key + command parameter + ILCELIST + type parameter
        // + IlId parameter + cid, so the city id comes last. A null cid is appended as the text
        // "null".
        url = getContext().getString(R.string.locationbox_services) + key +
                getContext().getString(R.string.locationbox_parameter_cmdParameter) +
                getContext().getString(R.string.locationbox_command_ILCELIST) +
                getContext().getString(R.string.locationbox_parameter_typeParameter) +
                getContext().getString(R.string.locationbox_parameter_IlIdParameter) +
                cid;
    }

    protected String requestDistricts(Void... params) {
        return getJson(url, EConnectionType.HTTP);
    }

    public DistrictResponse parseDistricts(JSONObject root) {
        return new DistrictResponse(root);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestDistricts(params);
    }

    @Override
    public DistrictResponse parseResponse(JSONObject root) {
        return parseDistricts(root);
    }
}
