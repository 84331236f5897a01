/*
 * Pairs a scan's MAC strings with its scan type as a value: equality and hash codes compare both
 * fields, treating two nulls as equal.
 */
package es.zaltaren.sdk.location.internal.buildingdetection;

import java.util.List;

/**
 * Holds the scanned MACs together with the type of the scan.
 */
public final class ScansData {

    /**
     * Read directly by the matcher, which deduplicates these strings and parses each as a decimal
     * long.
     */
    final List<String> macs;

    final String type;

    public ScansData(List<String> macs, String type) {
        this.macs = macs;
        this.type = type;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ScansData) {
                ScansData other = (ScansData) o;
                if ((macs == null ? other.macs == null : macs.equals(other.macs))
                        && (type == null ? other.type == null : type.equals(other.type))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 * hash(macs) + hash(type), with 0 for a null field, so both null gives 0.
        int result = (macs != null ? macs.hashCode() : 0) * 31;
        return result + (type != null ? type.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ScansData(macs=" + macs + ", type=" + type + ")";
    }

}
