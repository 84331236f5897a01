/*
 * Reads a whole response stream into a byte array by copying it through StreamUtils.copy into an
 * in-memory buffer.
 */
package es.zaltaren.sdk.communication.parser;

import es.zaltaren.sdk.utils.common.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArrayResponseParser implements Converter<byte[]> {
    private static final String TAG = "b";

    private static byte[] readAllBytes(InputStream is) {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        try {
            StreamUtils.copy(is, bytesOut);
        } catch (IOException e) {
            // Return whatever was read before the failure
        }
        // After an IOException the bytes copied so far are still returned, so a truncated body
        // looks the same as a complete one.
        return bytesOut.toByteArray();
    }

    @Override
    public final byte[] parse(InputStream inputStream) {
        return readAllBytes(inputStream);
    }

}
