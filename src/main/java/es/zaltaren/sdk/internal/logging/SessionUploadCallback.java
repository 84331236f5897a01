/*
 * Handles the result of one sim-file upload started by SessionUploader.uploadNextSession. On
 * success, or on a failure with code 422, it deletes the uploaded file, removes the head of the
 * shared sessions list and asks the uploader for the next one. Any other failure ends the chain
 * and leaves the file on disk and in the list.
 */
package es.zaltaren.sdk.internal.logging;

import es.zaltaren.sdk.internal.util.LogFile;
import es.zaltaren.sdk.model.cartography.info.ListedBuilding;
import es.zaltaren.sdk.utils.Handler;

import java.util.List;

final class SessionUploadCallback implements Handler<byte[]> {

    final SessionUploader uploader;
    final LogFile logFile;
    final List<LogFile> sessions;
    final List<ListedBuilding> buildings;

    SessionUploadCallback(SessionUploader uploader, LogFile logFile, List<LogFile> sessions,
                          List<ListedBuilding> buildings) {
        this.uploader = uploader;
        this.logFile = logFile;
        this.sessions = sessions;
        this.buildings = buildings;
    }

    @Override public void onSuccess(byte[] response) {
        logFile.file.delete();
        // Index 0 is removed on the assumption that logFile is still the list's head, as
        // uploadNextSession left it.
        sessions.remove(0);
        uploader.uploadNextSession(buildings, sessions);
    }

    @Override public void onFailure(es.zaltaren.sdk.error.Error error) {
        if (error.getCode() == 422) {
            // Invalid session: drop it and continue with the next one
            logFile.file.delete();
            sessions.remove(0);
            uploader.uploadNextSession(buildings, sessions);
        }
    }
}
