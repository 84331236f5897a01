/*
 * Maps beacon filters to AltBeacon Identifiers by parsing each filter's UUID string, one
 * identifier per filter in the same order.
 */
package es.zaltaren.sdk.utils.common;

import es.zaltaren.sdk.model.location.BeaconFilter;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.Identifier;

public final class BeaconUtils {

    public static List<Identifier> toBeaconIdentifiers(List<BeaconFilter> beaconFilters) {
        List<Identifier> beaconIdentifiers = new ArrayList<>();
        for (BeaconFilter beaconFilter: beaconFilters) {
            beaconIdentifiers.add(Identifier.parse(beaconFilter.getUuid()));
        }
        return beaconIdentifiers;
    }
}
