/*
 * Holds the indoor part of a position: the cartesian bearing in degrees, x and y, and the building
 * and floor identifiers, either of which may be null. The fields are public and mutable; the DAO
 * reads them directly when binding and fills them from columns when reading rows back. equals and
 * hashCode both cover all five values.
 */
package es.zaltaren.sdk.internal.db;

import kotlin.jvm.internal.Intrinsics;

public final class RealtimePositionIndoor {

    /**
     * May be null; the DAO then writes NULL to the buildingId column.
     */
    public String buildingId;

    public String floorId;

    public double cartesianBearingDegrees;

    public double x;

    public double y;

    /**
     * Takes bearing, x, y, building and floor in that order, which is not the order the fields are
     * declared in; both callers pass arguments in this order.
     */
    public RealtimePositionIndoor(double cartesianBearingDegrees, double x, double y, String buildingId, String floorId) {
        super();
        this.cartesianBearingDegrees = cartesianBearingDegrees;
        this.x = x;
        this.y = y;
        this.buildingId = buildingId;
        this.floorId = floorId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RealtimePositionIndoor(cartesianBearingDegrees=");
        sb.append(this.cartesianBearingDegrees);
        sb.append(", x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", buildingId=");
        sb.append(this.buildingId);
        sb.append(", floorId=");
        sb.append(this.floorId);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Chains the bearing, x, y, building and floor with multiply-by-31. Doubles are reduced
     * through their bit patterns, and null identifiers count as 0, consistent with equals.
     */
    @Override
    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.cartesianBearingDegrees);
        long doubleToLongBits2 = Double.doubleToLongBits(this.x);
        long doubleToLongBits3 = Double.doubleToLongBits(this.y);
        int bitsHash = ((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31;
        String buildingId = this.buildingId;
        int floorHash = 0;
        int hashCode = (((bitsHash + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)))) * 31) + (buildingId != null ? buildingId.hashCode() : 0)) * 31;
        String floorId = this.floorId;
        if (floorId != null) {
            floorHash = floorId.hashCode();
        }
        return hashCode + floorHash;
    }

    /**
     * Uses Double.compare, so NaN matches NaN and 0.0 does not match -0.0, in line with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RealtimePositionIndoor) {
                RealtimePositionIndoor realtimePositionIndoor = (RealtimePositionIndoor) obj;
                if (Double.compare(this.cartesianBearingDegrees, realtimePositionIndoor.cartesianBearingDegrees) == 0 && Double.compare(this.x, realtimePositionIndoor.x) == 0 && Double.compare(this.y, realtimePositionIndoor.y) == 0 && Intrinsics.areEqual((Object) this.buildingId, (Object) realtimePositionIndoor.buildingId) && Intrinsics.areEqual((Object) this.floorId, (Object) realtimePositionIndoor.floorId)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }
}
