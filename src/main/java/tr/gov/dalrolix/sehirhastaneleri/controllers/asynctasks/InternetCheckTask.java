/*
 * Checks connectivity by requesting a URL that answers HTTP 204, and reports the outcome without
 * parsing any JSON. doInBackground returns true only for a 204 and stores any exception in
 * checkError. The overridden onPostExecute then sends onSuccess(null), or the stored error as
 * STATUS_2000, or EVENT_3003 for any other status code.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;

public class InternetCheckTask extends BaseTask<Void, Boolean> {

    /**
     * Written on the worker thread and read in onPostExecute on the main thread. AsyncTask runs
     * doInBackground before onPostExecute.
     */
    private Exception checkError;

    public InternetCheckTask(Context context, Callback listener) {
        super(context, listener);
    }

    protected Boolean checkInternet(Void... params) {
        HttpURLConnection urlc = null;
        try {

            urlc = (HttpURLConnection) (new URL("http://clients3.google.com/generate_204")
                    .openConnection());
            urlc.setRequestProperty("User-Agent", "Android");
            urlc.setRequestProperty("Connection", "close");
            // Only the connect step is bounded, at 1500 ms (1.5 s). A timeout lands in the catch
            // and becomes STATUS_2000.
            urlc.setConnectTimeout(1500);
            urlc.connect();
            return (urlc.getResponseCode() == 204);

        } catch (Exception e) {
            checkError = e;
            return false;
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }
        }
    }

    public Void parseEmpty(JSONObject root) {
        return null;
    }

    @Override
    public Void parseResponse(JSONObject root) {
        return parseEmpty(root);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkInternet(params);
    }

    protected void handleConnectivity(Boolean status) {
        if(status.booleanValue()) {
            //Network connected
            deliverResult(null);
        }
        else if (checkError != null) {
            deliverError(ResultCodes.STATUS_2000, checkError.getMessage());
        }
        else {
            //Network can not connected
            deliverError(ResultCodes.EVENT_3003, "can not connect to internet");
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleConnectivity(result);
    }
}
