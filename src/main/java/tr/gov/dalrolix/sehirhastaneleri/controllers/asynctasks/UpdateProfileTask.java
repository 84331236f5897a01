/*
 * Updates a user's profile by posting seven fields as JSON to an update address. The address is a
 * string resource plus the caller's service path. Unlike sign-up, no password, tckn or appType is
 * sent, and every field goes exactly as passed in. The reply is parsed into a SubscriberResponse.
 * A body-building error is reported as STATUS_2004 and stops the task before any request.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.SubscriberResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;

/**
 * BaseTask implementation for updating profile of a user
 */
public class UpdateProfileTask extends BaseTask<SubscriberResponse, String> {

    /**
     * Unlike sign-up, which always sends EGender.UNKNOWN, sex here is a caller-supplied String.
     */
    private final String sex;
    private final String name;
    private final String lastname;
    private final String language;
    private final String birthdate;
    private final String phone;
    private final String mail;
    private final String serviceUrl;

    /**
     * Constructor
     * @param c,          Context
     * @param sex,        Gender
     * @param name,       Name
     * @param lastname,   Lastname
     * @param language,   Language
     * @param birthdate,  Birthdate
     * @param phone,      Phone
     * @param mail,       email
     * @param servicePath The path appended to the update service address
     * @param callback,   Callback
     */
    public UpdateProfileTask(Context c,
                             Callback<SubscriberResponse> callback,
                             String sex, String name, String lastname, String language, String birthdate, String phone, String mail, String servicePath) {
        super(c, callback);
        // Built once after super has set the context, with servicePath appended directly and no
        // separator added.
        this.serviceUrl = getContext().getString(R.string.medrics_services_update) + servicePath;
        this.sex = sex;
        this.name = name;
        this.lastname = lastname;
        this.language = language;
        this.birthdate = birthdate;
        this.phone = phone;
        this.mail = mail;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes a key when given null, so any null argument is left out of
            // the body. An empty string still sends the key with an empty value.
            jsonObject.put("name", name);
            jsonObject.put("lastname", lastname);
            jsonObject.put("phone", phone);
            jsonObject.put("mail", mail);
            jsonObject.put("language", language);
            jsonObject.put("sex", sex);
            jsonObject.put("birthdate", birthdate);
        } catch (JSONException e) {
            // Only a JSONException can occur here, since no encoding step is involved, and
            // returning null means nothing is posted.
            deliverError(ResultCodes.STATUS_2004, e.getMessage());
            return null;
        }

        // The raw response text from this call is what parseResponse later receives as JSON.
        return postJson(serviceUrl, EConnectionType.HTTP, jsonObject);
    }

    @Override
    public SubscriberResponse parseResponse(JSONObject data) {
        return new SubscriberResponse(data);
    }
}
