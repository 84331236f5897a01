/*
 * Defines the debug-logging contract for one session: startSession opens it, log adds messages and
 * close ends it. The factory returns a file-backed logger when the options enable saving debug
 * logs, and otherwise one that ignores all calls.
 */
package es.zaltaren.sdk.location.internal.f.debuglog;

import es.zaltaren.sdk.internal.ZaltarenSdkInternal;

/**
 * Logs debug information of a session.
 */
public interface DebugLogger {

  void startSession(final long timestamp, final String buildingIdentifierToUpload);

  void log(final String message);

  void close();

  Factory FACTORY = Factory.INSTANCE;

  final class Factory {

    final static Factory INSTANCE = new Factory();

    private Factory() {
    }

    public static DebugLogger create() {
      if (ZaltarenSdkInternal.getOptions().saveDebugLogs()) {
        return new FileDebugLogger();
      }
      return new NoOpDebugLogger();
    }
  }

}
