/*
 * JNI bridge to the native server library: Java loads model and cartography paths, sends
 * serialized sensor messages and stops the core through native methods. Serialized pose responses
 * handed to receiveProtobufPose are decoded, stamped and passed to the owning provider's callback.
 */
package es.zaltaren.sdk.v1.provider.inphone;

import com.google.protobuf.InvalidProtocolBufferException;

import es.zaltaren.sdk.v1.messages.Responses;
import es.zaltaren.sdk.v1.proto.ProtoMessages.ProcessingMode;

/**
 * Native Processor base JNI interface.
 */
class NativeCore {
  private static final String TAG = "NativeCore"; //$NON-NLS-1$
  protected native void stop();
  private final NativeProvider provider;

  public NativeCore(final NativeProvider provider) {
    this.provider = provider;
  }

  static {
    // Runs once when the class is initialized, so the library is present before any native method
    // is called.
    System.loadLibrary("server");
  }

  /**
   * Loads the provider core from a given model file, and cartography paths.
   */
  protected native void load(final String modelfile, final String[] cartographies);

  protected void onError(final String error) {
    NativeProvider.logError(error);
  }

  protected void receiveProtobufPose(final byte[] messagePose) {
    try {
      final long now = System.currentTimeMillis();
      final Responses.Response response = Responses.Response.parseFrom(messagePose);
      // Ping is the receive time minus the response timestamp, cast to int; a timestamp of 1000
      // received at 1250 gives a ping of 250.
      final Responses.Response.Builder responseBuilder =
          Responses.Response.newBuilder(response)
              .setPing((int) (now - response.getTimestamp()))
              .setProvider(ProcessingMode.INPHONE);

      provider.provider.onResponse(responseBuilder.build());
    } catch (InvalidProtocolBufferException ipbex) {
      // Malformed bytes are only printed, and no response reaches the callback.
      ipbex.printStackTrace();
    }
  }

  protected native void sendProtobufMessage(final byte[] messageSensors);
}
