/*
 * Creates an account by posting a JSON profile to the sign-up address from a string resource.
 * Fields the caller does not supply are filled with fixed values: sex is EGender.UNKNOWN, mail and
 * birthdate are empty strings, and appType is "SEHIRHASTANELERI". The password goes through
 * AppUtils.encodeBase64. The reply is parsed into a SubscriberResponse, and any body-building
 * error is reported as STATUS_2004 with no request sent.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EGender;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.SubscriberResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;

/**
 * Simple BaseTask implementation for user signup
 */
public class SignUpTask extends BaseTask<SubscriberResponse, String> {

    private final String tckn;
    private final String name;
    private final String lastname;
    private final String language;
    private final String phone;
    private final String password;
    private final String signUpUrl;

    /**
     * Constructor
     * @param c,         Context
     * @param tckn,      TCKN
     * @param name,      Name
     * @param lastname,  Surname
     * @param language,  Language
     * @param phone,     Phone
     * @param password,  Password
     * @param callback,  Callback
     */
    public SignUpTask(Context c,
                      Callback<SubscriberResponse> callback,
                      String tckn, String name, String lastname, String language, String phone, String password) {
        super(c, callback);
        // Resolved once after super has set the context. No service path is appended.
        this.signUpUrl = getContext().getString(R.string.medrics_services_signup);
        this.tckn = tckn;
        this.name = name;
        this.lastname = lastname;
        this.language = language;
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tckn", tckn);
            // Sex is not a constructor parameter, so every sign-up sends EGender.UNKNOWN. The
            // profile update task takes sex as a String instead.
            jsonObject.put("sex", EGender.UNKNOWN);
            jsonObject.put("name", name);
            jsonObject.put("lastname", lastname);
            jsonObject.put("phone", phone);
            // An empty string, unlike null, keeps the "mail" key in the body with an empty value.
            // The same applies to birthdate.
            jsonObject.put("mail", "");
            // This is the only call in the block that can throw NoSuchAlgorithmException or
            // UnsupportedEncodingException.
            jsonObject.put("password", AppUtils.encodeBase64(password));
            jsonObject.put("language", language);
            jsonObject.put("birthdate", "");
            // A fixed value, sent the same on every sign-up.
            jsonObject.put("appType", "SEHIRHASTANELERI");

        } catch (JSONException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            deliverError(ResultCodes.STATUS_2004, e.getMessage());
            // Returning null skips postJson, so no partial account data is posted.
            return null;
        }

        // The response text from this call becomes the task's result.
        return postJson(signUpUrl, EConnectionType.HTTP, jsonObject);
    }

    @Override
    public SubscriberResponse parseResponse(JSONObject data) {
        return new SubscriberResponse(data);
    }
}
