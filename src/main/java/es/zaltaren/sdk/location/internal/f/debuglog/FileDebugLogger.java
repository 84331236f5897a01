/*
 * Writes one session of debug reports to a file as length-delimited protocol buffer messages, then
 * zips and uploads it. startSession opens a new appending file and writes a device-info report
 * first; log appends message reports. close zips the file, deletes the plain copy and uploads
 * every zip in the debug directory. On a successful upload a zip is moved to external storage, or
 * deleted if the move fails, so zips whose upload failed stay behind and are sent again by a later
 * close.
 */
package es.zaltaren.sdk.location.internal.f.debuglog;

import android.os.Build;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.internal.ZaltarenSdkInternal;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.FileUtils;
import es.zaltaren.sdk.utils.common.ZipUtils;
import es.zaltaren.sdk.v1.messages.DebugIndoorOutdoorOuterClass;
import es.zaltaren.sdk.v1.proto.ProtoMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class FileDebugLogger implements DebugLogger {

  final private File debugDir;

  private DebugReportBuilder builder;
  private FileOutputStream outputStream;
  private File logFile;
  private String buildingIdentifier;

  public FileDebugLogger() {
    debugDir = FileUtils.getZaltarenDir(ZaltarenSdkInternal.getContext(), "debug_indoor_outdoor");
  }

  @Override public void startSession(long timestamp, String buildingIdentifier) {
    this.buildingIdentifier = buildingIdentifier;
    final Date date = new Date();
    final String logDate =
        new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(date);

    // The name joins device id, session timestamp and local start time; for example, device id 42
    // and timestamp 1000 give "42_1000_yyyyMMdd-HHmmss.debug.outdoor", with the start time filled
    // in.
    logFile = new File(debugDir, String.format("%s_%s_%s.debug.outdoor",
        ZaltarenSdk.getDeviceID(), timestamp, logDate));

    // If the file can't be opened, outputStream stays null and every write is skipped. builder is
    // still set, so log keeps building reports that are then dropped.
    try {
      outputStream = new FileOutputStream(logFile, true);
    } catch (FileNotFoundException ignored) {
    }

    builder = new DebugReportBuilder(timestamp);
    writeReport(builder.newReport()
        .setDeviceConsumer(ProtoMessages.DeviceInfo.newBuilder()
            .setDeviceModel(builder.deviceModel)
            .setSessionId(builder.sessionId)
            .setOsVersion("Android " + Build.VERSION.RELEASE + " API "
                + Build.VERSION.SDK_INT)
            .setSdkVersion("Android 2.39.0 (build 20190627_152835)"))
        .build());
  }

  @Override public void log(String message) {
    // Messages logged before startSession are dropped.
    if (builder == null) return;

    writeReport(builder.newReport()
        .setLog(DebugIndoorOutdoorOuterClass.Log.newBuilder()
            .setMessage(message)
            .build())
        .build());
  }

  private void writeReport(DebugIndoorOutdoorOuterClass.DebugIndoorOutdoor report) {
    if (outputStream == null) return;
    try {
      // writeDelimitedTo puts the message length before each message, so a reader can parse the
      // file as a stream of reports.
      report.writeDelimitedTo(outputStream);
    } catch (IOException ignored) {
    }
  }

  @Override public synchronized void close() {
    // Without an open stream or a session file nothing is zipped, and older pending zips are not
    // uploaded either.
    if (outputStream == null || logFile == null) return;

    try {
      outputStream.close();
    } catch (IOException ignored) {
    }

    try {
      File zipFile = new File(debugDir, logFile.getName() + ".zip");
      ZipUtils.zip(new File[] { logFile }, zipFile);
      // Deleting the plain file after zipping leaves only the zip for upload.
      logFile.delete();

      // Upload every zip file in the debug directory
      List<File> pendingFiles = listZipFiles();
      for (final File pending : pendingFiles) {
        ZaltarenSdkInternal.getClient()
            .uploadSimFile(buildingIdentifier, pending, new Handler<byte[]>() {
              @Override public void onSuccess(byte[] data) {
                try {
                  FileUtils.moveToExternal(pending, "debug_indoor_outdoor");
                } catch (IOException e) {
                  e.printStackTrace();
                  pending.delete();
                }
              }

              @Override public void onFailure(es.zaltaren.sdk.error.Error error) {
                new StringBuilder("onFailure: ").append(error);
              }
            });
      }

    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private List<File> listZipFiles() {
    File[] files = debugDir.listFiles();
    List<File> result = new ArrayList<>();
    // Only regular files ending in ".zip" are picked, so every earlier session's leftover zip is
    // included.
    for (final File f : files) {
      if (f.isFile() && f.getName().endsWith(".zip")) {
        result.add(f);
      }
    }
    return result;
  }

  private static final String TAG = "d";
}
