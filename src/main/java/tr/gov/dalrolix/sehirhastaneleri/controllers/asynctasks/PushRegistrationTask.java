/*
 * Registers a device for push notifications by posting its uuid and notification token as JSON,
 * then returns the response text for parsing into an ApiResponse. The address is a string resource
 * plus the service path given to the constructor. A failure while building the body is reported as
 * STATUS_2004, and in that case no request is made.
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
 * BaseTask implementation for registering to Push Notification
 */
public class PushRegistrationTask extends BaseTask<ApiResponse, String> {
    private final String gcmUrl;
    private final String notificationToken;
    private final String uuid;
    private final long timestamp;

    /**
     * Constructor
     * @param c,                  Context
     * @param servicePath,        Service path
     * @param notificationToken,  Token
     * @param uuid,               uuid
     * @param timestamp,          time
     * @param callback,           Callback
     */
    public PushRegistrationTask(Context c,
                                Callback<ApiResponse> callback,
                                String servicePath, String notificationToken,
                                String uuid, long timestamp) {
        super(c, callback);
        // Built once at construction, with servicePath appended directly to the resource string.
        this.gcmUrl = getContext().getString(R.string.medrics_services_gcm) + servicePath;
        this.notificationToken = notificationToken;
        this.uuid = uuid;
        this.timestamp = timestamp;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, put with a null value removes the key, so a null uuid or token is
            // left out of the body rather than sent as null.
            jsonObject.put("uuid", uuid);
            jsonObject.put("notificationToken", notificationToken);
        } catch (JSONException e) {
            // Uses the same code as the other tasks' body-building failures, and returning null
            // means nothing is posted.
            deliverError(ResultCodes.STATUS_2004, e.getMessage());
            return null;
        }

        // The raw response text from this call is what parseResponse later receives as JSON.
        return postJson(gcmUrl, EConnectionType.HTTP, jsonObject);
    }

    @Override
    public ApiResponse parseResponse(JSONObject data) {
        return new ApiResponse(data);
    }
}
