package es.zaltaren.sdk.communication.file;

import java.io.File;
import java.io.InputStream;

/**
 * Reads and writes whole files as streams.
 */
public interface FileStreamer {

    /** Null when the file can't be read. */
    InputStream openStream(File file);

    /** False when the stream could not be written to the file. */
    boolean writeStream(InputStream stream, File file);
}
