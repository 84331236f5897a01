package es.zaltaren.sdk.location.internal.utils;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.v1.messages.Messages;

/**
 * Builds the messages that record in the session log when the device goes still and when it
 * moves again.
 */
public final class PositionBuffer {

    /**
     * A pedometer reading whose motion probability is 0 while still and 1 when moving again.
     */
    public static Messages.ZaltarenMessage stillnessEvent(Building building, boolean still, long sessionStart) {
        return Messages.ZaltarenMessage.newBuilder()
                .setMac(ZaltarenSdk.getDeviceID())
                .setTimestamp(System.currentTimeMillis())
                .setTimestampSession(sessionStart)
                .setBuildingId(Integer.parseInt(building.getIdentifier()))
                .setSet(Messages.Set.newBuilder()
                        .setPedometer(Messages.PedometerReading.newBuilder().setMotionProb(still ? 0f : 1f)))
                .build();
    }
}
