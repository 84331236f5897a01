/*
 * Fetches hospitals by GET and parses the reply into a HospitalResponse. The first constructor
 * chooses among three endpoints by service type and city id. The second looks hospitals up by key
 * alone. In every case the url is final once built, and doInBackground only sends it.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EServiceType;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.HospitalResponse;

public class HospitalListTask extends BaseTask<HospitalResponse, String> {

    private final String url;

    public HospitalListTask(Context context,
                                 String key,
                                 String cid,
                                 String identityNumber,
                                 EServiceType serviceType,
                                 Callback<HospitalResponse> listener)
    {
        super(context, listener);
        // FROMLOCATIONBOX is checked first. It uses the location service with the PoiList command,
        // filtered by city and the category "HASTANE", and ignores identityNumber.
        if(EServiceType.FROMLOCATIONBOX.equals(serviceType)) {
            url = getContext().getString(R.string.locationbox_services) + key +
                    getContext().getString(R.string.locationbox_parameter_cmdParameter) +
                    getContext().getString(R.string.locationbox_command_PoiList) +
                    getContext().getString(R.string.locationbox_parameter_typeParameter) +
                    getContext().getString(R.string.locationbox_parameter_IlIdParameter) +
                    cid +
                    getContext().getString(R.string.locationbox_parameter_categoryParameter) +
                    "HASTANE";
        }
        else if(cid != null) {
            // For other service types, a non-null cid selects the per-city endpoint. For example,
            // cid "6" and identity "9" give prefix + "6/9".
            this.url = getContext().getString(R.string.medrics_services_hospitals_cities) +
                    cid + "/" +
                    identityNumber;
        }
        else {
            // Reached for a service type other than FROMLOCATIONBOX with a null cid. It lists all
            // hospitals for the identity number.
            this.url = getContext().getString(R.string.medrics_services_hospitals_all) +
                    identityNumber;
        }
    }

    public HospitalListTask(Context context,
                            String key,
                            Callback<HospitalResponse> listener)
    {
        super(context, listener);
        this.url = getContext().getString(R.string.medrics_services_hospitals_key) + key;
    }

    protected String requestHospitals(Void... params) {
        return getJson(url, EConnectionType.HTTP);
    }

    public HospitalResponse parseHospitals(JSONObject root) {
        return new HospitalResponse(root);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestHospitals(params);
    }

    @Override
    public HospitalResponse parseResponse(JSONObject root) {
        return parseHospitals(root);
    }
}
