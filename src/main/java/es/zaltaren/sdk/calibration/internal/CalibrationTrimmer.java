package es.zaltaren.sdk.calibration.internal;

import es.zaltaren.sdk.v1.sensor.Sensors;

import java.util.List;

class CalibrationTrimmer {

    private static final String TAG = CalibrationTrimmer.class.getSimpleName();

    /**
     * Trim calibration for only GT coordinates, removing beginning and end non GT readings.
     *
     * @param builder protobuffer Batch holding all the entries
     * @return Batch with the trimmed calibration set.
     */
    static Sensors.Batch.BatchBuilder trim(Sensors.Batch.BatchBuilder builder) {
        // Keeps entries from the first GT reading through the last one inclusive. With GT at 2 and
        // 7 of 10 entries, entries 2 to 7 remain. At least one GT entry is required: with none,
        // subList(-1, 0) throws.
        List<Sensors.Reading> entries = builder.getEntriesList();
        int indexFirstGTInList = -1;
        int indexLastGTInList = -1;
        for (int i = 0; i < entries.size(); i++) {
            int type = entries.get(i).eventInfoCase_;
            Sensors.Reading.ReadingKind readingKind =
                    Sensors.Reading.ReadingKind.forNumber(type);
            if (readingKind == Sensors.Reading.ReadingKind.GT) {
                if (indexFirstGTInList == -1) {
                    indexFirstGTInList = i;
                }
                indexLastGTInList = i;
            }
        }

        builder.clearEntries();
        builder.addAllEntries(entries.subList(indexFirstGTInList, indexLastGTInList + 1));

        return builder;
    }
}
