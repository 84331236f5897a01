/*
 * Holds three values set once in the constructor and exposed through getters. toString prints all
 * three on one line.
 */
package es.zaltaren.sdk.model.calibration;

import java.util.Date;

/**
 * A calibration stored on the server, and whether the building's positioning model uses it.
 */
public class RemoteCalibration {

    private final String identifier;
    private final Date updatedAt;
    private final boolean used;

    /**
     * No argument is checked, so identifier and updatedAt stay null if given as null.
     */
    public RemoteCalibration(String identifier, Date updatedAt, boolean used) {
        this.identifier = identifier;
        this.updatedAt = updatedAt;
        this.used = used;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public boolean isUsed() {
        return used;
    }

    @Override
    public String toString() {
        return "RemoteCalibration{identifier='" + identifier + "', updatedAt=" + updatedAt + ", used=" + used + '}';
    }
}
