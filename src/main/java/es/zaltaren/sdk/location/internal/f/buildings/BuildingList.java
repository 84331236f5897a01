package es.zaltaren.sdk.location.internal.f.buildings;

import android.location.Location;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.info.ListedBuilding;
import es.zaltaren.sdk.utils.common.GeoUtils;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds a list of buildings.
 */
public final class BuildingList {
    public List<? extends ListedBuilding> buildings = CollectionsKt.emptyList();

    /**
     * Orders buildings by their distance to a location.
     */
    public static final class DistanceComparator<T> implements Comparator<T> {
        final Location location;

        public DistanceComparator(Location location) {
            this.location = location;
        }

        @Override public final int compare(T t, T t2) {
            // The distances are compared exactly, so buildings whose distances differ by
            // less than one unit are still ordered; a negative result puts the nearer building
            // first.
            return Double.compare(GeoUtils.distanceTo((Building) t, this.location), GeoUtils.distanceTo((Building) t2, this.location));
        }
    }
}
