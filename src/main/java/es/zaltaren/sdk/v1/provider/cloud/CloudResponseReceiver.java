package es.zaltaren.sdk.v1.provider.cloud;

import es.zaltaren.sdk.v1.proto.ProtoMessages.ProcessingMode;
import es.zaltaren.sdk.v1.messages.Responses;
import es.zaltaren.sdk.v1.provider.common.ProviderCallback;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Receives responses from the cloud.
 */
class CloudResponseReceiver implements Runnable {

  private static final String TAG = "b";

  private final ProviderCallback listener;
  volatile boolean running = false;
  DatagramSocket socket;

  CloudResponseReceiver(ProviderCallback listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    // Kept for this thread, so a socket of a later start is neither read nor closed by it.
    DatagramSocket socket = this.socket;
    if (socket == null) throw new IllegalStateException("Socket not initilized");
    running = true;
    while (running && !socket.isClosed()) {
      try {
        // Datagrams longer than 64 bytes are cut short by receive().
        byte[] buffer = new byte[64];
        DatagramPacket ping = new DatagramPacket(buffer, buffer.length);
        socket.receive(ping);

        // The time is read right after receive() so the ping covers only the round trip of the
        // echoed timestamp.
        long responseTimeStampMs = System.currentTimeMillis();
        byte[] data = new byte[ping.getLength()];
        System.arraycopy(buffer, 0, data, 0, ping.getLength());
        Responses.Response response = Responses.Response.parseFrom(data);
        // Ping is now minus the sent timestamp. For example, sent at 1000 ms and received at 1085
        // ms gives 85.
        Responses.Response badResponse = Responses.Response.newBuilder(response)
            .setPing((int) (responseTimeStampMs - response.getTimestamp()))
            .setProvider(ProcessingMode.CLOUD)
            .build();
        listener.onResponse(badResponse);
      } catch (IOException e) {
      }
    }
    // CloudServer sets a zero timeout, so receive() blocks. The loop ends at the next datagram
    // after running turns false, or when CloudServer.stop closes the socket after the Disconnect.
    socket.close();
  }
}
