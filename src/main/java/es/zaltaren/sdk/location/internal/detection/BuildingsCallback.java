/*
 * Handles the result of a building lookup for a HybridLocationManager and prepares that manager
 * for hybrid positioning. A failed lookup, an empty list, a failed model download or a requested
 * building that is not in the list each send a critical error and stop the manager. On success the
 * list is stored on the manager, a debug session is opened, and the list is passed to the building
 * index and the scan-based detector. outdoorLocationReady is set only when every check passes, and
 * the manager's initialization poll waits for that flag before it switches to STARTED.
 */
package es.zaltaren.sdk.location.internal.detection;

import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.internal.buildingdetection.OrganizationBuildingsDownloader;
import es.zaltaren.sdk.model.cartography.info.ListedBuilding;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.v1.ZaltarenError;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

public final class BuildingsCallback implements Handler {

    /**
     * All results are written straight into this manager's fields and sent through its sendError
     * and changeState.
     */
    final HybridLocationManager manager;

    public BuildingsCallback(HybridLocationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Error error) {
        // The lookup error is reported as INTERNET_NOT_AVAILABLE and carries the original error in
        // extras. changeState(STOPPED) then shuts the manager down through stop().
        ZaltarenError zaltarenError = new ZaltarenError();
        zaltarenError.type = ZaltarenError.ErrorType.CRITICAL.name();
        zaltarenError.name = "Cannot find buildings. Try to fix your internet connection";
        zaltarenError.errorId = ZaltarenError.INTERNET_NOT_AVAILABLE;
        zaltarenError.extras.putParcelable("error", error);
        manager.sendError(zaltarenError);
        manager.changeState(GpsState.STOPPED);
    }

    @Override
    public final void onSuccess(Object buildings) {
        // The result must be a List<ListedBuilding>. The cast is unchecked.
        List<ListedBuilding> buildingsList = (List<ListedBuilding>) buildings;
        // An empty list is treated as an account error and stops the manager before any manager
        // field is written.
        if (buildingsList.isEmpty()) {
            ZaltarenError error = new ZaltarenError();
            error.type = ZaltarenError.ErrorType.CRITICAL.name();
            error.name = "User doesn't have buildings";
            error.errorId = ZaltarenError.USER_WITHOUT_BUILDINGS;
            manager.sendError(error);
            manager.changeState(GpsState.STOPPED);
            return;
        }
        // The first building's id keys the debug session. buildings is assigned before the
        // requested-building check, so it stays set even when that check fails.
        manager.buildings = buildingsList;
        manager.logger.startSession(manager.startTimestamp,
                buildingsList.get(0).getIdentifier());
        manager.logger.log("Indoor-outdoor started");
        manager.logger.log("Location Request: " + manager.request);
        manager.logger.log(buildingsList.size() + " buildings downloaded");
        manager.logger.log("prioritize indoor: " + manager.prioritizeIndoor);
        manager.logger.log(
                "building detector mode: " + SdkRegistry.getOptions().getBuildingSelectorMode());
        // The building index gets the same list object, not a copy.
        if (manager.buildingIndex != null) {
            manager.buildingIndex.buildings = buildingsList;
        }
        if (manager.scanBuildingDetector != null) {
            // The scan detector is given the building identifiers through knownMacs. The model
            // download then runs asynchronously and does not hold back outdoorLocationReady below.
            // If the download fails, the manager is stopped later.
            List<String> buildingIds = new ArrayList<>();
            for (ListedBuilding building : buildingsList) {
                buildingIds.add(building.getIdentifier());
            }
            manager.scanBuildingDetector.detector.getDetector().knownMacs = buildingIds;
            manager.scope = new OrganizationBuildingsDownloader(SdkRegistry.getClient(), Dispatchers.getIO());
            manager.scope.downloadAll(new Handler<Void>() {
                @Override
                public void onFailure(Error error) {
                    manager.logger.log(
                            "scansBasedBuildingDetector: error downloading buildings models");
                    ZaltarenError zaltarenError = new ZaltarenError();
                    zaltarenError.type = ZaltarenError.ErrorType.CRITICAL.name();
                    zaltarenError.name = "Error downloading building models. Try to fix your internet connection";
                    zaltarenError.errorId = ZaltarenError.INTERNET_NOT_AVAILABLE;
                    zaltarenError.extras.putParcelable("error", error);
                    manager.sendError(zaltarenError);
                    manager.changeState(GpsState.STOPPED);
                }

                @Override
                public void onSuccess(Void object) {
                    manager.logger.log("scansBasedBuildingDetector: all buildings models updated");
                }
            });
        }
        // A request for a single building must name one of the downloaded buildings. If it does
        // not, INVALID_PARAMETERS is sent, the manager stops and outdoorLocationReady stays false.
        if (!manager.request.useGlobalLocation()) {
            ListedBuilding requestedBuilding = ListedBuilding.UNKNOWN;
            for (ListedBuilding building : manager.buildings) {
                if (building.getIdentifier().equals(manager.request.getBuildingIdentifier())) {
                    requestedBuilding = building;
                    break;
                }
            }
            if (requestedBuilding == ListedBuilding.UNKNOWN) {
                ZaltarenError error = new ZaltarenError();
                error.type = ZaltarenError.ErrorType.CRITICAL.name();
                error.name = "Cannot find building with id " + manager.request.getBuildingIdentifier() + ". Double check that building correspond to your account";
                error.errorId = ZaltarenError.INVALID_PARAMETERS;
                manager.sendError(error);
                manager.changeState(GpsState.STOPPED);
                return;
            }
        }
        // Setting this flag lets the manager's initialization poll move on to STARTED.
        manager.outdoorLocationReady = true;
    }
}
