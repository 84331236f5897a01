/*
 * Turns entries of a building's string custom-field map into typed settings: beacon UUID filters,
 * floor-classifier switches, a default floor for GPS, virtual MAC support and whether to return
 * GPS poses outdoors. Every method is static and reads the map on its own, so no state is shared
 * and calls may come in any order. Missing keys fall back to fixed defaults, which differ by
 * method.
 */
package es.zaltaren.sdk.internal.util;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.location.BeaconFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BuildingCustomFieldsUtils {
    private static final String TAG = "BuildingCustomFieldsUtils";

    private BuildingCustomFieldsUtils() {
    }

    /**
     * Reads "beacons_uuids" as a comma-separated list and builds one filter per entry that parses
     * as a UUID; a missing key gives an immutable empty list.
     */
    public static List<BeaconFilter> getBeaconFiltersFromCustomFields(Building building) {
        List<BeaconFilter> beaconFiltersFromCustomFields;
        String buildingBeaconsUuids = building.getCustomFields().get("beacons_uuids");
        if (buildingBeaconsUuids == null) {
            beaconFiltersFromCustomFields = Collections.emptyList();
        } else {
            String[] beaconUuids = buildingBeaconsUuids.split(",");
            beaconFiltersFromCustomFields = new ArrayList<>();
            for (String beaconUuid : beaconUuids) {
                try {
                    // Trimming and lowercasing let entries like " ABCD..." with surrounding spaces
                    // or upper-case hex still parse.
                    beaconUuid = beaconUuid.trim().toLowerCase();
                    // Insert dashes into UUIDs given as plain hex digits
                    if (!beaconUuid.contains("-")) {
                        // Turns 32 bare hex digits into 8-4-4-4-12 form, for example
                        // "0123456789abcdef0123456789abcdef" becomes
                        // "01234567-89ab-cdef-0123-456789abcdef"; input that does not match is
                        // left unchanged and is then rejected by UUID.fromString.
                        beaconUuid = beaconUuid.replaceFirst("(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)", "$1-$2-$3-$4-$5");
                    }
                    // Passing through UUID.fromString and back to a string hands the filter the
                    // text form that UUID.toString produces.
                    beaconFiltersFromCustomFields.add(new BeaconFilter.Builder().uuid(UUID.fromString(beaconUuid).toString()).build());
                } catch (IllegalArgumentException e) {
                }
            }
        }
        return beaconFiltersFromCustomFields;
    }

    /**
     * Concatenates the filters of each building in list order; a UUID listed by several buildings
     * appears once per building.
     */
    public static List<BeaconFilter> getBeaconFiltersFromCustomFields(List<Building> buildings) {
        List<BeaconFilter> beaconFilters = new ArrayList<>();
        for (Building building : buildings) {
            beaconFilters.addAll(getBeaconFiltersFromCustomFields(building));
        }
        return beaconFilters;
    }

    /**
     * Enabled unless the key is present with the value "false" in any letter case; a missing key
     * or any other text, such as "no", leaves it on.
     */
    public static boolean useBleFloorClassifier(Building building) {
        if (!building.getCustomFields().containsKey("use_ble_floor_classifier")) {
            return true;
        }
        String useBleFloorClassifier = building.getCustomFields().get("use_ble_floor_classifier");
        return !useBleFloorClassifier.equalsIgnoreCase("false");
    }

    /**
     * Same rule as the BLE switch: only "false", ignoring case, turns it off.
     */
    public static boolean useWifiFloorClassifier(Building building) {
        if (!building.getCustomFields().containsKey("use_wifi_floor_classifier")) {
            return true;
        }
        String useWifiFloorClassifier = building.getCustomFields().get("use_wifi_floor_classifier");
        return !useWifiFloorClassifier.equalsIgnoreCase("false");
    }

    /**
     * Picks the floor in three steps: the "gps_default_floor_id" value if some floor has that
     * identifier, else the first floor at level 0, else the first floor. For example, with floors
     * "a" at level -1 and "b" at level 0 and a setting of "x", it returns "b". A missing key never
     * matches, and an empty list with no match makes floors.get(0) throw.
     */
    public static String getGpsDefaultFloorIdFromCustomFields(Building building, List<Floor> floors) {
        String floorIdentifier = building.getCustomFields().get("gps_default_floor_id");
        boolean found = false;
        Iterator<Floor> it = floors.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().getIdentifier().equals(floorIdentifier)) {
                found = true;
                break;
            }
        }
        if (found) {
            return floorIdentifier;
        }
        for (Floor floor : floors) {
            if (floor.getLevel() == 0) {
                return floor.getIdentifier();
            }
        }
        return floors.get(0).getIdentifier();
    }

    /**
     * Off unless the value is "true" in any letter case; a missing key gives false.
     */
    public static boolean isWifiVirtualMacSupportEnabled(Building building) {
        String wifiVirtualMacSupport = building.getCustomFields().get("wifi_virtual_mac_support");
        if (wifiVirtualMacSupport == null) {
            return false;
        }
        return wifiVirtualMacSupport.equalsIgnoreCase("true");
    }

    public static boolean isReturnGpsPoseOutdoors(Building building) {
        String property = building.getCustomFields().get("return_gps_pose_outdoors");
        // parseBoolean returns true only for "true" ignoring case and false for null, so a missing
        // key means false.
        return Boolean.parseBoolean(property);
    }
}
