package es.zaltaren.sdk.internal;

import org.jetbrains.annotations.NotNull;

public final class IdentifierKt {

  // Combines two identifier parts into a single number.
  public static final int combineIdentifier(@NotNull org.altbeacon.beacon.Beacon receiver) {
    // For example, parts 3 and 42 give 3 * 10000 + 42 = 30042.
    return 10000 * receiver.getId2().toInt() + receiver.getId3().toInt();
  }
}
