/*
 * Picks a building id for a scan: the scan's MAC strings are deduplicated and parsed to numbers,
 * the DAO is queried with the known MACs, those numbers and the scan type, and the first returned
 * entry is accepted only if its match count reaches the minimum.
 */
package es.zaltaren.sdk.location.internal.buildingdetection;

import es.zaltaren.sdk.internal.db.BuildingMatches;
import es.zaltaren.sdk.internal.db.ModelApDao;

import java.util.ArrayList;
import java.util.List;

public class ModelApsMatcher {

    public static final Companion Companion = new Companion((byte) 0);

    private static final String TAG = ModelApsMatcher.class.getSimpleName();

    private final ModelApDao dao;

    // Minimum number of matching access points needed to accept a building.
    private final int minimumMatchingAps = 1;

    /**
     * Passed to every DAO query; starts empty and, being public and non-final, can be replaced
     * from outside.
     */
    public List<String> knownMacs = kotlin.collections.CollectionsKt.emptyList();

    private ModelApsMatcher(ModelApDao dao) {
        this.dao = dao;
    }

    public ModelApsMatcher(ModelApDao dao, byte marker) {
        this(dao);
    }

    public String matchScan(ScansData scanData) {
        List<String> strings = scanData.macs;
        // Parse mac strings into longs
        List<Long> scanned = new ArrayList<>();
        // Duplicates are removed before parsing; each string must be a decimal long, or
        // Long.parseLong throws NumberFormatException.
        for (String mac : kotlin.collections.CollectionsKt.distinct(strings)) {
            scanned.add(
                    Long.parseLong(mac)
            );
        }
        // An empty scan skips the query and yields no building.
        if (scanned.isEmpty()) {
            return null;
        }

        String scanType = scanData.type;
        List<BuildingMatches> list = dao.findMatchingBuildings(knownMacs, kotlin.collections.CollectionsKt.toList(scanned), scanType);
        Object[] args = {list};
        String detected;
        if (list.isEmpty()) {
            detected = null;
        } else if (kotlin.collections.CollectionsKt.first(list).matches < minimumMatchingAps) {
            detected = null;
        } else {
            detected = kotlin.collections.CollectionsKt.first(list).buildingId;
        }
        return detected;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

}
