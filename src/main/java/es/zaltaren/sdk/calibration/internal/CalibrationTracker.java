package es.zaltaren.sdk.calibration.internal;

/**
 * Where a finished recording goes: the trimmer cuts it to its ground-truth points and the file
 * store's directory receives it.
 */
class CalibrationTracker {
    final FileStore fileStore;
    final CalibrationTrimmer trimmer;

    CalibrationTracker(FileStore fileStore, CalibrationTrimmer trimmer) {
        this.fileStore = fileStore;
        this.trimmer = trimmer;
    }
}
