/*
 * Accepts every logger call and discards it; the only effect is the Kotlin non-null checks on the
 * identifier and the message.
 */
package es.zaltaren.sdk.location.internal.f.debuglog;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpDebugLogger implements DebugLogger {

  @Override public final void startSession(long timestamp, String buildingIdentifierToUpload) {
    Intrinsics.checkParameterIsNotNull(buildingIdentifierToUpload, "buildingIdentifierToUpload");
  }

  @Override public final void log(String message) {
    Intrinsics.checkParameterIsNotNull(message, "message");
  }

  @Override public final void close() {
  }
}
