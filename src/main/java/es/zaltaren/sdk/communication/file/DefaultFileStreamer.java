/*
 * Moves bytes between files and streams for the caches. openStream gives a FileInputStream for an
 * existing regular file, or null. writeStream copies a stream into a file, creating its parent
 * folders first, and reports whether it succeeded.
 */
package es.zaltaren.sdk.communication.file;

import es.zaltaren.sdk.utils.common.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DefaultFileStreamer implements FileStreamer {
    private static final String TAG = "b";

    @Override
    public final InputStream openStream(File inFile) {
        if (inFile == null) {
            return null;
        }

        // Checked up front so folders and missing files give null instead of an exception.
        if (!inFile.exists() || !inFile.isFile()) {
            return null;
        }

        try {
            return new FileInputStream(inFile);

        } catch (FileNotFoundException e) {
            return null;
        }
    }


    @Override
    public final boolean writeStream(InputStream inputStream, File outFile) {
        boolean success = false;

        if (outFile == null || inputStream == null) {
            return false;
        }

        File parentDir = outFile.getParentFile();
        // A failure to create the folders shows up as the FileOutputStream error below.
        FileUtils.createDirectory(parentDir);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outFile);
            StreamUtils.copy(inputStream, outputStream);
            success = true;

        } catch (IOException e) {
            // Writing failed; the result stays false

        } finally {
            if (outputStream != null) {
                try {
                    // Only the output stream is closed here; a failed close turns the result to
                    // false even after a full copy.
                    outputStream.close();

                } catch (IOException e) {
                    success = false;
                }
            }
        }

        return success;
    }

}
