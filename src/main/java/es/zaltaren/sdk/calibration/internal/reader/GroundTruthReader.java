/*
 * Reads a calibration's binary signal file as a Sensors.Batch and returns the coordinates of every
 * reading whose kind is GT, in file order; a calibration with no file, or a read or parse failure,
 * yields an empty list.
 */
package es.zaltaren.sdk.calibration.internal.reader;

import es.zaltaren.sdk.model.calibration.LocalCalibration;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.v1.sensor.Sensors;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroundTruthReader {

    @SuppressWarnings("unused")
    private static final String TAG = "a";

    /**
     * Return the ArrayList with the GroundTruth points extracted from the
     * signals' binary file.
     */
    public static List<CartesianCoordinate> loadGtPoints(LocalCalibration calibration) {
        // No file means nothing to read, so the caller gets an empty list instead of an exception.
        if (calibration.getFile() == null) {
            return Collections.emptyList();
        }

        try (FileInputStream in = new FileInputStream(calibration.getFile())) {
            Sensors.Batch signals = Sensors.Batch.parseFrom(in);
            List<CartesianCoordinate> gtPoints = new ArrayList<>();

            for (Sensors.Reading input : signals.entries_) {
                Sensors.Reading.ReadingKind inputType = Sensors.Reading.ReadingKind.forNumber(input.eventInfoCase_);
                if (inputType == Sensors.Reading.ReadingKind.GT) {
                    // The payload is cast to Pair only when the case number is 2; otherwise the
                    // Pair default instance supplies the coordinates, so each GT reading still
                    // adds one point.
                    Sensors.Pair gtPair = input.eventInfoCase_ == 2 ? (Sensors.Pair) input.eventInfo_ : Sensors.Pair.getDefaultInstance();
                    CartesianCoordinate gtPoint = new CartesianCoordinate(gtPair.x_, gtPair.y_);
                    gtPoints.add(gtPoint);
                }
            }

            return gtPoints;
        } catch (IOException e) {
            new StringBuilder().append("getGtPoints: error reading calibration ").append(calibration.getFilename());
            // Read errors are not rethrown, so a caller cannot tell a failed read from a file with
            // no GT readings.
            return Collections.emptyList();
        }
    }

    private GroundTruthReader() {
    }
}
