/*
 * Fetches pharmacies by GET and parses them into a PoiListResponse. One constructor searches a
 * city and district; the other searches around a coordinate. In both, isDuty chooses between an Ex
 * command with the PHARMACYONDUTY extended type and a plain command with the ECZANE category. The
 * url is fixed in the constructor and doInBackground only sends it.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EPharmacyCategory;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.PoiListResponse;

public class PharmacyListTask extends BaseTask<PoiListResponse, String> {

    private final String url;

    public PharmacyListTask(Context context,
                         String key,
                         Callback<PoiListResponse> listener,
                         String cid,
                         String dis,
                         boolean isDuty)
    {
        super(context, listener);
        // isDuty true gives PoiListEx + exType parameter + PHARMACYONDUTY. false gives PoiList +
        // category parameter + ECZANE. The enum constant is appended through string concatenation,
        // which uses its toString().
        String cmdParameter = (isDuty ?
                getContext().getString(R.string.locationbox_command_PoiListEx) +
                        getContext().getString(R.string.locationbox_parameter_exTypeParameter) +
                        EPharmacyCategory.PHARMACYONDUTY
                        :
                        getContext().getString(R.string.locationbox_command_PoiList) +
                                getContext().getString(R.string.locationbox_parameter_categoryParameter) +
                                EPharmacyCategory.ECZANE);

        // Here the command part comes last, after the type, city (cid) and district (dis)
        // parameters. The other location tasks put it right after the key.
        url = getContext().getString(R.string.locationbox_services) + key +
                getContext().getString(R.string.locationbox_parameter_typeParameter) +
                getContext().getString(R.string.locationbox_parameter_IlIdParameter) +
                cid +
                getContext().getString(R.string.locationbox_parameter_IlceIdParameter) +
                dis +
                getContext().getString(R.string.locationbox_parameter_cmdParameter) +
                cmdParameter;
    }

    public PharmacyListTask(Context context,
                            String key,
                            Callback<PoiListResponse> listener,
                            double latitude,
                            double longitude,
                            boolean isDuty)
    {
        super(context, listener);
        // Same choice as the district constructor, but with the PoiSearch and PoiSearchEx
        // commands.
        String cmdParameter = (isDuty ?
                getContext().getString(R.string.locationbox_command_PoiSearchEx) +
                        getContext().getString(R.string.locationbox_parameter_exTypeParameter) +
                        EPharmacyCategory.PHARMACYONDUTY
                        :
                        getContext().getString(R.string.locationbox_command_PoiSearch) +
                                getContext().getString(R.string.locationbox_parameter_categoryParameter) +
                                EPharmacyCategory.ECZANE);

        // The coordinates are appended with Double.toString. For example, 39.92 stays "39.92" and
        // a whole 40 becomes "40.0".
        url = getContext().getString(R.string.locationbox_services) + key +
                getContext().getString(R.string.locationbox_parameter_typeParameter) +
                getContext().getString(R.string.locationbox_parameter_latitudeParameter) +
                latitude +
                getContext().getString(R.string.locationbox_parameter_longitudeParameter) +
                longitude +
                getContext().getString(R.string.locationbox_parameter_radiusParameter) +
                getContext().getString(R.string.locationbox_parameter_cmdParameter) +
                cmdParameter;
    }

    protected String requestPharmacies(Void... params) {
        return getJson(url, EConnectionType.HTTP);
    }

    public PoiListResponse parsePharmacies(JSONObject root) {
        return new PoiListResponse(root);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestPharmacies(params);
    }

    @Override
    public PoiListResponse parseResponse(JSONObject root) {
        return parsePharmacies(root);
    }
}
