/*
 * Uploads stored session files one at a time. uploadSessions fetches a session token, then the
 * building list, and passes both lists to uploadNextSession. That method and SessionUploadCallback
 * share one mutable sessions list and remove its head as each file is handled, so the next upload
 * starts only from the previous upload's callback.
 */
package es.zaltaren.sdk.internal.logging;

import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.internal.util.LogFile;
import es.zaltaren.sdk.model.cartography.info.ListedBuilding;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.RequestOptions;

import java.util.List;

/**
 * Uploads recorded session files to the server.
 */
public class SessionUploader {

    static final String TAG = "f";
    final ApiClient requestClient;

    public SessionUploader(ApiClient requestClient) {
        this.requestClient = requestClient;
    }

    public final synchronized void uploadSessions(final List<LogFile> sessions) {
        if (sessions.isEmpty()) {
            return;
        }

        this.requestClient.fetchSessionToken(new Handler<Object>() {
            @Override
            public void onSuccess(Object token) {
                // The list is checked again because it is shared and may have changed while the
                // token was fetched.
                if (sessions.isEmpty()) {
                    return;
                }
                requestClient.fetchBuildings((RequestOptions) null, new Handler<List<ListedBuilding>>() {
                    @Override
                    public void onSuccess(List<ListedBuilding> buildingList) {
                        uploadNextSession(buildingList, sessions);
                    }

                    @Override
                    public void onFailure(es.zaltaren.sdk.error.Error error) {
                        // Sessions are left in place.
                    }
                });
            }

            @Override
            public void onFailure(es.zaltaren.sdk.error.Error error) {
                // Sessions are left in place.
            }
        });
    }

    public final void uploadNextSession(List<ListedBuilding> buildings, List<LogFile> sessions) {
        while (!buildings.isEmpty() && !sessions.isEmpty()) {
            final LogFile logFile = sessions.get(0);
            String[] installSessionUser = logFile.file.getName().split("_");
            // For a name starting with "_", split returns an empty first element, so index 4 is
            // the fourth field; in the layout getLogFileName builds, that is the owner field.
            String buildingId = logFile.file.getName().startsWith("_") ?
                    installSessionUser[4] : installSessionUser[0];

            if (buildingId == null) {
                return;
            }

            boolean hasBuilding = false;
            for (ListedBuilding building : buildings) {
                if (building.getIdentifier().equals(buildingId)) {
                    hasBuilding = true;
                    break;
                }
            }

            if (hasBuilding) {
                // Call this method with "out of scope" reference to buildings and logFiles in order
                // to call this method recursively
                this.requestClient.uploadSimFile(buildingId, logFile.file,
                        new SessionUploadCallback(this, logFile, sessions, buildings));
                // Returning here keeps a single upload in flight; the callback resumes the loop.
                return;
            } else {
                // A file whose building is not listed is removed from the list but kept on disk.
                sessions.remove(0);
            }
        }
    }
}
