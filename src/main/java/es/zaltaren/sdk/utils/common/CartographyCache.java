/*
 * Manages the on-disk cartography files of one building. These are a model directory from the file
 * locator, a shared tmp cache directory holding the downloaded archive, and a per-building tmp
 * directory the archive is unpacked into. extractArchives unzips the building's calibration
 * archive and any archives inside it. writeGenerationTimestamp stamps the unpacked folder with the
 * calibration update time. The readers (floor names, generation timestamp, outdoor thresholds)
 * load from the model directory, and clearDirectory removes either tree.
 */
package es.zaltaren.sdk.utils.common;

import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.location.internal.state.environment.DetectorConfig;
import es.zaltaren.sdk.model.location.internal.BuildingModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class CartographyCache {
    private static final String TAG = "i";
    public final BuildingModel building;
    public final File dir;
    public final File tmpDir;
    public final File cartographyDir;

    public CartographyCache(BuildingModel building, ModelFileLocator fileLocator) {
        this.building = building;
        this.dir = fileLocator.modelFile(building.identifier);
        this.tmpDir = es.zaltaren.sdk.communication.file.FileUtils.getOrCreateDirectory(fileLocator.storage.getCacheDir(), "tmp");
        // The per-building directory is the tmp path plus the building identifier; for example,
        // identifier 42 gives <cache>/tmp/42.
        this.cartographyDir = es.zaltaren.sdk.communication.file.FileUtils.getOrCreateDirectory(fileLocator.storage.getCacheDir(), "tmp/" + building.identifier);
    }

    public final ArrayList<String> listFloorNames() {
        ArrayList<String> floors = new ArrayList<>();
        // floorInfo.txt is read line by line. Only lines that split into exactly two parts on ':'
        // contribute their first part: 'Ground:3' adds 'Ground', while 'a:b:c' or a line with no
        // colon adds nothing. A missing file yields an empty list.
        File info = new File(dir, "floorInfo.txt");
        if (info.exists()) {
            try {
                Scanner scanner = new Scanner(info).useDelimiter("\\n");
                while (scanner.hasNext()) {
                    String next = scanner.nextLine();
                    String[] split = next.split(":");
                    for (int i = 0; i < split.length; i++) {
                    }
                    if (split.length == 2) {
                        floors.add(split[0]);
                    }
                }
                scanner.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return floors;
    }

    public final void clearDirectory(boolean isTmpFolder) {
        // true targets the unpacked per-building tree and false the model directory; a directory
        // that does not exist is left alone, otherwise its tree is printed and then deleted
        // recursively.
        File f = (isTmpFolder) ? cartographyDir : dir;
        if (f.exists()) {
            FileUtils.printTree(f);
            FileUtils.deleteRecursively(f);
            f.delete();
        }
    }

    public final void deleteDirectory() {
        FileUtils.printTree(this.dir);
    }

    public final void extractArchives() {
        // The downloaded archive is expected at <tmpDir>/<calibrationId>.zip and is unpacked into
        // cartographyDir.
        String filePath = tmpDir.getAbsolutePath() + "/" + building.calibrationId + ".zip";
        String path = cartographyDir.getAbsolutePath();
        // Entries returned by the first unzip are treated as file paths; nested archives among
        // them are unpacked in a second pass.
        List<String> unzipList = ZipUtils.unzip(filePath, path) ;

        for (String file: unzipList){

            if(file.endsWith(".zip")){
                String[] splitteds = file.split("/");
                String onlyFileNameZip = splitteds[splitteds.length - 1];
                // The folder name is the nested archive's file name before '.zip', so
                // /x/maps/floor1.zip is unpacked into <cartographyDir>/floor1.
                String pathFolder = path+"/"+onlyFileNameZip.split(".zip")[0];
                // extract the nested zip file into a folder named after it
                ZipUtils.unzip(file, pathFolder);
                // remove zip file
                new File(file).delete();
            }

        }
        // The downloaded archive is removed only after its contents and any nested archives have
        // been unpacked.
        new File(filePath).delete();
    }

    /**
     * @return true if there data been written successfully
     */
    public final boolean writeGenerationTimestamp() {
        // The calibration update time is written as epoch milliseconds in plain decimal text.
        String timestamp = String.valueOf(building.calibrationUpdatedAt.getTime());
        String path = String.format("%s/generation.txt", cartographyDir.getAbsolutePath());
        File generationFile = new File(path);
        // Any write failure prints the trace and returns false; try-with-resources also closes the
        // writer on that path.
        try (FileWriter writer = new FileWriter(generationFile)) {
            writer.write(timestamp);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public final long readGenerationTimestamp() {
        long lastModifiedTimestamp = 0;

        String path = String.format("%s/generation.txt", dir.getAbsolutePath());
        File f = new File(path);
        // A missing file, a read failure or a first line that is not a whole number all yield 0.
        if (! f.exists()) {
            return lastModifiedTimestamp;
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
            lastModifiedTimestamp = Long.parseLong(reader.readLine());
        } catch (NumberFormatException | IOException e) {
        }
        return lastModifiedTimestamp;
    }

    /**
     * A missing file throws IOException. A missing or non-numeric ThresholdWifi or ThresholdGPS
     * throws JSONException to the caller. Only a missing or malformed confusion matrix falls back
     * to the default emission matrix.
     */
    public final DetectorConfig readOutdoorThresholds() throws IOException, JSONException {
        File f = new File(dir, "outdoor-thresholds.json");
        if (! f.exists()) {
            throw new IOException();
        }

        String contents = FileUtils.readText(f);
        JSONObject json = new JSONObject(contents);

        // Let's read global thresholds
        final float wifiThreshold = (float) json.getDouble("ThresholdWifi");
        final float gpsThreshold = (float) json.getDouble("ThresholdGPS");

        // Then read the confusion matrix
        try {
            // Row 0 is the In row and row 1 the Out row, with columns In then Out; so In-Out lands
            // at emission[0][1].
            JSONObject obj = json.getJSONObject("ConfusionMatrix");
             /*
            We expect an attribute with 4 values, of the format:
                   in  out
               in  *   *
              out  *   *
            */
            float[][] emission = new float[][]{
                    {(float) obj.getDouble("In-In"),  (float) obj.getDouble("In-Out")},
                    {(float) obj.getDouble("Out-In"), (float) obj.getDouble("Out-Out")}
            };

            // The constructor takes the GPS threshold first and the Wi-Fi threshold last, which is
            // not the order they were read in.
            return new DetectorConfig(gpsThreshold, emission, wifiThreshold);
        } catch (JSONException e) {
            // fall back to the default matrix
            return new DetectorConfig(gpsThreshold, DetectorConfig.DEFAULT_EMISSION, wifiThreshold);
        }
    }
}
