/*
 * Pairs a building id with a count of matching access points, as read back from the grouped query
 * in ModelApDao_Impl. Equality and hashing cover both fields, and the id may be null.
 */
package es.zaltaren.sdk.internal.db;

import java.util.Objects;

public final class BuildingMatches {
    public final String buildingId;
    public final int matches;

    public BuildingMatches(String buildingId, int matches) {
        this.buildingId = buildingId;
        this.matches = matches;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o && (!(o instanceof BuildingMatches) || !Objects.equals(buildingId, ((BuildingMatches) o).buildingId) || matches != ((BuildingMatches) o).matches)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        // Example: id "a" (hash 97) with matches 2 gives 97 * 31 + 2 = 3009.
        return (buildingId != null ? buildingId.hashCode() : 0) * 31 + matches;
    }

    @Override
    public String toString(){
        return "BuildingMatches(buildingId=" + buildingId + ", matches=" + matches + ")";
    }
}
