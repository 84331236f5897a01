/*
 * Persists each started location session as a small file in the app cache's location_sessions
 * directory and posts its metadata to the server, one file at a time. startSession writes a file
 * named <deviceId>_<sessionId> holding one length-delimited ZaltarenMessage, then calls
 * uploadPendingSessions, which passes the last listed file to uploadSessionFile. The uploading
 * flag keeps a single post in flight; while it is set, attempts are deferred by one minute through
 * retryHandler. A successful post deletes the file and moves on to the next one, and a failed post
 * clears the flag and schedules a retry a minute later.
 */
package es.zaltaren.sdk.internal.sessions.base;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.communication.cache.CachePaths;
import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.communication.data.PostRequest;
import es.zaltaren.sdk.communication.data.json.request.RequestJsons;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.internal.utils.ZaltarenMessageFactory;
import es.zaltaren.sdk.utils.common.FileUtils;
import es.zaltaren.sdk.v1.messages.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes listening request information to session files that are uploaded to the server in
 * order to record the location sessions.
 * <p>Due to network availability, server might not be available during writing process. Sessions
 * are persisted to device and uploaded to server when available.
 */
public class PendingSessionManager extends AbstractSessionWriter {

    public static String TAG = "b";
    private final ApiClient requestClient;
    private File sessionsDirectory;
    private final Context context;
    private final long deviceId;
    /**
     * Set when an upload starts and cleared on success or failure; while it is true,
     * uploadPendingSessions only reschedules itself.
     */
    private boolean uploading = false;
    /**
     * Created without a Looper argument, so retries run on the Looper of the thread that
     * constructed this manager.
     */
    private final Handler retryHandler = new Handler();

    /**
     * Creates a session writer for persisting sessions.
     * @param context of the session writer
     */
    public PendingSessionManager(Context context) {
        this.context = context;
        this.requestClient = SdkRegistry.getClient();
        this.sessionsDirectory = FileUtils.getZaltarenDir(
                context, String.format("%s/%s", CachePaths.getAppCacheKey(),
                        "location_sessions"));
        this.deviceId = ZaltarenSdk.getDeviceID();
    }

    /**
     * Clears the in-flight flag and schedules another attempt; used when parsing or posting fails,
     * so the file stays on disk for the next try.
     */
    private synchronized void resetUploadState() {
        this.uploading = false;
        scheduleRetry();
    }

    private synchronized void uploadSessionFile(final File file) throws InvalidProtocolBufferException, FileNotFoundException, JSONException {
        this.uploading = true;
        String[] installSession = file.getName().split("_");
        // startSession names files <deviceId>_<sessionId>, so 42_7 splits into two parts; any
        // other shape goes back to uploadPendingSessions, which, with uploading already set, only
        // schedules another attempt a minute later.
        if (installSession.length != 2) {
            uploadPendingSessions();
        } else {
            String deviceId = installSession[0];
            String timestampSession = installSession[1];
            FileInputStream input = new FileInputStream(file);
            Messages.ZaltarenMessage zaltarenMessage;
            try {
                // Only the first delimited message is read, since startSession writes a single
                // one.
                zaltarenMessage = Messages.ZaltarenMessage.parseDelimitedFrom(input);
            } finally {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            // parseDelimitedFrom returns null when the stream is already at its end, as for an
            // empty file; the file is left in place and retried.
            if (zaltarenMessage == null) {
                resetUploadState();
                return; // Reschedule another try
            } else {
                new RequestJsons.LocationRequestJson();
                Messages.LocationRequest locationRequest = zaltarenMessage.getLocationRequest();
                JSONObject metadata = new JSONObject();
                if (locationRequest != null) {
                    metadata.put("mac", zaltarenMessage.getMac());
                    metadata.put("timestamp", zaltarenMessage.getTimestamp());
                    metadata.put("timestampSession", zaltarenMessage.getTimestampSession());
                    metadata.put("locationRequest", RequestJsons.LocationRequestJson.toJson(locationRequest));
                }
                es.zaltaren.sdk.utils.Handler<Object> handler = new es.zaltaren.sdk.utils.Handler<Object>() {
                    @Override
                    public synchronized void onSuccess(Object successObject) {
                        // Deleting the file before clearing the flag takes it out of the next
                        // listFiles result, so the following call moves on to another pending
                        // session.
                        file.delete();
                        uploading = false;
                        uploadPendingSessions();
                    }

                    @Override
                    public synchronized void onFailure(es.zaltaren.sdk.error.Error error) {
                        resetUploadState();
                    }
                };
                try {
                    // device_id and timestamp_session come from the file name, not from the parsed
                    // message.
                    String body = new JSONObject()
                            .put("device_id", deviceId)
                            .put("timestamp_session", timestampSession)
                            .put("metadata", metadata)
                            .toString();
                    new PostRequest<>(requestClient.session, ApiUrls.REALTIME_METADATA)
                            .post(body, null, handler);
                } catch (Exception e) {
                    // Errors from building the JSON or starting the post go through the same
                    // failure path, which clears the flag and schedules a retry.
                    handler.onFailure(ErrorFactory.unknownError(e));
                }
            }
        }
    }

    private void scheduleRetry() {
        retryHandler.postDelayed(new Runnable() {
            @Override public void run() {
                uploadPendingSessions();
            }
        }, 60 * 1000);
    }

    private void uploadPendingSessions() {
        if (uploading) {
            scheduleRetry();
            return; // Do not upload if it is currently being uploaded.
        }
        File[] pendingSessions = sessionsDirectory.listFiles();
        // With no files nothing is scheduled, so attempts stop until the next startSession.
        if (pendingSessions.length > 0) {
            // Upload the last listed session file.
            try {
                // listFiles does not guarantee any order, so the last entry is whichever file the
                // platform lists last.
                uploadSessionFile(pendingSessions[pendingSessions.length-1]);
            } catch (JSONException | IOException e) {
                resetUploadState();
            }
        }
    }

    @Override public final void startSession(LocationRequest monitorOptions, long sessionId,
                                       String mac, Date sessionDate) {
        Messages.ZaltarenMessage zaltarenMessage = ZaltarenMessageFactory.createZaltarenMessage(context, monitorOptions,
                sessionId, mac, sessionDate);
        // A device id of 42 and session 7 give 42_7, the two-part shape uploadSessionFile expects.
        String name = String.format("%s_%s", this.deviceId, sessionId);
        File sessionFile = new File(sessionsDirectory, name);
        try {
            // Opened without append, so a session started again with the same id overwrites its
            // file.
            FileOutputStream output = new FileOutputStream(sessionFile);
            try {
                zaltarenMessage.writeDelimitedTo(output);
            } finally {
                output.close();
            }
            // Upload is attempted only after the write succeeds; an IOException skips it.
            uploadPendingSessions();
        } catch (IOException e) {
            // The session is not stored if it cannot be written.
        }
    }
}
