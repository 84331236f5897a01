package es.zaltaren.sdk.utils.common;

import es.zaltaren.sdk.model.location.BeaconFilter;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.h;

public final class BeaconUtils {

    /**
     * One identifier per filter, in the filters' order; an empty list gives an empty list.
     */
    public static List<h> toBeaconIdentifiers(List<BeaconFilter> beaconFilters) {
        List<h> beaconIdentifiers = new ArrayList<>();
        for (BeaconFilter beaconFilter: beaconFilters) {
            beaconIdentifiers.add(h.a(beaconFilter.getUuid()));
        }
        return beaconIdentifiers;
    }
}
