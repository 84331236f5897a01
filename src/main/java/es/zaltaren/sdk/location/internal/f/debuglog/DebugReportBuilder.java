/*
 * Stamps every debug report with the device id, the session start time passed in, and the current
 * time at each newReport call. It also keeps the app id and a cleaned model name, which the file
 * logger puts into the session's opening device record.
 */
package es.zaltaren.sdk.location.internal.f.debuglog;

import android.os.Build;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.internal.ZaltarenSdkInternal;
import es.zaltaren.sdk.utils.common.StringSanitizer;
import es.zaltaren.sdk.v1.messages.DebugIndoorOutdoorOuterClass;

final class DebugReportBuilder {
  final String sessionId;
  final String deviceModel;
  private final long sessionTimestamp;
  private final long deviceId;

  DebugReportBuilder(long sessionTimestamp) {
    this.sessionTimestamp = sessionTimestamp;
    this.sessionId = ZaltarenSdkInternal.getAppId();
    // The model text is sanitized, stripped of colons and upper-cased before it is stored.
    this.deviceModel = StringSanitizer.sanitize(Build.MODEL)
        .replace(":", "")
        .toUpperCase();
    this.deviceId = ZaltarenSdk.getDeviceID();
  }

  final DebugIndoorOutdoorOuterClass.DebugIndoorOutdoor.Builder newReport() {
    final long timestamp = System.currentTimeMillis();
    return DebugIndoorOutdoorOuterClass.DebugIndoorOutdoor.newBuilder()
        .setMac(deviceId)
        .setTimestamp(timestamp)
        .setTimestampSession(sessionTimestamp);
  }
}
