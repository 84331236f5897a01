/*
 * Gives the network tasks a shared life cycle on top of AsyncTask. A subclass runs its request in
 * doInBackground through getJson or postJson. The reply text then reaches onPostExecute on the
 * main thread, which checks the JSON "status" field and either calls the subclass's parseResponse
 * or reports the server's error. The listener is the only shared state. deliverResult and
 * deliverError each clear it after use, so a task reports at most one outcome, whichever comes
 * first. Network failures become ResultCodes errors plus a null result, and onPostExecute ignores
 * that null.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ApiResponse;

/**
 * T is the parsed type handed to the listener. K is what doInBackground returns: reply text for
 * the String tasks, or Boolean for InternetCheckTask, which overrides onPostExecute.
 */
public abstract class BaseTask<T, K> extends AsyncTask<Void, Void, K> {

    private final Context context;
    /**
     * Not final, so it can be cleared. null means an outcome was already delivered, and any later
     * deliver call does nothing.
     */
    private Callback<T> listener;

    public BaseTask(Context context, Callback<T> listener) {
        this.listener = listener;
        this.context  = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean hasListener() {
        return (listener != null);
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Calls onSuccess once and then drops the listener, so a later deliverError or onCancelled for
     * this task is ignored.
     */
    public void deliverResult(T response) {
        if (hasListener()) {
            listener.onSuccess(response);
            clearListener();
        }
    }

    public void deliverError(final int errCode, final String errDesc) {
        // Off the main thread (doInBackground) the call is posted to it, ahead of onPostExecute.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliverError(errCode, errDesc);
                }
            });
            return;
        }
        if (hasListener()) {
            listener.onError(errCode, errDesc);
            clearListener();
        }
    }

    /**
     * If TLS is unavailable or init fails, the error is only printed. The connection keeps its
     * default socket factory and the request still goes ahead.
     */
    private void initSslContext(HttpsURLConnection con) {
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");

            // Default trust managers validate the server's certificate chain
            sslcontext.init(null, null, new SecureRandom());
            con.setSSLSocketFactory(sslcontext.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public String postJson(String url, EConnectionType connectionType, JSONObject jsonObject) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection2(url, connectionType);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Waits up to 30000 ms (30 s) for reply data. A SocketTimeoutException here is an
            // IOException and is reported as STATUS_2003.
            conn.setReadTimeout(30000);

            // The body is written and the stream closed before getInputStream reads the reply. An
            // HTTP error status makes getInputStream throw an IOException, which ends as
            // STATUS_2003.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            writer.write(jsonObject.toString());
            writer.flush();
            writer.close();

            return AppUtils.readStream(new BufferedInputStream(conn.getInputStream()));
        } catch (MalformedURLException e) {
            deliverError(ResultCodes.STATUS_2001, e.getMessage());
        } catch (ProtocolException e) {
            deliverError(ResultCodes.STATUS_2002, e.getMessage());
        } catch (IOException e) {
            deliverError(ResultCodes.STATUS_2003, e.getMessage());
        } catch (Exception e) {
            deliverError(ResultCodes.STATUS_2000, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    protected HttpURLConnection openConnection2(String urlStr, EConnectionType connectionType) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection urlConnection = null;
        if(connectionType.equals(EConnectionType.HTTP)) {
            urlConnection = (HttpURLConnection) url.openConnection();
        }
        else {
            urlConnection = (HttpsURLConnection) url.openConnection();
            initSslContext((HttpsURLConnection) urlConnection);
        }
        return urlConnection;
    }

    public String getJson(String url, EConnectionType connectionType) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection2(url, connectionType);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setUseCaches(false);
            conn.setReadTimeout(30000);

            return AppUtils.readStream(new BufferedInputStream(conn.getInputStream()));
        } catch (MalformedURLException e) {
            deliverError(ResultCodes.STATUS_2001, e.getMessage());
        } catch (ProtocolException e) {
            deliverError(ResultCodes.STATUS_2002, e.getMessage());
        } catch (IOException e) {
            deliverError(ResultCodes.STATUS_2003, e.getMessage());
        } catch (Exception e) {
            deliverError(ResultCodes.STATUS_2000, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    public abstract T parseResponse(JSONObject root);

    @Override
    protected void onPostExecute(K result) {
        // For the String tasks, null comes from the request helpers after they have already
        // delivered an error.
        if (result != null) {
            if (result instanceof String) {
                try {
                    JSONObject root = new JSONObject((String)result);
                    String status = root.getString("status");
                    // Status "0" means success. Any other value is read by ApiResponse to get the
                    // error code and text. A missing "status" key, or text that is not JSON, ends
                    // as STATUS_2004.
                    if ("0".equals(status)) {
                        deliverResult(parseResponse(root));
                    } else {
                        ApiResponse apiResponse = new ApiResponse(root);
                        deliverError(apiResponse.getErrCode(), apiResponse.getErrDesc());
                    }
                }
                catch (JSONException e) {
                    deliverError(ResultCodes.STATUS_2004, e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Runs on the main thread after cancel() instead of onPostExecute. It reports ERROR_3000
        // unless an outcome was already delivered.
        deliverError(ResultCodes.ERROR_3000, "Task interrupted");
    }

    public enum EConnectionType {
        HTTP, HTTPS
    }
}
