package es.zaltaren.sdk.v1.messages;

public final class Responses {
	/**
	 * Message holding two int counts. A zero count is treated as unset: it is never written and
	 * reads back as zero, so zero and absent cannot be told apart.
	 */
	public static final class DebugPositioning extends com.google.protobuf.GeneratedMessageLite<
	    DebugPositioning, DebugPositioning.Builder> implements
	    es.zaltaren.sdk.v1.messages.Responses.DebugPositioningOrBuilder {
	    private DebugPositioning() {
	    }
	    public static final int NUMWIFISMATCHED_FIELD_NUMBER = 1;
	    private int numWifisMatched_;
	    @java.lang.Override
	    public int getNumWifisMatched() {
	      return numWifisMatched_;
	    }
	    private void setNumWifisMatched(int numWifisMatched_) {
	      this.numWifisMatched_ = numWifisMatched_;
	    }
	    private void clearNumWifisMatched() {
	      numWifisMatched_ = 0;
	    }

	    public static final int NUMBLESMATCHED_FIELD_NUMBER = 2;
	    private int numBLEsMatched_;
	    @java.lang.Override
	    public int getNumBLEsMatched() {
	      return numBLEsMatched_;
	    }
	    private void setNumBLEsMatched(int numBLEsMatched_) {
	      this.numBLEsMatched_ = numBLEsMatched_;
	    }
	    private void clearNumBLEsMatched() {
	      numBLEsMatched_ = 0;
	    }

	    @java.lang.Override
	    public void writeTo(com.google.protobuf.CodedOutputStream output)
	                        throws java.io.IOException {
	      // The nonzero checks here must match those in getSerializedSize, or the cached size will
	      // disagree with the bytes actually written.
	      if (numWifisMatched_ != 0) {
	        output.b(1, numWifisMatched_);
	      }
	      if (numBLEsMatched_ != 0) {
	        output.b(2, numBLEsMatched_);
	      }
	    }

	    @java.lang.Override
	    public int getSerializedSize() {
	      // -1 means the size has not been computed yet. The cached value is never reset by the
	      // private setters, so fields must not change once the size is taken. The Builder keeps
	      // this rule by copying before every change.
	      int size = memoizedSerializedSize;
	      if (size != -1) return size;

	      size = 0;
	      if (numWifisMatched_ != 0) {
	        size += com.google.protobuf.CodedOutputStream
	          .f(1, numWifisMatched_);
	      }
	      if (numBLEsMatched_ != 0) {
	        size += com.google.protobuf.CodedOutputStream
	          .f(2, numBLEsMatched_);
	      }
	      memoizedSerializedSize = size;
	      return size;
	    }

	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseFrom(
	        com.google.protobuf.ByteString data)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return com.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data);
	    }
	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseFrom(
	        com.google.protobuf.ByteString data,
	        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return com.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data, extensionRegistry);
	    }

	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseFrom(
	        com.google.protobuf.CodedInputStream input)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return com.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input);
	    }

	    private static final es.zaltaren.sdk.v1.messages.Responses.DebugPositioning DEFAULT_INSTANCE;
	    static {
	      DEFAULT_INSTANCE = new DebugPositioning();
	      // Every parse and every new Builder starts from this frozen empty instance, so it must
	      // never be changed.
	      DEFAULT_INSTANCE.makeImmutable();
	    }

	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning getDefaultInstance() {
	      return DEFAULT_INSTANCE;
	    }

	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseFrom(
	        com.google.protobuf.CodedInputStream input,
	        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return com.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input, extensionRegistry);
	    }

	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseFrom(java.io.InputStream input)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return com.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input);
	    }
	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseFrom(
	        java.io.InputStream input,
	        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return com.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input, extensionRegistry);
	    }
	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseDelimitedFrom(java.io.InputStream input)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	    }
	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseDelimitedFrom(
	        java.io.InputStream input,
	        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	    }
	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseFrom(
	        byte[] data)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return com.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data);
	    }
	    public static es.zaltaren.sdk.v1.messages.Responses.DebugPositioning parseFrom(
	        byte[] data,
	        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws com.google.protobuf.InvalidProtocolBufferException {
	      return com.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data, extensionRegistry);
	    }

	    public static Builder newBuilder() {
	      return DEFAULT_INSTANCE.toBuilder();
	    }
	    public static Builder newBuilder(es.zaltaren.sdk.v1.messages.Responses.DebugPositioning prototype) {
	      // Fields of the prototype that are nonzero overwrite the defaults. Zero fields stay
	      // zero.
	      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	    }

	    public static final class Builder extends
	        com.google.protobuf.GeneratedMessageLite.Builder<
	          es.zaltaren.sdk.v1.messages.Responses.DebugPositioning, Builder> implements
	        es.zaltaren.sdk.v1.messages.Responses.DebugPositioningOrBuilder {
	      private Builder() {
	        super(DEFAULT_INSTANCE);
	      }


	      @java.lang.Override
	      public int getNumWifisMatched() {
	        return instance.getNumWifisMatched();
	      }
	      public Builder setNumWifisMatched(int value) {
	        // Copies the instance first, so a message that was already built and handed out keeps
	        // its values.
	        copyOnWrite();
	        instance.setNumWifisMatched(value);
	        return this;
	      }
	      public Builder clearNumWifisMatched() {
	        copyOnWrite();
	        instance.clearNumWifisMatched();
	        return this;
	      }

	      @java.lang.Override
	      public int getNumBLEsMatched() {
	        return instance.getNumBLEsMatched();
	      }
	      public Builder setNumBLEsMatched(int value) {
	        copyOnWrite();
	        instance.setNumBLEsMatched(value);
	        return this;
	      }
	      public Builder clearNumBLEsMatched() {
	        copyOnWrite();
	        instance.clearNumBLEsMatched();
	        return this;
	      }
	    }
	    @java.lang.Override
	    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
	    protected final java.lang.Object dynamicMethod(
	        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
	        java.lang.Object arg0, java.lang.Object arg1) {
	      switch (method) {
	        case NEW_MUTABLE_INSTANCE: {
	          return new es.zaltaren.sdk.v1.messages.Responses.DebugPositioning();
	        }
	        case IS_INITIALIZED: {
	          // Any non-null result reports the message as initialized. There are no required
	          // fields to check.
	          return DEFAULT_INSTANCE;
	        }
	        case MAKE_IMMUTABLE: {
	          // Both fields are primitives, so there is nothing to freeze.
	          return null;
	        }
	        case NEW_BUILDER: {
	          return new Builder();
	        }
	        case VISIT: {
	          Visitor visitor = (Visitor) arg0;
	          es.zaltaren.sdk.v1.messages.Responses.DebugPositioning other = (es.zaltaren.sdk.v1.messages.Responses.DebugPositioning) arg1;
	          // Presence is judged by being nonzero. When merging, a nonzero value from the other
	          // message replaces this one, and a zero leaves this one as it is.
	          numWifisMatched_ = visitor.visitInt(numWifisMatched_ != 0, numWifisMatched_,
	              other.numWifisMatched_ != 0, other.numWifisMatched_);
	          numBLEsMatched_ = visitor.visitInt(numBLEsMatched_ != 0, numBLEsMatched_,
	              other.numBLEsMatched_ != 0, other.numBLEsMatched_);
	          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
	              .INSTANCE) {

	          }
	          return this;
	        }
	        case MERGE_FROM_STREAM: {
	          com.google.protobuf.CodedInputStream input =
	              (com.google.protobuf.CodedInputStream) arg0;
	          try {
	            boolean done = false;
	            while (!done) {
	              // A tag of 0 marks the end of input.
	              int tag = input.a();
	              // Tags 8 and 16 are fields 1 and 2 encoded as varints.
	              switch (tag) {
	                case 0:
	                  done = true;
	                  break;
	                default: {
	                  // A false result ends parsing early. Any fields already read are kept.
	                  if (!input.b(tag)) {
	                    done = true;
	                  }
	                  break;
	                }
	                case 8: {

	                  // If the same field appears more than once, the last value read wins.
	                  numWifisMatched_ = input.m();
	                  break;
	                }
	                case 16: {

	                  numBLEsMatched_ = input.m();
	                  break;
	                }
	              }
	            }
	          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
	            // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped
	            // unchecked. Callers that want an InvalidProtocolBufferException must unwrap it.
	            throw new RuntimeException(e.a(this));
	          } catch (java.io.IOException e) {
	            // Plain I/O failures are turned into InvalidProtocolBufferException first, so
	            // callers see a single kind of parse error.
	            throw new RuntimeException(
	                new com.google.protobuf.InvalidProtocolBufferException(
	                    e.getMessage()).a(this));
	          } finally {
	          }
	        }
	        case GET_DEFAULT_INSTANCE: {
	          return DEFAULT_INSTANCE;
	        }
	        case GET_PARSER: {
	          // Double-checked locking. PARSER is volatile, so another thread never sees a
	          // half-built parser. The class lock is taken only on first use.
	          if (PARSER == null) {    synchronized (es.zaltaren.sdk.v1.messages.Responses.DebugPositioning.class) {
	              if (PARSER == null) {
	                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
	              }
	            }
	          }
	          return PARSER;
	        }
	    }
	    // Reached only for a MethodToInvoke value that has no case above. Once the stream loop
	    // finishes, control falls through into GET_DEFAULT_INSTANCE.
	    throw new UnsupportedOperationException();
	  }


	  private static volatile com.google.protobuf.Parser<DebugPositioning> PARSER;

	  public static com.google.protobuf.Parser<DebugPositioning> parser() {
	    // Goes through GET_PARSER, so this returns the same shared parser as the lazy path above.
	    return DEFAULT_INSTANCE.getParserForType();
	  }
	 }

	/**
	 * Read-only view shared by the message and its Builder. A zero result means the field is
	 * unset.
	 */
	public interface DebugPositioningOrBuilder extends
	      com.google.protobuf.MessageLiteOrBuilder {

	    int getNumWifisMatched();

	    int getNumBLEsMatched();
	  }
}
