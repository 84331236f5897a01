/*
 * Builds a session-start message with ZaltarenMessageFactory from a location request, writes it
 * length-delimited, parses it back, and checks equality along with the fields the inputs set. The
 * checked fields include the request's building and beacon filter, the model id and session
 * timestamp passed to the factory, the BLE feature, and the presence of an active-provider
 * feature.
 */
package es.zaltaren.sdk.v1.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.internal.utils.ZaltarenMessageFactory;
import es.zaltaren.sdk.model.location.BeaconFilter;
import es.zaltaren.sdk.v1.proto.ProtoMessages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device-to-server messages go through the real protobuf-lite runtime and come back equal
 * (the server's responses are read back in CloudProviderTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagesTest {

    private static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    @Test
    public void sessionHeaderFromTheFactoryRoundTrips() throws Exception {
        LocationRequest request = new LocationRequest.Builder()
                .buildingIdentifier("1200")
                .useBle(true)
                .useWifi(false)
                .addBeaconFilter(new BeaconFilter.Builder().uuid(UUID).build())
                .build();
        // 1234 is the session timestamp and 7001 the model identifier; both are read back below.
        Messages.ZaltarenMessage message = ZaltarenMessageFactory.createZaltarenMessage(
                RuntimeEnvironment.getApplication(), request, 1234L, "7001", new Date(1714554000000L));

        // Session files hold length-delimited messages, read back by PendingSessionManager.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeDelimitedTo prefixes the message with its varint length, which parseDelimitedFrom
        // uses to find where the message ends.
        message.writeDelimitedTo(out);
        Messages.ZaltarenMessage read =
                Messages.ZaltarenMessage.parseDelimitedFrom(new ByteArrayInputStream(out.toByteArray()));

        // Equality covers every field, so any field lost in the round trip fails here before the
        // detailed checks.
        assertEquals(message, read);
        assertEquals(Messages.ZaltarenMessage.SubmessageCase.LOCATIONREQUEST, read.getSubmessageCase());
        assertEquals(1234L, read.getTimestampSession());
        Messages.LocationRequest locationRequest = read.getLocationRequest();
        assertEquals("1200", locationRequest.getBuildingIdentifier());
        assertEquals("7001", locationRequest.getModelIdentifier());
        // The request sets no indoor provider, and the message carries INPHONE.
        assertEquals(ProtoMessages.ProcessingMode.INPHONE, locationRequest.getProvider());
        // value_ is the generated field, read directly; the filter's UUID must pass through
        // unchanged.
        assertEquals(UUID, locationRequest.getBeaconFiltersList().get(0).value_);
        // BLE is expected as the first feature, carrying a boolean active value.
        Messages.Feature ble = locationRequest.getFeaturesList().get(0);
        assertEquals(Messages.Feature.Features.BLE, ble.getFeature());
        assertEquals(Messages.Feature.ValueCase.ACTIVE, ble.getValueCase());
        assertTrue(ble.getActive());
        boolean providerFeature = false;
        // The provider feature may sit anywhere in the list; it counts only if it carries a
        // non-empty string value.
        for (Messages.Feature feature : locationRequest.getFeaturesList()) {
            if (feature.getFeature() == Messages.Feature.Features.ACTIVE_LOCATION_PROVIDER) {
                providerFeature = feature.getValueCase() == Messages.Feature.ValueCase.SVALUE
                        && !feature.getSValue().isEmpty();
            }
        }
        assertTrue(providerFeature);
    }
}
