/*
 * Defines Protocol Buffers lite message types for sensor data: sensor readings, motion vectors and
 * motion samples, environment samples, device details, a string wrapper and batches of motion
 * samples, plus three number-backed enums. Every message class follows the same pattern. Private
 * or public fields hold the values, and builders change them only after copyOnWrite. writeTo and
 * getSerializedSize encode each non-default field under its field number, and dynamicMethod
 * answers the runtime's requests for instances, builders, merges, stream parsing, the default
 * instance and a lazily created parser. SensorFrame nests a SensorReading and a MotionVector, and
 * SampleBatch nests a list of MotionSample and one EnvironmentSample, so sizing, writing, merging
 * and parsing of the outer message recurse into the inner ones.
 */
package es.zaltaren.sdk.v1.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Serves only as a namespace: it has no members of its own besides the nested types, and each
 * nested message keeps its own default instance and parser.
 */
public final class ProtoMessages {
  /**
   * Marker interface shared by SensorFrame and its builder; it adds nothing to the library's
   * MessageLiteOrBuilder.
   */
  public interface SensorFrameOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * Combina una lectura de sensor con un vector de movimiento.
   * </pre>
   */
  public final static class SensorFrame extends
      com.google.protobuf.GeneratedMessageLite<
          SensorFrame, SensorFrame.SensorFrameBuilder> implements
      SensorFrameOrBuilder {
    /**
     * Private, so instances come only from the static default, from NEW_MUTABLE_INSTANCE in
     * dynamicMethod, or from parsing; both message fields start null, which means unset.
     */
    private SensorFrame() {
    }
    /**
     * Null means field 1 is absent. getReading hides that by returning the default instance, while
     * writeTo and getSerializedSize test the raw field, so an unset reading costs zero bytes.
     */
    private SensorReading reading_;
    /**
     * @return Devuelve el reading, o la instancia por defecto si no está asignado.
     */
    public SensorReading getReading() {
      return reading_ == null ? SensorReading.getDefaultInstance() : reading_;
    }

    /**
     * Called from the builder after copyOnWrite; passing null would put the field back into the
     * unset state, so it would no longer be written.
     */
    private void setReading(SensorReading value) {
      reading_ = value;
    }

    /**
     * Field 2, with the same rule as reading_: null is absent and the getter substitutes the
     * shared default.
     */
    private MotionVector motionVector_;
    /**
     * @return Devuelve el motionVector, o la instancia por defecto si no está asignado.
     */
    private MotionVector getMotionVector() {
      return motionVector_ == null ? MotionVector.getDefaultInstance() : motionVector_;
    }

    private void setMotionVector(MotionVector value) {
      motionVector_ = value;
    }

    /**
     * Writes field 1 before field 2, in the same order getSerializedSize counts them. Each present
     * sub-message goes out as tag, length and then its own bytes, so the nested message's size is
     * computed before its content is written.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (reading_ != null) {
        output.writeMessage(1, getReading());
      }
      if (motionVector_ != null) {
        output.writeMessage(2, getMotionVector());
      }
    }

    /**
     * Memoized: -1 means not yet computed, and the first call stores the sum so later calls,
     * including those from an enclosing writeMessage, reuse it. The cached value is only right
     * while the fields stay as they were; builders keep that by copying before they write.
     * Example: a frame whose MotionVector has only x set counts 1 tag byte, 1 length byte and 5
     * inner bytes, 7 in all.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (reading_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getReading());
      }
      if (motionVector_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getMotionVector());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Starts from the empty default instance: toBuilder creates a builder through NEW_BUILDER and
     * merges the default into it, which changes nothing.
     */
    public static SensorFrameBuilder newBuilder() {
      return (SensorFrameBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's present fields into a fresh builder through the VISIT merge, so each
     * sub-message set in the prototype becomes the builder's value.
     */
    public static SensorFrameBuilder newBuilder(SensorFrame prototype) {
      return (SensorFrameBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Works on a private instance; every setter calls copyOnWrite first, so a message already
     * returned by build stays unchanged when the same builder is used again.
     */
    public static final class SensorFrameBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SensorFrame, SensorFrameBuilder> implements
        SensorFrameOrBuilder {
      // Construye el SensorFrameBuilder utilizando el SensorFrame.newBuilder()
      private SensorFrameBuilder() {
        // Hands the shared default instance to the library base class, which uses it as the
        // prototype for the builder's working instances.
        super(DEFAULT_INSTANCE);
      }

      /**
       * Builds the nested builder immediately and stores that snapshot; later changes to
       * builderForValue do not reach this frame unless this setter is called again.
       */
      public SensorFrameBuilder setReading(SensorReading.SensorReadingBuilder builderForValue) {
        copyOnWrite();
        instance.setReading((SensorReading) builderForValue.build());
        return this;
      }

      public SensorFrameBuilder setMotionVector(MotionVector.MotionVectorBuilder builderForValue) {
        copyOnWrite();
        instance.setMotionVector((MotionVector) builderForValue.build());
        return this;
      }
    }
    /**
     * Single dispatch point the lite runtime calls for each operation it needs. arg0 and arg1
     * carry the visitor and the other message for VISIT, or the input stream and extension
     * registry for MERGE_FROM_STREAM.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SensorFrame();
        }
        // Returns a non-null value no matter which fields are set; the runtime reads non-null as
        // initialized, so build never fails for unset fields.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing needs freezing here because both fields are plain references; SampleBatch is the
        // case that locks a list at this step.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new SensorFrameBuilder();
        }
        // Compares or merges this frame with another, depending on the visitor. With the merge
        // visitor, a sub-message present in other is merged into this one field by field, and an
        // absent one leaves this field untouched.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          SensorFrame other = (SensorFrame) arg1;
          reading_ = visitor.visitMessage(
              reading_, other.reading_);
          motionVector_ = visitor.visitMessage(
              motionVector_, other.motionVector_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Sin campos de presencia que combinar.
          }
          return this;
        }
        // Reads tags until the end of input and applies each known field to this instance. A field
        // may appear more than once, and later data is combined with what was read before.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of the input, so this is the normal exit from the
                // loop.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2): a length-prefixed
                // SensorReading.
                case 10: {
                  SensorReading.SensorReadingBuilder subBuilder = null;
                  // If a reading was already read, the new one is merged into a builder of the old
                  // one instead of replacing it. Example: a first occurrence with valueA 1.5 and a
                  // second with valueB 2.0 leave a reading that holds both values.
                  if (reading_ != null) {
                    subBuilder = reading_.toBuilder();
                  }
                  reading_ = input.readMessage(SensorReading.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(reading_);
                    // buildPartial skips the initialized check; its result replaces the field with
                    // the combined reading.
                    reading_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 18 is field 2 with wire type 2, handled the same way as the reading,
                // including the merge of repeated occurrences.
                case 18: {
                  MotionVector.MotionVectorBuilder subBuilder = null;
                  if (motionVector_ != null) {
                    subBuilder = motionVector_.toBuilder();
                  }
                  motionVector_ = input.readMessage(MotionVector.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(motionVector_);
                    motionVector_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Unknown tags are skipped and not kept, so writing out a parsed frame drops them.
                // skipField returns false on an end-group tag, which also stops the loop.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // A parse error is rethrown inside a RuntimeException, carrying this partly filled
              // instance as the unfinished message so a caller can see what was read before the
              // failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Other I/O failures become an InvalidProtocolBufferException with the same message
              // and are wrapped the same way, so callers see one kind of failure.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // fallthrough
        }
        // Also reached by falling through after a finished parse; the parsed values live in this
        // instance, and the value returned here is the shared default.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Creates the parser lazily with double-checked locking. The volatile PARSER is copied
        // into a local, checked, then read again under the class lock, so two threads racing on
        // first use still publish a single parser.
        case GET_PARSER: {
          com.google.protobuf.Parser<SensorFrame> parser = PARSER;
          if (parser == null) {
            synchronized (SensorFrame.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                        SensorFrame>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
  }
  // Reached for any MethodToInvoke value that has no case above.
  throw new UnsupportedOperationException();
    }


    /**
     * Shared empty, immutable frame. Getters fall back to the defaults of the nested types, and
     * the builders and the parser start from this object.
     */
    private static final SensorFrame DEFAULT_INSTANCE;
    static {
      SensorFrame defaultInstance = new SensorFrame();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static SensorFrame getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile, so a parser published under the lock in GET_PARSER is seen fully built by other
     * threads.
     */
    private static volatile com.google.protobuf.Parser<SensorFrame> PARSER;

    /**
     * Goes through getParserForType, which reaches GET_PARSER, so the first call creates the
     * shared parser.
     */
    public static com.google.protobuf.Parser<SensorFrame> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Marker interface shared by SensorReading and its builder.
   */
  public interface SensorReadingOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * Representa una lectura individual de un sensor.
   * </pre>
   */
  public final static class SensorReading extends
      com.google.protobuf.GeneratedMessageLite<
          SensorReading, SensorReading.SensorReadingBuilder> implements
      SensorReadingOrBuilder {
    /**
     * Private; all ten fields start at zero, which is also their unset value.
     */
    private SensorReading() {
    }
    /**
     * Fields 1 to 3 are public and can be written without a builder. All ten fields treat zero as
     * unset, so a reading of exactly 0.0 is encoded the same way as no reading at all.
     */
    public float valueA_;
    public float valueB_;
    public float valueC_;
    private float valueD_;
    private float valueE_;
    private float valueF_;
    private float valueG_;
    /**
     * Field 8, the only double: it is written as 8 fixed bytes under tag 65 (8 << 3 | 1).
     */
    private double doubleValue_;
    private float valueI_;
    /**
     * Field 10, written as a varint for a signed 64-bit value. Negative values take 10 bytes
     * because int64 varints are not zigzag-encoded.
     */
    private long timestampNanos_;

    /**
     * Writes fields in ascending number order and skips zero values. -0.0F compares equal to 0F,
     * so a negative zero is skipped too and reads back as +0.0, while NaN is not equal to zero and
     * is written.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (valueA_ != 0F) {
        output.writeFloat(1, valueA_);
      }
      if (valueB_ != 0F) {
        output.writeFloat(2, valueB_);
      }
      if (valueC_ != 0F) {
        output.writeFloat(3, valueC_);
      }
      if (valueD_ != 0F) {
        output.writeFloat(4, valueD_);
      }
      if (valueE_ != 0F) {
        output.writeFloat(5, valueE_);
      }
      if (valueF_ != 0F) {
        output.writeFloat(6, valueF_);
      }
      if (valueG_ != 0F) {
        output.writeFloat(7, valueG_);
      }
      if (doubleValue_ != 0D) {
        output.writeDouble(8, doubleValue_);
      }
      if (valueI_ != 0F) {
        output.writeFloat(9, valueI_);
      }
      if (timestampNanos_ != 0L) {
        output.writeInt64(10, timestampNanos_);
      }
    }
  
    /**
     * Each set float costs 5 bytes (1 tag byte plus 4 data bytes), the double costs 9, and the
     * timestamp costs 1 tag byte plus its varint length. Example: valueA 1.0, doubleValue 2.5 and
     * timestampNanos 1,000,000,000 give 5 + 9 + (1 + 5) = 20 bytes; the timestamp needs 5 varint
     * bytes because 1e9 lies between 2^28 and 2^35.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
  
      size = 0;
      if (valueA_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(1, valueA_);
      }
      if (valueB_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(2, valueB_);
      }
      if (valueC_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(3, valueC_);
      }
      if (valueD_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(4, valueD_);
      }
      if (valueE_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(5, valueE_);
      }
      if (valueF_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(6, valueF_);
      }
      if (valueG_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(7, valueG_);
      }
      if (doubleValue_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(8, doubleValue_);
      }
      if (valueI_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(9, valueI_);
      }
      if (timestampNanos_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(10, timestampNanos_);
      }
      memoizedSerializedSize = size;
      return size;
    }
  
    /**
     * Fresh builder over an empty reading, created through NEW_BUILDER.
     */
    public static SensorReadingBuilder newBuilder() {
      return (SensorReadingBuilder) DEFAULT_INSTANCE.toBuilder();
    }
  
    /**
     * Each setter copies first and then writes one field directly; calling a setter with 0 makes
     * that field unset for encoding.
     */
    public static final class SensorReadingBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SensorReading, SensorReadingBuilder> implements
        SensorReadingOrBuilder {
      // Construye un nuevo SensorReadingBuilder utilizando SensorReading.newBuilder()
      private SensorReadingBuilder() {
        super(DEFAULT_INSTANCE);
      }

        public SensorReadingBuilder setValueA(float value) {
            copyOnWrite();
            instance.valueA_ = value;
            return this;
          }

        public SensorReadingBuilder setValueB(float value) {
            copyOnWrite();
            instance.valueB_ = value;
            return this;
          }

        public SensorReadingBuilder setValueC(float value) {
            copyOnWrite();
            instance.valueC_ = value;
            return this;
          }

        public SensorReadingBuilder setValueD(float value) {
          copyOnWrite();
          instance.valueD_ = value;
          return this;
        }

        public SensorReadingBuilder setValueE(float value) {
          copyOnWrite();
          instance.valueE_ = value;
          return this;
        }

        public SensorReadingBuilder setValueF(float value) {
          copyOnWrite();
          instance.valueF_ = value;
          return this;
        }

        public SensorReadingBuilder setValueG(float value) {
          copyOnWrite();
          instance.valueG_ = value;
          return this;
        }
    
        public SensorReadingBuilder setDoubleValue(double value) {
          copyOnWrite();
          instance.doubleValue_ = value;
          return this;
        }

        public SensorReadingBuilder setValueI(float value) {
          copyOnWrite();
          instance.valueI_ = value;
          return this;
        }

        /**
         * Stores the raw long; a negative value is accepted and later costs 11 bytes on the wire.
         */
        public SensorReadingBuilder setTimestampNanos(long value) {
        copyOnWrite();
        instance.timestampNanos_ = value;
        return this;
        }
    }
    /**
     * Same dispatch scheme as SensorFrame, but with scalar fields only, so there are no nested
     * merges and the extension registry is not read.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SensorReading();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new SensorReadingBuilder();
        }
        // Each field passes value != 0 as its has-flag. Under the merge visitor, a non-zero value
        // in other overwrites this one and a zero leaves this one alone. Example: this valueA 3.0
        // with other valueA 0.0 keeps 3.0; with other valueA 4.0 the result is 4.0.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          SensorReading other = (SensorReading) arg1;
          valueA_ = visitor.visitFloat(
              valueA_ != 0F, valueA_,
              other.valueA_ != 0F, other.valueA_);
          valueB_ = visitor.visitFloat(
              valueB_ != 0F, valueB_,
              other.valueB_ != 0F, other.valueB_);
          valueC_ = visitor.visitFloat(
              valueC_ != 0F, valueC_,
              other.valueC_ != 0F, other.valueC_);
          valueD_ = visitor.visitFloat(
              valueD_ != 0F, valueD_,
              other.valueD_ != 0F, other.valueD_);
          valueE_ = visitor.visitFloat(
              valueE_ != 0F, valueE_,
              other.valueE_ != 0F, other.valueE_);
          valueF_ = visitor.visitFloat(
              valueF_ != 0F, valueF_,
              other.valueF_ != 0F, other.valueF_);
          valueG_ = visitor.visitFloat(
              valueG_ != 0F, valueG_,
              other.valueG_ != 0F, other.valueG_);
          doubleValue_ = visitor.visitDouble(
              doubleValue_ != 0D, doubleValue_,
              other.doubleValue_ != 0D, other.doubleValue_);
          valueI_ = visitor.visitFloat(
            valueI_ != 0F, valueI_,
            other.valueI_ != 0F, other.valueI_);
          timestampNanos_ = visitor.visitLong(
            timestampNanos_ != 0L, timestampNanos_,
            other.timestampNanos_ != 0L, other.timestampNanos_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Sin campos de presencia que combinar.
          }
          return this;
        }
        // Scalar fields are simply overwritten, so when a field appears twice the last occurrence
        // wins, unlike the nested messages in SensorFrame.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags 13, 21, 29, 37, 45, 53 and 61 are fields 1 to 7 with wire type 5, each a
                // 4-byte little-endian float.
                case 13: {

                  valueA_ = input.readFloat();
                  break;
                }
                case 21: {

                  valueB_ = input.readFloat();
                  break;
                }
                case 29: {

                  valueC_ = input.readFloat();
                  break;
                }
                case 37: {

                  valueD_ = input.readFloat();
                  break;
                }
                case 45: {

                  valueE_ = input.readFloat();
                  break;
                }
                case 53: {

                  valueF_ = input.readFloat();
                  break;
                }
                case 61: {

                  valueG_ = input.readFloat();
                  break;
                }
                // Tag 65 is field 8 with wire type 1, an 8-byte double.
                case 65: {
                  
                  doubleValue_ = input.readDouble();
                  break;
                }
                // Tag 77 is field 9 with wire type 5.
                case 77: {
                  
                  valueI_ = input.readFloat();
                  break;
                }
                // Tag 80 is field 10 with wire type 0, a varint.
                case 80: {
                  
                  timestampNanos_ = input.readInt64();
                  break;
                }
                // A known field sent with another wire type, such as field 1 as a varint (tag 8),
                // lands here and is skipped rather than read.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // fallthrough
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazy double-checked parser creation, as in SensorFrame.
        case GET_PARSER: {
          com.google.protobuf.Parser<SensorReading> parser = PARSER;
          if (parser == null) {
            synchronized (SensorReading.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                        SensorReading>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
  }
  throw new UnsupportedOperationException();
    }
  
  
    /**
     * Empty immutable reading used as the prototype for builders and the parser.
     */
    private static final SensorReading DEFAULT_INSTANCE;
    static {
      SensorReading defaultInstance = new SensorReading();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }
  
    public static SensorReading getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile com.google.protobuf.Parser<SensorReading> PARSER;
  
    public static com.google.protobuf.Parser<SensorReading> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  
  /**
   * Marker interface shared by MotionSample and its builder.
   */
  public interface MotionSampleOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Motion state made of a mode number (field 1), a magnitude (field 2) and a moving flag (field
   * 3); SampleBatch holds a list of these.
   */
  public final static class MotionSample extends
      com.google.protobuf.GeneratedMessageLite<
          MotionSample, MotionSample.MotionSampleBuilder> implements
      MotionSampleOrBuilder {
    private MotionSample() {
    }

    /**
     * The mode is written as a plain int32 varint, not through MotionMode, so any int is kept as
     * it is; a negative value such as -1 is sign-extended and takes 10 bytes.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (motionMode_ != 0) {
          output.writeInt32(1, motionMode_);
        }
      if (magnitude_ != 0F) {
          output.writeFloat(2, magnitude_);
        }
        if (moving_ != false) {
          output.writeBool(3, moving_);
          }
    }

    /**
     * Raw mode number; nothing here checks it against MotionMode.forNumber.
     */
    private int motionMode_;

    private float magnitude_;

    /**
     * Only true is written; false is the unset state.
     */
    private boolean moving_;

    /**
     * Example: mode 2, magnitude 0.5 and moving true give 2 + 5 + 2 = 9 bytes: a tag byte and one
     * varint byte each for the mode and the flag, and a tag byte plus 4 bytes for the float.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (motionMode_ != 0) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(1, motionMode_);
        }
      if (magnitude_ != 0F) {
          size += com.google.protobuf.CodedOutputStream
            .computeFloatSize(2, magnitude_);
        }
      if (moving_ != false) {
          size += com.google.protobuf.CodedOutputStream
            .computeBoolSize(3, moving_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fresh builder over an empty sample.
     */
    public static MotionSampleBuilder newBuilder() {
      return (MotionSampleBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Setters copy the working instance first and then store the raw value, including out-of-range
     * mode numbers.
     */
    public static final class MotionSampleBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MotionSample, MotionSampleBuilder> implements
        MotionSampleOrBuilder {
      private MotionSampleBuilder() {
        super(DEFAULT_INSTANCE);
      }

        public MotionSampleBuilder setMotionMode(int value) {
          copyOnWrite();
          instance.motionMode_ = value;
          return this;
        }

        public MotionSampleBuilder setMagnitude(float value) {
          copyOnWrite();
          instance.magnitude_ = value;
          return this;
        }

        public MotionSampleBuilder setMoving(boolean value) {
            copyOnWrite();
            instance.moving_ = value;
            return this;
            }
    }
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MotionSample();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new MotionSampleBuilder();
        }
        // moving_ serves as its own has-flag, so a merge can only turn the flag on: a true in
        // other sets it, and a false in other never clears a true here.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          MotionSample other = (MotionSample) arg1;
          motionMode_ = visitor.visitInt(
              motionMode_ != 0, motionMode_,
              other.motionMode_ != 0, other.motionMode_);
          // Comparing with int 0 promotes it to 0F, so this test matches the one in writeTo.
          magnitude_ = visitor.visitFloat(
            magnitude_ != 0, magnitude_,
            other.magnitude_ != 0, other.magnitude_);
          moving_ = visitor.visitBoolean(
              moving_, moving_,
              other.moving_, other.moving_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Sin campos de presencia que combinar.
          }
          return this;
        }
        // Scalar fields, so repeated occurrences overwrite and the last one wins.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint; readInt32 keeps only the low 32 bits of a larger
                // varint.
                case 8: {
                  motionMode_ = input.readInt32();
                  break;
                }
                // Tag 21 is field 2, a fixed 4-byte float.
                case 21: {
                  magnitude_ = input.readFloat();
                  break;
                }
                // Tag 24 is field 3 as a varint; any non-zero varint reads as true.
                case 24: {
                  moving_ = input.readBool();
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // fallthrough
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazy double-checked parser creation under the class lock.
        case GET_PARSER: {
          com.google.protobuf.Parser<MotionSample> parser = PARSER;
          if (parser == null) {
            synchronized (MotionSample.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                        MotionSample>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
  }
  throw new UnsupportedOperationException();
    }


    /**
     * Empty immutable sample that builders and the parser start from.
     */
    private static final MotionSample DEFAULT_INSTANCE;
    static {
      MotionSample defaultInstance = new MotionSample();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    private static volatile com.google.protobuf.Parser<MotionSample> PARSER;

    public static com.google.protobuf.Parser<MotionSample> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Marker interface shared by MotionVector and its builder.
   */
  public interface MotionVectorOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Four float components with field numbers 1 to 4 in the order x, y, z, w; x, y and z are
   * public, and w is set through the builder.
   */
  public final static class MotionVector extends
          com.google.protobuf.GeneratedMessageLite<
                  MotionVector, MotionVector.MotionVectorBuilder> implements
          MotionVectorOrBuilder {
    private MotionVector() {
    }
    public float x;
      public float y;
      public float z;
      private float w;

      /**
       * A vector whose four components are all zero writes nothing and reads back equal to the
       * default. Inside SensorFrame, a non-null but all-zero vector still costs 2 bytes (tag plus
       * zero length), because the frame tests for null, not for emptiness.
       */
      @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
      if (x != 0F) {
        output.writeFloat(1, x);
      }
        if (y != 0F) {
            output.writeFloat(2, y);
        }
        if (z != 0F) {
            output.writeFloat(3, z);
        }
        if (w != 0F) {
            output.writeFloat(4, w);
        }
      }

    /**
     * Each non-zero component adds 5 bytes, so the result is always 0, 5, 10, 15 or 20.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
        if (x != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(1, x);
        }
        if (y != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(2, y);
        }
        if (z != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(3, z);
        }
        if (w != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(4, w);
        }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fresh builder over the all-zero vector.
     */
    public static MotionVectorBuilder newBuilder() {
      return (MotionVectorBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Like SensorFrame.newBuilder(prototype): the prototype's non-zero components are merged into
     * a fresh builder, and its zero components leave the builder's zeros in place.
     */
    public static MotionVectorBuilder newBuilderFrom(MotionVector prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

      /**
       * Setters copy the working instance before writing one component, so vectors built earlier
       * keep their values.
       */
      public static final class MotionVectorBuilder extends
              com.google.protobuf.GeneratedMessageLite.Builder<
                      MotionVector, MotionVectorBuilder> implements
              MotionVectorOrBuilder {
          private MotionVectorBuilder() {
              super(DEFAULT_INSTANCE);
          }

          public MotionVectorBuilder setX(float value) {
              copyOnWrite();
              instance.x = value;
              return this;
          }

          public MotionVectorBuilder setY(float value) {
              copyOnWrite();
              instance.y = value;
              return this;
          }

          public MotionVectorBuilder setZ(float value) {
              copyOnWrite();
              instance.z = value;
              return this;
          }

          public MotionVectorBuilder setW(float value) {
              copyOnWrite();
              instance.w = value;
              return this;
          }
      }
      @Override
      @SuppressWarnings("unchecked")
      protected final Object dynamicMethod(
              com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
              Object arg0, Object arg1) {
          switch (method) {
              case NEW_MUTABLE_INSTANCE: {
                  return new MotionVector();
              }
              case IS_INITIALIZED: {
                  return DEFAULT_INSTANCE;
              }
              case MAKE_IMMUTABLE: {
                  return null;
              }
              case NEW_BUILDER: {
                  return new MotionVectorBuilder();
              }
              // Merging takes each non-zero component of other and keeps this vector's value where
              // other has zero.
              case VISIT: {
                  GeneratedMessageLite.Visitor visitor =
                          (GeneratedMessageLite.Visitor) arg0;
                  MotionVector other = (MotionVector) arg1;
                  x = visitor.visitFloat(
                          x != 0F, x,
                          other.x != 0F, other.x);
                  y = visitor.visitFloat(
                          y != 0F, y,
                          other.y != 0F, other.y);
                  z = visitor.visitFloat(
                          z != 0F, z,
                          other.z != 0F, other.z);
                  w = visitor.visitFloat(
                          w != 0F, w,
                          other.w != 0F, other.w);
                  if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE) {
                      // Sin campos de presencia que combinar.
                  }
                  return this;
              }
              // Tags 13, 21, 29 and 37 are fields 1 to 4 with wire type 5; repeats overwrite, so
              // the last occurrence wins.
              case MERGE_FROM_STREAM: {
                  com.google.protobuf.CodedInputStream input =
                          (com.google.protobuf.CodedInputStream) arg0;
                  boolean done = false;
                  while (!done) {
                      try {
                          int tag = input.readTag();
                          switch (tag) {
                              case 0:
                                  done = true;
                                  break;
                              case 13: {

                                  x = input.readFloat();
                                  break;
                              }
                              case 21: {

                                  y = input.readFloat();
                                  break;
                              }
                              case 29: {

                                  z = input.readFloat();
                                  break;
                              }
                              case 37: {

                                  w = input.readFloat();
                                  break;
                              }
                              default: {
                                  if (!input.skipField(tag)) {
                                      done = true;
                                  }
                                  break;
                              }
                          }
                      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                          throw new RuntimeException(e.setUnfinishedMessage(this));
                      } catch (java.io.IOException e) {
                          throw new RuntimeException(
                                  new com.google.protobuf.InvalidProtocolBufferException(
                                          e.getMessage()).setUnfinishedMessage(this));
                      } finally {
                      }
                  }
                  // fallthrough
              }
              case GET_DEFAULT_INSTANCE: {
                  return DEFAULT_INSTANCE;
              }
              // Lazy double-checked parser creation under the class lock.
              case GET_PARSER: {
                  com.google.protobuf.Parser<MotionVector> parser = PARSER;
                  if (parser == null) {
                      synchronized (MotionVector.class) {
                          parser = PARSER;
                          if (parser == null) {
                              parser =
                                      new GeneratedMessageLite.DefaultInstanceBasedParser<
                                              MotionVector>(DEFAULT_INSTANCE);
                              PARSER = parser;
                          }
                      }
                  }
                  return parser;
              }
          }
          throw new UnsupportedOperationException();
      }


      /**
       * Immutable all-zero vector, returned by SensorFrame.getMotionVector when the frame has
       * none.
       */
      private static final MotionVector DEFAULT_INSTANCE;
      static {
          MotionVector defaultInstance = new MotionVector();
          DEFAULT_INSTANCE = defaultInstance;
          defaultInstance.makeImmutable();
      }

      public static MotionVector getDefaultInstance() {
          return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<MotionVector> PARSER;

      public static com.google.protobuf.Parser<MotionVector> parser() {
          return DEFAULT_INSTANCE.getParserForType();
      }
  }

  /**
   * Numbers 0 to 5 map to constants through forNumber. UNRECOGNIZED carries -1 for a number with
   * no constant, but forNumber never returns it.
   */
  public enum MotionMode
          implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UNKNOWN_MOTION_MODE = 0;</code>
     */
    UNKNOWN_MOTION_MODE(0),
    /**
     * <code>BY_FOOT = 1;</code>
     */
    BY_FOOT(1),
    /**
     * <code>BY_CAR = 2;</code>
     */
    BY_CAR(2),
    /**
     * <code>RADIOMAX = 3;</code>
     */
    RADIOMAX(3),
    /**
     * <code>VEHICLE_VISUAL_ODOMETRY = 4;</code>
     */
    VEHICLE_VISUAL_ODOMETRY(4),
    /**
     * <code>WALK_VISUAL_ODOMETRY = 5;</code>
     */
    WALK_VISUAL_ODOMETRY(5),
    /**
     * Has a number, -1, that no case of forNumber maps back to this constant.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * Returns the number given at construction, including -1 for UNRECOGNIZED.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value El número del valor a convertir.
     * @return Devuelve el MotionMode que este numero de correspondia, o {@code null} si no coincide con ninguno.
     */
    public static MotionMode forNumber(int value) {
      // Example: forNumber(2) is BY_CAR, while forNumber(6) and forNumber(-1) are null, so callers
      // must handle null.
      switch (value) {
        case 0: return UNKNOWN_MOTION_MODE;
        case 1: return BY_FOOT;
          case 2:return BY_CAR;
        case 3: return RADIOMAX;
        case 4: return VEHICLE_VISUAL_ODOMETRY;
        case 5: return WALK_VISUAL_ODOMETRY;
        default: return null;
      }

    }

    /**
     * Exposes forNumber through the library's EnumLiteMap interface, so a lookup by number gives
     * the same null for numbers without a constant.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        MotionMode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<MotionMode>() {
            @Override
            public MotionMode findValueByNumber(int number) {
              return MotionMode.forNumber(number);
            }
          };

    /**
     * Wire number for this constant, set once in the constructor.
     */
    private final int value;

    private MotionMode(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 2 map to constants; 0 is the unset environment that EnvironmentSample does not
   * write.
   */
  public enum EnvironmentType
          implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UNKNOWN_ENVIRONMENT = 0;</code>
     */
    UNKNOWN_ENVIRONMENT(0),
    /**
     * <code>INDOOR = 1;</code>
     */
    INDOOR(1),
    /**
     * <code>OUTDOOR = 2;</code>
     */
    OUTDOOR(2),
    /**
     * Carries -1; forNumber never returns it.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value El número del valor a convertir.
     * @return Devuelve el EnvironmentType que corresponde a este número, o {@code null} si no coincide con ninguno.
     */
    public static EnvironmentType forNumber(int value) {
      // Example: forNumber(1) is INDOOR, and forNumber(3) is null.
      switch (value) {
        case 0: return UNKNOWN_ENVIRONMENT;
        case 1: return INDOOR;
        case 2: return OUTDOOR;
        default: return null;
      }
    }

    /**
     * EnumLiteMap adapter over forNumber, with the same null for unknown numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        EnvironmentType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EnvironmentType>() {
            @Override
            public EnvironmentType findValueByNumber(int number) {
              return EnvironmentType.forNumber(number);
            }
          };

    /**
     * Wire number for this constant.
     */
    private final int value;

    private EnvironmentType(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 5 map to constants. CLOUD and HYBRID are marked deprecated, but forNumber still
   * returns them for 1 and 3.
   */
  public enum ProcessingMode
          implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UNKNOWN = 0;</code>
     */
    UNKNOWN(0),
    /**
     * <code>CLOUD = 1 [deprecated = true];</code>
     */
    @java.lang.Deprecated CLOUD(1),
    /**
     * <code>INPHONE = 2;</code>
     */
    INPHONE(2),
    /**
     * <code>HYBRID = 3 [deprecated = true];</code>
     */
    @java.lang.Deprecated HYBRID(3),
    /**
     * <code>BATTERY_SAVER = 4;</code>
     */
    BATTERY_SAVER(4),
    /**
     * <code>SUPPORT = 5;</code>
     */
    SUPPORT(5),
    /**
     * Carries -1; forNumber never returns it.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value El número del valor a convertir.
     * @return Devuelve el ProcessingMode que este numero de correspondia, o {@code null} si no coincide con ninguno.
     */
    public static ProcessingMode forNumber(int value) {
      // Example: forNumber(4) is BATTERY_SAVER, and forNumber(9) is null.
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return CLOUD;
          case 2: return INPHONE;
        case 3: return HYBRID;
        case 4: return BATTERY_SAVER;
        case 5: return SUPPORT;
        default: return null;
      }

    }

    /**
     * EnumLiteMap adapter over forNumber, with the same null for unknown numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ProcessingMode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ProcessingMode>() {
            @Override
            public ProcessingMode findValueByNumber(int number) {
              return ProcessingMode.forNumber(number);
            }
          };

    /**
     * Wire number for this constant.
     */
    private final int value;

    private ProcessingMode(int value) {
      this.value = value;
    }
  }

  /**
   * Marker interface shared by StringValue and its builder.
   */
  public interface StringValueOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Wraps a single string as field 1; the empty string is its unset value.
   */
  public static final class StringValue extends
          com.google.protobuf.GeneratedMessageLite<
                  StringValue, StringValue.StringValueBuilder> implements
          StringValueOrBuilder {
    private StringValue() {
    }

    /**
     * Starts empty. The setter rejects null, and writeTo calls isEmpty on this field, so it must
     * hold a non-null string whenever the message is sized or written.
     */
    public String value_ = "";

    /**
     * Writes the string only when it is non-empty; an empty value produces zero bytes and reads
     * back as empty.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
      if (!value_.isEmpty()) {
        output.writeString(1, value_);
      }

    }

    /**
     * computeStringSize counts UTF-8 bytes, not chars. Example: the value "ñ" is 1 char but 2
     * bytes, giving 1 tag byte + 1 length byte + 2 = 4.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!value_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeStringSize(1, value_);
      }


      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fresh builder over an empty string.
     */
    public static StringValueBuilder newBuilder() {
      return (StringValueBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static final class StringValueBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    StringValue, StringValueBuilder> implements
            StringValueOrBuilder {
      private StringValueBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * @param value Valor de String.
       */
      public StringValueBuilder setValue(String value) {
        // The copy happens before the null check, so a null argument still leaves the builder with
        // a fresh working copy but no changed field.
        copyOnWrite();
        if (value == null) {
          throw new NullPointerException();
        }
        instance.value_ = value;
        return this;
      }
    }
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new StringValue();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {

          return null;
        }
        case NEW_BUILDER: {
          return new StringValueBuilder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
                  (GeneratedMessageLite.Visitor) arg0;
          StringValue other = (StringValue) arg1;
          // Non-empty means present: a merge copies other's string only when it is non-empty.
          value_ = visitor.visitString(
                  !value_.isEmpty(), value_,
                  !other.value_.isEmpty(), other.value_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                  .INSTANCE) {
            // Sin campos de presencia que combinar.
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
                  (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1, length-delimited. readStringRequireUtf8 fails on invalid
                // UTF-8, and that failure is wrapped below like any other parse error; repeats
                // overwrite, so the last one wins.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  value_ = s;
                  break;
                }

                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                      new com.google.protobuf.InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // fallthrough
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazy double-checked parser creation under the class lock.
        case GET_PARSER: {
          com.google.protobuf.Parser<StringValue> parser = PARSER;
          if (parser == null) {
            synchronized (StringValue.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new GeneratedMessageLite.DefaultInstanceBasedParser<
                                StringValue>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Immutable instance holding the empty string, the prototype for builders and the parser.
     */
    private static final StringValue DEFAULT_INSTANCE;
    static {
      StringValue defaultInstance = new StringValue();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    private static volatile com.google.protobuf.Parser<StringValue> PARSER;

    public static com.google.protobuf.Parser<StringValue> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Marker interface shared by DeviceInfo and its builder.
   */
  public interface DeviceInfoOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Seven descriptive strings, fields 1 to 7, all public and empty by default; its builder type is
   * named plain Builder.
   */
  public final static class DeviceInfo extends
          com.google.protobuf.GeneratedMessageLite<
                  DeviceInfo, DeviceInfo.Builder> implements
          DeviceInfoOrBuilder {
    private DeviceInfo() {
    }

      public String deviceName = "";
      public String deviceModel = "";
      public String deviceManufacturer = "";
      public String osVersion = "";
      public String packageName = "";
      public String sdkVersion = "";
      public String sessionId = "";

    /**
     * Each non-empty string is written in field order; empty strings are left out and read back as
     * empty.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!deviceName.isEmpty()) {
          output.writeString(1, deviceName);
        }
      if (!deviceModel.isEmpty()) {
          output.writeString(2, deviceModel);
        }
      if (!deviceManufacturer.isEmpty()) {
        output.writeString(3, deviceManufacturer);
      }
      if (!osVersion.isEmpty()) {
        output.writeString(4, osVersion);
      }
      if (!packageName.isEmpty()) {
        output.writeString(5, packageName);
      }
      if (!sdkVersion.isEmpty()) {
        output.writeString(6, sdkVersion);
      }
      if (!sessionId.isEmpty()) {
        output.writeString(7, sessionId);
      }

    }

    /**
     * Example: deviceName "abcde" alone costs 1 tag byte + 1 length byte + 5 = 7 bytes; a string
     * of 128 UTF-8 bytes or more needs 2 length bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!deviceName.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(1, deviceName);
        }
      if (!deviceModel.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(2, deviceModel);
        }
      if (!deviceManufacturer.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(3, deviceManufacturer);
      }
      if (!osVersion.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(4, osVersion);
      }
      if (!packageName.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(5, packageName);
      }
      if (!sdkVersion.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(6, sdkVersion);
      }
      if (!sessionId.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(7, sessionId);
      }

      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fresh builder with all seven strings empty.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

      /**
       * The prototype's non-empty strings are merged into a fresh builder; its empty ones leave
       * the builder's empty values in place.
       */
      public static Builder newBuilderFrom(DeviceInfo prototype) {
          return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

    /**
     * Each setter copies the working instance, rejects null with NullPointerException, then stores
     * the string; an empty string is accepted and means unset.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            DeviceInfo, Builder> implements
            DeviceInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

        public Builder setDeviceName(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.deviceName = value;
            return this;
        }

        public Builder setDeviceModel(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.deviceModel = value;
            return this;
        }

        public Builder setDeviceManufacturer(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.deviceManufacturer = value;
            return this;
        }

        public Builder setOsVersion(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.osVersion = value;
            return this;
        }

        public Builder setPackageName(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.packageName = value;
            return this;
        }

        public Builder setSdkVersion(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.sdkVersion = value;
            return this;
        }

        public Builder setSessionId(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.sessionId = value;
            return this;
        }
    }
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new DeviceInfo();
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
        // Each string's has-flag is non-emptiness, so a merge copies only the strings that are
        // non-empty in other.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
            DeviceInfo other = (DeviceInfo) arg1;
            deviceName = visitor.visitString(
                    !this.deviceName.isEmpty(), this.deviceName,
                    !other.deviceName.isEmpty(), other.deviceName);
            deviceModel = visitor.visitString(
                    !this.deviceModel.isEmpty(), this.deviceModel,
                    !other.deviceModel.isEmpty(), other.deviceModel);
            deviceManufacturer = visitor.visitString(
                    !this.deviceManufacturer.isEmpty(), this.deviceManufacturer,
                    !other.deviceManufacturer.isEmpty(), other.deviceManufacturer);
            osVersion = visitor.visitString(
                    !this.osVersion.isEmpty(), this.osVersion,
                    !other.osVersion.isEmpty(), other.osVersion);
            packageName = visitor.visitString(
                    !this.packageName.isEmpty(), this.packageName,
                    !other.packageName.isEmpty(), other.packageName);
            sdkVersion = visitor.visitString(
                    !this.sdkVersion.isEmpty(), this.sdkVersion,
                    !other.sdkVersion.isEmpty(), other.sdkVersion);
            sessionId = visitor.visitString(
                    !this.sessionId.isEmpty(), this.sessionId,
                    !other.sessionId.isEmpty(), other.sessionId);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Sin campos de presencia que combinar.
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags 10, 18, 26, 34, 42, 50 and 58 are fields 1 to 7, length-delimited. The last
                // occurrence of a field wins.
                case 10: {
                    deviceName = input.readStringRequireUtf8();
                    break;
                }
                case 18: {
                    deviceModel = input.readStringRequireUtf8();
                    break;
                }
                case 26: {
                    deviceManufacturer = input.readStringRequireUtf8();
                    break;
                }
                case 34: {
                    osVersion = input.readStringRequireUtf8();
                    break;
                }
                case 42: {
                    packageName = input.readStringRequireUtf8();
                    break;
                }
                case 50: {
                    sdkVersion = input.readStringRequireUtf8();
                    break;
                }
                case 58: {
                    sessionId = input.readStringRequireUtf8();
                    break;
                }
                // Anything else, including a known field number sent with the wrong wire type, is
                // skipped.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // fallthrough
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazy double-checked parser creation under the class lock.
        case GET_PARSER: {
          com.google.protobuf.Parser<DeviceInfo> parser = PARSER;
          if (parser == null) {
            synchronized (DeviceInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                        DeviceInfo>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
  }
  throw new UnsupportedOperationException();
    }


    /**
     * Immutable instance with all seven strings empty.
     */
    private static final DeviceInfo DEFAULT_INSTANCE;
    static {
        DeviceInfo defaultInstance = new DeviceInfo();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static DeviceInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DeviceInfo> PARSER;

    public static com.google.protobuf.Parser<DeviceInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Marker interface shared by EnvironmentSample and its builder.
   */
  public interface EnvironmentSampleOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * An environment type number (field 1) and three floats for humidity, pressure and temperature
   * (fields 2 to 4).
   */
  public final static class EnvironmentSample extends
      com.google.protobuf.GeneratedMessageLite<
          EnvironmentSample, EnvironmentSample.EnvironmentSampleBuilder> implements
      EnvironmentSampleOrBuilder {
    private EnvironmentSample() {
    }

    /**
     * The environment is written as an enum varint only when it differs from UNKNOWN_ENVIRONMENT's
     * number 0; the floats follow the usual non-zero rule.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (environment_ != EnvironmentType.UNKNOWN_ENVIRONMENT.getNumber()) {
        output.writeEnum(1, environment_);
      }
      if (humidity_ != 0F) {
        output.writeFloat(2, humidity_);
      }
        if (pressure_ != 0F) {
            output.writeFloat(3, pressure_);
        }
        if (temperature_ != 0F) {
            output.writeFloat(4, temperature_);
        }
    }

    /**
     * Raw number, not the enum, so a parsed number with no EnvironmentType constant stays as it
     * is.
     */
    private int environment_;
    /**
     * Stores value.getNumber(). Passing UNRECOGNIZED stores -1, which is non-zero and so is
     * written, costing 1 tag byte plus 10 bytes for the negative varint.
     */
    private void setEnvironment(EnvironmentType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      environment_ = value.getNumber();
    }

    private float humidity_;

    private float pressure_;

    private float temperature_;

    /**
     * Example: INDOOR with humidity 40.0 and nothing else gives 2 + 5 = 7 bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (environment_ != EnvironmentType.UNKNOWN_ENVIRONMENT.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, environment_);
      }
      if (humidity_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(2, humidity_);
      }
        if (pressure_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(3, pressure_);
        }
        if (temperature_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(4, temperature_);
        }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fresh builder with environment 0 and all floats zero.
     */
    public static EnvironmentSampleBuilder newBuilder() {
      return (EnvironmentSampleBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static final class EnvironmentSampleBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
                EnvironmentSample, EnvironmentSampleBuilder> implements
        EnvironmentSampleOrBuilder {
      private EnvironmentSampleBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Delegates to the instance's private setter, which does the null check after copyOnWrite
       * has run.
       */
      public EnvironmentSampleBuilder setEnvironment(EnvironmentType value) {
        copyOnWrite();
        instance.setEnvironment(value);
        return this;
      }

      public EnvironmentSampleBuilder setHumidity(float value) {
        copyOnWrite();
        instance.humidity_ = value;
        return this;
      }

        public EnvironmentSampleBuilder setPressure(float value) {
            copyOnWrite();
            instance.pressure_ = value;
            return this;
        }

        public EnvironmentSampleBuilder setTemperature(float value) {
            copyOnWrite();
            instance.temperature_ = value;
            return this;
        }
    }
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EnvironmentSample();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new EnvironmentSampleBuilder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          EnvironmentSample other = (EnvironmentSample) arg1;
          // environment_ != 0 is the has-flag, the same test writeTo makes through
          // UNKNOWN_ENVIRONMENT.
          environment_ = visitor.visitInt(
              environment_ != 0, environment_,
              other.environment_ != 0, other.environment_);
          humidity_ = visitor.visitFloat(
              humidity_ != 0F, humidity_,
              other.humidity_ != 0F, other.humidity_);
            pressure_ = visitor.visitFloat(
                    pressure_ != 0F, pressure_,
                    other.pressure_ != 0F, other.pressure_);
            temperature_ = visitor.visitFloat(
                    temperature_ != 0F, temperature_,
                    other.temperature_ != 0F, other.temperature_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Sin campos de presencia que combinar.
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint. readEnum keeps any number, so 7 stays 7 even
                // though EnvironmentType.forNumber(7) is null.
                case 8: {
                  environment_ = input.readEnum();
                  break;
                }
                // Tags 21, 29 and 37 are fields 2 to 4 as 4-byte floats; repeats overwrite.
                case 21: {
                  humidity_ = input.readFloat();
                  break;
                }
                case 29: {
                    pressure_ = input.readFloat();
                    break;
                }
                case 37: {
                    temperature_ = input.readFloat();
                    break;
                }
                  default: {
                    if (!input.skipField(tag)) {
                        done = true;
                    }
                    break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // fallthrough
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazy double-checked parser creation under the class lock.
        case GET_PARSER: {
          com.google.protobuf.Parser<EnvironmentSample> parser = PARSER;
          if (parser == null) {
            synchronized (EnvironmentSample.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                        EnvironmentSample>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
  }
  throw new UnsupportedOperationException();
    }


    /**
     * Immutable empty sample, returned by SampleBatch.getEnvironmentSample when a batch has none.
     */
    private static final EnvironmentSample DEFAULT_INSTANCE;
    static {
      EnvironmentSample defaultInstance = new EnvironmentSample();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static EnvironmentSample getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<EnvironmentSample> PARSER;

    public static com.google.protobuf.Parser<EnvironmentSample> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Marker interface shared by SampleBatch and its builder.
   */
  public interface SampleBatchOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * A batch holding a repeated list of MotionSample (field 1), a timestamp (field 2) and one
   * optional EnvironmentSample (field 3).
   */
  public final static class SampleBatch extends
      com.google.protobuf.GeneratedMessageLite<
          SampleBatch, SampleBatch.SampleBatchBuilder> implements
      SampleBatchOrBuilder {
    private SampleBatch() {
    }
    /**
     * Combined by OR with the other batch's value when VISIT runs with the merge visitor.
     */
    private int bitField0_;
    /**
     * Starts as the library's shared empty list, which is not modifiable. Any add must first
     * replace it with a mutable copy, and MAKE_IMMUTABLE freezes it again.
     */
    private com.google.protobuf.Internal.ProtobufList<MotionSample> samples_ = emptyProtobufList();

    /**
     * Copies the list if it is frozen, then appends the values in iteration order; the library
     * helper rejects null elements with NullPointerException.
     */
    private void addAllSamples(Iterable<? extends MotionSample> values) {
      if (!samples_.isModifiable()) {
        samples_ = com.google.protobuf.GeneratedMessageLite
            .mutableCopy(samples_);
      }
      com.google.protobuf.AbstractMessageLite.addAll(values, samples_);
    }

    /**
     * Each sample is written as its own field-1 entry in list order, which is how a repeated
     * message field is encoded; an empty list writes nothing for field 1.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      for (int i = 0; i < samples_.size(); i++) {
        output.writeMessage(1, samples_.get(i));
      }
      if (timestamp_ != 0L) {
        output.writeInt64(2, timestamp_);
      }
      if (environmentSample_ != null) {
        output.writeMessage(3, getEnvironmentSample());
      }
    }

    /**
     * Example: two samples of 9 bytes each, with no timestamp and no environment, give 2 × (1 + 1
     * + 9) = 22 bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < samples_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, samples_.get(i));
      }
      if (timestamp_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(2, timestamp_);
      }
      if (environmentSample_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getEnvironmentSample());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fresh builder with an empty list, zero timestamp and no environment sample.
     */
    public static SampleBatchBuilder newBuilder() {
      return (SampleBatchBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merging appends the prototype's samples to the builder's empty list and copies the timestamp
     * and environment sample when they are set.
     */
    public static SampleBatchBuilder newBuilderFrom(SampleBatch prototype) {
      return (SampleBatchBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Setters copy the working instance first, so a batch already built keeps its own list and
     * values.
     */
    public static final class SampleBatchBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SampleBatch, SampleBatchBuilder> implements
        SampleBatchOrBuilder {
      private SampleBatchBuilder() {
        super(DEFAULT_INSTANCE);
      }

      public SampleBatchBuilder setTimestamp(long value) {
        copyOnWrite();
        instance.timestamp_ = value;
        return this;
      }

      /**
       * Builds the nested builder now and stores that snapshot; later changes to builderForValue
       * are not seen.
       */
      public SampleBatchBuilder setEnvironmentSample(EnvironmentSample.EnvironmentSampleBuilder builderForValue) {
        copyOnWrite();
        instance.setEnvironmentSample((EnvironmentSample) builderForValue.build());
        return this;
      }

      /**
       * @param values Lista de valores a añadir.
       * @return Este builder.
       */
      public SampleBatchBuilder addAllSamples(
          Iterable<? extends MotionSample> values) {
        // Copying first keeps any batch built earlier out of reach; the instance then makes its
        // own list writable before appending.
        copyOnWrite();
        instance.addAllSamples(values);
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SampleBatch();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // The only message here with state to freeze: the sample list is locked so the samples of
        // a built batch cannot be added to afterward.
        case MAKE_IMMUTABLE: {
          samples_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new SampleBatchBuilder();
        }
        // Under the merge visitor, the lists are concatenated with this batch's samples first, the
        // timestamp follows the non-zero rule, and the environment sample is merged field by
        // field.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          SampleBatch other = (SampleBatch) arg1;
          samples_= visitor.visitList(samples_, other.samples_);
          timestamp_ = visitor.visitLong(
              timestamp_ != 0L, timestamp_,
              other.timestamp_ != 0L, other.timestamp_);
          environmentSample_ = visitor.visitMessage(environmentSample_, other.environmentSample_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1, length-delimited. Each occurrence is parsed as one
                // MotionSample and appended, so n entries on the wire give n list elements in wire
                // order.
                case 10: {
                  if (!samples_.isModifiable()) {
                    samples_ = com.google.protobuf.GeneratedMessageLite
                        .mutableCopy(samples_);
                  }
                  samples_.add(
                      (MotionSample) input.readMessage(MotionSample.parser(), extensionRegistry));
                  break;
                }
                // Tag 16 is field 2 as a varint; the last occurrence wins.
                case 16: {
                  timestamp_ = input.readInt64();
                  break;
                }
                // Tag 26 is field 3. As with SensorFrame's reading, a repeat is merged into the
                // earlier environment sample instead of replacing it.
                case 26: {
                  EnvironmentSample.EnvironmentSampleBuilder subBuilder = null;
                  if (environmentSample_ != null) {
                    subBuilder = environmentSample_.toBuilder();
                  }
                  environmentSample_ = (EnvironmentSample) input.readMessage(
                      EnvironmentSample.parser(),
                      extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(environmentSample_);
                    environmentSample_ = (EnvironmentSample) subBuilder.buildPartial();
                  }

                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // fallthrough
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazy double-checked parser creation under the class lock.
        case GET_PARSER: {
          com.google.protobuf.Parser<SampleBatch> parser = PARSER;
          if (parser == null) {
            synchronized (SampleBatch.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                        SampleBatch>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
  }
  throw new UnsupportedOperationException();
    }


    /**
     * Immutable empty batch; its list is the frozen empty list.
     */
    private static final SampleBatch DEFAULT_INSTANCE;
    static {
      SampleBatch defaultInstance = new SampleBatch();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static SampleBatch getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SampleBatch> PARSER;

    public static com.google.protobuf.Parser<SampleBatch> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Field 2; zero means unset and is not written.
     */
    private long timestamp_;
  
    /**
     * Null means unset. writeTo and getSerializedSize check for null, while getEnvironmentSample
     * substitutes the shared default.
     */
    private EnvironmentSample environmentSample_;
    /**
     * @return El environment_sample, o la instancia por defecto si no está asignado.
     */
    private EnvironmentSample getEnvironmentSample() {
      return environmentSample_ == null ? EnvironmentSample.getDefaultInstance() : environmentSample_;
    }

    /**
     * Called from the builder after copyOnWrite; null puts the field back into the unset state.
     */
    private void setEnvironmentSample(EnvironmentSample value) {
      environmentSample_ = value;
    }
  }



  public interface LocationEntryOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
  }

  /**
   * One reading attached to a Sensors.Location; no field of it is used yet.
   */
  public static final class LocationEntry extends GeneratedMessageLite<LocationEntry, LocationEntry.Builder> implements LocationEntryOrBuilder {

      /**
       * Private; the message has no fields to initialize.
       */
      private LocationEntry() {
      }

      /**
       * Writes nothing, so every entry encodes to zero bytes.
       */
      @Override
      public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      }

      /**
       * Always yields 0 and caches it, like the other messages.
       */
      @Override
      public int getSerializedSize() {
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          memoizedSerializedSize = size;
          return size;
      }

      /**
       * Fresh builder over the empty entry; it has no setters.
       */
      public static Builder newBuilder() {
          return DEFAULT_INSTANCE.toBuilder();
      }

      public static final class Builder extends GeneratedMessageLite.Builder<LocationEntry, Builder> implements LocationEntryOrBuilder {
          private Builder() {
              super(DEFAULT_INSTANCE);
          }
      }

      /**
       * Uses a default branch inside the switch for unsupported operations, and VISIT has nothing
       * to compare or merge.
       */
      @Override
      protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
          switch (method) {
              case NEW_MUTABLE_INSTANCE:
                  return new LocationEntry();
              case IS_INITIALIZED:
                  return DEFAULT_INSTANCE;
              case MAKE_IMMUTABLE:
                  return null;
              case NEW_BUILDER:
                  return new Builder();
              case VISIT: {
                  return this;
              }
              // Every tag other than 0 is skipped, so parsing accepts any well-formed input and
              // keeps none of it. The try wraps the whole loop rather than each step, with the
              // same error wrapping as the other messages.
              case MERGE_FROM_STREAM: {
                  com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                  try {
                      boolean done = false;
                      while (!done) {
                          int tag = input.readTag();
                          switch (tag) {
                              case 0:
                                  done = true;
                                  break;
                              default:
                                  if (!input.skipField(tag)) {
                                      done = true;
                                  }
                                  break;
                          }
                      }
                  } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                      throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (java.io.IOException e) {
                      throw new RuntimeException(
                              new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                  }
              }
              // falls through
              case GET_DEFAULT_INSTANCE:
                  return DEFAULT_INSTANCE;
              // Same double-checked creation, but PARSER is read directly each time instead of
              // through a local copy.
              case GET_PARSER:
                  if (PARSER == null) {
                      synchronized (LocationEntry.class) {
                          if (PARSER == null) {
                              PARSER = new DefaultInstanceBasedParser<LocationEntry>(DEFAULT_INSTANCE);
                          }
                      }
                  }
                  return PARSER;
              default:
                  throw new UnsupportedOperationException();
          }
      }

      /**
       * Immutable empty entry, the prototype for builders and the parser.
       */
      private static final LocationEntry DEFAULT_INSTANCE;
      static {
          DEFAULT_INSTANCE = new LocationEntry();
          DEFAULT_INSTANCE.makeImmutable();
      }

      public static LocationEntry getDefaultInstance() {
          return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<LocationEntry> PARSER;

      public static com.google.protobuf.Parser<LocationEntry> parser() {
          return DEFAULT_INSTANCE.getParserForType();
      }
  }
}
