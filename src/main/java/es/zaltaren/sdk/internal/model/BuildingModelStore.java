package es.zaltaren.sdk.internal.model;

import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.v1.proto2.PedometerProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the access points of an installed building model: the file "aps.proto" in the model
 * directory, one length-delimited batch (building id, BLE ids, Wi-Fi ids).
 */
public final class BuildingModelStore {

    static final String APS_FILE = "aps.proto";

    private final ModelFileLocator fileLocator;

    public BuildingModelStore(ModelFileLocator fileLocator) {
        this.fileLocator = fileLocator;
    }

    /**
     * @return the batch, or null when the model has no access-point file or it cannot be read.
     */
    public PedometerProto.PedometerBatch loadBatch(String buildingId) {
        File file = new File(fileLocator.modelFile(buildingId), APS_FILE);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream input = new FileInputStream(file)) {
            return PedometerProto.PedometerBatch.parseDelimitedFrom(input);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
