package es.zaltaren.sdk.model.calibration;

import java.io.File;
import java.util.Date;

/**
 * A calibration recorded on this device. Its file name carries what it is:
 * {@code <device>_<building>_<floor>_<recorded at, ms>_<calibration id>.calib}.
 */
public class LocalCalibration {

    private static final String EXTENSION = ".calib";

    private final String buildingIdentifier;
    private final int floorId;
    private String filename;
    private File file;

    /** A calibration saved earlier, read back from its file. */
    public LocalCalibration(File file) {
        this.file = file;
        this.filename = file.getName();
        String[] parts = filename.split("_");
        this.buildingIdentifier = parts[1];
        this.floorId = Integer.parseInt(parts[2]);
    }

    /** A calibration being recorded; it has no file until createFile. */
    public LocalCalibration(String deviceId, String buildingIdentifier, int floorId, Date date,
                            long calibrationId) {
        this.buildingIdentifier = buildingIdentifier;
        this.floorId = floorId;
        this.filename = deviceId + "_" + buildingIdentifier + "_" + floorId + "_" + date.getTime()
                + "_" + calibrationId;
    }

    /** Points this calibration at its saved file in the directory. */
    public void createFile(File directory) {
        file = new File(directory, filename + EXTENSION);
        filename = file.getName();
    }

    public String getBuildingIdentifier() {
        return buildingIdentifier;
    }

    public int getFloorId() {
        return floorId;
    }

    public String getFilename() {
        return filename;
    }

    /** Null until the calibration is saved. */
    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "LocalCalibration{" + filename + '}';
    }
}
