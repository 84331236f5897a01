/*
 * Records a location session to disk as pairs of append-mode files and turns them into zip
 * archives. startSession sets the flush interval and session fields, and zips a matching pair left
 * by an earlier session. It then marks the writer running, opens the first pair through
 * resetUploadState and schedules flushRunnable. onMessage and onResponse stamp each protobuf
 * message with an identifier and append it, length-delimited, to the message or the location
 * stream. Each flush closes the current pair, opens the next file index and zips the closed pair;
 * scheduleRetry ends the cycle, zips the last pair and clears running.
 */
package es.zaltaren.sdk.internal.logging;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.MessageLite;

import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.internal.utils.ZaltarenMessageFactory;
import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.utils.common.ZipUtils;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.messages.Responses;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocationSessionWriter extends LogFileManager implements es.zaltaren.sdk.v1.provider.common.ProviderCallback {

    private static final String TAG = "e";
    /**
     * Delay between periodic flushes in milliseconds; the default 15 * 60 * 1000 = 900000 is 15
     * minutes, and each startSession sets it again.
     */
    private int flushIntervalMs = 15 * 60 * 1000;

    private long sessionId;
    private final Context context;
    private String sessionOwner;
    private final long installId;
    private String mac;
    private File zipDirectory;
    private File sessionDirectory;
    /**
     * Starts at 1 for each session and grows by one per flush, so each rotated pair gets a new
     * suffix.
     */
    private int fileIndex;
    private File messageFile;
    private File locationFile;
    private FileOutputStream messageStream;
    private DataOutputStream locationStream;
    private LocationRequest locationRequest;
    private Date startTime;  
    private boolean running;
    /**
     * Created without a Looper argument, so flushRunnable runs on the Looper of the thread that
     * built this writer.
     */
    private final Handler handler;

    LocationSessionWriter(Context context, String sessionOwner, File zipDirectory, File sessionDirectory) {
        this.context = context;
        this.sessionOwner = sessionOwner;
        installId = DeviceUtils.getDeviceId(context);
        this.zipDirectory = zipDirectory;
        this.sessionDirectory = sessionDirectory;
        handler = new Handler();
    }

    @Override protected final String getLogFileName(int fileIndex) {
        Date sessionDate= new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH);
        String dateString = sdf.format(sessionDate);
        // Example: fileIndex 3 yields _<installId>_<sessionId>_<yyyyMMdd-HHmmss>_<owner>_00003;
        // the time is read on each call, not taken from startTime.
        return String.format(Locale.getDefault(), "_%s_%s_%s_%s_%05d", installId, sessionId, dateString, sessionOwner, fileIndex);
    }

    /**
     * Opens the message and location files for the current file index and writes the initial
     * session message.
     */
    @Override protected final void resetUploadState() {
        String messageFileName = getLogFileName(fileIndex) + ".proto.sim";
        // Each getLogFileName call reads the clock again, so the two names share a timestamp only
        // when both calls fall in the same second.
        String locationFileName = getLogFileName(fileIndex) + "_loc.proto.sim";
        try {
            messageFile = new File(sessionDirectory, messageFileName);
            locationFile = new File(sessionDirectory, locationFileName);
            // Append mode: reopening an existing name adds to that file instead of truncating it.
            messageStream = new FileOutputStream(messageFile, true); //open stream to a file
            locationStream = new DataOutputStream(new FileOutputStream(locationFile, true));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The header message goes first into each new message file; it is written only because
        // running is already true at this point.
        Messages.ZaltarenMessage priorMessage = ZaltarenMessageFactory.createZaltarenMessage(context, this.locationRequest, sessionId, mac, startTime);
        writeMessage(priorMessage, messageStream);
    }

    @Override protected final void writeMessage(MessageLite locationMessage, OutputStream messageStream) {
        if (locationMessage instanceof Messages.ZaltarenMessage) {
            Messages.ZaltarenMessage.Builder buildermessage = (Messages.ZaltarenMessage.Builder) locationMessage.toBuilder();
            // The identifier is the int hashCode of the message before it carries an identifier,
            // widened to long; Response messages get the same treatment below, and both are
            // stamped even when nothing is written.
            long myId = locationMessage.hashCode();  // identifier taken from the message hash
             locationMessage = buildermessage.setIdentifier(myId).build();   
        }
        if (locationMessage instanceof Responses.Response) {
            Responses.Response.Builder builder = (Responses.Response.Builder) locationMessage.toBuilder();
            long responseId = locationMessage.hashCode();
            locationMessage = builder.setIdentifier(responseId).build();
        }
        if (!running) {
            return; // Check that writer is running.
        }
        try {
            // Each message is length-prefixed, so a reader can pull them back one at a time with
            // parseDelimitedFrom; write errors are ignored.
            locationMessage.writeDelimitedTo(messageStream);
        } catch (IOException e) {
        }
    }

    @Override public final synchronized void startSession(LocationRequest monitorOptions, long sessionId, String mac, Date sessionDate) {
        this.locationRequest = monitorOptions;
        if (monitorOptions.getRealtimeUpdateInterval() == LocationRequest.RealtimeUpdateInterval.BATTERY_SAVER){
            this.flushIntervalMs = LocationRequest.RealtimeUpdateInterval.BATTERY_SAVER.getInterval();
        } else {
            this.flushIntervalMs = 15 * 60 * 1000;
        }
        this.sessionId = sessionId;
        this.mac = mac;
        this.startTime = sessionDate;
        this.fileIndex = 1;

        // Zip a leftover pair of session files whose names match.
        File[] sessionFiles = this.sessionDirectory.listFiles();
        // Exactly two entries are taken as the pair left by an earlier session; stripping
        // _loc.proto.sim before .proto.sim reduces both X_loc.proto.sim and X.proto.sim to X, so
        // only a matching pair is zipped as X.zip.
        if (sessionFiles.length == 2) {
            File sessionLogFile = sessionFiles[0];
            File sessionLocationFile = sessionFiles[1];
            String sessionLogFileName = sessionLogFile.getName().replace("_loc.proto.sim", "").replace(".proto.sim", "");
            String sessionLocationFileName = sessionLocationFile.getName().replace("_loc.proto.sim", "").replace(".proto.sim", "");
            if (sessionLogFileName.equals(sessionLocationFileName)) {
                File[] filesToZip = new File[]{sessionLogFile, sessionLocationFile};
                uploadFiles(filesToZip, sessionLogFileName);
            }
        }


        uploadLogs(context);
        // Must come before resetUploadState, or writeMessage would drop the header message.
        running     = true; // Resume logging.
        resetUploadState();
        handler.postDelayed(flushRunnable, flushIntervalMs);
    }

    @Override public final synchronized void onMessage(Messages.ZaltarenMessage message) {
        writeMessage(message, messageStream);
    }

    @Override public final synchronized void onResponse(Responses.Response response) {
        writeMessage(response, locationStream);
    }

    @Override protected final void uploadFiles(File[] filesToZip, String sessionLogFileName) {
        File zipFile = new File(zipDirectory, sessionLogFileName + ".zip");
        try {
            ZipUtils.zip(filesToZip, zipFile);
            // The sources are deleted only after the zip succeeds; on IOException both stay on
            // disk.
            filesToZip[0].delete(); // Remove file 1.
            filesToZip[1].delete(); // Remove file 2.
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pause location session writing.
     */
    @Override public final synchronized void scheduleRetry() {
        if (!running) {
            return; // Avoid flushing if writer is not running
        }
        // Cancelled first so that no later flush opens a new pair after the writer stops.
        handler.removeCallbacks(flushRunnable);
        uploadPendingSessions();
        File[] filesToZip = new File[]{messageFile, locationFile};
        uploadFiles(filesToZip, getLogFileName(fileIndex));
        // Cleared after zipping, so later messages are discarded and later uploadPendingSessions
        // and scheduleRetry calls return at once.
        running = false;
        uploadLogs(context);
    }

    /**
     * Flush pending content from current message and location session streams to their files.
     */
    @Override protected final synchronized void uploadPendingSessions() {
        if (!running) {
            return; // Avoid flushing if writer is not running
        }
        try {
            // Closing flushes buffered bytes; the fields keep the closed streams until
            // resetUploadState opens new ones.
            messageStream.close();
            locationStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override protected final void close() {
        synchronized (LocationSessionWriter.this) {
            File[] filesToZip;
            // The old index and files are captured first because fileIndex++ and resetUploadState
            // replace them; with index 1, the new pair gets 00002 while the closed 00001 pair is
            // zipped.
            int logFileIndex = fileIndex;
            filesToZip = new File[]{messageFile, locationFile};
            synchronized (LocationSessionWriter.this) {
                fileIndex++;
                uploadPendingSessions();
                resetUploadState();
            }
            // The zip name is built now from logFileIndex, so its timestamp is the time of this
            // call.
            uploadFiles(filesToZip, getLogFileName(logFileIndex));
        }
    }

    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            close(); // Close and compress contents from current open streams.
            uploadLogs(context);
            // The runnable re-posts itself; only removeCallbacks in scheduleRetry ends the cycle.
            handler.postDelayed(flushRunnable, flushIntervalMs); // Schedule next flush.
        }
    };
}
