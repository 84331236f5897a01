/*
 * Defines the protobuf-lite message classes for recorded sensor data. A Batch carries recording
 * metadata, an optional Location and repeated Readings, Tags and Markers, and each Reading pairs a
 * timestamp with at most one payload message chosen by field number. Every message follows one
 * pattern: a frozen all-zero DEFAULT_INSTANCE, a private constructor, a builder that copies before
 * changing anything, and a dynamicMethod switch through which the library creates instances,
 * merges, parses and fetches the shared parser. Bytes enter through Batch.parseFrom, which hands
 * each nested field to the parser of its own type, so parsing fans out from Batch to Readings to
 * the payload classes. In each class, getSerializedSize and writeTo must visit the same fields in
 * the same order with the same zero-skipping rule, because a parent writes a child's cached size
 * as a length prefix before the child's bytes.
 */
package es.zaltaren.sdk.v1.sensor;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

/**
 * Every member is a nested static type, and the outer class holds no fields or logic of its own.
 */
public final class Sensors {
    /**
     * Declares no accessors, so code typed against it can use only what MessageLiteOrBuilder
     * offers; the other OrBuilder interfaces here have the same empty shape.
     */
    public interface AccelerationOrBuilder extends MessageLiteOrBuilder {}

    /**
     * Three float components carried as fields 1 to 3, each encoded as a fixed four-byte value
     * behind a one-byte tag. Inside a Reading it travels as field 9, and only components that
     * differ from zero are written.
     */
    public static final class Acceleration extends GeneratedMessageLite<Acceleration, Acceleration.AccelerationBuilder> implements AccelerationOrBuilder {
        /**
         * Created lazily by the GET_PARSER case and shared by all callers; volatile lets the
         * double-checked locking there publish a fully constructed parser to other threads.
         */
        private static volatile Parser<Acceleration> PARSER;
        /**
         * Has all components at zero. It seeds every builder, answers GET_DEFAULT_INSTANCE and
         * backs the shared parser, so nothing may change it after the static block freezes it.
         */
        private static final Acceleration DEFAULT_INSTANCE = new Acceleration();
        /**
         * A zero value counts as absent: it is not serialized, and during a merge it does not
         * overwrite a value on the other side.
         */
        private float x_;
        private float y_;
        private float z_;

        static {
            // Runs once at class load after DEFAULT_INSTANCE is assigned. The field initializer
            // must stay above this block, because static initializers run top to bottom and the
            // call would otherwise see null.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private, so instances come only from NEW_MUTABLE_INSTANCE, the builder path or the
         * parser; outside code cannot create an unfrozen instance directly.
         */
        private Acceleration() {
        }

        /**
         * toBuilder on the default instance asks dynamicMethod for NEW_BUILDER and then merges the
         * all-zero default into the new builder, which leaves every component at zero.
         */
        public static AccelerationBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * getParserForType routes to the GET_PARSER case, so the first call builds the shared
         * parser and every later call returns that same object.
         */
        public static Parser<Acceleration> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Single entry point the library calls with an operation code. The two arguments mean
         * different things per case: a visitor and the other message for VISIT, a CodedInputStream
         * and an extension registry for MERGE_FROM_STREAM.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Acceleration();
                // Any non-null result means initialized, and with no required fields this message
                // always reports true.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing to freeze, because the message holds only primitive floats; classes with
                // repeated fields freeze their lists in this case instead.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new AccelerationBuilder();
                // Each component goes to the visitor with its presence flag, which is the nonzero
                // test. Under a merge a present value from the other message replaces this one and
                // an absent one keeps it: this.x 1.5 with other.x 0 stays 1.5, while other.x -2
                // gives -2.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Acceleration other = (Acceleration) arg1;
                    this.x_ = visitor.visitFloat(this.x_ != 0.0f, this.x_, other.x_ != 0.0f, other.x_);
                    this.y_ = visitor.visitFloat(this.y_ != 0.0f, this.y_, other.y_ != 0.0f, other.y_);
                    this.z_ = visitor.visitFloat(this.z_ != 0.0f, this.z_, other.z_ != 0.0f, other.z_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Reads tag after tag until readTag returns 0 at the end of input. A tag is the
                // field number shifted left three bits plus the wire type, so 13 = 1<<3 | 5 is
                // field 1 as fixed32, 21 is field 2 and 29 is field 3. If a field number repeats,
                // the later value overwrites the earlier one.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 13) {
                                    this.x_ = input.readFloat();
                                } else if (tag == 21) {
                                    this.y_ = input.readFloat();
                                } else if (tag == 29) {
                                    this.z_ = input.readFloat();
                                } else if (!input.skipField(tag)) {
                                    // Unknown tags are skipped without being stored, so they do
                                    // not survive a parse and re-serialize round trip; a false
                                    // result from skipField marks an end-group tag and ends the
                                    // loop.
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors leave
                            // wrapped in a RuntimeException, with this partly filled message
                            // attached as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O failures are first turned into
                            // InvalidProtocolBufferException with the same message text, so
                            // callers unwrapping the RuntimeException always find one exception
                            // type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // The unsynchronized check keeps the common path free of locking; the second
                    // check inside the lock stops two racing threads from each installing their
                    // own parser.
                    if (PARSER == null) {
                        synchronized (Acceleration.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached for GET_DEFAULT_INSTANCE and after a stream merge, by which point the merge
            // has already filled this instance's fields.
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the cached size unless it is -1, the not-yet-computed marker. Each nonzero float
         * costs a one-byte tag plus four data bytes, so x 1, y 0, z 2 gives 5 + 5 = 10. Nothing
         * here resets the cache, so the fields must not change after the first call.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            float x = this.x_;
            // Negative zero compares equal to 0.0f and is skipped like zero, while NaN compares
            // unequal and is written.
            if (x != 0.0f) {
                size = 0 + CodedOutputStream.computeFloatSize(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                size += CodedOutputStream.computeFloatSize(2, y);
            }
            float z = this.z_;
            if (z != 0.0f) {
                size += CodedOutputStream.computeFloatSize(3, z);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes fields in ascending number with the same nonzero tests as getSerializedSize; if
         * the two ever disagreed, a parent that already wrote this message's length prefix would
         * emit a corrupt stream.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            float x = this.x_;
            if (x != 0.0f) {
                output.writeFloat(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                output.writeFloat(2, y);
            }
            float z = this.z_;
            if (z != 0.0f) {
                output.writeFloat(3, z);
            }
        }

        /**
         * Wraps a private mutable Acceleration that starts from DEFAULT_INSTANCE; each setter
         * calls copyOnWrite first, so a message already returned by build stays unchanged.
         */
        public static final class AccelerationBuilder extends GeneratedMessageLite.Builder<Acceleration, AccelerationBuilder> implements AccelerationOrBuilder {
            private AccelerationBuilder() {
                super(Acceleration.DEFAULT_INSTANCE);
            }

            /**
             * Setting 0 makes the component absent on the wire, so a reader cannot tell an
             * explicit zero from one never set.
             */
            public final AccelerationBuilder setX(float f) {
                copyOnWrite();
                ((Acceleration) this.instance).x_ = f;
                return this;
            }

            /**
             * Same copy-then-assign pattern for the second component, field 2 with tag 21.
             */
            public final AccelerationBuilder setY(float f) {
                copyOnWrite();
                ((Acceleration) this.instance).y_ = f;
                return this;
            }

            /**
             * Same pattern for the third component, field 3 with tag 29.
             */
            public final AccelerationBuilder setZ(float f) {
                copyOnWrite();
                ((Acceleration) this.instance).z_ = f;
                return this;
            }
        }
    }

    public interface ReadingOrBuilder extends MessageLiteOrBuilder {}

    /** A timestamped sensor event; {@code eventInfoCase_} holds the field number of the set event, 0 if none. */
    public static final class Reading extends GeneratedMessageLite<Reading, Reading.ReadingBuilder> implements ReadingOrBuilder {
        /**
         * Shared parser, built on the first GET_PARSER request under the class lock and reused
         * afterwards.
         */
        private static volatile Parser<Reading> PARSER;
        /**
         * Frozen instance with timestamp 0 and no event; it answers GET_DEFAULT_INSTANCE and seeds
         * every ReadingBuilder.
         */
        private static final Reading DEFAULT_INSTANCE = new Reading();
        /**
         * Holds the payload for the current case, and the two must change together: 2 Pair, 3
         * Markers, 4 Samples, 5 Magnetic, 6 Gyroscope, 7 SampleBatch, 8 and 11 Motion, 9
         * Acceleration, 10 Vector3, 12 Pressure, 13 and 14 SensorFrame, 15 Heading. The size and
         * write code cast by case number, so a mismatched pair fails with ClassCastException.
         */
        public Object eventInfo_;
        /**
         * Wire field 1, a signed varint; 0 counts as absent and is not written.
         */
        private long timestamp_;
        /**
         * Public and writable from outside; changing it without eventInfo_, or the reverse, breaks
         * the pairing that size, write and merge code all depend on.
         */
        public int eventInfoCase_ = 0;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Reading() {
        }

        /**
         * Starts a builder whose reading has timestamp 0 and no event.
         */
        public static ReadingBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builds the payload at once, so later edits to the passed builder do not reach this
         * reading. Any event already set is replaced, because the case moves to 9.
         */
        private void setAccEvent(Acceleration.AccelerationBuilder builder) {
            this.eventInfo_ = builder.build();
            this.eventInfoCase_ = 9;
        }

        /**
         * Replaces whatever event is current with a Magnetic built from the builder and filed
         * under field 5.
         */
        private void setMag(Magnetic.MagneticBuilder builder) {
            this.eventInfo_ = builder.build();
            this.eventInfoCase_ = 5;
        }

        /**
         * Stores a built Markers as field 3, dropping the previous event and its type.
         */
        private void setWifi(Markers.MarkersBuilder builder) {
            this.eventInfo_ = builder.build();
            this.eventInfoCase_ = 3;
        }

        /**
         * Takes a finished Heading rather than a builder, so null has to be refused here
         * explicitly; the value is stored under field 15.
         */
        private void setBarometer(Heading value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.eventInfo_ = value;
            this.eventInfoCase_ = 15;
        }

        /**
         * Same null rule for a finished Samples message, which becomes the field-4 event.
         */
        private void setBle(Samples value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.eventInfo_ = value;
            this.eventInfoCase_ = 4;
        }

        /**
         * Field 2 holds a Pair, built from the builder at call time.
         */
        private void setGt(Pair.PairBuilder builder) {
            this.eventInfo_ = builder.build();
            this.eventInfoCase_ = 2;
        }

        /**
         * A finished Vector3 passes the null check and becomes the field-10 event.
         */
        private void setGyroEvent(Vector3 value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.eventInfo_ = value;
            this.eventInfoCase_ = 10;
        }

        /**
         * A Gyroscope built from its builder becomes the field-6 event.
         */
        private void setInertial(Gyroscope.GyroscopeBuilder builder) {
            this.eventInfo_ = builder.build();
            this.eventInfoCase_ = 6;
        }

        public static Parser<Reading> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Operation dispatch for Reading. The VISIT and MERGE_FROM_STREAM cases carry the oneof
         * logic that keeps eventInfo_ and eventInfoCase_ paired.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Reading();
                // Always non-null, so every Reading counts as initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // eventInfo_ already holds a built message when one is set, so nothing here needs
                // freezing.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new ReadingBuilder();
                // The timestamp merges like any scalar, with a nonzero value in the other message
                // winning. The event is chosen by the other message's case: visitOneofMessage is
                // told whether this message already has that same case, merges the two payloads
                // when it does, and otherwise takes the other payload outright.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Reading reading = (Reading) arg1;
                    this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, reading.timestamp_ != 0, reading.timestamp_);
                    switch (ReadingKind.forNumber(reading.eventInfoCase_)) {
                        case GT:
                            // Example: this holds case 2 with Pair x 1 and the other holds case 2
                            // with Pair y 3, giving Pair x 1, y 3. Had this held case 9 instead,
                            // the result is the other Pair alone.
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 2, this.eventInfo_, reading.eventInfo_);
                            break;
                        case INERTIAL:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 6, this.eventInfo_, reading.eventInfo_);
                            break;
                        case WIFI:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 3, this.eventInfo_, reading.eventInfo_);
                            break;
                        case BLE:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 4, this.eventInfo_, reading.eventInfo_);
                            break;
                        case MAG:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 5, this.eventInfo_, reading.eventInfo_);
                            break;
                        case GNSSLOCATION:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 8, this.eventInfo_, reading.eventInfo_);
                            break;
                        case GNSSSATELLITES:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 7, this.eventInfo_, reading.eventInfo_);
                            break;
                        case ACCEVENT:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 9, this.eventInfo_, reading.eventInfo_);
                            break;
                        case GYROEVENT:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 10, this.eventInfo_, reading.eventInfo_);
                            break;
                        case COARSELOCATION:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 11, this.eventInfo_, reading.eventInfo_);
                            break;
                        case COMPASS:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 12, this.eventInfo_, reading.eventInfo_);
                            break;
                        case GNSSGLOBALLOCATION:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 13, this.eventInfo_, reading.eventInfo_);
                            break;
                        case COARSEGLOBALLOCATION:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 14, this.eventInfo_, reading.eventInfo_);
                            break;
                        case BAROMETER:
                            this.eventInfo_ = visitor.visitOneofMessage(this.eventInfoCase_ == 15, this.eventInfo_, reading.eventInfo_);
                            break;
                        case EVENTINFO_NOT_SET:
                            // When the other message has no event, the visitor learns only whether
                            // this one has one; under a merge this leaves the current event
                            // unchanged.
                            visitor.visitOneofNotSet(this.eventInfoCase_ != 0);
                            break;
                    }
                    // The case number is copied after the payload is in place and only when the
                    // other message has one. So merging an event-less reading keeps this case, and
                    // this case 9 merged with other case 10 ends with a Vector3 payload under case
                    // 10.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        int otherCase = reading.eventInfoCase_;
                        if (otherCase != 0) {
                            this.eventInfoCase_ = otherCase;
                        }
                    }
                    return this;
                // Tag 8 is field 1 as a varint. Every payload tag is the field number times 8 plus
                // 2, the length-delimited wire type, so field 2 is 18 and field 15 is 122.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tags other than 8 are tested first; the timestamp read sits in
                                // the matching else branch further down.
                                if (tag != 8) {
                                    if (tag == 18) {
                                        // Field 2, a Pair. If a Pair is already the current event,
                                        // its builder is captured before the read, so the new
                                        // bytes merge into it instead of replacing it.
                                        Pair.PairBuilder pairBuilder = null;
                                        if (this.eventInfoCase_ == 2) {
                                            pairBuilder = ((Pair) this.eventInfo_).toBuilder();
                                        }
                                        // readMessage reads the length prefix and parses exactly
                                        // that many bytes with the Pair parser, passing the
                                        // registry down.
                                        this.eventInfo_ = input.readMessage(Pair.parser(), registry);
                                        // Merging the new message into the old builder lets
                                        // nonzero fields of the new record overwrite while the
                                        // rest come from the old payload; buildPartial skips the
                                        // initialization check.
                                        if (pairBuilder != null) {
                                            pairBuilder.mergeFrom((Pair) this.eventInfo_);
                                            this.eventInfo_ = pairBuilder.buildPartial();
                                        }
                                        // The case is set only after eventInfo_ holds a Pair, so
                                        // both fields move to the new state together.
                                        this.eventInfoCase_ = 2;
                                    } else if (tag == 26) {
                                        // Field 3 carries Markers; when case 3 is already set, the
                                        // sample lists of the old and new records are joined
                                        // rather than replaced.
                                        Markers.MarkersBuilder markersBuilder = null;
                                        if (this.eventInfoCase_ == 3) {
                                            markersBuilder = ((Markers) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Markers.parser(), registry);
                                        if (markersBuilder != null) {
                                            markersBuilder.mergeFrom((Markers) this.eventInfo_);
                                            this.eventInfo_ = markersBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 3;
                                    } else if (tag == 34) {
                                        // Field 4 carries Samples and merges the same way; an
                                        // event of any other type is discarded.
                                        Samples.SamplesBuilder samplesBuilder = null;
                                        if (this.eventInfoCase_ == 4) {
                                            samplesBuilder = ((Samples) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Samples.parser(), registry);
                                        if (samplesBuilder != null) {
                                            samplesBuilder.mergeFrom((Samples) this.eventInfo_);
                                            this.eventInfo_ = samplesBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 4;
                                    } else if (tag == 42) {
                                        // Field 5, a Magnetic; a second field-5 record in the
                                        // stream updates only the components it sets.
                                        Magnetic.MagneticBuilder magneticBuilder = null;
                                        if (this.eventInfoCase_ == 5) {
                                            magneticBuilder = ((Magnetic) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Magnetic.parser(), registry);
                                        if (magneticBuilder != null) {
                                            magneticBuilder.mergeFrom((Magnetic) this.eventInfo_);
                                            this.eventInfo_ = magneticBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 5;
                                    } else if (tag == 50) {
                                        // Field 6, a Gyroscope with four float components, merging
                                        // only with a current case 6.
                                        Gyroscope.GyroscopeBuilder gyroscopeBuilder = null;
                                        if (this.eventInfoCase_ == 6) {
                                            gyroscopeBuilder = ((Gyroscope) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Gyroscope.parser(), registry);
                                        if (gyroscopeBuilder != null) {
                                            gyroscopeBuilder.mergeFrom((Gyroscope) this.eventInfo_);
                                            this.eventInfo_ = gyroscopeBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 6;
                                    } else if (tag == 58) {
                                        // Field 7 uses ProtoMessages.SampleBatch with its own
                                        // parser; the merge path relies only on that type's
                                        // toBuilder, mergeFrom and buildPartial.
                                        ProtoMessages.SampleBatch.SampleBatchBuilder sampleBatchBuilder = null;
                                        if (this.eventInfoCase_ == 7) {
                                            sampleBatchBuilder = ((ProtoMessages.SampleBatch) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(ProtoMessages.SampleBatch.parser(), registry);
                                        if (sampleBatchBuilder != null) {
                                            sampleBatchBuilder.mergeFrom((ProtoMessages.SampleBatch) this.eventInfo_);
                                            this.eventInfo_ = sampleBatchBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 7;
                                    } else if (tag == 66) {
                                        // Field 8, a Motion. Field 11 uses the same type, but
                                        // merging is keyed on the case number, so an 8 following
                                        // an 11 replaces the earlier Motion rather than merging
                                        // into it.
                                        Motion.MotionBuilder motionBuilder = null;
                                        if (this.eventInfoCase_ == 8) {
                                            motionBuilder = ((Motion) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Motion.parser(), registry);
                                        if (motionBuilder != null) {
                                            motionBuilder.mergeFrom((Motion) this.eventInfo_);
                                            this.eventInfo_ = motionBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 8;
                                    } else if (tag == 74) {
                                        // Field 9, an Acceleration. Two field-9 records with x 1
                                        // and then y 2 end as one Acceleration with x 1 and y 2
                                        // under case 9.
                                        Acceleration.AccelerationBuilder accelerationBuilder = null;
                                        if (this.eventInfoCase_ == 9) {
                                            accelerationBuilder = ((Acceleration) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Acceleration.parser(), registry);
                                        if (accelerationBuilder != null) {
                                            accelerationBuilder.mergeFrom((Acceleration) this.eventInfo_);
                                            this.eventInfo_ = accelerationBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 9;
                                    } else if (tag == 82) {
                                        // Field 10 holds a Vector3, merging only into a current
                                        // case 10.
                                        Vector3.Vector3Builder vectorBuilder = null;
                                        if (this.eventInfoCase_ == 10) {
                                            vectorBuilder = ((Vector3) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Vector3.parser(), registry);
                                        if (vectorBuilder != null) {
                                            vectorBuilder.mergeFrom((Vector3) this.eventInfo_);
                                            this.eventInfo_ = vectorBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 10;
                                    } else if (tag == 90) {
                                        // Field 11, the second Motion-typed slot; it merges only
                                        // with an existing case 11, never with a case 8 payload.
                                        Motion.MotionBuilder motionBuilder = null;
                                        if (this.eventInfoCase_ == 11) {
                                            motionBuilder = ((Motion) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Motion.parser(), registry);
                                        if (motionBuilder != null) {
                                            motionBuilder.mergeFrom((Motion) this.eventInfo_);
                                            this.eventInfo_ = motionBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 11;
                                    } else if (tag == 98) {
                                        // Field 12 carries a Pressure; a later field-12 record
                                        // with a nonzero value overwrites the stored one.
                                        Pressure.PressureBuilder pressureBuilder = null;
                                        if (this.eventInfoCase_ == 12) {
                                            pressureBuilder = ((Pressure) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Pressure.parser(), registry);
                                        if (pressureBuilder != null) {
                                            pressureBuilder.mergeFrom((Pressure) this.eventInfo_);
                                            this.eventInfo_ = pressureBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 12;
                                    } else if (tag == 106) {
                                        // Field 13, a ProtoMessages.SensorFrame; it shares its
                                        // type with field 14 yet merges only into a current case
                                        // 13.
                                        ProtoMessages.SensorFrame.SensorFrameBuilder sensorFrameBuilder = null;
                                        if (this.eventInfoCase_ == 13) {
                                            sensorFrameBuilder = ((ProtoMessages.SensorFrame) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(ProtoMessages.SensorFrame.parser(), registry);
                                        if (sensorFrameBuilder != null) {
                                            sensorFrameBuilder.mergeFrom((ProtoMessages.SensorFrame) this.eventInfo_);
                                            this.eventInfo_ = sensorFrameBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 13;
                                    } else if (tag == 114) {
                                        // Field 14, the second SensorFrame slot; its tag is 14 * 8
                                        // + 2 = 114.
                                        ProtoMessages.SensorFrame.SensorFrameBuilder sensorFrameBuilder = null;
                                        if (this.eventInfoCase_ == 14) {
                                            sensorFrameBuilder = ((ProtoMessages.SensorFrame) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(ProtoMessages.SensorFrame.parser(), registry);
                                        if (sensorFrameBuilder != null) {
                                            sensorFrameBuilder.mergeFrom((ProtoMessages.SensorFrame) this.eventInfo_);
                                            this.eventInfo_ = sensorFrameBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 14;
                                    } else if (tag == 122) {
                                        // Field 15, a Heading; it is the highest field number
                                        // here, so its tag 122 still fits in one byte.
                                        Heading.HeadingBuilder headingBuilder = null;
                                        if (this.eventInfoCase_ == 15) {
                                            headingBuilder = ((Heading) this.eventInfo_).toBuilder();
                                        }
                                        this.eventInfo_ = input.readMessage(Heading.parser(), registry);
                                        if (headingBuilder != null) {
                                            headingBuilder.mergeFrom((Heading) this.eventInfo_);
                                            this.eventInfo_ = headingBuilder.buildPartial();
                                        }
                                        this.eventInfoCase_ = 15;
                                    } else if (!input.skipField(tag)) {
                                        // Any other tag is skipped without being stored; a false
                                        // result from skipField marks an end-group tag and stops
                                        // the loop.
                                        done = true;
                                    }
                                } else {
                                    // readInt64 decodes a varint into a signed 64-bit value; a
                                    // negative timestamp occupies ten bytes on the wire.
                                    this.timestamp_ = input.readInt64();
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Reading.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Sums the timestamp and at most one payload. Timestamp 1 with an Acceleration whose only
         * component is x 1 gives 2 for the timestamp plus 1 tag, 1 length and 5 body bytes for
         * field 9, 9 bytes in total.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            long timestamp = this.timestamp_;
            if (timestamp != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, timestamp);
            }
            // The case checks are separate ifs, but at most one can match since the case holds a
            // single number; case 0 matches none and adds nothing.
            if (this.eventInfoCase_ == 2) {
                // computeMessageSize calls the payload's own getSerializedSize, which also fills
                // that payload's cache for the later writeTo.
                size += CodedOutputStream.computeMessageSize(2, (Pair) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 3) {
                size += CodedOutputStream.computeMessageSize(3, (Markers) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 4) {
                size += CodedOutputStream.computeMessageSize(4, (Samples) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 5) {
                size += CodedOutputStream.computeMessageSize(5, (Magnetic) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 6) {
                size += CodedOutputStream.computeMessageSize(6, (Gyroscope) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 7) {
                size += CodedOutputStream.computeMessageSize(7, (ProtoMessages.SampleBatch) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 8) {
                size += CodedOutputStream.computeMessageSize(8, (Motion) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 9) {
                size += CodedOutputStream.computeMessageSize(9, (Acceleration) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 10) {
                size += CodedOutputStream.computeMessageSize(10, (Vector3) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 11) {
                size += CodedOutputStream.computeMessageSize(11, (Motion) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 12) {
                size += CodedOutputStream.computeMessageSize(12, (Pressure) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 13) {
                size += CodedOutputStream.computeMessageSize(13, (ProtoMessages.SensorFrame) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 14) {
                size += CodedOutputStream.computeMessageSize(14, (ProtoMessages.SensorFrame) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 15) {
                size += CodedOutputStream.computeMessageSize(15, (Heading) this.eventInfo_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Emits the timestamp, then the single payload whose number matches the case, cast to the
         * type the case implies.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            long timestamp = this.timestamp_;
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            if (this.eventInfoCase_ == 2) {
                // writeMessage writes the tag, then the payload's size as a length prefix, then
                // the payload's own fields.
                output.writeMessage(2, (Pair) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 3) {
                output.writeMessage(3, (Markers) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 4) {
                output.writeMessage(4, (Samples) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 5) {
                output.writeMessage(5, (Magnetic) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 6) {
                output.writeMessage(6, (Gyroscope) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 7) {
                output.writeMessage(7, (ProtoMessages.SampleBatch) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 8) {
                output.writeMessage(8, (Motion) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 9) {
                output.writeMessage(9, (Acceleration) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 10) {
                output.writeMessage(10, (Vector3) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 11) {
                output.writeMessage(11, (Motion) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 12) {
                output.writeMessage(12, (Pressure) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 13) {
                output.writeMessage(13, (ProtoMessages.SensorFrame) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 14) {
                output.writeMessage(14, (ProtoMessages.SensorFrame) this.eventInfo_);
            }
            if (this.eventInfoCase_ == 15) {
                output.writeMessage(15, (Heading) this.eventInfo_);
            }
        }

        /**
         * Wraps a mutable Reading; every setter calls copyOnWrite first and then delegates to the
         * private setters, so null checks and case numbers are kept in one place.
         */
        public static final class ReadingBuilder extends GeneratedMessageLite.Builder<Reading, ReadingBuilder> implements ReadingOrBuilder {
            private ReadingBuilder() {
                super(Reading.DEFAULT_INSTANCE);
            }

            /**
             * Timestamp 0 cannot be told apart from an unset one once serialized.
             */
            public final ReadingBuilder setTimestamp(long value) {
                copyOnWrite();
                ((Reading) this.instance).timestamp_ = value;
                return this;
            }

            /**
             * Calling two event setters in a row keeps only the last, since each overwrites both
             * eventInfo_ and the case.
             */
            public final ReadingBuilder setAccEvent(Acceleration.AccelerationBuilder builder) {
                copyOnWrite();
                ((Reading) this.instance).setAccEvent(builder);
                return this;
            }

            /**
             * Replaces the current event with a Magnetic under case 5.
             */
            public final ReadingBuilder setMag(Magnetic.MagneticBuilder builder) {
                copyOnWrite();
                ((Reading) this.instance).setMag(builder);
                return this;
            }

            /**
             * Replaces the current event with Markers under case 3.
             */
            public final ReadingBuilder setWifi(Markers.MarkersBuilder builder) {
                copyOnWrite();
                ((Reading) this.instance).setWifi(builder);
                return this;
            }

            /**
             * A null Heading throws NullPointerException from the private setter after copyOnWrite
             * has run, but the reading's fields are left as they were.
             */
            public final ReadingBuilder setBarometer(Heading value) {
                copyOnWrite();
                ((Reading) this.instance).setBarometer(value);
                return this;
            }

            /**
             * Null is refused the same way; a valid Samples becomes case 4.
             */
            public final ReadingBuilder setBle(Samples value) {
                copyOnWrite();
                ((Reading) this.instance).setBle(value);
                return this;
            }

            /**
             * Stores a Pair built from the builder under case 2.
             */
            public final ReadingBuilder setGt(Pair.PairBuilder builder) {
                copyOnWrite();
                ((Reading) this.instance).setGt(builder);
                return this;
            }

            /**
             * A null Vector3 throws before any field changes; otherwise it becomes case 10.
             */
            public final ReadingBuilder setGyroEvent(Vector3 value) {
                copyOnWrite();
                ((Reading) this.instance).setGyroEvent(value);
                return this;
            }

            /**
             * Stores a built Gyroscope under case 6.
             */
            public final ReadingBuilder setInertial(Gyroscope.GyroscopeBuilder builder) {
                copyOnWrite();
                ((Reading) this.instance).setInertial(builder);
                return this;
            }
        }

        /**
         * Names each payload slot by its field number; 1 is missing from the list because field 1
         * is the timestamp.
         */
        public enum ReadingKind implements Internal.EnumLite {
            GT(2),
            WIFI(3),
            BLE(4),
            MAG(5),
            INERTIAL(6),
            GNSSSATELLITES(7),
            GNSSLOCATION(8),
            ACCEVENT(9),
            GYROEVENT(10),
            COARSELOCATION(11),
            COMPASS(12),
            GNSSGLOBALLOCATION(13),
            COARSEGLOBALLOCATION(14),
            BAROMETER(15),
            EVENTINFO_NOT_SET(0);

            /**
             * The field number of the slot, or 0 for the not-set marker.
             */
            private final int value;

            private ReadingKind(int i) {
                this.value = i;
            }

            public final int getNumber() {
                return this.value;
            }

            /**
             * Maps a case number back to its constant and returns null for any number it does not
             * list, such as 1, 16 or any negative value.
             */
            public static ReadingKind forNumber(int i) {
                switch (i) {
                    case 0:
                        return EVENTINFO_NOT_SET;
                    case 2:
                        return GT;
                    case 3:
                        return WIFI;
                    case 4:
                        return BLE;
                    case 5:
                        return MAG;
                    case 6:
                        return INERTIAL;
                    case 7:
                        return GNSSSATELLITES;
                    case 8:
                        return GNSSLOCATION;
                    case 9:
                        return ACCEVENT;
                    case 10:
                        return GYROEVENT;
                    case 11:
                        return COARSELOCATION;
                    case 12:
                        return COMPASS;
                    case 13:
                        return GNSSGLOBALLOCATION;
                    case 14:
                        return COARSEGLOBALLOCATION;
                    case 15:
                        return BAROMETER;
                    default:
                        return null;
                }
            }
        }
    }

    public interface BatchOrBuilder extends MessageLiteOrBuilder {}

    /**
     * Top-level message with eleven fields: timestamp 1, name 2, two floats 3 and 4, start and
     * stop times 5 and 6, an optional Location 7, the repeated Readings 8, an environment enum
     * number 9, and the repeated Tags 10 and Markers 11.
     */
    public static final class Batch extends GeneratedMessageLite<Batch, Batch.BatchBuilder> implements BatchOrBuilder {
        private static volatile Parser<Batch> PARSER;
        private static final Batch DEFAULT_INSTANCE = new Batch();
        private int bitField0_;
        /**
         * Wire field 1 as a signed varint, omitted when 0.
         */
        private long timestamp_;
        /**
         * Fixed32 field 3, omitted when zero like every float here.
         */
        private float gain_;
        private float offset_;
        /**
         * Fields 5 and 6, both signed varints omitted when 0.
         */
        private long startTime_;
        private long stopTime_;
        /**
         * Null means absent; message fields have no zero value, so presence is tested by null
         * instead.
         */
        private Location location_;
        /**
         * Kept as the raw enum number, so a value outside the known set survives a parse and
         * re-serialize.
         */
        private int environment_;
        /**
         * The empty string stands for absent and is not written.
         */
        private String name_ = "";
        /**
         * Starts as the shared frozen empty list, and every path that adds to it swaps in a
         * mutable copy first. Being public, it can also be read or reassigned from outside.
         */
        public Internal.ProtobufList<Reading> entries_ = emptyProtobufList();
        /**
         * Repeated field 10; same frozen-until-copied rule as entries_.
         */
        private Internal.ProtobufList<Tag> tags_ = emptyProtobufList();
        /**
         * Repeated field 11; same frozen-until-copied rule as entries_.
         */
        private Internal.ProtobufList<Marker> markers_ = emptyProtobufList();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Batch() {
        }

        /**
         * Starts a builder with every field at its default and all three lists empty.
         */
        public static BatchBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        // Reads one length-delimited Batch from the stream.
        public static Batch parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            // parseDelimitedFrom reads a varint length and then exactly that many bytes, so
            // consecutive Batches on one stream can be read one call at a time; at the end of the
            // stream it returns null rather than throwing.
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so a list still held by a
         * previously built Batch is not touched.
         */
        private void clearEntries() {
            this.entries_ = emptyProtobufList();
        }

        /**
         * Copies the list first if it is frozen; an index outside 0 to size minus 1 throws
         * IndexOutOfBoundsException from the list.
         */
        private void removeEntries(int index) {
            ensureEntriesIsMutable();
            this.entries_.remove(index);
        }

        /**
         * Replaces any earlier Location outright; unlike a stream merge, no fields from the old
         * one survive.
         */
        private void setLocation(Location value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.location_ = value;
        }

        /**
         * Null is refused before the list is made mutable, so a failed call leaves no needless
         * copy behind.
         */
        private void addEntries(Reading value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureEntriesIsMutable();
            this.entries_.add(value);
        }

        /**
         * AbstractMessageLite.addAll appends the values in iteration order after the list is made
         * mutable.
         */
        private void addAllEntries(Iterable<? extends Reading> values) {
            ensureEntriesIsMutable();
            AbstractMessageLite.addAll(values, this.entries_);
        }

        /**
         * Rejects null; an empty name is accepted but is then omitted from the output.
         */
        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.name_ = value;
        }

        /**
         * Tags inline the mutable-copy check rather than sharing a helper, then append in
         * iteration order.
         */
        private void addAllTags(Iterable<? extends Tag> values) {
            if (!this.tags_.isModifiable()) {
                this.tags_ = GeneratedMessageLite.mutableCopy(this.tags_);
            }
            AbstractMessageLite.addAll(values, this.tags_);
        }

        /**
         * Gives a non-null Location for the size and write code, which only call it after checking
         * that location_ is set.
         */
        private Location locationOrDefault() {
            Location location = this.location_;
            return location == null ? Location.getDefaultInstance() : location;
        }

        /**
         * Markers use the same inline copy-then-append steps as tags.
         */
        private void addAllMarkers(Iterable<? extends Marker> values) {
            if (!this.markers_.isModifiable()) {
                this.markers_ = GeneratedMessageLite.mutableCopy(this.markers_);
            }
            AbstractMessageLite.addAll(values, this.markers_);
        }

        /**
         * A frozen list, whether the shared empty one or one frozen by makeImmutable, is replaced
         * by a mutable copy; a list that is already mutable is used as is.
         */
        private void ensureEntriesIsMutable() {
            if (!this.entries_.isModifiable()) {
                this.entries_ = GeneratedMessageLite.mutableCopy(this.entries_);
            }
        }

        /**
         * Operation dispatch for Batch, which unlike the leaf messages has lists to freeze and
         * merge.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Batch();
                // Always non-null, so every Batch counts as initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezing all three lists when a Batch is built means later builder edits must
                // copy them first, which ensureEntriesIsMutable and the inline checks do.
                case MAKE_IMMUTABLE:
                    this.entries_.makeImmutable();
                    this.tags_.makeImmutable();
                    this.markers_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new BatchBuilder();
                // Scalars and the name follow the nonzero or non-empty rule. visitMessage merges
                // two present Locations and otherwise keeps whichever exists, and under a merge
                // visitList appends the other list, so 2 entries merged with 3 give 5 in that
                // order.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Batch batch = (Batch) arg1;
                    this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, batch.timestamp_ != 0, batch.timestamp_);
                    this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !batch.name_.isEmpty(), batch.name_);
                    this.gain_ = visitor.visitFloat(this.gain_ != 0.0f, this.gain_, batch.gain_ != 0.0f, batch.gain_);
                    this.offset_ = visitor.visitFloat(this.offset_ != 0.0f, this.offset_, batch.offset_ != 0.0f, batch.offset_);
                    this.startTime_ = visitor.visitLong(this.startTime_ != 0, this.startTime_, batch.startTime_ != 0, batch.startTime_);
                    this.stopTime_ = visitor.visitLong(this.stopTime_ != 0, this.stopTime_, batch.stopTime_ != 0, batch.stopTime_);
                    this.location_ = visitor.visitMessage(this.location_, batch.location_);
                    this.entries_ = visitor.visitList(this.entries_, batch.entries_);
                    this.environment_ = visitor.visitInt(this.environment_ != 0, this.environment_, batch.environment_ != 0, batch.environment_);
                    this.tags_ = visitor.visitList(this.tags_, batch.tags_);
                    this.markers_ = visitor.visitList(this.markers_, batch.markers_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= batch.bitField0_;
                    }
                    return this;
                // Tags handled: 8 timestamp, 18 name, 29 and 37 the two fixed32 floats, 40 and 48
                // the start and stop times, 58 Location, 66 a Reading, 72 environment, 82 a Tag,
                // 90 a Marker.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.timestamp_ = input.readInt64();
                            } else if (tag == 18) {
                                // readStringRequireUtf8 fails with InvalidProtocolBufferException
                                // on malformed UTF-8 instead of substituting characters.
                                this.name_ = input.readStringRequireUtf8();
                            } else if (tag == 29) {
                                // Fixed32 field 3, tag 3 * 8 + 5 = 29; field 4 below follows as
                                // 37.
                                this.gain_ = input.readFloat();
                            } else if (tag == 37) {
                                this.offset_ = input.readFloat();
                            } else if (tag == 40) {
                                this.startTime_ = input.readInt64();
                            } else if (tag == 48) {
                                this.stopTime_ = input.readInt64();
                            } else if (tag == 58) {
                                // A second field-7 record merges into the Location already held;
                                // taking the builder before the read keeps old values wherever the
                                // new record leaves a field unset.
                                Location.LocationBuilder locationBuilder = null;
                                if (this.location_ != null) {
                                    locationBuilder = this.location_.toBuilder();
                                }
                                Location location = input.readMessage(Location.parser(), registry);
                                this.location_ = location;
                                if (locationBuilder != null) {
                                    locationBuilder.mergeFrom(location);
                                    this.location_ = locationBuilder.buildPartial();
                                }
                            } else if (tag == 66) {
                                // Each field-8 record appends one Reading, so a Batch with 1000
                                // entries arrives as 1000 separate length-prefixed records.
                                if (!this.entries_.isModifiable()) {
                                    this.entries_ = GeneratedMessageLite.mutableCopy(this.entries_);
                                }
                                this.entries_.add(input.readMessage(Reading.parser(), registry));
                            } else if (tag == 72) {
                                // readEnum returns the raw number without checking it against the
                                // enum.
                                this.environment_ = input.readEnum();
                            } else if (tag == 82) {
                                // Each field-10 record appends one Tag after the list is made
                                // mutable.
                                if (!this.tags_.isModifiable()) {
                                    this.tags_ = GeneratedMessageLite.mutableCopy(this.tags_);
                                }
                                this.tags_.add(input.readMessage(Tag.parser(), registry));
                            } else if (tag == 90) {
                                // Each field-11 record appends one Marker in stream order.
                                if (!this.markers_.isModifiable()) {
                                    this.markers_ = GeneratedMessageLite.mutableCopy(this.markers_);
                                }
                                this.markers_.add(input.readMessage(Marker.parser(), registry));
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Batch.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Example: timestamp 1, name "ab" and gain 0.5 give 2 + (1 tag + 1 length + 2) + 5 = 11
         * bytes; each Reading then adds its tag, length prefix and own size.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = this.timestamp_ != 0 ? CodedOutputStream.computeInt64Size(1, this.timestamp_) + 0 : 0;
            if (!this.name_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, this.name_);
            }
            float gain = this.gain_;
            if (gain != 0.0f) {
                size += CodedOutputStream.computeFloatSize(3, gain);
            }
            float offset = this.offset_;
            if (offset != 0.0f) {
                size += CodedOutputStream.computeFloatSize(4, offset);
            }
            long startTime = this.startTime_;
            if (startTime != 0) {
                size += CodedOutputStream.computeInt64Size(5, startTime);
            }
            long stopTime = this.stopTime_;
            if (stopTime != 0) {
                size += CodedOutputStream.computeInt64Size(6, stopTime);
            }
            // A set but empty Location still costs 2 bytes, a tag and a zero length, because
            // presence is decided by null rather than by content.
            if (this.location_ != null) {
                size += CodedOutputStream.computeMessageSize(7, locationOrDefault());
            }
            // Repeated fields add one tag and length prefix per element, so three empty Readings
            // cost 6 bytes.
            for (int i = 0; i < this.entries_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(8, this.entries_.get(i));
            }
            // Written only when it differs from UNKNOWN_ENVIRONMENT's number; a negative number
            // would take a ten-byte varint.
            if (this.environment_ != ProtoMessages.EnvironmentType.UNKNOWN_ENVIRONMENT.getNumber()) {
                size += CodedOutputStream.computeEnumSize(9, this.environment_);
            }
            for (int i = 0; i < this.tags_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(10, this.tags_.get(i));
            }
            for (int i = 0; i < this.markers_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(11, this.markers_.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Same order and conditions as getSerializedSize; repeated fields write the same tag once
         * per element.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            long timestamp = this.timestamp_;
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            if (!this.name_.isEmpty()) {
                output.writeString(2, this.name_);
            }
            float gain = this.gain_;
            if (gain != 0.0f) {
                output.writeFloat(3, gain);
            }
            float offset = this.offset_;
            if (offset != 0.0f) {
                output.writeFloat(4, offset);
            }
            long startTime = this.startTime_;
            if (startTime != 0) {
                output.writeInt64(5, startTime);
            }
            long stopTime = this.stopTime_;
            if (stopTime != 0) {
                output.writeInt64(6, stopTime);
            }
            // Checked against null before calling locationOrDefault, matching the size code so a
            // set but empty Location is still written.
            if (this.location_ != null) {
                output.writeMessage(7, locationOrDefault());
            }
            for (int i = 0; i < this.entries_.size(); i++) {
                output.writeMessage(8, this.entries_.get(i));
            }
            if (this.environment_ != ProtoMessages.EnvironmentType.UNKNOWN_ENVIRONMENT.getNumber()) {
                output.writeEnum(9, this.environment_);
            }
            for (int i = 0; i < this.tags_.size(); i++) {
                output.writeMessage(10, this.tags_.get(i));
            }
            for (int i = 0; i < this.markers_.size(); i++) {
                output.writeMessage(11, this.markers_.get(i));
            }
        }

        /**
         * Builder over a mutable Batch; the setters call copyOnWrite before delegating, while the
         * entry getters read the current instance directly.
         */
        public static final class BatchBuilder extends GeneratedMessageLite.Builder<Batch, BatchBuilder> implements BatchOrBuilder {
            private BatchBuilder() {
                super(Batch.DEFAULT_INSTANCE);
            }

            /**
             * Zero makes the gain absent on the wire.
             */
            public final BatchBuilder setGain(float value) {
                copyOnWrite();
                ((Batch) this.instance).gain_ = value;
                return this;
            }

            public final BatchBuilder setTimestamp(long value) {
                copyOnWrite();
                ((Batch) this.instance).timestamp_ = value;
                return this;
            }

            /**
             * Null throws NullPointerException from the private setter; otherwise the Location
             * replaces any previous one.
             */
            public final BatchBuilder setLocation(Location value) {
                copyOnWrite();
                ((Batch) this.instance).setLocation(value);
                return this;
            }

            /**
             * Appends one Reading to the end of the entries list.
             */
            public final BatchBuilder addEntries(Reading value) {
                copyOnWrite();
                ((Batch) this.instance).addEntries(value);
                return this;
            }

            /**
             * Appends every value from the iterable in order after the single copyOnWrite.
             */
            public final BatchBuilder addAllEntries(Iterable<? extends Reading> values) {
                copyOnWrite();
                ((Batch) this.instance).addAllEntries(values);
                return this;
            }

            /**
             * Rejects null through the private setter.
             */
            public final BatchBuilder setName(String value) {
                copyOnWrite();
                ((Batch) this.instance).setName(value);
                return this;
            }

            /**
             * Reads straight from the current instance with no copyOnWrite, so nothing is copied;
             * an index out of range throws.
             */
            public final Reading getEntries(int index) {
                return ((Batch) this.instance).entries_.get(index);
            }

            /**
             * Returns a read-only view of the current list rather than a copy.
             */
            public final List<Reading> getEntriesList() {
                return Collections.unmodifiableList(((Batch) this.instance).entries_);
            }

            /**
             * Count of entries held by the builder's current instance.
             */
            public final int getEntriesCount() {
                return ((Batch) this.instance).entries_.size();
            }

            public final BatchBuilder setOffset(float value) {
                copyOnWrite();
                ((Batch) this.instance).offset_ = value;
                return this;
            }

            /**
             * Removes by position, shifting later entries down by one.
             */
            public final BatchBuilder removeEntries(int index) {
                copyOnWrite();
                ((Batch) this.instance).removeEntries(index);
                return this;
            }

            public final BatchBuilder setStartTime(long value) {
                copyOnWrite();
                ((Batch) this.instance).startTime_ = value;
                return this;
            }

            /**
             * Appends all given tags in iteration order.
             */
            public final BatchBuilder addAllTags(Iterable<? extends Tag> values) {
                copyOnWrite();
                ((Batch) this.instance).addAllTags(values);
                return this;
            }

            /**
             * Leaves the reading list empty while the other fields keep their values.
             */
            public final BatchBuilder clearEntries() {
                copyOnWrite();
                ((Batch) this.instance).clearEntries();
                return this;
            }

            public final BatchBuilder setStopTime(long value) {
                copyOnWrite();
                ((Batch) this.instance).stopTime_ = value;
                return this;
            }

            /**
             * Appends all given markers in iteration order.
             */
            public final BatchBuilder addAllMarkers(Iterable<? extends Marker> values) {
                copyOnWrite();
                ((Batch) this.instance).addAllMarkers(values);
                return this;
            }
        }
    }

    public interface LocationOrBuilder extends MessageLiteOrBuilder {}

    /**
     * Location data with eighteen fields: four boolean flags, building, floor and venue strings,
     * repeated LocationEntry readings, a time, and fields 10 to 18 for the calibration settings,
     * including repeated StringValue beacon filters.
     */
    public static final class Location extends GeneratedMessageLite<Location, Location.LocationBuilder> implements LocationOrBuilder {
        private static volatile Parser<Location> PARSER;
        private static final Location DEFAULT_INSTANCE = new Location();
        private int flags_;
        /**
         * Booleans count as present only when true, so false is never written.
         */
        private boolean indoor_;
        private boolean outdoor_;
        private boolean mocked_;
        private boolean simulated_;
        /**
         * Wire field 9, tag 72, a signed varint omitted when 0.
         */
        private long time_;
        /**
         * Strings use the empty value as absent and take tags 26, 34 and 42 for fields 3 to 5.
         */
        private String buildingId_ = "";
        private String floorId_ = "";
        private String venueId_ = "";
        /**
         * Repeated field 6 of ProtoMessages.LocationEntry; it starts as the shared frozen empty
         * list.
         */
        private Internal.ProtobufList<ProtoMessages.LocationEntry> readings_ = emptyProtobufList();
        // The calibration header, fields 10 to 18: who recorded and with which settings.
        private long calibrationId_;
        /**
         * Fields 11 to 13 are strings that the builder setters guard against null before
         * copyOnWrite.
         */
        private String deviceId_ = "";
        private String osVersion_ = "";
        private String sdkVersion_ = "";
        /**
         * Fields 14 to 16 are booleans; field 16 is the first with a two-byte tag.
         */
        private boolean fusionEnabled_;
        private boolean wifiEnabled_;
        private boolean recordAccelerometer_;
        /**
         * Repeated field 17 of ProtoMessages.StringValue; its tag 138 also needs two bytes.
         */
        private Internal.ProtobufList<ProtoMessages.StringValue> beaconFilters_ = emptyProtobufList();
        /**
         * Field 18, the highest number in the message, written only when true.
         */
        private boolean overrideSnr_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Location() {
        }

        /**
         * Starts a builder with every flag false, every string empty and both lists empty.
         */
        public static LocationBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Rejects null before copying the list, then appends in call order.
         */
        private void addReadings(ProtoMessages.LocationEntry value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (!this.readings_.isModifiable()) {
                this.readings_ = GeneratedMessageLite.mutableCopy(this.readings_);
            }
            this.readings_.add(value);
        }

        /**
         * Rejects null; an empty string is allowed and then omitted from the output.
         */
        private void setBuildingId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.buildingId_ = value;
        }

        /**
         * Returns the frozen all-default instance; Batch falls back to it when no Location is set.
         */
        public static Location getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void setFloorId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.floorId_ = value;
        }

        /**
         * Same lazily built shared parser as the other messages; Batch uses it for field 7.
         */
        public static Parser<Location> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setVenueId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.venueId_ = value;
        }

        /**
         * Operation dispatch for Location, with two lists to freeze and merge.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Location();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes both lists so built messages cannot be changed through them.
                case MAKE_IMMUTABLE:
                    this.readings_.makeImmutable();
                    this.beaconFilters_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new LocationBuilder();
                // Booleans pass their own value as the presence flag, so a merge can turn false
                // into true but never true into false: this indoor true with other indoor false
                // stays true.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Location location = (Location) arg1;
                    boolean indoor = this.indoor_;
                    this.indoor_ = visitor.visitBoolean(indoor, indoor, location.indoor_, location.indoor_);
                    boolean outdoor = this.outdoor_;
                    this.outdoor_ = visitor.visitBoolean(outdoor, outdoor, location.outdoor_, location.outdoor_);
                    // Non-empty strings from the other message replace this one's; an empty one
                    // keeps the current value.
                    this.buildingId_ = visitor.visitString(!this.buildingId_.isEmpty(), this.buildingId_, !location.buildingId_.isEmpty(), location.buildingId_);
                    this.floorId_ = visitor.visitString(!this.floorId_.isEmpty(), this.floorId_, !location.floorId_.isEmpty(), location.floorId_);
                    this.venueId_ = visitor.visitString(!this.venueId_.isEmpty(), this.venueId_, !location.venueId_.isEmpty(), location.venueId_);
                    // Under a merge the other message's readings are appended after this one's.
                    this.readings_ = visitor.visitList(this.readings_, location.readings_);
                    boolean mocked = this.mocked_;
                    this.mocked_ = visitor.visitBoolean(mocked, mocked, location.mocked_, location.mocked_);
                    boolean simulated = this.simulated_;
                    this.simulated_ = visitor.visitBoolean(simulated, simulated, location.simulated_, location.simulated_);
                    // time_ and calibrationId_ both treat 0 as absent during a merge.
                    this.time_ = visitor.visitLong(this.time_ != 0, this.time_, location.time_ != 0, location.time_);
                    this.calibrationId_ = visitor.visitLong(this.calibrationId_ != 0, this.calibrationId_, location.calibrationId_ != 0, location.calibrationId_);
                    this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_, !location.deviceId_.isEmpty(), location.deviceId_);
                    this.osVersion_ = visitor.visitString(!this.osVersion_.isEmpty(), this.osVersion_, !location.osVersion_.isEmpty(), location.osVersion_);
                    this.sdkVersion_ = visitor.visitString(!this.sdkVersion_.isEmpty(), this.sdkVersion_, !location.sdkVersion_.isEmpty(), location.sdkVersion_);
                    this.fusionEnabled_ = visitor.visitBoolean(this.fusionEnabled_, this.fusionEnabled_, location.fusionEnabled_, location.fusionEnabled_);
                    this.wifiEnabled_ = visitor.visitBoolean(this.wifiEnabled_, this.wifiEnabled_, location.wifiEnabled_, location.wifiEnabled_);
                    this.recordAccelerometer_ = visitor.visitBoolean(this.recordAccelerometer_, this.recordAccelerometer_, location.recordAccelerometer_, location.recordAccelerometer_);
                    // Beacon filters are concatenated the same way as readings.
                    this.beaconFilters_ = visitor.visitList(this.beaconFilters_, location.beaconFilters_);
                    this.overrideSnr_ = visitor.visitBoolean(this.overrideSnr_, this.overrideSnr_, location.overrideSnr_, location.overrideSnr_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.flags_ |= location.flags_;
                    }
                    return this;
                // Scalars take the last value seen, while each field-6 or field-17 record appends
                // one element.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags: 8, 16, 56 and 64 are the varint booleans of fields 1, 2, 7 and
                            // 8. 26, 34 and 42 are the strings of fields 3 to 5, 50 is a reading,
                            // 72 is time, and 80 to 144 are the calibration header (10 to 18).
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.indoor_ = input.readBool();
                            } else if (tag == 16) {
                                this.outdoor_ = input.readBool();
                            } else if (tag == 26) {
                                // All strings here go through readStringRequireUtf8, so malformed
                                // UTF-8 fails the whole parse.
                                this.buildingId_ = input.readStringRequireUtf8();
                            } else if (tag == 34) {
                                this.floorId_ = input.readStringRequireUtf8();
                            } else if (tag == 42) {
                                this.venueId_ = input.readStringRequireUtf8();
                            } else if (tag == 50) {
                                // The list is copied before the first append, since it may still
                                // be the frozen shared empty list.
                                if (!this.readings_.isModifiable()) {
                                    this.readings_ = GeneratedMessageLite.mutableCopy(this.readings_);
                                }
                                this.readings_.add(input.readMessage(ProtoMessages.LocationEntry.parser(), registry));
                            } else if (tag == 56) {
                                this.mocked_ = input.readBool();
                            } else if (tag == 64) {
                                this.simulated_ = input.readBool();
                            } else if (tag == 72) {
                                this.time_ = input.readInt64();
                            } else if (tag == 80) {
                                // Tag 80 is field 10 as a varint, read as a signed 64-bit value.
                                this.calibrationId_ = input.readInt64();
                            } else if (tag == 90) {
                                this.deviceId_ = input.readStringRequireUtf8();
                            } else if (tag == 98) {
                                this.osVersion_ = input.readStringRequireUtf8();
                            } else if (tag == 106) {
                                this.sdkVersion_ = input.readStringRequireUtf8();
                            } else if (tag == 112) {
                                this.fusionEnabled_ = input.readBool();
                            } else if (tag == 120) {
                                this.wifiEnabled_ = input.readBool();
                            } else if (tag == 128) {
                                // Tag 128 is field 16 as a varint; it takes two bytes on the wire,
                                // but readTag decodes it to the plain number 128.
                                this.recordAccelerometer_ = input.readBool();
                            } else if (tag == 138) {
                                // Tag 138 = 17 * 8 + 2, a length-delimited StringValue appended to
                                // the filter list.
                                if (!this.beaconFilters_.isModifiable()) {
                                    this.beaconFilters_ = GeneratedMessageLite.mutableCopy(this.beaconFilters_);
                                }
                                this.beaconFilters_.add(input.readMessage(ProtoMessages.StringValue.parser(), registry));
                            } else if (tag == 144) {
                                // Tag 144 = 18 * 8 + 0, the varint boolean of field 18.
                                this.overrideSnr_ = input.readBool();
                            } else if (!input.skipField(tag)) {
                                // Unknown tags are dropped rather than kept; a false result from
                                // skipField marks an end-group tag and stops the loop.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Location.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Example: indoor true and buildingId "B1" give 2 + (1 + 1 + 2) = 6 bytes. Fields 16 to 18
         * need two-byte tags, so recordAccelerometer set costs 3 bytes while fusionEnabled costs
         * 2.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            boolean indoor = this.indoor_;
            int size = 0;
            if (indoor) {
                size = 0 + CodedOutputStream.computeBoolSize(1, indoor);
            }
            boolean outdoor = this.outdoor_;
            if (outdoor) {
                size += CodedOutputStream.computeBoolSize(2, outdoor);
            }
            if (!this.buildingId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, this.buildingId_);
            }
            if (!this.floorId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, this.floorId_);
            }
            if (!this.venueId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, this.venueId_);
            }
            // Each reading adds a one-byte tag, a length prefix and its own size.
            for (int i = 0; i < this.readings_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(6, this.readings_.get(i));
            }
            boolean mocked = this.mocked_;
            if (mocked) {
                size += CodedOutputStream.computeBoolSize(7, mocked);
            }
            boolean simulated = this.simulated_;
            if (simulated) {
                size += CodedOutputStream.computeBoolSize(8, simulated);
            }
            long time = this.time_;
            if (time != 0) {
                size += CodedOutputStream.computeInt64Size(9, time);
            }
            // Signed varint: a negative calibration id costs 10 data bytes plus the one-byte tag.
            if (this.calibrationId_ != 0) {
                size += CodedOutputStream.computeInt64Size(10, this.calibrationId_);
            }
            if (!this.deviceId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, this.deviceId_);
            }
            if (!this.osVersion_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(12, this.osVersion_);
            }
            if (!this.sdkVersion_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(13, this.sdkVersion_);
            }
            // The literal true matches the field, because this branch runs only when it is set.
            if (this.fusionEnabled_) {
                size += CodedOutputStream.computeBoolSize(14, true);
            }
            if (this.wifiEnabled_) {
                size += CodedOutputStream.computeBoolSize(15, true);
            }
            if (this.recordAccelerometer_) {
                size += CodedOutputStream.computeBoolSize(16, true);
            }
            // Each beacon filter adds a two-byte tag plus its length prefix and body.
            for (int i = 0; i < this.beaconFilters_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(17, this.beaconFilters_.get(i));
            }
            if (this.overrideSnr_) {
                size += CodedOutputStream.computeBoolSize(18, true);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Mirrors getSerializedSize field by field and in the same order, writing literal true for
         * the flags of fields 14 to 16 and 18.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            boolean indoor = this.indoor_;
            if (indoor) {
                output.writeBool(1, indoor);
            }
            boolean outdoor = this.outdoor_;
            if (outdoor) {
                output.writeBool(2, outdoor);
            }
            if (!this.buildingId_.isEmpty()) {
                output.writeString(3, this.buildingId_);
            }
            if (!this.floorId_.isEmpty()) {
                output.writeString(4, this.floorId_);
            }
            if (!this.venueId_.isEmpty()) {
                output.writeString(5, this.venueId_);
            }
            for (int i = 0; i < this.readings_.size(); i++) {
                output.writeMessage(6, this.readings_.get(i));
            }
            boolean mocked = this.mocked_;
            if (mocked) {
                output.writeBool(7, mocked);
            }
            boolean simulated = this.simulated_;
            if (simulated) {
                output.writeBool(8, simulated);
            }
            long time = this.time_;
            if (time != 0) {
                output.writeInt64(9, time);
            }
            if (this.calibrationId_ != 0) {
                output.writeInt64(10, this.calibrationId_);
            }
            if (!this.deviceId_.isEmpty()) {
                output.writeString(11, this.deviceId_);
            }
            if (!this.osVersion_.isEmpty()) {
                output.writeString(12, this.osVersion_);
            }
            if (!this.sdkVersion_.isEmpty()) {
                output.writeString(13, this.sdkVersion_);
            }
            if (this.fusionEnabled_) {
                output.writeBool(14, true);
            }
            if (this.wifiEnabled_) {
                output.writeBool(15, true);
            }
            if (this.recordAccelerometer_) {
                output.writeBool(16, true);
            }
            for (int i = 0; i < this.beaconFilters_.size(); i++) {
                output.writeMessage(17, this.beaconFilters_.get(i));
            }
            if (this.overrideSnr_) {
                output.writeBool(18, true);
            }
        }

        /**
         * Builder over a mutable Location; string setters reject null, and the boolean and numeric
         * setters accept any value.
         */
        public static final class LocationBuilder extends GeneratedMessageLite.Builder<Location, LocationBuilder> implements LocationOrBuilder {
            private LocationBuilder() {
                super(Location.DEFAULT_INSTANCE);
            }

            /**
             * Time 0 is treated as absent when serialized.
             */
            public final LocationBuilder setTime(long value) {
                copyOnWrite();
                ((Location) this.instance).time_ = value;
                return this;
            }

            /**
             * Appends one LocationEntry after the private setter's null check.
             */
            public final LocationBuilder addReadings(ProtoMessages.LocationEntry value) {
                copyOnWrite();
                ((Location) this.instance).addReadings(value);
                return this;
            }

            public final LocationBuilder setBuildingId(String value) {
                copyOnWrite();
                ((Location) this.instance).setBuildingId(value);
                return this;
            }

            /**
             * Setting false removes the flag from the output entirely.
             */
            public final LocationBuilder setIndoor(boolean value) {
                copyOnWrite();
                ((Location) this.instance).indoor_ = value;
                return this;
            }

            public final LocationBuilder setFloorId(String value) {
                copyOnWrite();
                ((Location) this.instance).setFloorId(value);
                return this;
            }

            public final LocationBuilder setOutdoor(boolean value) {
                copyOnWrite();
                ((Location) this.instance).outdoor_ = value;
                return this;
            }

            public final LocationBuilder setVenueId(String value) {
                copyOnWrite();
                ((Location) this.instance).setVenueId(value);
                return this;
            }

            public final LocationBuilder setMocked(boolean value) {
                copyOnWrite();
                ((Location) this.instance).mocked_ = value;
                return this;
            }

            public final LocationBuilder setSimulated(boolean value) {
                copyOnWrite();
                ((Location) this.instance).simulated_ = value;
                return this;
            }

            /**
             * Value 0 is not serialized.
             */
            public final LocationBuilder setCalibrationId(long value) {
                copyOnWrite();
                ((Location) this.instance).calibrationId_ = value;
                return this;
            }

            /**
             * Null is rejected before copyOnWrite, so a failed call leaves the builder untouched.
             */
            public final LocationBuilder setDeviceId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                ((Location) this.instance).deviceId_ = value;
                return this;
            }

            public final LocationBuilder setOsVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                ((Location) this.instance).osVersion_ = value;
                return this;
            }

            public final LocationBuilder setSdkVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                ((Location) this.instance).sdkVersion_ = value;
                return this;
            }

            /**
             * Only true is written, as field 14.
             */
            public final LocationBuilder setFusionEnabled(boolean value) {
                copyOnWrite();
                ((Location) this.instance).fusionEnabled_ = value;
                return this;
            }

            public final LocationBuilder setWifiEnabled(boolean value) {
                copyOnWrite();
                ((Location) this.instance).wifiEnabled_ = value;
                return this;
            }

            public final LocationBuilder setRecordAccelerometer(boolean value) {
                copyOnWrite();
                ((Location) this.instance).recordAccelerometer_ = value;
                return this;
            }

            public final LocationBuilder setOverrideSnr(boolean value) {
                copyOnWrite();
                ((Location) this.instance).overrideSnr_ = value;
                return this;
            }

            /**
             * Null is rejected before anything is copied; the filter list is made mutable inline
             * and the value appended.
             */
            public final LocationBuilder addBeaconFilters(ProtoMessages.StringValue value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                Location location = (Location) this.instance;
                if (!location.beaconFilters_.isModifiable()) {
                    location.beaconFilters_ = GeneratedMessageLite.mutableCopy(location.beaconFilters_);
                }
                location.beaconFilters_.add(value);
                return this;
            }
        }
    }

    public interface MarkerOrBuilder extends MessageLiteOrBuilder {}

    /**
     * Three fields: a signed timestamp as field 1, a label string as field 2 and an enabled flag
     * as field 3; Batch holds these in its field-11 list.
     */
    public static final class Marker extends GeneratedMessageLite<Marker, Marker.MarkerBuilder> implements MarkerOrBuilder {
        private static volatile Parser<Marker> PARSER;
        private static final Marker DEFAULT_INSTANCE = new Marker();
        private long timestamp_;
        private boolean enabled_;
        /**
         * Empty means absent; a non-empty label overwrites the current one during a merge.
         */
        private String label_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Marker() {
        }

        public static MarkerBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Rejects null; an empty label is accepted but omitted on output.
         */
        private void setLabel(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.label_ = value;
        }

        public static Parser<Marker> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Marker();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new MarkerBuilder();
                // Under a merge the timestamp and label follow the nonzero or non-empty rule, and
                // enabled can become true but never return to false.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Marker marker = (Marker) arg1;
                    this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, marker.timestamp_ != 0, marker.timestamp_);
                    this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !marker.label_.isEmpty(), marker.label_);
                    boolean enabled = this.enabled_;
                    this.enabled_ = visitor.visitBoolean(enabled, enabled, marker.enabled_, marker.enabled_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Tags: 8 for the timestamp varint, 18 for the label string, 24 = 3 * 8 for the
                // enabled varint.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.timestamp_ = input.readInt64();
                                } else if (tag == 18) {
                                    this.label_ = input.readStringRequireUtf8();
                                } else if (tag == 24) {
                                    this.enabled_ = input.readBool();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Marker.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Example: timestamp 1, label "go" and enabled true give 2 + 4 + 2 = 8 bytes.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            long timestamp = this.timestamp_;
            if (timestamp != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, timestamp);
            }
            if (!this.label_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, this.label_);
            }
            boolean enabled = this.enabled_;
            if (enabled) {
                size += CodedOutputStream.computeBoolSize(3, enabled);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes in field order with the same presence tests as the size code.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            long timestamp = this.timestamp_;
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            if (!this.label_.isEmpty()) {
                output.writeString(2, this.label_);
            }
            boolean enabled = this.enabled_;
            if (enabled) {
                output.writeBool(3, enabled);
            }
        }

        /**
         * Each setter copies the instance first when needed; the label setter delegates to the
         * null-checking private setter.
         */
        public static final class MarkerBuilder extends GeneratedMessageLite.Builder<Marker, MarkerBuilder> implements MarkerOrBuilder {
            private MarkerBuilder() {
                super(Marker.DEFAULT_INSTANCE);
            }

            public final MarkerBuilder setTimestamp(long value) {
                copyOnWrite();
                ((Marker) this.instance).timestamp_ = value;
                return this;
            }

            public final MarkerBuilder setLabel(String value) {
                copyOnWrite();
                ((Marker) this.instance).setLabel(value);
                return this;
            }

            public final MarkerBuilder setEnabled(boolean value) {
                copyOnWrite();
                ((Marker) this.instance).enabled_ = value;
                return this;
            }
        }
    }

    public interface TagOrBuilder extends MessageLiteOrBuilder {}

    /**
     * Numeric id as field 1 and string value as field 2; Batch keeps these in its field-10 list.
     */
    public static final class Tag extends GeneratedMessageLite<Tag, Tag.TagBuilder> implements TagOrBuilder {
        private static volatile Parser<Tag> PARSER;
        private static final Tag DEFAULT_INSTANCE = new Tag();
        private long id_;
        /**
         * Empty means absent, both on output and during a merge.
         */
        private String value_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Tag() {
        }

        public static TagBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Rejects null; an empty value is stored and then omitted.
         */
        private void setValue(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.value_ = value;
        }

        public static Parser<Tag> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Tag();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new TagBuilder();
                // Under a merge a nonzero id and a non-empty value from the other tag replace this
                // one's.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Tag other = (Tag) arg1;
                    this.id_ = visitor.visitLong(this.id_ != 0, this.id_, other.id_ != 0, other.id_);
                    this.value_ = visitor.visitString(!this.value_.isEmpty(), this.value_, !other.value_.isEmpty(), other.value_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Tag 8 reads the id as a signed varint and tag 18 reads the value as UTF-8; other
                // tags are dropped.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.id_ = input.readInt64();
                                } else if (tag == 18) {
                                    this.value_ = input.readStringRequireUtf8();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Tag.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Example: id 300 needs a two-byte varint, so it costs 3 bytes, and value "x" adds 3 more,
         * 6 in total.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            long id = this.id_;
            if (id != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, id);
            }
            if (!this.value_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, this.value_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Same order and presence tests as the size code.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            long id = this.id_;
            if (id != 0) {
                output.writeInt64(1, id);
            }
            if (!this.value_.isEmpty()) {
                output.writeString(2, this.value_);
            }
        }

        /**
         * Both setters call copyOnWrite before touching the instance.
         */
        public static final class TagBuilder extends GeneratedMessageLite.Builder<Tag, TagBuilder> implements TagOrBuilder {
            private TagBuilder() {
                super(Tag.DEFAULT_INSTANCE);
            }

            public final TagBuilder setId(long value) {
                copyOnWrite();
                ((Tag) this.instance).id_ = value;
                return this;
            }

            public final TagBuilder setValue(String value) {
                copyOnWrite();
                ((Tag) this.instance).setValue(value);
                return this;
            }
        }
    }

    public interface HeadingOrBuilder extends MessageLiteOrBuilder {}

    /**
     * A single float as field 1; Reading stores it as the field-15 event.
     */
    public static final class Heading extends GeneratedMessageLite<Heading, Heading.HeadingBuilder> implements HeadingOrBuilder {
        private static volatile Parser<Heading> PARSER;
        private static final Heading DEFAULT_INSTANCE = new Heading();
        /**
         * Zero is treated as absent, both on output and during a merge.
         */
        private float heading_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Heading() {
        }

        public static HeadingBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Heading> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Heading();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new HeadingBuilder();
                // Under a merge a nonzero heading from the other message wins.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Heading heading = (Heading) arg1;
                    this.heading_ = visitor.visitFloat(this.heading_ != 0.0f, this.heading_, heading.heading_ != 0.0f, heading.heading_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Only tag 13, field 1 as fixed32, is read; everything else is skipped.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 13) {
                                    this.heading_ = input.readFloat();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Heading.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Either 5 bytes, a tag plus four data bytes, or 0 when the heading is zero.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            float heading = this.heading_;
            int size = heading != 0.0f ? 0 + CodedOutputStream.computeFloatSize(1, heading) : 0;
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes nothing at all when the heading is zero.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            float heading = this.heading_;
            if (heading != 0.0f) {
                output.writeFloat(1, heading);
            }
        }

        /**
         * Copies the instance before each change to the heading.
         */
        public static final class HeadingBuilder extends GeneratedMessageLite.Builder<Heading, HeadingBuilder> implements HeadingOrBuilder {
            private HeadingBuilder() {
                super(Heading.DEFAULT_INSTANCE);
            }

            public final HeadingBuilder setHeading(float f) {
                copyOnWrite();
                ((Heading) this.instance).heading_ = f;
                return this;
            }
        }
    }

    public interface PressureOrBuilder extends MessageLiteOrBuilder {}

    /**
     * A single float as field 1; Reading stores it as the field-12 event and reads it through the
     * parser below.
     */
    public static final class Pressure extends GeneratedMessageLite<Pressure, Pressure.PressureBuilder> implements PressureOrBuilder {
        private static volatile Parser<Pressure> PARSER;
        private static final Pressure DEFAULT_INSTANCE = new Pressure();
        /**
         * Zero is treated as absent on output and during a merge.
         */
        private float pressure_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Pressure() {
        }

        /**
         * The only public entry point here, used by Reading to read field 12.
         */
        public static Parser<Pressure> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Pressure();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new PressureBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Pressure pressure = (Pressure) arg1;
                    // Under a merge a nonzero value from the other message replaces this one.
                    this.pressure_ = visitor.visitFloat(this.pressure_ != 0.0f, this.pressure_, pressure.pressure_ != 0.0f, pressure.pressure_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Only tag 13, field 1 as fixed32, is read; later field-1 records overwrite
                // earlier ones.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 13) {
                                    this.pressure_ = input.readFloat();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Pressure.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Either 5 bytes or 0, decided by the same nonzero test as writeTo.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            float pressure = this.pressure_;
            int size = pressure != 0.0f ? 0 + CodedOutputStream.computeFloatSize(1, pressure) : 0;
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Emits nothing when the value is zero.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            float pressure = this.pressure_;
            if (pressure != 0.0f) {
                output.writeFloat(1, pressure);
            }
        }

        /**
         * Starts from the default instance; it is what the NEW_BUILDER case and the Reading merge
         * path use.
         */
        public static final class PressureBuilder extends GeneratedMessageLite.Builder<Pressure, PressureBuilder> implements PressureOrBuilder {
            private PressureBuilder() {
                super(Pressure.DEFAULT_INSTANCE);
            }
        }
    }

    public interface VectorOrBuilder extends MessageLiteOrBuilder {}

    public interface MotionOrBuilder extends MessageLiteOrBuilder {}

    /**
     * Thirteen fields: eleven floats, one double at field 8 and one signed 64-bit value at field
     * 13; Reading stores it under both field 8 and field 11.
     */
    public static final class Motion extends GeneratedMessageLite<Motion, Motion.MotionBuilder> implements MotionOrBuilder {
        private static volatile Parser<Motion> PARSER;
        private static final Motion DEFAULT_INSTANCE = new Motion();
        private float ax_;
        private float ay_;
        private float az_;
        private float gx_;
        private float gy_;
        private float gz_;
        private float mx_;
        /**
         * Field 8 is a double, fixed64 on the wire, tag 8 * 8 + 1 = 65, costing 9 bytes when
         * nonzero.
         */
        private double timeDelta_;
        private float my_;
        private float mz_;
        private float pitch_;
        private float roll_;
        /**
         * Field 13 is a signed varint, tag 104, unlike the fixed-width floats around it.
         */
        private long yaw_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Motion() {
        }

        public static Parser<Motion> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Motion();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new MotionBuilder();
                // Each field merges by the nonzero rule through the visitor method matching its
                // Java type: visitFloat, visitDouble or visitLong.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Motion motion = (Motion) arg1;
                    this.ax_ = visitor.visitFloat(this.ax_ != 0.0f, this.ax_, motion.ax_ != 0.0f, motion.ax_);
                    this.ay_ = visitor.visitFloat(this.ay_ != 0.0f, this.ay_, motion.ay_ != 0.0f, motion.ay_);
                    this.az_ = visitor.visitFloat(this.az_ != 0.0f, this.az_, motion.az_ != 0.0f, motion.az_);
                    this.gx_ = visitor.visitFloat(this.gx_ != 0.0f, this.gx_, motion.gx_ != 0.0f, motion.gx_);
                    this.gy_ = visitor.visitFloat(this.gy_ != 0.0f, this.gy_, motion.gy_ != 0.0f, motion.gy_);
                    this.gz_ = visitor.visitFloat(this.gz_ != 0.0f, this.gz_, motion.gz_ != 0.0f, motion.gz_);
                    this.mx_ = visitor.visitFloat(this.mx_ != 0.0f, this.mx_, motion.mx_ != 0.0f, motion.mx_);
                    this.timeDelta_ = visitor.visitDouble(this.timeDelta_ != 0.0d, this.timeDelta_, motion.timeDelta_ != 0.0d, motion.timeDelta_);
                    this.my_ = visitor.visitFloat(this.my_ != 0.0f, this.my_, motion.my_ != 0.0f, motion.my_);
                    this.mz_ = visitor.visitFloat(this.mz_ != 0.0f, this.mz_, motion.mz_ != 0.0f, motion.mz_);
                    this.pitch_ = visitor.visitFloat(this.pitch_ != 0.0f, this.pitch_, motion.pitch_ != 0.0f, motion.pitch_);
                    this.roll_ = visitor.visitFloat(this.roll_ != 0.0f, this.roll_, motion.roll_ != 0.0f, motion.roll_);
                    this.yaw_ = visitor.visitLong(this.yaw_ != 0, this.yaw_, motion.yaw_ != 0, motion.yaw_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Float tags step by 8 from 13 to 61 for fields 1 to 7, then 77 to 101 for fields
                // 9 to 12; 65 and 104 are the double and the varint.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 13) {
                                    this.ax_ = input.readFloat();
                                } else if (tag == 21) {
                                    this.ay_ = input.readFloat();
                                } else if (tag == 29) {
                                    this.az_ = input.readFloat();
                                } else if (tag == 37) {
                                    this.gx_ = input.readFloat();
                                } else if (tag == 45) {
                                    this.gy_ = input.readFloat();
                                } else if (tag == 53) {
                                    this.gz_ = input.readFloat();
                                } else if (tag == 61) {
                                    this.mx_ = input.readFloat();
                                } else if (tag == 65) {
                                    // readDouble consumes exactly eight bytes.
                                    this.timeDelta_ = input.readDouble();
                                } else if (tag == 77) {
                                    this.my_ = input.readFloat();
                                } else if (tag == 85) {
                                    this.mz_ = input.readFloat();
                                } else if (tag == 93) {
                                    this.pitch_ = input.readFloat();
                                } else if (tag == 101) {
                                    this.roll_ = input.readFloat();
                                } else if (tag == 104) {
                                    // readInt64 decodes a varint; a negative value takes ten bytes
                                    // on the wire.
                                    this.yaw_ = input.readInt64();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Motion.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Example: all eleven floats nonzero cost 55 bytes, a nonzero double 9 and yaw 1 another
         * 2, giving 66.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            float ax = this.ax_;
            if (ax != 0.0f) {
                size = 0 + CodedOutputStream.computeFloatSize(1, ax);
            }
            float ay = this.ay_;
            if (ay != 0.0f) {
                size += CodedOutputStream.computeFloatSize(2, ay);
            }
            float az = this.az_;
            if (az != 0.0f) {
                size += CodedOutputStream.computeFloatSize(3, az);
            }
            float gx = this.gx_;
            if (gx != 0.0f) {
                size += CodedOutputStream.computeFloatSize(4, gx);
            }
            float gy = this.gy_;
            if (gy != 0.0f) {
                size += CodedOutputStream.computeFloatSize(5, gy);
            }
            float gz = this.gz_;
            if (gz != 0.0f) {
                size += CodedOutputStream.computeFloatSize(6, gz);
            }
            float mx = this.mx_;
            if (mx != 0.0f) {
                size += CodedOutputStream.computeFloatSize(7, mx);
            }
            double timeDelta = this.timeDelta_;
            if (timeDelta != 0.0d) {
                size += CodedOutputStream.computeDoubleSize(8, timeDelta);
            }
            float my = this.my_;
            if (my != 0.0f) {
                size += CodedOutputStream.computeFloatSize(9, my);
            }
            float mz = this.mz_;
            if (mz != 0.0f) {
                size += CodedOutputStream.computeFloatSize(10, mz);
            }
            float pitch = this.pitch_;
            if (pitch != 0.0f) {
                size += CodedOutputStream.computeFloatSize(11, pitch);
            }
            float roll = this.roll_;
            if (roll != 0.0f) {
                size += CodedOutputStream.computeFloatSize(12, roll);
            }
            long yaw = this.yaw_;
            if (yaw != 0) {
                size += CodedOutputStream.computeInt64Size(13, yaw);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes fields 1 to 13 in order with the same nonzero tests as the size code.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            float ax = this.ax_;
            if (ax != 0.0f) {
                output.writeFloat(1, ax);
            }
            float ay = this.ay_;
            if (ay != 0.0f) {
                output.writeFloat(2, ay);
            }
            float az = this.az_;
            if (az != 0.0f) {
                output.writeFloat(3, az);
            }
            float gx = this.gx_;
            if (gx != 0.0f) {
                output.writeFloat(4, gx);
            }
            float gy = this.gy_;
            if (gy != 0.0f) {
                output.writeFloat(5, gy);
            }
            float gz = this.gz_;
            if (gz != 0.0f) {
                output.writeFloat(6, gz);
            }
            float mx = this.mx_;
            if (mx != 0.0f) {
                output.writeFloat(7, mx);
            }
            double timeDelta = this.timeDelta_;
            if (timeDelta != 0.0d) {
                output.writeDouble(8, timeDelta);
            }
            float my = this.my_;
            if (my != 0.0f) {
                output.writeFloat(9, my);
            }
            float mz = this.mz_;
            if (mz != 0.0f) {
                output.writeFloat(10, mz);
            }
            float pitch = this.pitch_;
            if (pitch != 0.0f) {
                output.writeFloat(11, pitch);
            }
            float roll = this.roll_;
            if (roll != 0.0f) {
                output.writeFloat(12, roll);
            }
            long yaw = this.yaw_;
            if (yaw != 0) {
                output.writeInt64(13, yaw);
            }
        }

        /**
         * Starts from the default instance; the Reading merge path obtains builders through
         * toBuilder.
         */
        public static final class MotionBuilder extends GeneratedMessageLite.Builder<Motion, MotionBuilder> implements MotionOrBuilder {
            private MotionBuilder() {
                super(Motion.DEFAULT_INSTANCE);
            }
        }
    }

    public interface MarkersOrBuilder extends MessageLiteOrBuilder {}

    /**
     * A repeated list of Sample as field 1; Reading stores it as the field-3 event.
     */
    public static final class Markers extends GeneratedMessageLite<Markers, Markers.MarkersBuilder> implements MarkersOrBuilder {
        private static volatile Parser<Markers> PARSER;
        private static final Markers DEFAULT_INSTANCE = new Markers();
        /**
         * Starts as the shared frozen empty list and is copied before the first append.
         */
        private Internal.ProtobufList<Sample> samples_ = emptyProtobufList();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Markers() {
        }

        /**
         * Starts a builder with an empty sample list.
         */
        public static MarkersBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builds the sample at call time, so later edits to its builder are not seen here; the
         * list is copied first when frozen.
         */
        private void addSample(Sample.SampleBuilder builder) {
            if (!this.samples_.isModifiable()) {
                this.samples_ = GeneratedMessageLite.mutableCopy(this.samples_);
            }
            this.samples_.add(builder.build());
        }

        public static Parser<Markers> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Markers();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes the sample list when the message is built.
                    this.samples_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new MarkersBuilder();
                case VISIT:
                    // Under a merge the other message's samples are appended after this one's.
                    this.samples_ = ((Visitor) arg0).visitList(this.samples_, ((Markers) arg1).samples_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Tag 10 is field 1 as length-delimited; each record appends one Sample.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    if (!this.samples_.isModifiable()) {
                                        this.samples_ = GeneratedMessageLite.mutableCopy(this.samples_);
                                    }
                                    this.samples_.add(input.readMessage(Sample.parser(), registry));
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Markers.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Each sample costs a one-byte tag, a length prefix and its body, so a sample with
         * timestamp 1 and sensor type 2 costs 6 bytes.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            for (int i = 0; i < this.samples_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, this.samples_.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * One field-1 record per sample, in list order.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.samples_.size(); i++) {
                output.writeMessage(1, this.samples_.get(i));
            }
        }

        /**
         * Each addSample calls copyOnWrite and then appends through the private method.
         */
        public static final class MarkersBuilder extends GeneratedMessageLite.Builder<Markers, MarkersBuilder> implements MarkersOrBuilder {
            private MarkersBuilder() {
                super(Markers.DEFAULT_INSTANCE);
            }

            public final MarkersBuilder addSample(Sample.SampleBuilder builder) {
                copyOnWrite();
                ((Markers) this.instance).addSample(builder);
                return this;
            }
        }
    }

    /**
     * Same wire shape as Markers, a repeated Sample at field 1, but a separate type; Reading
     * stores it as the field-4 event.
     */
    public static final class Samples extends GeneratedMessageLite<Samples, Samples.SamplesBuilder> implements SamplesOrBuilder {
        private static volatile Parser<Samples> PARSER;
        private static final Samples DEFAULT_INSTANCE = new Samples();
        /**
         * Copied to a mutable list before the first append.
         */
        private Internal.ProtobufList<Sample> samples_ = emptyProtobufList();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Samples() {
        }

        /**
         * Starts a builder with an empty sample list.
         */
        public static SamplesBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Takes a finished Sample, so null is rejected explicitly before the list is touched.
         */
        private void addSample(Sample sample) {
            if (sample == null) {
                throw new NullPointerException();
            }
            if (!this.samples_.isModifiable()) {
                this.samples_ = GeneratedMessageLite.mutableCopy(this.samples_);
            }
            this.samples_.add(sample);
        }

        public static Parser<Samples> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Samples();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes the sample list when the message is built.
                    this.samples_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new SamplesBuilder();
                case VISIT:
                    // Under a merge the lists are concatenated, the other message's samples last.
                    this.samples_ = ((Visitor) arg0).visitList(this.samples_, ((Samples) arg1).samples_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Each tag-10 record appends one Sample; other tags are dropped.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    if (!this.samples_.isModifiable()) {
                                        this.samples_ = GeneratedMessageLite.mutableCopy(this.samples_);
                                    }
                                    this.samples_.add(input.readMessage(Sample.parser(), registry));
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Samples.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Sum of the per-sample tag, length prefix and body.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            for (int i = 0; i < this.samples_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, this.samples_.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes the samples in list order, each as its own field-1 record.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.samples_.size(); i++) {
                output.writeMessage(1, this.samples_.get(i));
            }
        }

        /**
         * addSample copies the instance first when needed and then delegates to the null-checking
         * private method.
         */
        public static final class SamplesBuilder extends GeneratedMessageLite.Builder<Samples, SamplesBuilder> implements SamplesOrBuilder {
            private SamplesBuilder() {
                super(Samples.DEFAULT_INSTANCE);
            }

            public final SamplesBuilder addSample(Sample sample) {
                copyOnWrite();
                ((Samples) this.instance).addSample(sample);
                return this;
            }
        }
    }

    public interface SampleOrBuilder extends MessageLiteOrBuilder {}

    public interface SamplesOrBuilder extends MessageLiteOrBuilder {}

    /**
     * A signed timestamp as field 1 and an int32 sensor type as field 2; it is the element type of
     * both Markers and Samples.
     */
    public static final class Sample extends GeneratedMessageLite<Sample, Sample.SampleBuilder> implements SampleOrBuilder {
        private static volatile Parser<Sample> PARSER;
        private static final Sample DEFAULT_INSTANCE = new Sample();
        private long timestamp_;
        /**
         * Zero is treated as absent. A negative value is written sign-extended, as a ten-byte
         * varint.
         */
        private int sensorType_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Sample() {
        }

        /**
         * Starts a builder with both fields at 0.
         */
        public static SampleBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Sample> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Sample();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new SampleBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Sample sample = (Sample) arg1;
                    // Both fields merge by the nonzero rule.
                    this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, sample.timestamp_ != 0, sample.timestamp_);
                    this.sensorType_ = visitor.visitInt(this.sensorType_ != 0, this.sensorType_, sample.sensorType_ != 0, sample.sensorType_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Tag 8 reads the timestamp and tag 16 = 2 * 8 reads the sensor type; other tags
                // are dropped.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.timestamp_ = input.readInt64();
                                } else if (tag == 16) {
                                    // readInt32 decodes the varint and keeps its low 32 bits.
                                    this.sensorType_ = input.readInt32();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Sample.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Example: timestamp 1 and sensor type -1 give 2 + 11 = 13 bytes, because a negative int32
         * takes a ten-byte varint.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            long timestamp = this.timestamp_;
            if (timestamp != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, timestamp);
            }
            int sensorType = this.sensorType_;
            if (sensorType != 0) {
                size += CodedOutputStream.computeInt32Size(2, sensorType);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes the two fields in order when nonzero.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            long timestamp = this.timestamp_;
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            int sensorType = this.sensorType_;
            if (sensorType != 0) {
                output.writeInt32(2, sensorType);
            }
        }

        /**
         * Both setters call copyOnWrite before changing the instance.
         */
        public static final class SampleBuilder extends GeneratedMessageLite.Builder<Sample, SampleBuilder> implements SampleOrBuilder {
            private SampleBuilder() {
                super(Sample.DEFAULT_INSTANCE);
            }

            public final SampleBuilder setSensorType(int value) {
                copyOnWrite();
                ((Sample) this.instance).sensorType_ = value;
                return this;
            }

            public final SampleBuilder setTimestamp(long value) {
                copyOnWrite();
                ((Sample) this.instance).timestamp_ = value;
                return this;
            }
        }
    }

    public interface PairOrBuilder extends MessageLiteOrBuilder {}

    /**
     * Two floats as fields 1 and 2; Reading stores it as the field-2 event.
     */
    public static final class Pair extends GeneratedMessageLite<Pair, Pair.PairBuilder> implements PairOrBuilder {
        private static volatile Parser<Pair> PARSER;
        private static final Pair DEFAULT_INSTANCE = new Pair();
        /**
         * Public fields can be written without copyOnWrite, which bypasses the builder's
         * protection and any size already cached.
         */
        public float x_;
        public float y_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Pair() {
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Pair();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new PairBuilder();
                // Each coordinate merges by the nonzero rule.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Pair pair = (Pair) arg1;
                    this.x_ = visitor.visitFloat(this.x_ != 0.0f, this.x_, pair.x_ != 0.0f, pair.x_);
                    this.y_ = visitor.visitFloat(this.y_ != 0.0f, this.y_, pair.y_ != 0.0f, pair.y_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Tags 13 and 21 are fields 1 and 2 as fixed32; other tags are dropped.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 13) {
                                    this.x_ = input.readFloat();
                                } else if (tag == 21) {
                                    this.y_ = input.readFloat();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Pair.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts a builder with both coordinates at zero.
         */
        public static PairBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Returns the frozen instance with both coordinates at zero.
         */
        public static Pair getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Pair> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * 5 bytes per nonzero coordinate, so at most 10.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            float x = this.x_;
            if (x != 0.0f) {
                size = 0 + CodedOutputStream.computeFloatSize(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                size += CodedOutputStream.computeFloatSize(2, y);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes x before y, each only when nonzero.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            float x = this.x_;
            if (x != 0.0f) {
                output.writeFloat(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                output.writeFloat(2, y);
            }
        }

        /**
         * Setters copy the instance first when needed and then assign the coordinate.
         */
        public static final class PairBuilder extends GeneratedMessageLite.Builder<Pair, PairBuilder> implements PairOrBuilder {
            private PairBuilder() {
                super(Pair.DEFAULT_INSTANCE);
            }

            public final PairBuilder setX(float f) {
                copyOnWrite();
                ((Pair) this.instance).x_ = f;
                return this;
            }

            public final PairBuilder setY(float f) {
                copyOnWrite();
                ((Pair) this.instance).y_ = f;
                return this;
            }
        }
    }

    public interface MagneticOrBuilder extends MessageLiteOrBuilder {}

    /**
     * Three floats as fields 1 to 3; Reading stores it as the field-5 event.
     */
    public static final class Magnetic extends GeneratedMessageLite<Magnetic, Magnetic.MagneticBuilder> implements MagneticOrBuilder {
        private static volatile Parser<Magnetic> PARSER;
        private static final Magnetic DEFAULT_INSTANCE = new Magnetic();
        private float x_;
        private float y_;
        private float z_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Magnetic() {
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Magnetic();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new MagneticBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Magnetic magnetic = (Magnetic) arg1;
                    // Each component merges by the nonzero rule.
                    this.x_ = visitor.visitFloat(this.x_ != 0.0f, this.x_, magnetic.x_ != 0.0f, magnetic.x_);
                    this.y_ = visitor.visitFloat(this.y_ != 0.0f, this.y_, magnetic.y_ != 0.0f, magnetic.y_);
                    this.z_ = visitor.visitFloat(this.z_ != 0.0f, this.z_, magnetic.z_ != 0.0f, magnetic.z_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Tags 13, 21 and 29 are fields 1 to 3 as fixed32.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 13) {
                                    this.x_ = input.readFloat();
                                } else if (tag == 21) {
                                    this.y_ = input.readFloat();
                                } else if (tag == 29) {
                                    this.z_ = input.readFloat();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Magnetic.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts a builder with all components at zero.
         */
        public static MagneticBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Magnetic> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * 5 bytes per nonzero component, at most 15.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            float x = this.x_;
            if (x != 0.0f) {
                size = 0 + CodedOutputStream.computeFloatSize(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                size += CodedOutputStream.computeFloatSize(2, y);
            }
            float z = this.z_;
            if (z != 0.0f) {
                size += CodedOutputStream.computeFloatSize(3, z);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes x, y and z in order, skipping zeros.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            float x = this.x_;
            if (x != 0.0f) {
                output.writeFloat(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                output.writeFloat(2, y);
            }
            float z = this.z_;
            if (z != 0.0f) {
                output.writeFloat(3, z);
            }
        }

        /**
         * Each setter copies the instance first when needed.
         */
        public static final class MagneticBuilder extends GeneratedMessageLite.Builder<Magnetic, MagneticBuilder> implements MagneticOrBuilder {
            private MagneticBuilder() {
                super(Magnetic.DEFAULT_INSTANCE);
            }

            public final MagneticBuilder setX(float f) {
                copyOnWrite();
                ((Magnetic) this.instance).x_ = f;
                return this;
            }

            public final MagneticBuilder setY(float f) {
                copyOnWrite();
                ((Magnetic) this.instance).y_ = f;
                return this;
            }

            public final MagneticBuilder setZ(float f) {
                copyOnWrite();
                ((Magnetic) this.instance).z_ = f;
                return this;
            }
        }
    }

    public interface GyroscopeOrBuilder extends MessageLiteOrBuilder {}

    /**
     * Four floats as fields 1 to 4; Reading stores it as the field-6 event.
     */
    public static final class Gyroscope extends GeneratedMessageLite<Gyroscope, Gyroscope.GyroscopeBuilder> implements GyroscopeOrBuilder {
        private static volatile Parser<Gyroscope> PARSER;
        private static final Gyroscope DEFAULT_INSTANCE = new Gyroscope();
        private float x_;
        private float y_;
        private float z_;
        /**
         * Field 4, tag 4 * 8 + 5 = 37, zero treated as absent.
         */
        private float w_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Gyroscope() {
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Gyroscope();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new GyroscopeBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Gyroscope gyroscope = (Gyroscope) arg1;
                    // All four components merge by the nonzero rule.
                    this.x_ = visitor.visitFloat(this.x_ != 0.0f, this.x_, gyroscope.x_ != 0.0f, gyroscope.x_);
                    this.y_ = visitor.visitFloat(this.y_ != 0.0f, this.y_, gyroscope.y_ != 0.0f, gyroscope.y_);
                    this.z_ = visitor.visitFloat(this.z_ != 0.0f, this.z_, gyroscope.z_ != 0.0f, gyroscope.z_);
                    this.w_ = visitor.visitFloat(this.w_ != 0.0f, this.w_, gyroscope.w_ != 0.0f, gyroscope.w_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Tags 13, 21, 29 and 37 cover fields 1 to 4; other tags are dropped.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 13) {
                                    this.x_ = input.readFloat();
                                } else if (tag == 21) {
                                    this.y_ = input.readFloat();
                                } else if (tag == 29) {
                                    this.z_ = input.readFloat();
                                } else if (tag == 37) {
                                    this.w_ = input.readFloat();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Gyroscope.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts a builder with all four components at zero.
         */
        public static GyroscopeBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Gyroscope> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * 5 bytes per nonzero component, so all four set give 20.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            float x = this.x_;
            if (x != 0.0f) {
                size = 0 + CodedOutputStream.computeFloatSize(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                size += CodedOutputStream.computeFloatSize(2, y);
            }
            float z = this.z_;
            if (z != 0.0f) {
                size += CodedOutputStream.computeFloatSize(3, z);
            }
            float w = this.w_;
            if (w != 0.0f) {
                size += CodedOutputStream.computeFloatSize(4, w);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes the components in field order, skipping zeros.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            float x = this.x_;
            if (x != 0.0f) {
                output.writeFloat(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                output.writeFloat(2, y);
            }
            float z = this.z_;
            if (z != 0.0f) {
                output.writeFloat(3, z);
            }
            float w = this.w_;
            if (w != 0.0f) {
                output.writeFloat(4, w);
            }
        }

        /**
         * Each setter copies the instance first when needed, so built messages stay unchanged.
         */
        public static final class GyroscopeBuilder extends GeneratedMessageLite.Builder<Gyroscope, GyroscopeBuilder> implements GyroscopeOrBuilder {
            private GyroscopeBuilder() {
                super(Gyroscope.DEFAULT_INSTANCE);
            }

            public final GyroscopeBuilder setX(float f) {
                copyOnWrite();
                ((Gyroscope) this.instance).x_ = f;
                return this;
            }

            public final GyroscopeBuilder setY(float f) {
                copyOnWrite();
                ((Gyroscope) this.instance).y_ = f;
                return this;
            }

            public final GyroscopeBuilder setZ(float f) {
                copyOnWrite();
                ((Gyroscope) this.instance).z_ = f;
                return this;
            }

            /**
             * Setting 0 removes field 4 from the output.
             */
            public final GyroscopeBuilder setW(float f) {
                copyOnWrite();
                ((Gyroscope) this.instance).w_ = f;
                return this;
            }
        }
    }

    /**
     * Three floats as fields 1 to 3, typed by VectorOrBuilder; Reading stores it as the field-10
     * event.
     */
    public static final class Vector3 extends GeneratedMessageLite<Vector3, Vector3.Vector3Builder> implements VectorOrBuilder {
        private static volatile Parser<Vector3> PARSER;
        private static final Vector3 DEFAULT_INSTANCE = new Vector3();
        private float x_;
        private float y_;
        private float z_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Vector3() {
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Vector3();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Vector3Builder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Vector3 vector3 = (Vector3) arg1;
                    // Each component merges by the nonzero rule.
                    this.x_ = visitor.visitFloat(this.x_ != 0.0f, this.x_, vector3.x_ != 0.0f, vector3.x_);
                    this.y_ = visitor.visitFloat(this.y_ != 0.0f, this.y_, vector3.y_ != 0.0f, vector3.y_);
                    this.z_ = visitor.visitFloat(this.z_ != 0.0f, this.z_, vector3.z_ != 0.0f, vector3.z_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                // Tags 13, 21 and 29 are read as fixed32; the last occurrence of a field wins.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 13) {
                                    this.x_ = input.readFloat();
                                } else if (tag == 21) {
                                    this.y_ = input.readFloat();
                                } else if (tag == 29) {
                                    this.z_ = input.readFloat();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Vector3.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts a builder with all components at zero.
         */
        public static Vector3Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Vector3> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * 5 bytes per nonzero component, at most 15.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            float x = this.x_;
            if (x != 0.0f) {
                size = 0 + CodedOutputStream.computeFloatSize(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                size += CodedOutputStream.computeFloatSize(2, y);
            }
            float z = this.z_;
            if (z != 0.0f) {
                size += CodedOutputStream.computeFloatSize(3, z);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes x, y and z in order, skipping zeros.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            float x = this.x_;
            if (x != 0.0f) {
                output.writeFloat(1, x);
            }
            float y = this.y_;
            if (y != 0.0f) {
                output.writeFloat(2, y);
            }
            float z = this.z_;
            if (z != 0.0f) {
                output.writeFloat(3, z);
            }
        }

        /**
         * Setters copy the instance first when needed; setting 0 makes that component absent on
         * the wire.
         */
        public static final class Vector3Builder extends GeneratedMessageLite.Builder<Vector3, Vector3Builder> implements VectorOrBuilder {
            private Vector3Builder() {
                super(Vector3.DEFAULT_INSTANCE);
            }

            public final Vector3Builder setX(float f) {
                copyOnWrite();
                ((Vector3) this.instance).x_ = f;
                return this;
            }

            public final Vector3Builder setY(float f) {
                copyOnWrite();
                ((Vector3) this.instance).y_ = f;
                return this;
            }

            public final Vector3Builder setZ(float f) {
                copyOnWrite();
                ((Vector3) this.instance).z_ = f;
                return this;
            }
        }
    }
}
