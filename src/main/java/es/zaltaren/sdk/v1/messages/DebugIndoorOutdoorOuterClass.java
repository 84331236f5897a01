/*
 * Defines two protocol-buffer lite message types: Log, which carries one UTF-8 string, and
 * DebugIndoorOutdoor, which carries three 64-bit integers plus a oneof slot holding either a
 * ProtoMessages.DeviceInfo or a Log. Callers change values only through each type's Builder, whose
 * methods copy-on-write a private instance and then call that message's private mutators; values
 * are read through the shared OrBuilder interfaces. Bytes go out through getSerializedSize and
 * writeTo, which skip zero and empty fields, and come back through the static parseFrom overloads,
 * which drive the MERGE_FROM_STREAM branch of dynamicMethod. Each type keeps one immutable default
 * instance that seeds builders and parsers and is returned for unset oneof members.
 */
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

import es.zaltaren.sdk.v1.proto.ProtoMessages;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the message types and their read interfaces; the private constructor keeps it from
 * being instantiated.
 */
public final class DebugIndoorOutdoorOuterClass {
  private DebugIndoorOutdoorOuterClass() {}
  /**
   * Does nothing, because no extensions are declared for these messages.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by Log and Log.Builder, so code can accept either one.
   */
  public interface LogOrBuilder extends
      MessageLiteOrBuilder {

    String getMessage();
    ByteString
        getMessageBytes();
  }
  /**
   * Message with a single string field; once built it is read-only, and changes go through
   * Builder.
   */
  public  static final class Log extends
      GeneratedMessageLite<Log, Log.Builder> implements
      LogOrBuilder {
    private Log() {
      // Starting at the empty string keeps message_ non-null, so the isEmpty checks in sizing,
      // writing and visiting never meet null.
      message_ = "";
    }
    /**
     * Tag number of the message field on the wire.
     */
    public static final int MESSAGE_FIELD_NUMBER = 1;
    private String message_;
    @Override
    public final String getMessage() {
      return message_;
    }
    @Override
    public final ByteString
        getMessageBytes() {
      // Encodes the stored string again on each call rather than caching bytes.
      return ByteString.copyFromUtf8(message_);
    }
    private void setMessage(
        String value) {
      // Rejects null so that message_ stays non-null for the emptiness checks.
      if (value == null) {
    throw new NullPointerException();
  }

      message_ = value;
    }
    private void clearMessage() {

      // Resets to the default instance's value, the empty string.
      message_ = getDefaultInstance().getMessage();
    }
    private void setMessageBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      // Rejects bytes that are not valid UTF-8 before they are decoded into message_.
      checkByteStringIsUtf8(value);

      message_ = value.toStringUtf8();
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the size is first computed; after that the cached
      // value is returned.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      // An empty string is the field's default and is not counted, matching writeTo, which does
      // not write it.
      if (!message_.isEmpty()) {
        // Counts the tag, the length prefix and the UTF-8 bytes; for "hi" that is 1 + 1 + 2 = 4
        // bytes.
        size += CodedOutputStream.computeStringSize(1, getMessage());
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Must use the same condition as getSerializedSize, or the byte count reported there would
      // not match what is written.
      if (!message_.isEmpty()) {
        output.writeString(1, getMessage());
      }
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Log();
        }
        case IS_INITIALIZED: {
          // A non-null result marks the message as initialized; no field is required here.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing needs freezing, because the only field is an immutable String.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Log other = (Log) arg1;
          // For a merge, a non-empty string in other replaces this one, and an empty one leaves
          // this value alone.
          message_ = visitor.visitString(
              !message_.isEmpty(), message_,
              !other.message_.isEmpty(), other.message_);
          MergeFromVisitor
              mergeVisitor = MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at the end of the input, which the case 0 branch turns into loop
              // exit.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // skipField returns false on an end-group tag, which also ends this message;
                  // other unknown fields are skipped and dropped.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
                case 10: {
                  // Fails with an exception if the bytes are not valid UTF-8, so message_ only
                  // receives well-formed text.
                  String s = input.readStringRequireUtf8();

                  message_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the parse error unchecked and attaches this partly filled message, so the
              // caller can unwrap it and see what was read.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Turns a plain I/O failure into the same wrapped parse-error form as above.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own, so once its loop ends control falls through
        // to here; the parsed fields stay in this object.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER lets most calls skip the lock, and the
          // second check stops two threads from each creating a parser.
          if (PARSER == null) {    synchronized (Log.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<Log>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Log DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Log();
      // Freezing the shared default lets every builder and unset getter hand it out without
      // copies.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Log getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Log> PARSER;

    public static Parser<Log> parser() {
      // Reaches GET_PARSER in dynamicMethod through the default instance.
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Log, Builder> implements
          LogOrBuilder {
      // Construct using es.zaltaren.sdk.v1.messages.DebugIndoorOutdoorOuterClass.Log.newBuilder()
      private Builder() {
        // Each builder starts from the shared default and copies it before its first change.
        super(DEFAULT_INSTANCE);
      }


      @Override
      public final String getMessage() {
        // Reads go straight to the builder's current instance without copying it.
        return instance.getMessage();
      }
      @Override
      public final ByteString
          getMessageBytes() {
        return instance.getMessageBytes();
      }
      public final Builder setMessage(
          String value) {
        // copyOnWrite gives the builder its own instance before the change, so messages already
        // built from it keep their values.
        copyOnWrite();
        instance.setMessage(value);
        return this;
      }
      public final Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }
      public final Builder setMessageBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMessageBytes(value);
        return this;
      }

    }

    public static Log parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Each parse overload passes the shared default as the prototype to the inherited parse
      // helper, which fills a new instance through MERGE_FROM_STREAM.
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Log parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Log parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Log parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Log parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Log parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * share one stream.
     */
    public static Log parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Log parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Log parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Log parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The cast is needed because toBuilder is declared with the general builder type.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Log prototype) {
      // Starts from the default and merges the prototype in, so the builder holds a copy of the
      // prototype's non-empty fields.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

  }
  /**
   * Message with three 64-bit fields and a oneof slot, debugInfo_, that holds at most one of
   * DeviceInfo or Log at a time.
   */
  public  static final class DebugIndoorOutdoor extends
      GeneratedMessageLite<DebugIndoorOutdoor, DebugIndoorOutdoor.Builder> implements
      DebugIndoorOutdoorOrBuilder {
    private DebugIndoorOutdoor() {
    }
    /**
     * Names which oneof member is set; the numbers are the members' field numbers, and 0 means
     * none.
     */
    public enum DebugInfoCase
        implements Internal.EnumLite {
      DEVICECONSUMER(4),
      LOG(5),
      DEBUGINFO_NOT_SET(0);
      private int value = 0;
      private DebugInfoCase(int value) {
        this.value = value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static DebugInfoCase valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Maps a field number to its case and returns null for any number outside 0, 4 and 5.
       */
      public static DebugInfoCase forNumber(int value) {
        switch (value) {
          case 4: return DEVICECONSUMER;
          case 5: return LOG;
          case 0: return DEBUGINFO_NOT_SET;
          default: return null;
        }
      }
      public final int getNumber() {
        return this.value;
      }
    };

    @Override
    public final DebugInfoCase
    getDebugInfoCase() {
      // debugInfoCase_ is only ever set to 0, 4 or 5 in this code, so the result is never null.
      return DebugInfoCase.forNumber(
          debugInfoCase_);
    }

    private void clearDebugInfo() {
      // Drops whichever member is held, DeviceInfo or Log.
      debugInfoCase_ = 0;
      debugInfo_ = null;
    }

    // Field number of the value held in debugInfo_, or 0 when none is set
    private int debugInfoCase_ = 0;
    /**
     * Holds a ProtoMessages.DeviceInfo when debugInfoCase_ is 4, a Log when it is 5, and null when
     * it is 0; callers must check the case before casting.
     */
    private Object debugInfo_;
    public static final int MAC_FIELD_NUMBER = 1;
    private long mac_;
    @Override
    public final long getMac() {
      return mac_;
    }
    /**
     * Any long is accepted, but 0 is the default and is left out when serializing, so it reads
     * back the same as unset.
     */
    private void setMac(long value) {

      mac_ = value;
    }
    private void clearMac() {

      mac_ = 0L;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private long timestamp_;
    @Override
    public final long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {

      timestamp_ = value;
    }
    private void clearTimestamp() {

      timestamp_ = 0L;
    }

    public static final int TIMESTAMPSESSION_FIELD_NUMBER = 3;
    private long timestampSession_;
    @Override
    public final long getTimestampSession() {
      return timestampSession_;
    }
    private void setTimestampSession(long value) {

      timestampSession_ = value;
    }
    private void clearTimestampSession() {

      timestampSession_ = 0L;
    }

    public static final int DEVICECONSUMER_FIELD_NUMBER = 4;
    @Override
    public final ProtoMessages.DeviceInfo getDeviceConsumer() {
      // Checks the case before casting, because debugInfo_ may hold a Log.
      if (debugInfoCase_ == 4) {
         return (ProtoMessages.DeviceInfo) debugInfo_;
      }
      // Returns the default instance rather than null when this member is not set.
      return ProtoMessages.DeviceInfo.getDefaultInstance();
    }
    private void setDeviceConsumer(ProtoMessages.DeviceInfo value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Replaces whatever the slot held, including a Log, and then marks the case as DeviceInfo.
  debugInfo_ = value;
      debugInfoCase_ = 4;
    }
    private void setDeviceConsumer(
        ProtoMessages.DeviceInfo.Builder builderForValue) {
      // Builds the builder's current state and stores the result; later changes to that builder do
      // not reach this message.
      debugInfo_ = builderForValue.build();
      debugInfoCase_ = 4;
    }
    private void mergeDeviceConsumer(ProtoMessages.DeviceInfo value) {
      // Merging happens only when a DeviceInfo is already held and it is not the shared default
      // instance.
      if (debugInfoCase_ == 4 &&
          debugInfo_ != ProtoMessages.DeviceInfo.getDefaultInstance()) {
        // Copies the held value into a builder, merges value's fields over it and builds without
        // the initialization check.
        debugInfo_ = ProtoMessages.DeviceInfo.newBuilderFrom((ProtoMessages.DeviceInfo) debugInfo_)
            .mergeFrom(value).buildPartial();
      } else {
        // Reached when a Log is held, nothing is held, or the held value is the default; value
        // simply replaces it and any Log is dropped.
        debugInfo_ = value;
      }
      debugInfoCase_ = 4;
    }
    private void clearDeviceConsumer() {
      // Only clears when DeviceInfo is the held member; while a Log is held, this leaves the slot
      // as it is.
      if (debugInfoCase_ == 4) {
        debugInfoCase_ = 0;
        debugInfo_ = null;
      }
    }

    public static final int LOG_FIELD_NUMBER = 5;
    @Override
    public final Log getLog() {
      // Checks the case before casting, because debugInfo_ may hold a DeviceInfo.
      if (debugInfoCase_ == 5) {
         return (Log) debugInfo_;
      }
      return Log.getDefaultInstance();
    }
    private void setLog(Log value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Replaces whatever the slot held, including a DeviceInfo, and then marks the case as Log.
  debugInfo_ = value;
      debugInfoCase_ = 5;
    }
    private void setLog(
        Log.Builder builderForValue) {
      debugInfo_ = builderForValue.build();
      debugInfoCase_ = 5;
    }
    private void mergeLog(Log value) {
      // Merging happens only when a Log is already held and it is not the default instance;
      // otherwise value replaces the slot's content.
      if (debugInfoCase_ == 5 &&
          debugInfo_ != Log.getDefaultInstance()) {
        // For strings this merge keeps the held text unless value's text is non-empty, in which
        // case value's text wins.
        debugInfo_ = Log.newBuilder((Log) debugInfo_)
            .mergeFrom(value).buildPartial();
      } else {
        debugInfo_ = value;
      }
      debugInfoCase_ = 5;
    }
    private void clearLog() {
      // Only clears when Log is the held member, so a held DeviceInfo survives.
      if (debugInfoCase_ == 5) {
        debugInfoCase_ = 0;
        debugInfo_ = null;
      }
    }

    @Override
    public final int getSerializedSize() {
      // Same memoization as in Log: -1 means not yet computed.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (mac_ != 0L) {
        // Tag byte plus varint; mac_ = 300 takes 1 + 2 = 3 bytes, and any negative value takes 1 +
        // 10 = 11 because int64 does not zigzag-encode.
        size += CodedOutputStream.computeInt64Size(1, mac_);
      }
      if (timestamp_ != 0L) {
        size += CodedOutputStream.computeInt64Size(2, timestamp_);
      }
      if (timestampSession_ != 0L) {
        size += CodedOutputStream.computeInt64Size(3, timestampSession_);
      }
      // At most one of this check and the next can be true, because the slot holds one member.
      if (debugInfoCase_ == 4) {
        // Counts the tag, a length varint and the nested message's own size.
        size += CodedOutputStream.computeMessageSize(4, (ProtoMessages.DeviceInfo) debugInfo_);
      }
      if (debugInfoCase_ == 5) {
        size += CodedOutputStream.computeMessageSize(5, (Log) debugInfo_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in ascending field number, using the same skip rules that
      // getSerializedSize counts.
      if (mac_ != 0L) {
        output.writeInt64(1, mac_);
      }
      if (timestamp_ != 0L) {
        output.writeInt64(2, timestamp_);
      }
      if (timestampSession_ != 0L) {
        output.writeInt64(3, timestampSession_);
      }
      if (debugInfoCase_ == 4) {
        output.writeMessage(4, (ProtoMessages.DeviceInfo) debugInfo_);
      }
      if (debugInfoCase_ == 5) {
        output.writeMessage(5, (Log) debugInfo_);
      }
    }

    public static DebugIndoorOutdoor parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DebugIndoorOutdoor parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DebugIndoorOutdoor parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DebugIndoorOutdoor parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DebugIndoorOutdoor parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DebugIndoorOutdoor parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DebugIndoorOutdoor parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DebugIndoorOutdoor parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DebugIndoorOutdoor parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DebugIndoorOutdoor parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DebugIndoorOutdoor prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new DebugIndoorOutdoor();
        }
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
          Visitor visitor = (Visitor) arg0;
          DebugIndoorOutdoor other = (DebugIndoorOutdoor) arg1;
          // For a merge, each nonzero scalar in other overwrites this one, and zeros leave it
          // unchanged.
          mac_ = visitor.visitLong(mac_ != 0, mac_,
              other.mac_ != 0, other.mac_);
          timestamp_ = visitor.visitLong(timestamp_ != 0, timestamp_,
              other.timestamp_ != 0, other.timestamp_);
          timestampSession_ = visitor.visitLong(timestampSession_ != 0, timestampSession_,
              other.timestampSession_ != 0, other.timestampSession_);
          // Chooses the branch from other's case, because other's member decides what is merged
          // in.
          switch (other.getDebugInfoCase()) {
            case DEVICECONSUMER: {
              // visitOneofMessage receives whether this already holds the same member, so matching
              // DeviceInfo values can be merged instead of replaced.
              debugInfo_ = visitor.visitOneofMessage(
                  this.debugInfoCase_ == 4,
                  this.debugInfo_, other.debugInfo_);
              break;
            }
            case LOG: {
              debugInfo_ = visitor.visitOneofMessage(
                  this.debugInfoCase_ == 5,
                  this.debugInfo_, other.debugInfo_);
              break;
            }
            case DEBUGINFO_NOT_SET: {
              // Tells the visitor that other has no member; for a merge this leaves this object's
              // member unchanged.
              visitor.visitOneofNotSet(this.debugInfoCase_ != 0);
              break;
            }
          }
          // The visitor returns only the value, so the case number has to be copied separately,
          // and only when other actually holds a member.
          if (visitor == MergeFromVisitor.INSTANCE) {
            int otherDebugInfoCase = other.debugInfoCase_;
            if (otherDebugInfoCase != 0) {
              this.debugInfoCase_ = otherDebugInfoCase;
            }
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          // The registry is passed on to nested readMessage calls for the DeviceInfo and Log
          // members.
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0, varint; for example 24
                // = (3 << 3) | 0.
                case 8: {
                  mac_ = input.readInt64();
                  break;
                }
                case 16: {

                  timestamp_ = input.readInt64();
                  break;
                }
                case 24: {

                  timestampSession_ = input.readInt64();
                  break;
                }
                // Tag 34 is field 4, length-delimited: (4 << 3) | 2.
                case 34: {
                  ProtoMessages.DeviceInfo.Builder subBuilder = null;
                  // If a DeviceInfo already came earlier in the stream, the new one is merged into
                  // it rather than replacing it; a held Log is simply overwritten.
                  if (debugInfoCase_ == 4) {
                    subBuilder = ((ProtoMessages.DeviceInfo) debugInfo_).toBuilder();
                  }
                  debugInfo_ =
                      input.readMessage(ProtoMessages.DeviceInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom((ProtoMessages.DeviceInfo) debugInfo_);
                    debugInfo_ = subBuilder.buildPartial();
                  }
                  // The case is set after debugInfo_ has been assigned, so the slot and its case
                  // agree once this step ends.
                  debugInfoCase_ = 4;
                  break;
                }
                // Tag 42 is field 5, length-delimited: (5 << 3) | 2; handled like the DeviceInfo
                // case above.
                case 42: {
                  Log.Builder subBuilder = null;
                  if (debugInfoCase_ == 5) {
                    subBuilder = ((Log) debugInfo_).toBuilder();
                  }
                  debugInfo_ =
                      input.readMessage(Log.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom((Log) debugInfo_);
                    debugInfo_ = subBuilder.buildPartial();
                  }
                  debugInfoCase_ = 5;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM falls through to here once its loop ends and returns the default
        // instance, with the parsed data kept in this object.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same double-checked lazy creation of the shared parser as in Log.
          if (PARSER == null) {    synchronized (DebugIndoorOutdoor.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<DebugIndoorOutdoor>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final DebugIndoorOutdoor DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DebugIndoorOutdoor();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static DebugIndoorOutdoor getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DebugIndoorOutdoor> PARSER;

    public static Parser<DebugIndoorOutdoor> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          DebugIndoorOutdoor, Builder> implements
          DebugIndoorOutdoorOrBuilder {
      // Construct using es.zaltaren.sdk.v1.messages.DebugIndoorOutdoorOuterClass.DebugIndoorOutdoor.newBuilder()
      private Builder() {
        // Starts from the shared default and copies it before the first change.
        super(DEFAULT_INSTANCE);
      }


      @Override
      public final long getMac() {
        return instance.getMac();
      }
      public final Builder clearMac() {
        // Each mutator first calls copyOnWrite, so messages built earlier from this builder are
        // not changed.
        copyOnWrite();
        instance.clearMac();
        return this;
      }

      public final Builder setMac(long value) {
        copyOnWrite();
        instance.setMac(value);
        return this;
      }

      @Override
      public final long getTimestamp() {
        return instance.getTimestamp();
      }
      public final Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      public final Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }

      @Override
      public final long getTimestampSession() {
        return instance.getTimestampSession();
      }
      public final Builder clearTimestampSession() {
        copyOnWrite();
        instance.clearTimestampSession();
        return this;
      }

      public final Builder setTimestampSession(long value) {
        copyOnWrite();
        instance.setTimestampSession(value);
        return this;
      }

      @Override
      public final ProtoMessages.DeviceInfo getDeviceConsumer() {
        return instance.getDeviceConsumer();
      }
      public final Builder setDeviceConsumer(ProtoMessages.DeviceInfo value) {
        copyOnWrite();
        // Setting this member replaces a Log held in the slot; there is no separate step to clear
        // the other member.
        instance.setDeviceConsumer(value);
        return this;
        }
      public final Builder setDeviceConsumer(
          ProtoMessages.DeviceInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setDeviceConsumer(builderForValue);
        return this;
      }
      public final Builder mergeDeviceConsumer(ProtoMessages.DeviceInfo value) {
        copyOnWrite();
        // Merges into a held DeviceInfo, or replaces the slot's content otherwise, as the private
        // mergeDeviceConsumer does.
        instance.mergeDeviceConsumer(value);
        return this;
      }
      public final Builder clearDeviceConsumer() {
        copyOnWrite();
        instance.clearDeviceConsumer();
        return this;
      }

      @Override
      public final Log getLog() {
        return instance.getLog();
      }
      public final Builder setLog(Log value) {
        copyOnWrite();
        // Setting this member replaces a DeviceInfo held in the slot.
        instance.setLog(value);
        return this;
        }
      public final Builder setLog(
          Log.Builder builderForValue) {
        copyOnWrite();
        instance.setLog(builderForValue);
        return this;
      }
      public final Builder mergeLog(Log value) {
        copyOnWrite();
        instance.mergeLog(value);
        return this;
      }
      public final Builder clearLog() {
        copyOnWrite();
        instance.clearLog();
        return this;
      }

      @Override
      public final DebugInfoCase
          getDebugInfoCase() {
        // Lets builder users check which member is set before reading it, because the getter of an
        // unset member returns a default instance.
        return instance.getDebugInfoCase();
      }

      public final Builder clearDebugInfo() {
        copyOnWrite();
        // Clears the slot whichever member it holds, unlike clearDeviceConsumer and clearLog,
        // which each act only on their own member.
        instance.clearDebugInfo();
        return this;
      }

    }
  }

  /**
   * Read-only view shared by DebugIndoorOutdoor and its Builder.
   */
  public interface DebugIndoorOutdoorOrBuilder extends
      MessageLiteOrBuilder {

    long getMac();

    long getTimestamp();

    long getTimestampSession();

    /**
     * Returns the default instance when a Log, or nothing, is held; use getDebugInfoCase to tell
     * these cases apart.
     */
    ProtoMessages.DeviceInfo getDeviceConsumer();

    Log getLog();

    /**
     * Reports which oneof member is currently held.
     */
    public DebugIndoorOutdoor.DebugInfoCase getDebugInfoCase();
  }

}
