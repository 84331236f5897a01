package es.zaltaren.sdk.utils.common;

import android.support.annotation.NonNull;

public final class StringSanitizer {

  /**
   * Spaces are swapped before filtering so they survive as '-': "My key!" becomes "My-key".
   */
  public static String sanitize(@NonNull String key) {
    // We replace all spaces with '-'. Characters other than letters, digits, '-' and '_' are removed.
    return key.replace(" ", "-").replaceAll("[^A-Za-z0-9-_]+", "");
  }
}
