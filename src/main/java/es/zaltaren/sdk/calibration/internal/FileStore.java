package es.zaltaren.sdk.calibration.internal;

import android.content.Context;

import es.zaltaren.sdk.utils.common.FileUtils;

import java.io.File;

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
}
