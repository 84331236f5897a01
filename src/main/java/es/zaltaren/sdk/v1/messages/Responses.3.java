package es.zaltaren.sdk.v1.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import es.zaltaren.sdk.v1.proto.ProcessingMode;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the positioning response messages. It is only a namespace. The message types below
 * are built and read through their Builder and parser members.
 */
public final class Responses {
  public interface ResponseOrBuilder extends
      MessageLiteOrBuilder {

    long getMac();

    long getTimestamp();

    int getProviderValue();

    ProcessingMode getProvider();

    Positioning getPositioning();

    OutOfBuilding getOutOfBuilding();

    Unknown getUnknown();

    DebugInfo getDebugInfo();

    long getDebugBuilding();

    Error getError();

    InvalidPoseComputed getInvalid();

    PingOK getPingOk();

    OutdoorLocation getOutdoorLocation();

    int getPing();

    long getTimestampSession();

    boolean getResponseWithOldProtocol();

    long getResponseIp();

    int getResponsePort();

    long getIdentifier();

    public Response.ResponseSubmessageCase getResponseSubmessageCase();
  }

  /**
   * Response is immutable once built. All changes go through Builder, whose getters read the
   * builder's current instance.
   */
  public static final class Response extends
      GeneratedMessageLite<
          Response, Response.Builder> implements
      ResponseOrBuilder {
    private static final Response DEFAULT_INSTANCE = new Response();

    /**
     * Identifies which sub-message a response carries.
     */
    public enum ResponseSubmessageCase implements Internal.EnumLite {
      POSITIONING(3),
      OUTOFBUILDING(4),
      UNKNOWN(5),
      DEBUGINFO(6),
      ERROR(8),
      INVALID(10),
      PINGOK(11),
      OUTDOORLOCATION(18),
      RESPONSESUBMESSAGE_NOT_SET(0);
      private final int value;
      ResponseSubmessageCase(int value) {
        this.value = value;
      }
      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static ResponseSubmessageCase valueOf(int value) {
        return forNumber(value);
      }

      /**
       * The numbers are the field numbers of the oneof members, and 0 means no member is set.
       * Numbers outside that set, such as 7 or 9, return null, so callers must check for null
       * before switching on the result.
       */
      public static ResponseSubmessageCase forNumber(int value) {
        switch (value) {
          case 3: return POSITIONING;
          case 4: return OUTOFBUILDING;
          case 5: return UNKNOWN;
          case 6: return DEBUGINFO;
          case 8: return ERROR;
          case 10: return INVALID;
          case 11: return PINGOK;
          case 18: return OUTDOORLOCATION;
          case 0: return RESPONSESUBMESSAGE_NOT_SET;
          default: return null;
        }
      }
      public final int getNumber() {
        return this.value;
      }
    };

    /**
     * Each mutator calls copyOnWrite() before changing the instance. A Response already returned
     * by build() therefore keeps its values when this builder is changed or reused afterwards.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Response, Builder> implements
        ResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public final ResponseSubmessageCase
          getResponseSubmessageCase() {
        return instance.getResponseSubmessageCase();
      }

      public final Builder clearResponseSubmessage() {
        copyOnWrite();
        instance.clearResponseSubmessage();
        return this;
      }

      public final Builder clearMac() {
        copyOnWrite();
        instance.clearMac();
        return this;
      }
      @Override
      public final long getMac() {
        return instance.getMac();
      }
      public final Builder setMac(long value) {
        copyOnWrite();
        instance.setMac(value);
        return this;
      }

      public final Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }
      @Override
      public final long getTimestamp() {
        return instance.getTimestamp();
      }
      public final Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }

      @Override
      public final int getProviderValue() {
        return instance.getProviderValue();
      }
      public final Builder setProviderValue(int value) {
        copyOnWrite();
        instance.setProviderValue(value);
        return this;
      }
      @Override
      public final ProcessingMode getProvider() {
        return instance.getProvider();
      }
      public final Builder setProvider(ProcessingMode value) {
        copyOnWrite();
        instance.setProvider(value);
        return this;
      }
      public final Builder clearProvider() {
        copyOnWrite();
        instance.clearProvider();
        return this;
      }

      @Override
      public final Positioning getPositioning() {
        return instance.getPositioning();
      }
      public final Builder setPositioning(Positioning value) {
        copyOnWrite();
        instance.setPositioning(value);
        return this;
      }
      public final Builder setPositioning(
          Positioning.Builder builderForValue) {
        copyOnWrite();
        instance.setPositioning(builderForValue);
        return this;
      }
      public final Builder mergePositioning(Positioning value) {
        copyOnWrite();
        instance.mergePositioning(value);
        return this;
      }
      public final Builder clearPositioning() {
        copyOnWrite();
        instance.clearPositioning();
        return this;
      }

      @Override
      public final OutOfBuilding getOutOfBuilding() {
        return instance.getOutOfBuilding();
      }
      public final Builder setOutOfBuilding(OutOfBuilding value) {
        copyOnWrite();
        instance.setOutOfBuilding(value);
        return this;
      }
      public final Builder setOutOfBuilding(
          OutOfBuilding.Builder builderForValue) {
        copyOnWrite();
        instance.setOutOfBuilding(builderForValue);
        return this;
      }
      public final Builder mergeOutOfBuilding(OutOfBuilding value) {
        copyOnWrite();
        instance.mergeOutOfBuilding(value);
        return this;
      }
      public final Builder clearOutOfBuilding() {
        copyOnWrite();
        instance.clearOutOfBuilding();
        return this;
      }

      @Override
      public final Unknown getUnknown() {
        return instance.getUnknown();
      }
      public final Builder setUnknown(Unknown value) {
        copyOnWrite();
        instance.setUnknown(value);
        return this;
      }
      public final Builder setUnknown(
          Unknown.Builder builderForValue) {
        copyOnWrite();
        instance.setUnknown(builderForValue);
        return this;
      }
      public final Builder mergeUnknown(Unknown value) {
        copyOnWrite();
        instance.mergeUnknown(value);
        return this;
      }
      public final Builder clearUnknown() {
        copyOnWrite();
        instance.clearUnknown();
        return this;
      }

      @Override
      public final DebugInfo getDebugInfo() {
        return instance.getDebugInfo();
      }
      public final Builder setDebugInfo(DebugInfo value) {
        copyOnWrite();
        instance.setDebugInfo(value);
        return this;
      }
      public final Builder setDebugInfo(
          DebugInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setDebugInfo(builderForValue);
        return this;
      }
      public final Builder mergeDebugInfo(DebugInfo value) {
        copyOnWrite();
        instance.mergeDebugInfo(value);
        return this;
      }
      public final Builder clearDebugInfo() {
        copyOnWrite();
        instance.clearDebugInfo();
        return this;
      }

      @Override
      public final long getDebugBuilding() {
        return instance.getDebugBuilding();
      }
      public final Builder setDebugBuilding(long value) {
        copyOnWrite();
        instance.setDebugBuilding(value);
        return this;
      }
      public final Builder clearDebugBuilding() {
        copyOnWrite();
        instance.clearDebugBuilding();
        return this;
      }

      @Override
      public final Error getError() {
        return instance.getError();
      }
      public final Builder setError(Error value) {
        copyOnWrite();
        instance.setError(value);
        return this;
      }
      public final Builder setError(
          Error.Builder builderForValue) {
        copyOnWrite();
        instance.setError(builderForValue);
        return this;
      }
      public final Builder mergeError(Error value) {
        copyOnWrite();
        instance.mergeError(value);
        return this;
      }
      public final Builder clearError() {
        copyOnWrite();
        instance.clearError();
        return this;
      }

      @Override
      public final InvalidPoseComputed getInvalid() {
        return instance.getInvalid();
      }
      public final Builder setInvalid(InvalidPoseComputed value) {
        copyOnWrite();
        instance.setInvalid(value);
        return this;
      }
      public final Builder setInvalid(
          InvalidPoseComputed.Builder builderForValue) {
        copyOnWrite();
        instance.setInvalid(builderForValue);
        return this;
      }
      public final Builder mergeInvalid(InvalidPoseComputed value) {
        copyOnWrite();
        instance.mergeInvalid(value);
        return this;
      }
      public final Builder clearInvalid() {
        copyOnWrite();
        instance.clearInvalid();
        return this;
      }

      @Override
      public final PingOK getPingOk() {
        return instance.getPingOk();
      }
      public final Builder setPingOk(PingOK value) {
        copyOnWrite();
        instance.setPingOk(value);
        return this;
      }
      public final Builder setPingOk(
          PingOK.Builder builderForValue) {
        copyOnWrite();
        instance.setPingOk(builderForValue);
        return this;
      }
      public final Builder mergePingOk(PingOK value) {
        copyOnWrite();
        instance.mergePingOk(value);
        return this;
      }
      public final Builder clearPingOk() {
        copyOnWrite();
        instance.clearPingOk();
        return this;
      }

      @Override
      public final OutdoorLocation getOutdoorLocation() {
        return instance.getOutdoorLocation();
      }
      public final Builder setOutdoorLocation(OutdoorLocation value) {
        copyOnWrite();
        instance.setOutdoorLocation(value);
        return this;
      }
      public final Builder setOutdoorLocation(
          OutdoorLocation.Builder builderForValue) {
        copyOnWrite();
        instance.setOutdoorLocation(builderForValue);
        return this;
      }
      public final Builder mergeOutdoorLocation(OutdoorLocation value) {
        copyOnWrite();
        instance.mergeOutdoorLocation(value);
        return this;
      }
      public final Builder clearOutdoorLocation() {
        copyOnWrite();
        instance.clearOutdoorLocation();
        return this;
      }

      @Override
      public final int getPing() {
        return instance.getPing();
      }
      public final Builder setPing(int value) {
        copyOnWrite();
        instance.setPing(value);
        return this;
      }
      public final Builder clearPing() {
        copyOnWrite();
        instance.clearPing();
        return this;
      }

      @Override
      public final long getTimestampSession() {
        return instance.getTimestampSession();
      }
      public final Builder setTimestampSession(long value) {
        copyOnWrite();
        instance.setTimestampSession(value);
        return this;
      }
      public final Builder clearTimestampSession() {
        copyOnWrite();
        instance.clearTimestampSession();
        return this;
      }

      @Override
      public final boolean getResponseWithOldProtocol() {
        return instance.getResponseWithOldProtocol();
      }
      public final Builder setResponseWithOldProtocol(boolean value) {
        copyOnWrite();
        instance.setResponseWithOldProtocol(value);
        return this;
      }
      public final Builder clearResponseWithOldProtocol() {
        copyOnWrite();
        instance.clearResponseWithOldProtocol();
        return this;
      }

      @Override
      public final long getResponseIp() {
        return instance.getResponseIp();
      }
      public final Builder setResponseIp(long value) {
        copyOnWrite();
        instance.setResponseIp(value);
        return this;
      }
      public final Builder clearResponseIp() {
        copyOnWrite();
        instance.clearResponseIp();
        return this;
      }

      @Override
      public final int getResponsePort() {
        return instance.getResponsePort();
      }
      public final Builder setResponsePort(int value) {
        copyOnWrite();
        instance.setResponsePort(value);
        return this;
      }
      public final Builder clearResponsePort() {
        copyOnWrite();
        instance.clearResponsePort();
        return this;
      }

      @Override
      public final long getIdentifier() {
        return instance.getIdentifier();
      }
      public final Builder setIdentifier(long value) {
        copyOnWrite();
        instance.setIdentifier(value);
        return this;
      }
      public final Builder clearIdentifier() {
        copyOnWrite();
        instance.clearIdentifier();
        return this;
      }
    }
  }

  public interface OutdoorLocationOrBuilder extends
      MessageLiteOrBuilder {

    float getLatitude();

    float getLongitude();

    float getAccuracy();

    float getBearing();
  }

  /**
   * A position outside a building, made of four float fields. Every field defaults to 0F, and 0F
   * is also the value treated as absent when serializing and merging.
   */
  public static final class OutdoorLocation extends
      GeneratedMessageLite<
          OutdoorLocation, OutdoorLocation.Builder> implements
      OutdoorLocationOrBuilder {
    private OutdoorLocation() {
    }
    public static final int LATITUDE_FIELD_NUMBER = 1;
    private float latitude_;
    @Override
    public final float getLatitude() {
      return latitude_;
    }
    /**
     * The setters and clearers are private, so only the nested Builder can change a message, and
     * only after copyOnWrite().
     */
    private void clearLatitude() {
      
      latitude_ = 0F;
    }
    private void setLatitude(float value) {
      
      latitude_ = value;
    }

    public static final int LONGITUDE_FIELD_NUMBER = 2;
    private float longitude_;
    @Override
    public final float getLongitude() {
      return longitude_;
    }
    private void clearLongitude() {
      
      longitude_ = 0F;
    }
    private void setLongitude(float value) {
      
      longitude_ = value;
    }

    public static final int ACCURACY_FIELD_NUMBER = 3;
    private float accuracy_;
    @Override
    public final float getAccuracy() {
      return accuracy_;
    }
    private void clearAccuracy() {
      
      accuracy_ = 0F;
    }
    private void setAccuracy(float value) {
      
      accuracy_ = value;
    }

    public static final int BEARING_FIELD_NUMBER = 4;
    private float bearing_;
    @Override
    public final float getBearing() {
      return bearing_;
    }
    private void clearBearing() {
      
      bearing_ = 0F;
    }
    private void setBearing(float value) {
      
      bearing_ = value;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
        throws IOException {
      // Fields equal to 0F are not written, so an all-zero location serializes to zero bytes.
      // Because -0.0F == 0F in Java, a negative zero is dropped as well and reads back as +0.0.
      // NaN compares unequal to 0F, so it is written.
      if (latitude_ != 0F) {
        output.writeFloat(1, latitude_);
      }
      if (longitude_ != 0F) {
        output.writeFloat(2, longitude_);
      }
      if (accuracy_ != 0F) {
        output.writeFloat(3, accuracy_);
      }
      if (bearing_ != 0F) {
        output.writeFloat(4, bearing_);
      }
    }

    @Override
    public final int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. Caching is sound because a built
      // message never changes.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (latitude_ != 0F) {
        // Each present field costs one tag byte plus four fixed bytes, so with fields 1 to 4 the
        // size is 0, 5, 10, 15 or 20 bytes.
        size += CodedOutputStream
          .computeFloatSize(1, latitude_);
      }
      if (longitude_ != 0F) {
        size += CodedOutputStream
          .computeFloatSize(2, longitude_);
      }
      if (accuracy_ != 0F) {
        size += CodedOutputStream
          .computeFloatSize(3, accuracy_);
      }
      if (bearing_ != 0F) {
        size += CodedOutputStream
          .computeFloatSize(4, bearing_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * All parseFrom overloads parse a complete message starting from the default instance.
     * Malformed input throws InvalidProtocolBufferException.
     */
    public static OutdoorLocation parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return (OutdoorLocation) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static OutdoorLocation parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (OutdoorLocation) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static OutdoorLocation parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return (OutdoorLocation) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static OutdoorLocation parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (OutdoorLocation) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static OutdoorLocation parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return (OutdoorLocation) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static OutdoorLocation parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (OutdoorLocation) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes. This lets several
     * messages share one stream.
     */
    public static OutdoorLocation parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static OutdoorLocation parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static OutdoorLocation parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return (OutdoorLocation) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static OutdoorLocation parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (OutdoorLocation) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from an empty builder and merges the prototype into it. Only the prototype's non-zero
     * fields are copied, which gives the same values as the prototype.
     */
    public static Builder newBuilder(OutdoorLocation prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          OutdoorLocation, Builder> implements
        OutdoorLocationOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public final float getLatitude() {
        return instance.getLatitude();
      }
      public final Builder setLatitude(float value) {
        copyOnWrite();
        instance.setLatitude(value);
        return this;
      }
      public final Builder clearLatitude() {
        copyOnWrite();
        instance.clearLatitude();
        return this;
      }

      @Override
      public final float getLongitude() {
        return instance.getLongitude();
      }
      public final Builder setLongitude(float value) {
        copyOnWrite();
        instance.setLongitude(value);
        return this;
      }
      public final Builder clearLongitude() {
        copyOnWrite();
        instance.clearLongitude();
        return this;
      }

      @Override
      public final float getAccuracy() {
        return instance.getAccuracy();
      }
      public final Builder setAccuracy(float value) {
        copyOnWrite();
        instance.setAccuracy(value);
        return this;
      }
      public final Builder clearAccuracy() {
        copyOnWrite();
        instance.clearAccuracy();
        return this;
      }

      @Override
      public final float getBearing() {
        return instance.getBearing();
      }
      public final Builder setBearing(float value) {
        copyOnWrite();
        instance.setBearing(value);
        return this;
      }
      public final Builder clearBearing() {
        copyOnWrite();
        instance.clearBearing();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new OutdoorLocation();
        }
        // There are no required fields, so every instance counts as initialized. A non-null return
        // signals that.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          OutdoorLocation other = (OutdoorLocation) arg1;
          // Presence is judged by a non-zero value. When merging, a field that is 0F in other
          // never overwrites a value already set here, and a non-zero field in other replaces it.
          latitude_ = visitor.visitFloat(latitude_ != 0F, latitude_,
              other.latitude_ != 0F, other.latitude_);
          longitude_ = visitor.visitFloat(longitude_ != 0F, longitude_,
              other.longitude_ != 0F, other.longitude_);
          accuracy_ = visitor.visitFloat(accuracy_ != 0F, accuracy_,
              other.accuracy_ != 0F, other.accuracy_);
          bearing_ = visitor.visitFloat(bearing_ != 0F, bearing_,
              other.bearing_ != 0F, other.bearing_);
          GeneratedMessageLite.MergeFromVisitor mergeVisitor =
              GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              // A tag of 0 means the input is exhausted, which ends the message.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // skipField returns false on an end-group tag, which also ends this message.
                  // Unknown fields are skipped and not kept.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Each tag is (field number << 3) | wire type 5 (fixed32). For field 1 that gives
                // 8 + 5 = 13, and likewise 21, 29 and 37 for fields 2 to 4. Changing a field
                // number or type requires changing these cases.
                case 13: {
                  // If a field appears more than once in the stream, the last occurrence wins.
                  latitude_ = input.readFloat();
                  break;
                }
                case 21: {
                  longitude_ = input.readFloat();
                  break;
                }
                case 29: {
                  accuracy_ = input.readFloat();
                  break;
                }
                case 37: {
                  bearing_ = input.readFloat();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in a
              // RuntimeException. The partially read message is attached to the cause.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O failures are turned into InvalidProtocolBufferException so that callers
              // see one exception type for every parse failure.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM falls through to this case once its loop ends, so a completed merge
        // returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<OutdoorLocation> parser = PARSER;
          if (parser == null) {
              // Double-checked locking creates the parser lazily and at most once. It relies on
              // PARSER being volatile, so other threads never see a half-built parser.
              synchronized (OutdoorLocation.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new GeneratedMessageLite.DefaultInstanceBasedParser<OutdoorLocation>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
          }
          return parser;
        }
    }
    throw new UnsupportedOperationException();
  }

  private static final OutdoorLocation DEFAULT_INSTANCE;
  static {
    // The shared default instance is frozen before anyone can reach it. It serves as the all-zero
    // value and as the template for new builders and parsers.
    DEFAULT_INSTANCE = new OutdoorLocation();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static OutdoorLocation getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Written only inside the synchronized block and read without a lock, so it must stay volatile.
   */
  private static volatile Parser<OutdoorLocation> PARSER;

  public static Parser<OutdoorLocation> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
}
