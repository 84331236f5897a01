/*
 * Holds the outdoor part of a position: a possibly null closest-building identifier and a float
 * snr, which the factory sets to -1.0f when the location gives none. equals and hashCode compare
 * both values.
 */
package es.zaltaren.sdk.internal.db;

import kotlin.jvm.internal.Intrinsics;

public final class RealtimePositionOutdoor {

    public final String closestBuildingId;

    /**
     * Always holds a value; when none was available it is -1.0f.
     */
    public final float snr;

    public RealtimePositionOutdoor(String closestBuildingId, float snr) {
        super();
        this.closestBuildingId = closestBuildingId;
        this.snr = snr;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RealtimePositionOutdoor(closestBuildingId=");
        sb.append(this.closestBuildingId);
        sb.append(", snr=");
        sb.append(this.snr);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RealtimePositionOutdoor) {
                RealtimePositionOutdoor realtimePositionOutdoor = (RealtimePositionOutdoor) obj;
                if (Intrinsics.areEqual((Object) this.closestBuildingId, (Object) realtimePositionOutdoor.closestBuildingId) && Float.compare(this.snr, realtimePositionOutdoor.snr) == 0) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Hashes the snr by its raw bits via floatToIntBits, which agrees with Float.compare in
     * equals: NaN equals NaN, and 0.0f differs from -0.0f.
     */
    @Override
    public int hashCode() {
        String closestBuildingId = this.closestBuildingId;
        return ((closestBuildingId != null ? closestBuildingId.hashCode() : 0) * 31) + Float.floatToIntBits(this.snr);
    }
}
