/*
 * Posts a new password to a reset address, encoded through AppUtils.encodeBase64 and wrapped in
 * JSON, and returns the response text, which is parsed into an ApiResponse. The address is built
 * from a string resource plus the caller's service path. If building the body fails, the task
 * reports STATUS_2004 and stops before any request is sent.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ApiResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;

/**
 * BaseTask implementation for resetting password
 */
public class PasswordResetTask extends BaseTask<ApiResponse, String> {
    private final String resetUrl;
    private final String password;

    /**
     * Constructor
     * @param c,          Context
     * @param password,   Password
     * @param servicePath The service path
     * @param callback,   Callback
     */
    public PasswordResetTask(Context c,
                             Callback<ApiResponse> callback,
                             String servicePath,
                             String password) {
        super(c, callback);
        // The address is resolved once here, after super has supplied the context. servicePath is
        // appended as given, with no separator added.
        this.resetUrl = getContext().getString(R.string.medrics_services_reset) + servicePath;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // encodeBase64 declares NoSuchAlgorithmException and UnsupportedEncodingException,
            // which is why both are caught next to JSONException.
            jsonObject.put("password", AppUtils.encodeBase64(password));
        } catch (JSONException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            deliverError(ResultCodes.STATUS_2004, e.getMessage());
            // Returning null here skips postJson, so no request goes out.
            return null;
        }

        // Whatever postJson returns becomes the task's result, including null.
        return postJson(resetUrl, EConnectionType.HTTP, jsonObject);
    }

    @Override
    public ApiResponse parseResponse(JSONObject data) {
        return new ApiResponse(data);
    }
}
