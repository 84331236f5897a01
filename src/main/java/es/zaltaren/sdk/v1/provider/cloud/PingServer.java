/*
 * Supplies the per-tick messages for the cloud loop. A new location is sent as an init message;
 * otherwise each tick sends the encoded ground truth, or a bare ping while paused.
 */
package es.zaltaren.sdk.v1.provider.cloud;

import es.zaltaren.sdk.location.internal.proto.SensorMessageEncoder;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.provider.common.ProviderCallback;

public class PingServer extends CloudServer {


  private static final String TAG3 = "e";

  public PingServer(BuildingModel config, SensorMessageEncoder locationContext, ProviderCallback listener) {

    super(config, locationContext, listener);
  }

  @Override
  public final void stop() {
    super.stop();
  }

  @Override final Messages.ZaltarenMessage createLocationMessage() {
    return locationContext.encodeInit(lastLocation);
  }

  @Override final Messages.ZaltarenMessage createPeriodicMessage() {
    if (paused) {
      return locationContext.newBaseMessage()
          .setPing(Messages.Ping.newBuilder())
          .build();
    }
    // consumeGroundTruth takes and clears the event atomically, so each event is encoded only
    // once; the value may be null.
    return locationContext.encode(consumeGroundTruth());
  }
}
