/*
 * Streams protobuf messages to a cloud endpoint over UDP on a loop thread, while a second thread
 * reads the replies. start2 opens one socket, shares it with CloudResponseReceiver and starts this
 * thread, which starts the receiver. Each tick queues a config, location or periodic message and
 * then sleeps out the rest of the interval. Queued messages go out in batches, and each one is
 * reported to the listener after sending. stop sends a Disconnect on a background task, which then
 * closes that socket.
 */
package es.zaltaren.sdk.v1.provider.cloud;

import android.os.AsyncTask;

import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.internal.proto.SensorMessageEncoder;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.v1.proto.ProtoMessages.ProcessingMode;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.provider.common.ProviderCallback;
import es.zaltaren.sdk.v1.provider.common.ServerBase;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

abstract public class CloudServer extends ServerBase implements Runnable {

  /**
   * Guarded by this object's lock; it holds config messages as well as counted ones until a flush.
   */
  private List<Messages.ZaltarenMessage> pendingMessages = new ArrayList<Messages.ZaltarenMessage>();
  private int pendingCount;
  private int batchSize;

  private static final String TAG2 = "a";

  /**
   * Read by the loop thread without a lock; while it is set, config messages are skipped and
   * subclasses may change their periodic message.
   */
  boolean paused;
  private final CloudResponseReceiver receiver;

  private String host;
  private int port;
  private DatagramSocket socket;

  @Override public final ServerDescriptor getDescriptor() {
    return ServerDescriptor.CLOUD;
  }

  public CloudServer(BuildingModel config, SensorMessageEncoder locationContext,
      ProviderCallback listener) {
    super(config, locationContext, listener);
    receiver = new CloudResponseReceiver(listener);

    // The address from the SDK options wins, and the building's server URL is used only when it is
    // empty; only host and port are kept, and a URL without an explicit positive port is rejected.
    String address =
        SdkRegistry.getOptions().getPositioningAddress();
    if (address.isEmpty()) {
      address = config.serverUrl.asStringURL();
    }
    try {
      URL url = new URL(address);
      host = url.getHost();
      if (url.getPort() > 0) {
        port = url.getPort();
      } else {
        throw new MalformedURLException("The port must be positive");
      }
    } catch (MalformedURLException e) {
    }

    SdkRegistry.getBroadcastHelper();
  }

  @Override public final void start2(int intervalMs) {
    super.start2(intervalMs);
    synchronized (this) {
      pendingMessages.clear();
    }
    // Counted messages per flush: start2(3000) with the default 1000 ms gives 3. A requested
    // interval below this.intervalMs gives 0, so every queued message, config included, is flushed
    // at once.
    batchSize = Math.round(intervalMs) / this.intervalMs;
    paused = false;

    // A restart while still running keeps the socket and threads, and only resets the queue, batch
    // size and pause flag.
    if (!running) {
      try {
        socket =  new DatagramSocket();
        // The receiver reads this same socket, so it must be set before the loop thread starts the
        // receiver.
        receiver.socket = socket;
        socket.setReuseAddress(true);
        socket.setSoTimeout(0);
      } catch (SocketException e) {
        // Leaves running and active false, so no thread is started.
        return;
      }
      running = true;
      new Thread(this).start();
    }
    active = true;
  }

  @Override public final void pause() {
    paused = true;
  }

  @Override synchronized public void stop() {
    pendingMessages.clear();
    if (isRunning()) {
      // isRunning is checked before super.stop clears running, so a Disconnect is sent only for a
      // running server.
      sendDisconnect();
    }
    receiver.running = false;
    super.stop();
  }

  synchronized private void queueMessage(Messages.ZaltarenMessage message) {
    pendingMessages.add(message);
    // Config messages do not count toward the batch size
    if (message.getSubmessageCase() != Messages.ZaltarenMessage.SubmessageCase.CONFIG)
      pendingCount++;
    // With batchSize 3, the queue config, periodic, periodic, periodic is sent in that order when
    // the third periodic arrives, because config messages are not counted.
    if (pendingCount >= batchSize) {
      flush();
      pendingCount = 0;
      pendingMessages.clear();
    }
  }

  synchronized private Messages.ZaltarenMessage sendMessage(Messages.ZaltarenMessage message) {
    // Every outgoing message is tagged CLOUD, and the tagged copy is returned so callers report
    // what was actually sent; send errors are ignored.
    message = message.toBuilder().setProvider(ProcessingMode.CLOUD).build();
    byte[] data = message.toByteArray();
    try {
      socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
    } catch (IOException e) {
    }
    return message;
  }

  synchronized private void sendDisconnect() {
    // The socket of the run being stopped, not one a later start2 creates.
    final DatagramSocket stopped = socket;
    AsyncTask.execute(new Runnable() {
      @Override public final synchronized void run() {
        sendMessage(locationContext
            .newBaseMessage()
            .setDisconnect(Messages.Disconnect.newBuilder())
            .build());
        // Closing it ends the receiver's blocked receive(), and with it the receiver thread.
        stopped.close();
      }
    });
  }

  abstract Messages.ZaltarenMessage createLocationMessage();

  abstract Messages.ZaltarenMessage createPeriodicMessage();

  synchronized private void flush() {
    for (Messages.ZaltarenMessage m : pendingMessages) {
      Messages.ZaltarenMessage sent = sendMessage(m);
      listener.onMessage(sent);
    }
  }

  @Override public void run() {
    if (!receiver.running) {
      new Thread(receiver).start();
    }

    int count = 0;
    while (running) {
      // Each tick is timed from here, so throttle sleeps only for what remains of intervalMs.
      long start = System.currentTimeMillis();
      if (active) {
        // A config message opens the stream and is repeated every fifth active tick, unless
        // paused.
        if (count % 5 == 0 || count == 0) {
          if (!paused) {
            queueMessage(createConfigMessage());
          }
        }
        // A location passed to setLocation since the last tick replaces this tick's periodic
        // message, and lastLocation is dropped after encoding.
        if (hasLocation) {
          hasLocation = false;
          if (lastLocation != null) {
            queueMessage(createLocationMessage());
            lastLocation = null;
          }
        } else {
          queueMessage(createPeriodicMessage());
        }
        count++;
      }
      throttle(start);
    }
  }
}
