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

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the response message types. Each nested type pairs a final message class with its
 * OrBuilder interface.
 */
public final class Responses {

  public interface PingOKOrBuilder extends

      MessageLiteOrBuilder {}

  /**
   * Message with no fields. Every instance encodes to zero bytes and equals the default, so only
   * its type carries meaning.
   */
  public  static final class PingOK extends
      GeneratedMessageLite<
          PingOK, PingOK.Builder> implements

      PingOKOrBuilder {

    /**
     * Created lazily on the first GET_PARSER request, then reused.
     */
    private static volatile Parser<PingOK> PARSER;

    private PingOK() {}

    /**
     * Returns the single lazily created parser built around DEFAULT_INSTANCE.
     */
    public static Parser<PingOK> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
      /**
       * Builder for a message with nothing to set. build() gives an instance equal to the default.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<PingOK, Builder> implements

          PingOKOrBuilder {
        // Construct using es.zaltaren.sdk.v1.messages.Responses.PingOK.newBuilder()
        private Builder() {
          // Every builder starts from the frozen shared default, never from a fresh instance.
          super(DEFAULT_INSTANCE);
        }
      }
    /**
     * Single entry point through which the lite runtime asks this type for new instances,
     * builders, parsing, its parser and its default. arg0 is used only by MERGE_FROM_STREAM, where
     * it must be a CodedInputStream.
     */
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) { case NEW_MUTABLE_INSTANCE: { return new PingOK(); }
          // A non-null result reports the instance as initialized. With no required fields this
          // holds for every instance.
          case IS_INITIALIZED: { return DEFAULT_INSTANCE; }
          // There are no fields or lists to freeze, so nothing is done here.
          case MAKE_IMMUTABLE: { return null; }
          case NEW_BUILDER: { return new Builder(); }
          case VISIT: {
            // The message has no fields, so there is nothing to visit.
            GeneratedMessageLite.MergeFromVisitor visitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
            return this; }
          case MERGE_FROM_STREAM: {
            // The message has no fields: every tag read is skipped until the end of input.
            CodedInputStream input = (CodedInputStream) arg0;
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
                // A zero tag means the end of input. skipField returns false on an end-group tag,
                // so either one stops the loop. Any other tag is consumed and dropped, which lets
                // input written with fields this message lacks still parse.
                if (tag != 0 && input.skipField(tag)) {
                  continue;
                }
                done = true;
              } catch (InvalidProtocolBufferException e) {
                // The checked exception cannot leave dynamicMethod, so it is wrapped unchecked. It
                // keeps this partially merged instance as its unfinished message.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                // A plain I/O failure is first turned into an InvalidProtocolBufferException with
                // the same text. Callers then see the same exception type as for malformed bytes.
                throw new RuntimeException(
                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
              }
            }
            break; }
          case GET_DEFAULT_INSTANCE: { break; }
          case GET_PARSER: {
            // Double-checked creation: PARSER is volatile, so a parser published by one thread is
            // fully visible to others. The second null check under the class lock stops two racing
            // threads from each installing their own parser.
            if (PARSER == null) {
              synchronized (PingOK.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER; }
          // Any method kind not listed is rejected rather than given a default answer.
          default: { throw new UnsupportedOperationException(); }
        }
      // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE fall through to this return of the shared
      // default. Every other handled case returns earlier.
      return DEFAULT_INSTANCE;
    }
      /**
       * DEFAULT_INSTANCE must be set before anything builds or parses. The Builder constructor and
       * every parseFrom overload pass it on, and all of them trigger this static block first.
       */
      private static final PingOK DEFAULT_INSTANCE;
      static {
        PingOK defaultInstance = new PingOK();
        DEFAULT_INSTANCE = defaultInstance;
        // The shared default is frozen only after being stored. From then on every caller can hold
        // the same object without copying it.
        defaultInstance.makeImmutable();
      }

      public static PingOK getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      @Override
      public final int getSerializedSize() {
        // -1 marks a size not yet computed. Any other value is returned as is, so the work below
        // runs at most once per instance.
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }

        // With no fields the encoding is always empty. An instance serializes to 0 bytes, and a
        // delimited write of one is a single 0x00 length byte.
        size = 0;
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Nothing to write. This matches the size of 0 reported above, and the two must change
       * together if fields are ever added.
       */
      @Override
      public final void writeTo(CodedOutputStream output)  {

      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      /**
       * Starts from the default and merges the prototype. For a fieldless message the result is
       * the same whatever prototype is given.
       */
      public static Builder newBuilder(PingOK prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Any well-formed bytes yield an instance equal to the default, since unknown fields are
       * skipped. Malformed bytes throw InvalidProtocolBufferException. The parse overloads below
       * differ only in input source and registry.
       */
      public static PingOK parseFrom(
              byte[] data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static PingOK parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static PingOK parseFrom(
              ByteString data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static PingOK parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static PingOK parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static PingOK parseFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Reads a varint length prefix, then that many bytes. A prefix of 0 is what a fieldless
       * instance produces when written delimited.
       */
      public static PingOK parseDelimitedFrom(InputStream input)
              throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static PingOK parseDelimitedFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static PingOK parseFrom(
              CodedInputStream input)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static PingOK parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
    }

  public interface ReconnectOrBuilder extends

      MessageLiteOrBuilder {}

  /**
   * Fieldless message with the same behaviour as PingOK. Only the type tells receivers apart.
   */
  public  static final class Reconnect extends
      GeneratedMessageLite<
          Reconnect, Reconnect.Builder> implements

      ReconnectOrBuilder {

    private static volatile Parser<Reconnect> PARSER;

    private Reconnect() {}

    public static Parser<Reconnect> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class Builder extends
        GeneratedMessageLite.Builder<Reconnect, Builder> implements

        ReconnectOrBuilder {
      // Construct using es.zaltaren.sdk.v1.messages.Responses.Reconnect.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) { case NEW_MUTABLE_INSTANCE: { return new Reconnect(); }
          case IS_INITIALIZED: { return DEFAULT_INSTANCE; }
          case MAKE_IMMUTABLE: { return null; }
          case NEW_BUILDER: { return new Builder(); }
          case VISIT: {
            // The message has no fields, so there is nothing to visit.
            GeneratedMessageLite.MergeFromVisitor visitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
            return this; }
          case MERGE_FROM_STREAM: {
            // The message has no fields: every tag read is skipped until the end of input.
            CodedInputStream input = (CodedInputStream) arg0;
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
                // Same stop rule as PingOK: end of input or an end-group tag ends the loop, and
                // other tags are skipped.
                if (tag != 0 && input.skipField(tag)) {
                  continue;
                }
                done = true;
              } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                throw new RuntimeException(
                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
              }
            }
            break; }
          case GET_DEFAULT_INSTANCE: { break; }
          case GET_PARSER: {
            if (PARSER == null) {
              // Locks on this class, not on PingOK, so each type's parser is created
              // independently.
              synchronized (Reconnect.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER; }
          default: { throw new UnsupportedOperationException(); }
        }
      return DEFAULT_INSTANCE;
    }
      private static final Reconnect DEFAULT_INSTANCE;
      static {
        Reconnect defaultInstance = new Reconnect();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
      }

      public static Reconnect getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }

        size = 0;
        memoizedSerializedSize = size;
        return size;
      }

      @Override
      public final void writeTo(CodedOutputStream output)  {

      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(Reconnect prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public static Reconnect parseFrom(
              byte[] data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Reconnect parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Reconnect parseFrom(
              ByteString data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Reconnect parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Reconnect parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Reconnect parseFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Reconnect parseDelimitedFrom(InputStream input)
              throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Reconnect parseDelimitedFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Reconnect parseFrom(
              CodedInputStream input)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Reconnect parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
    }

  public interface ErrorOrBuilder extends

      MessageLiteOrBuilder {}

  /**
   * Fieldless message with the same behaviour as PingOK.
   */
  public  static final class Error extends
      GeneratedMessageLite<
          Error, Error.Builder> implements

      ErrorOrBuilder {

    private static volatile Parser<Error> PARSER;

    private Error() {}

    public static Parser<Error> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
      public static final class Builder extends
          GeneratedMessageLite.Builder<Error, Builder> implements

          ErrorOrBuilder {
        // Construct using es.zaltaren.sdk.v1.messages.Responses.Error.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) { case NEW_MUTABLE_INSTANCE: { return new Error(); }
          case IS_INITIALIZED: { return DEFAULT_INSTANCE; }
          case MAKE_IMMUTABLE: { return null; }
          case NEW_BUILDER: { return new Builder(); }
          case VISIT: {
            // The message has no fields, so there is nothing to visit.
            GeneratedMessageLite.MergeFromVisitor visitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
            return this; }
          case MERGE_FROM_STREAM: {
            // The message has no fields: every tag read is skipped until the end of input.
            CodedInputStream input = (CodedInputStream) arg0;
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
                // Same stop rule as PingOK: end of input or an end-group tag ends the loop, and
                // other tags are skipped.
                if (tag != 0 && input.skipField(tag)) {
                  continue;
                }
                done = true;
              } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                throw new RuntimeException(
                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
              }
            }
            break; }
          case GET_DEFAULT_INSTANCE: { break; }
          case GET_PARSER: {
            if (PARSER == null) {
              synchronized (Error.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER; }
          default: { throw new UnsupportedOperationException(); }
        }
      return DEFAULT_INSTANCE;
    }
      private static final Error DEFAULT_INSTANCE;
      static {
        Error defaultInstance = new Error();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
      }

      public static Error getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }

        size = 0;
        memoizedSerializedSize = size;
        return size;
      }

      @Override
      public final void writeTo(CodedOutputStream output)  {

      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(Error prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public static Error parseFrom(
              byte[] data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Error parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Error parseFrom(
              ByteString data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Error parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Error parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Error parseFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Error parseDelimitedFrom(InputStream input)
              throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Error parseDelimitedFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Error parseFrom(
              CodedInputStream input)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Error parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
    }

  public interface InvalidPoseComputedOrBuilder extends

      MessageLiteOrBuilder {}

  /**
   * Fieldless message with the same behaviour as PingOK.
   */
  public  static final class InvalidPoseComputed extends
      GeneratedMessageLite<
          InvalidPoseComputed, InvalidPoseComputed.Builder> implements

      InvalidPoseComputedOrBuilder {

    private static volatile Parser<InvalidPoseComputed> PARSER;

    private InvalidPoseComputed() {}

    public static Parser<InvalidPoseComputed> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
      public static final class Builder extends
          GeneratedMessageLite.Builder<InvalidPoseComputed, Builder> implements

          InvalidPoseComputedOrBuilder {
        // Construct using es.zaltaren.sdk.v1.messages.Responses.InvalidPoseComputed.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) { case NEW_MUTABLE_INSTANCE: { return new InvalidPoseComputed(); }
          case IS_INITIALIZED: { return DEFAULT_INSTANCE; }
          case MAKE_IMMUTABLE: { return null; }
          case NEW_BUILDER: { return new Builder(); }
          case VISIT: {
            // The message has no fields, so there is nothing to visit.
            GeneratedMessageLite.MergeFromVisitor visitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
            return this; }
          case MERGE_FROM_STREAM: {
            // The message has no fields: every tag read is skipped until the end of input.
            CodedInputStream input = (CodedInputStream) arg0;
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
                // Same stop rule as PingOK: end of input or an end-group tag ends the loop, and
                // other tags are skipped.
                if (tag != 0 && input.skipField(tag)) {
                  continue;
                }
                done = true;
              } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                throw new RuntimeException(
                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
              }
            }
            break; }
          case GET_DEFAULT_INSTANCE: { break; }
          case GET_PARSER: {
            if (PARSER == null) {
              synchronized (InvalidPoseComputed.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER; }
          default: { throw new UnsupportedOperationException(); }
        }
      return DEFAULT_INSTANCE;
    }
      private static final InvalidPoseComputed DEFAULT_INSTANCE;
      static {
        InvalidPoseComputed defaultInstance = new InvalidPoseComputed();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
      }

      public static InvalidPoseComputed getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }

        size = 0;
        memoizedSerializedSize = size;
        return size;
      }

      @Override
      public final void writeTo(CodedOutputStream output)  {

      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(InvalidPoseComputed prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public static InvalidPoseComputed parseFrom(
              byte[] data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static InvalidPoseComputed parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static InvalidPoseComputed parseFrom(
              ByteString data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static InvalidPoseComputed parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static InvalidPoseComputed parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static InvalidPoseComputed parseFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static InvalidPoseComputed parseDelimitedFrom(InputStream input)
              throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static InvalidPoseComputed parseDelimitedFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static InvalidPoseComputed parseFrom(
              CodedInputStream input)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static InvalidPoseComputed parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
    }

  /**
   * Read access to DebugInfo. Each text field has a String getter and a ByteString getter for its
   * raw bytes. Each repeated field has list, index and count getters.
   */
  public interface DebugInfoOrBuilder extends

      MessageLiteOrBuilder {

    String getCompileDate();

    ByteString
        getCompileDateBytes();

    String getUptime();

    ByteString
        getUptimeBytes();

    String getLoads();

    ByteString
        getLoadsBytes();

    String getLogDir();

    ByteString
        getLogDirBytes();

    String getDataDir();

    ByteString
        getDataDirBytes();

    java.util.List<LoadedModel> 
        getModelsList();

    LoadedModel getModels(int index);

    int getModelsCount();

    int getNumClients();

    int getNumBuildings();

    java.util.List<Pair> 
        getOptionsList();

    Pair getOptions(int index);

    int getOptionsCount();

    String getModelVersion();

    ByteString
        getModelVersionBytes();

    java.util.List<User> 
        getUsersList();

    User getUsers(int index);

    int getUsersCount();
  }

  /**
   * Message with text, count and repeated fields, numbered 1 to 11.
   */
  public  static final class DebugInfo extends
      GeneratedMessageLite<
          DebugInfo, DebugInfo.Builder> implements

      DebugInfoOrBuilder {

    private int bitField0_;

    // message fields
    public static final int COMPILEDATE_FIELD_NUMBER = 1;
    /**
     * The *_FIELD_NUMBER values are the wire tags. Renumbering any of them breaks decoding of data
     * written before the change.
     */
    private java.lang.String compileDate_ = "";

    public static final int UPTIME_FIELD_NUMBER = 2;
    private java.lang.String uptime_ = "";

    public static final int LOADS_FIELD_NUMBER = 3;
    private java.lang.String loads_ = "";

    public static final int LOGDIR_FIELD_NUMBER = 4;
    private java.lang.String logDir_ = "";

    public static final int DATADIR_FIELD_NUMBER = 5;
    private java.lang.String dataDir_ = "";

    public static final int MODELS_FIELD_NUMBER = 6;
    /**
     * Repeated fields start as the shared empty list and must be swapped for a mutable list before
     * any element is added.
     */
    private Internal.ProtobufList<LoadedModel> models_
        = emptyProtobufList();

    public static final int NUMCLIENTS_FIELD_NUMBER = 7;
    /**
     * Numeric fields start at 0, which is also what an unset field reads as.
     */
    private int numClients_;

    public static final int NUMBUILDINGS_FIELD_NUMBER = 8;
    private int numBuildings_;

    public static final int OPTIONS_FIELD_NUMBER = 9;
    private Internal.ProtobufList<Pair> options_
        = emptyProtobufList();

    public static final int MODELVERSION_FIELD_NUMBER = 10;
    private java.lang.String modelVersion_ = "";

    public static final int USERS_FIELD_NUMBER = 11;
    private Internal.ProtobufList<User> users_
        = emptyProtobufList();

    /**
     * Same rule as in the fieldless types: the default is stored, then frozen, and is shared by
     * all callers.
     */
    private static final DebugInfo DEFAULT_INSTANCE;
    static {
      DebugInfo defaultInstance = new DebugInfo();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    /**
     * Filled lazily in the same way as in the fieldless types.
     */
    private static volatile Parser<DebugInfo> PARSER;

    /**
     * Private, so instances come only from the default, builders or parsing.
     */
    private DebugInfo() {}
  }
}
