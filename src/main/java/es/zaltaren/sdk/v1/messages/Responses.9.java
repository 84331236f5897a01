package es.zaltaren.sdk.v1.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Both message types here carry no fields. A value of either type holds no data beyond which type
 * it is.
 */
public final class Responses {

  public static final class Unknown extends
      GeneratedMessageLite<Unknown, Unknown.Builder> implements
      UnknownOrBuilder {
    private Unknown() {
    }

    private static final Unknown DEFAULT_INSTANCE;
    static {
      // The shared default instance is frozen before any code can reach it. Parsers and builders
      // all start from it, so it must never change.
      DEFAULT_INSTANCE = new Unknown();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Unknown getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Unknown> PARSER;

    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Unknown();
        }
        case IS_INITIALIZED: {
          // A non-null result means initialized. With no required fields this always holds.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // With no fields there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // No fields to visit
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeVisitor =
              com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              // No known fields: skip every tag until the end of the message
              int tag = input.readTag();
              // Tag 0 means the input is exhausted, and skipField returns false on an end-group
              // tag; either one stops the loop. Every other field is skipped and its bytes are
              // dropped rather than kept, so re-serialising a parsed message gives zero bytes.
              if (tag == 0 || !input.skipField(tag)) {
                done = true;
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod cannot throw checked exceptions, so the parse error travels wrapped
              // in a RuntimeException, with the partly merged message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain IOException is converted to InvalidProtocolBufferException first, so every
              // wrapped parse failure has the same cause type.
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // MERGE_FROM_STREAM falls through to here once the loop ends and returns the same shared
          // instance as GET_DEFAULT_INSTANCE.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy double-checked creation. The volatile field lets threads that skip the lock see a
          // fully built parser, and the second check stops two threads from each creating one.
          if (PARSER == null) {
            synchronized (Unknown.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any method value not handled above is rejected.
      throw new UnsupportedOperationException();
    }

    @Override
    public final int getSerializedSize() {
      int memoizedSerializedSize = this.memoizedSerializedSize;
      // -1 marks a size that has not been computed yet. After the first call the cached 0 is
      // returned.
      if (memoizedSerializedSize != -1)
        return memoizedSerializedSize;

      // There are no fields, so the size is always 0.
      int size = 0;
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Nothing is written because the message has no fields; this matches the size of 0 reported
     * above.
     */
    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    /**
     * The builder has no setters, so build always yields an empty message.
     */
    public static final class Builder
        extends GeneratedMessageLite.Builder<Unknown, Builder> implements
        UnknownOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }

    /**
     * Any well-formed input parses, but all of its fields are dropped.
     */
    public static Unknown parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Unknown parseFrom(byte[] data,
                                    ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then exactly that many bytes.
     */
    public static Unknown parseDelimitedFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input,
          extensionRegistry);
    }

    public static Unknown parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Unknown parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Unknown parseFrom(ByteString data,
                                    ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Unknown parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Unknown parseFrom(CodedInputStream input,
                                    ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Unknown parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Unknown parseFrom(InputStream input,
                                    ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<Unknown> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging a field-less prototype adds nothing, so the result equals newBuilder().
     */
    public static Builder newBuilder(Unknown prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  }

  /**
   * No accessors are declared because the message has no fields.
   */
  public interface UnknownOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class OutOfBuilding extends
      GeneratedMessageLite<OutOfBuilding, OutOfBuilding.Builder> implements
      OutOfBuildingOrBuilder {
    private OutOfBuilding() {
    }

    private static final OutOfBuilding DEFAULT_INSTANCE;
    static {
      // Frozen before use for the same reason as in Unknown: every parse and builder starts from
      // this instance.
      DEFAULT_INSTANCE = new OutOfBuilding();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static OutOfBuilding getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<OutOfBuilding> PARSER;

    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new OutOfBuilding();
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
          // No fields to visit
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeVisitor =
              com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              // No known fields: skip every tag until the end of the message
              int tag = input.readTag();
              // Same stop rule as in Unknown: tag 0 or an end-group tag ends the loop, and all
              // other fields are discarded.
              if (tag == 0 || !input.skipField(tag)) {
                done = true;
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same double-checked lazy creation as in Unknown; it relies on PARSER being volatile.
          if (PARSER == null) {
            synchronized (OutOfBuilding.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    @Override
    public final int getSerializedSize() {
      int memoizedSerializedSize = this.memoizedSerializedSize;
      if (memoizedSerializedSize != -1)
        return memoizedSerializedSize;

      int size = 0;
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes nothing, consistent with getSerializedSize returning 0.
     */
    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    public static final class Builder
        extends GeneratedMessageLite.Builder<OutOfBuilding, Builder> implements
        OutOfBuildingOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }

    public static OutOfBuilding parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static OutOfBuilding parseFrom(byte[] data,
                                          ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OutOfBuilding parseDelimitedFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input,
          extensionRegistry);
    }

    public static OutOfBuilding parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static OutOfBuilding parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static OutOfBuilding parseFrom(ByteString data,
                                          ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OutOfBuilding parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static OutOfBuilding parseFrom(CodedInputStream input,
                                          ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OutOfBuilding parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static OutOfBuilding parseFrom(InputStream input,
                                          ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<OutOfBuilding> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(OutOfBuilding prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  }

  /**
   * Empty for the same reason as UnknownOrBuilder.
   */
  public interface OutOfBuildingOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
