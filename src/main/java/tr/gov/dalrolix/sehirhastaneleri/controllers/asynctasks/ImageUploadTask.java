/*
 * Sends a bitmap to a URL as the only JPEG part of a multipart/form-data POST, then returns the
 * raw response text so the base task can turn it into an ApiResponse. The constructor only stores
 * the target, image and file name, and all network work happens in doInBackground. That method
 * opens the connection, writes one part between boundary delimiter lines and reads the reply. Each
 * kind of failure is passed to deliverError with its own result code, and the method then returns
 * null.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ApiResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;

/**
 * BaseTask implementation for uploading a bitmap as a JPEG file in a multipart form request
 */
public class ImageUploadTask extends BaseTask<ApiResponse, String> {
    /**
     * Compressed only when doInBackground runs, not at construction.
     */
    private final Bitmap bitmap;
    private final String fileName;
    private final String url;

    /**
     * Each body line ends with CRLF. A delimiter line is twoHyphens + boundary, and the closing
     * one adds twoHyphens again, so with a six-hyphen boundary the opening line has 8 hyphens and
     * the closing line has 10.
     */
    private final String lineEnd = "\r\n";
    private final String twoHyphens = "--";
    private final String boundary = "------";


    public ImageUploadTask(Context context, Callback<ApiResponse> callback, String url, Bitmap bitmap, String fileName) {
        super(context, callback);
        this.url = url;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }


    @Override
    protected String doInBackground(Void... params) {

        HttpURLConnection conn = null;
        try {
            URL serviceUrl = new URL(url);
            conn = (HttpURLConnection) serviceUrl.openConnection();
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept", "application/json");
            // The boundary named here must match the delimiter lines written below, which carry an
            // extra leading "--".
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream outputStream =
                    new DataOutputStream(conn.getOutputStream());
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedFile\";filename=" +
                    "\"" + fileName + "\"" + lineEnd);
            outputStream.writeBytes("Content-Type: image/jpeg" + lineEnd);
            // The blank line ends the part headers, and the JPEG bytes follow it directly.
            outputStream.writeBytes(lineEnd);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 is the top JPEG setting, and the whole compressed image is held in
            // memory before it is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            outputStream.write(byteArrayOutputStream.toByteArray());
            // This CRLF separates the image bytes from the closing delimiter, which is not part of
            // the data.
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            // The request body is flushed and closed before getInputStream, so the full body is
            // sent before the response is read.
            outputStream.flush();
            outputStream.close();

            return AppUtils.readStream(new BufferedInputStream(conn.getInputStream()));
        } catch (MalformedURLException e) {
            // MalformedURLException and ProtocolException are both IOException subclasses, so they
            // must be caught before the IOException clause or they would be reported as
            // STATUS_2003.
            deliverError(ResultCodes.STATUS_2001, e.getMessage());
        } catch (ProtocolException e) {
            deliverError(ResultCodes.STATUS_2002, e.getMessage());
        } catch (IOException e) {
            deliverError(ResultCodes.STATUS_2003, e.getMessage());
        } catch (Exception e) {
            // Catches anything else, for example a NullPointerException from a null bitmap, as
            // STATUS_2000.
            deliverError(ResultCodes.STATUS_2000, e.getMessage());
        } finally {
            // Runs on success as well, after the response has been read into a string.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after deliverError has been called.
        return null;
    }

    @Override
    public ApiResponse parseResponse(JSONObject data) {
        return new ApiResponse(data);
    }
}
