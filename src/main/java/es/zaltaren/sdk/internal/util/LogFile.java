package es.zaltaren.sdk.internal.util;

import java.io.File;

/**
 * A zipped session log waiting in the logs directory to be uploaded.
 */
public class LogFile {
    public final File file;

    public LogFile(File file) {
        this.file = file;
    }
}
