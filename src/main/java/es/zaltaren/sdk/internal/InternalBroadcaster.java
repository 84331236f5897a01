/*
 * Turns SDK state into local broadcasts for receivers in the same process. Each public notify
 * method fills a Bundle with its own extras and passes it to broadcastBundle. That method wraps
 * the bundle in an Intent with the single action ACTION_INTERNAL and sends it through the
 * LocalBroadcastManager obtained in the constructor. Because all three kinds of notification share
 * one action, the extras present are what tell them apart. For SET messages the protocol-buffer
 * location frames are converted into android.location.Location objects, so they travel as standard
 * parcelables.
 */
package es.zaltaren.sdk.internal;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.proto.ProtoMessages.SensorFrame;
import es.zaltaren.sdk.v1.proto.ProtoMessages.SensorReading;

public class InternalBroadcaster {

    /**
     * Action of every broadcast sent by this class.
     */
    public static final String ACTION_INTERNAL = "es.zaltaren.sdk.internal.ACTION_INTERNAL";

    /**
     * Number of satellites.
     */
    public static final String EXTRA_NUM_SATELLITES = "es.zaltaren.sdk.internal.EXTRA_NUM_SATELLITES";
    /**
     * Average signal to noise ratio.
     */
    public static final String EXTRA_AVERAGE_SNR = "es.zaltaren.sdk.internal.EXTRA_AVERAGE_SNR";
    /**
     * Indoor/outdoor state.
     */
    public static final String EXTRA_INDOOR_OUTDOOR = "es.zaltaren.sdk.internal.EXTRA_INDOOR_OUTDOOR";

    /**
     * The GNSS location carried by a SET message.
     */
    public static final String EXTRA_ANDROID_LOCATION_GNSS =
            "es.zaltaren.sdk.internal.EXTRA_ANDROID_LOCATION_GNSS";

    /**
     * The coarse location carried by a SET message.
     */
    public static final String EXTRA_ANDROID_LOCATION_COARSE =
            "es.zaltaren.sdk.internal.EXTRA_ANDROID_LOCATION_COARSE";

    /**
     * The type of the message sent by the Internal Broadcaster.
     */
    public static final String EXTRA_MESSAGE_TYPE = "es.zaltaren.sdk.internal.EXTRA_MESSAGE_TYPE";

    /**
     * Carries the string passed to notifyPositioningMode; no other method here sets it.
     */
    public static final String EXTRA_POSITIONING_MODE =
        "es.zaltaren.sdk.internal.EXTRA_POSITIONING_MODE";

    @NonNull private final LocalBroadcastManager broadcastManager;

    /**
     * LocalBroadcastManager.getInstance returns one shared instance per process, so every
     * broadcaster built here sends to the same set of registered receivers.
     */
    InternalBroadcaster(@NonNull Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void notifyIndoorOutdoorInfo(@NonNull String indoorOutdoor, int numSatellites, float averageSnr) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INDOOR_OUTDOOR, indoorOutdoor);
        bundle.putInt(EXTRA_NUM_SATELLITES, numSatellites);
        bundle.putFloat(EXTRA_AVERAGE_SNR, averageSnr);
        broadcastBundle(bundle);
    }

    /**
     * The type extra is always set from the submessage case's enum name, e.g. "SET". Location
     * extras are added only for SET messages, and only for the frames the message actually has, so
     * a SET with neither frame carries just the type.
     */
    public void notifyMessageInfo(@NonNull Messages.ZaltarenMessage message) {
        Bundle bundle = new Bundle();

        Messages.ZaltarenMessage.SubmessageCase messageType = message.getSubmessageCase();
        bundle.putString(EXTRA_MESSAGE_TYPE, messageType.name());

        if (messageType == Messages.ZaltarenMessage.SubmessageCase.SET) {
            if (message.getSet().hasCoarseLocation()) {
                bundle.putParcelable(EXTRA_ANDROID_LOCATION_COARSE,
                        toLocation(message.getSet().getCoarseLocation(), LocationManager.NETWORK_PROVIDER));
            }
            if (message.getSet().hasGnssLocation()) {
                bundle.putParcelable(EXTRA_ANDROID_LOCATION_GNSS,
                        toLocation(message.getSet().getGnssLocation(), LocationManager.GPS_PROVIDER));
            }
        }

        broadcastBundle(bundle);
    }

    /**
     * Maps the reading's valueA_, valueB_ and valueC_ onto latitude, longitude and accuracy. The
     * provider string only labels the result: coarse frames get NETWORK_PROVIDER and GNSS frames
     * GPS_PROVIDER. No time is set on the Location.
     */
    private static Location toLocation(SensorFrame reading, String provider) {
        Location location = new Location(provider);

        // Serves both the coarse and the GNSS frame, whatever the variable is called.
        SensorReading coarseLocation = reading.getReading();

        location.setLatitude(coarseLocation.valueA_);
        location.setLongitude(coarseLocation.valueB_);
        location.setAccuracy(coarseLocation.valueC_);

        return location;
    }

    public void notifyPositioningMode(@NonNull String positioningMode) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_POSITIONING_MODE, positioningMode);
        broadcastBundle(bundle);
    }

    /**
     * putExtras copies the bundle's entries into the intent, so every notification differs from
     * the others only by its extras.
     */
    private void broadcastBundle(@NonNull Bundle bundle) {
        Intent internal = new Intent(ACTION_INTERNAL);
        internal.putExtras(bundle);
        sendBroadcast(internal);
    }

    /**
     * Public, so other code can push its own intents through the same in-process manager.
     */
    public void sendBroadcast(@NonNull Intent intent) {
        broadcastManager.sendBroadcast(intent);
    }

}
