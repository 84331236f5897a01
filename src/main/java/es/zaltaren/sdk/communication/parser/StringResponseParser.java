/*
 * Turns a response stream into a String by reading it through an InputStreamReader in
 * 4096-character chunks, decoding with the platform default charset.
 */
package es.zaltaren.sdk.communication.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringResponseParser implements Converter<String> {
    private static final String TAG = "d";

    public static String readString(InputStream is) {
        char[] buf = new char[4096];
        StringBuilder out = new StringBuilder();

        // A null stream yields an empty string, not null.
        if (is == null) {
            return out.toString();
        }

        InputStreamReader in = null;
        try {
            in = new InputStreamReader(is);
            int charsRead;
            // The loop ends at end of stream (-1); a read error ends it early, and the text read
            // so far is returned.
            while ((charsRead = in.read(buf)) > 0) {
                out.append(buf, 0, charsRead);
            }
        } catch (IOException e) {
            // Return whatever was read before the failure
        } finally {
            // Closing the reader also closes the stream that was passed in.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    // Ignored
                }
            }
        }

        return out.toString();
    }

    @Override
    public final String parse(InputStream inputStream) {
        return readString(inputStream);
    }
}
