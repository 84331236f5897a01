package es.zaltaren.sdk.calibration.internal;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the ".calib" files of a FileStore's directory.
 */
final class FileStore$1 implements FilenameFilter {
    final FileStore store;

    FileStore$1(FileStore store) {
        this.store = store;
    }

    @Override
    public boolean accept(File dir, String name) {
        return dir.equals(store.directory) && name.endsWith(".calib");
    }
}
