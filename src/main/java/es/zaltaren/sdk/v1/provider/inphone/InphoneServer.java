/*
 * Runs the in-phone location provider on its own thread, on top of ServerBase state such as
 * running, active, hasLocation and lastLocation. start2 loads the building into the native core,
 * publishes a config message, then starts the loop. Each loop cycle publishes either an init
 * message for a new location or an encoded ground-truth sample. Every published message is tagged
 * INPHONE and goes both to the native core and to the listener. pause and stop end the loop and
 * the native core.
 */
package es.zaltaren.sdk.v1.provider.inphone;

import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.location.internal.proto.SensorMessageEncoder;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.proto.ProtoMessages.ProcessingMode;
import es.zaltaren.sdk.v1.provider.common.ProviderCallback;
import es.zaltaren.sdk.v1.provider.common.ServerBase;

public final class InphoneServer extends ServerBase implements Runnable {

  private static final String TAG = "b";
  private NativeProvider nativeProvider;
  private Thread thread;

  public InphoneServer(BuildingModel building,
      SensorMessageEncoder encoder,
      ModelFileLocator storage,
      ProviderCallback provider) {
    super(building, encoder, provider);
    this.nativeProvider = new NativeProvider(storage);
    // Responses parsed by NativeCore reach the same listener that receives published messages.
    nativeProvider.provider = this.listener;
  }

  @Override
  public final ServerDescriptor getDescriptor() {
    return ServerDescriptor.PHONE;
  }

  @Override
  public final void start2(int period) {
    super.start2(period);

    nativeProvider.loadLocation(this.config);
    publish(createConfigMessage());

    startThread();
  }

  @Override
  public final void pause() {
    stop();
  }

  private void publish(final Messages.ZaltarenMessage message) {
    // The message is rebuilt with its provider set to INPHONE, then sent to the native core before
    // the listener sees it.
    final Messages.ZaltarenMessage newMessage = message.toBuilder()
        .setProvider(ProcessingMode.INPHONE)
        .build();

    nativeProvider.sendMessage(newMessage);
    listener.onMessage(newMessage);
  }

  private void startThread() {
    // A new thread is created only when none is running, so calling start2 again does not start a
    // second loop; active is set in both cases.
    if (!running) {
      thread = new Thread(this);
      running = true;
      thread.start();
    }
    active = true;
  }

  @Override
  public final void stop() {
    if (!running) {
      return;
    }
    super.stop();
    thread.interrupt();
    nativeProvider.stop();
  }

  @Override
  public final boolean isRunning() {
    return running;
  }

  @Override
  public final void run() {
    while (running) {
      final long start = System.currentTimeMillis();
      if (active) {
        final Messages.ZaltarenMessage message;

        if (hasLocation) {
          // hasLocation is cleared first, so an init message is encoded once per location; if
          // lastLocation is null, nothing is published this cycle.
          hasLocation = false;
          if (lastLocation != null) {
            message = locationContext.encodeInit(lastLocation);
            publish(message);
          }
        } else {
          message = locationContext.encode(consumeGroundTruth());
          publish(message);
        }
      }
      // Runs every cycle, active or not, with the time the cycle began.
      throttle(start);
    }
  }
}
