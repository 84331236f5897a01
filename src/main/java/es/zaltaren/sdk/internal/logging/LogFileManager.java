/*
 * Defines the contract for session log writers, plus the shared upload of saved log files. create
 * always returns a LocationSessionWriter. The static uploader must be set by initUploader before
 * uploadLogs runs, because uploadLogs calls it directly. uploadLogs returns at once when the
 * device is offline. Otherwise it wraps each regular file in the logs directory as a LogFile and
 * hands the whole list to the uploader in one call.
 */
package es.zaltaren.sdk.internal.logging;

import android.content.Context;

import com.google.protobuf.MessageLite;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.internal.util.LogFile;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.utils.common.FileUtils;
import es.zaltaren.sdk.v1.provider.common.ProviderCallback;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

public abstract class LogFileManager implements ProviderCallback {

    private static final String TAG = LocationSessionWriter.class.getSimpleName();
    /**
     * Static, so a single uploader serves every writer; each initUploader call replaces it.
     */
    private static SessionUploader uploader;
    public static LogFileManager create(
             Context context,
             String apiKey,
             File messagesFile,
             File locationFile
            ){
        return new LocationSessionWriter(
                context,
                apiKey,
                messagesFile,
                locationFile
                );
    }

    @NotNull
    protected abstract String getLogFileName(int sessionId);

    protected abstract void uploadFiles(@NotNull File[] files,
                                        String apiKey);

    protected abstract void uploadPendingSessions();

    protected abstract void resetUploadState();

    public abstract void startSession(
        @Nullable LocationRequest request,
        long startTimestamp,
        @Nullable String apiKey,
        @Nullable Date testDate
    );

    protected abstract void close();


    protected abstract void writeMessage(MessageLite message, OutputStream out);


    public static void uploadLogs(Context context) {

        boolean online = DeviceUtils.isOnline(context);

        if(!online){
            return;
        }

        File dir = FileUtils.getZaltarenDir(context, "logs");

        File[] messageFiles = dir.listFiles();

        ArrayList<LogFile> sessions= new ArrayList<>();
        // Subdirectories are skipped, so only plain files are wrapped and uploaded.
        for (File messsageFile : messageFiles) {
            if(messsageFile.isFile()){
                sessions.add(new LogFile(messsageFile));
            }
        }

        uploader.uploadSessions(sessions);
    }

    /**
     * Called from SdkRegistry.init with the SDK's ApiClient.
     */
    public static void initUploader(ApiClient client){
        uploader = new SessionUploader(client);
    }

    public abstract void scheduleRetry();
}
