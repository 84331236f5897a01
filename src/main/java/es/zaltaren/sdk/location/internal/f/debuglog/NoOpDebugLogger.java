package es.zaltaren.sdk.location.internal.f.debuglog;

import kotlin.c.b.g;

/**
 * Used when debug logs are disabled. It writes nothing, and close() has no effect.
 */
public final class NoOpDebugLogger implements DebugLogger {

  @Override public final void startSession(long timestamp, String buildingIdentifierToUpload) {
    g.b(buildingIdentifierToUpload, "buildingIdentifierToUpload");
  }

  @Override public final void log(String message) {
    g.b(message, "message");
  }

  @Override public final void close() {
  }
}
