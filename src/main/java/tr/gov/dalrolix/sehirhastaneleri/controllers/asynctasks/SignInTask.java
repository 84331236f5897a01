/*
 * Signs a user in by posting the username as given and the password through AppUtils.encodeBase64,
 * both wrapped in JSON. The reply is parsed into a SubscriberResponse rather than an ApiResponse,
 * so the callback receives subscriber data. If building the body fails, the task reports
 * STATUS_2004 and sends nothing.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.SubscriberResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;

/**
 * BaseTask implementation for user signing in
 */
public class SignInTask extends BaseTask<SubscriberResponse, String> {

    private final String username;
    private final String password;
    private final String signInUrl;

    /**
     * Constructor
     * @param c,        Context
     * @param username, Username
     * @param password, Password
     * @param callback, Callback
     */
    public SignInTask(Context c,
                      Callback<SubscriberResponse> callback,
                      String username, String password) {
        super(c, callback);
        // A fixed address from a string resource, with no path appended, resolved once after super
        // has set the context.
        this.signInUrl = getContext().getString(R.string.medrics_services_signin);
        this.username = username;
        this.password = password;
    }


    @Override
    protected String doInBackground(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            // Only the password is encoded. encodeBase64 is the call that can throw
            // NoSuchAlgorithmException or UnsupportedEncodingException.
            jsonObject.put("password", AppUtils.encodeBase64(password));
        } catch (JSONException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            deliverError(ResultCodes.STATUS_2004, e.getMessage());
            // Returning null stops the task before postJson, so no credentials are sent.
            return null;
        }
        // The response text from this call becomes the task's result and is later parsed by
        // parseResponse.
        return postJson(signInUrl, EConnectionType.HTTP, jsonObject);
    }

    @Override
    public SubscriberResponse parseResponse(JSONObject data) {
        return new SubscriberResponse(data);
    }
}
