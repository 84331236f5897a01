package es.zaltaren.sdk.calibration.internal;

import android.content.Context;

import es.zaltaren.sdk.utils.common.FileUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The directory where calibrations are saved as ".calib" files, and the context of the manager.
 */
class FileStore {
    final Context context;
    final File directory;

    FileStore(Context context) {
        this.context = context;
        this.directory = FileUtils.getZaltarenDir(context, "calibrations");
    }

    /**
     * Accepts the ".calib" files of a FileStore's directory.
     */
    static final class CalibrationFileFilter implements FilenameFilter {
        final FileStore store;

        CalibrationFileFilter(FileStore store) {
            this.store = store;
        }

        @Override
        public boolean accept(File dir, String name) {
            return dir.equals(store.directory) && name.endsWith(".calib");
        }
    }
}
