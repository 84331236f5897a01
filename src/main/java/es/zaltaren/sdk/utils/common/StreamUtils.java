package es.zaltaren.sdk.utils.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides extra util functions not available in InputStream/Reader and so.
 */
public final class StreamUtils {

  /**
   * Copies until end of stream and flushes, but closes neither stream; the caller owns both.
   */
  public static void copy(InputStream input, OutputStream output) throws IOException {
    byte[] bytes = new byte[8192];
    int count;
    while ((count = input.read(bytes)) != -1) {
      output.write(bytes, 0, count);
    }
    output.flush();
  }

}
