package es.zaltaren.sdk.internal.db;

import java.util.List;

public interface ModelApDao {

    /**
     * Removes every stored access point of one building, whatever its type.
     */
    void deleteByBuildingId(String buildingId);

    /**
     * A row whose key already exists replaces the stored one.
     */
    void insertAll(List<ModelAp> modelAps);

    /**
     * Counts, per building among {@code buildingIds}, the stored access points of the given
     * {@code type} whose id is in {@code ids}, ordered by the number of matches, highest first.
     */
    List<BuildingMatches> findMatchingBuildings(List<String> buildingIds, List<Long> ids, String type);
}
