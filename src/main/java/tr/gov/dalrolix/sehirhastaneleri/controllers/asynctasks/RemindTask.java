/*
 * Asks the server to send a reminder by posting tckn, contact info and contact type as JSON. The
 * response text is parsed into an ApiResponse. A failure while building the body is reported as
 * STATUS_2004 and no request is sent.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ApiResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;

/**
 * BaseTask implementation for sending a reminder to the given contact
 */
public class RemindTask extends BaseTask<ApiResponse, String> {
    /**
     * Sent unchanged as the "tckn" body field.
     */
    private final String tckn;
    private final String contactInfo;
    private final String contactType;
    private final String remindUrl;

    /**
     * Constructor
     * @param c,           Context
     * @param tckn,        tckn
     * @param contactInfo, contact
     * @param contactType, type
     * @param callback,    Callback
     */
    public RemindTask(Context c,
                      Callback<ApiResponse> callback,
                      String tckn,
                      String contactInfo,
                      String contactType) {
        super(c, callback);
        // Unlike the reset and push tasks, no service path is appended, so every RemindTask posts
        // to the same address.
        this.remindUrl = getContext().getString(R.string.medrics_services_remind);
        this.tckn = tckn;
        this.contactInfo = contactInfo;
        this.contactType = contactType;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null argument drops its key from the body, because org.json's put removes a key
            // when given null.
            jsonObject.put("tckn", tckn);
            jsonObject.put("contactInfo", contactInfo);
            jsonObject.put("contactType", contactType);
        } catch (JSONException e) {
            deliverError(ResultCodes.STATUS_2004, e.getMessage());
            // No request is made after a body-building error.
            return null;
        }

        // Returns the raw response text, or whatever postJson yields on failure.
        return postJson(remindUrl, EConnectionType.HTTP, jsonObject);
    }

    @Override
    public ApiResponse parseResponse(JSONObject data) {
        return new ApiResponse(data);
    }
}
