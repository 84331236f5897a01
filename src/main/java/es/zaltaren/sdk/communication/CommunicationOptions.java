package es.zaltaren.sdk.communication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CLASS retention means the annotation cannot be read by reflection at runtime; only the String
 * constants matter when the program runs.
 */
@Retention(RetentionPolicy.CLASS)
public @interface CommunicationOptions {
  /** Don't download resources already downloaded. */
  String CACHE_FIRST = "cache_first";

  /** Download resources from server. Don't lookup in storage neither save to storage. */
  String FORCE_DOWNLOAD = "force_download";

  /** Download resources from server. Lookup in storage and save to storage */
  String SERVER_FIRST = "server_first";
}
