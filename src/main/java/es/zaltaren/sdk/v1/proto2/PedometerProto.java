/*
 * Defines protobuf-lite messages for pedometer batches. PedometerBatch holds a timestamp and two
 * repeated lists of Reading, named entries and extras. Reading holds a timestamp and an in-hand
 * flag. The GeneratedMessageLite base routes construction, merging, stream parsing, freezing and
 * parser lookup through each class's dynamicMethod. Serialization writes only non-default fields,
 * in field-number order, and getSerializedSize caches its result. Parsing uses a lazily created
 * parser built from each class's frozen default instance.
 */
package es.zaltaren.sdk.v1.proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class PedometerProto {
    public interface PedometerBatchOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ReadingOrBuilder extends MessageLiteOrBuilder {
    }

    public final static class PedometerBatch extends GeneratedMessageLite<PedometerBatch, PedometerBatch.PedometerBatchBuilder> implements PedometerBatchOrBuilder {
        /**
         * volatile is needed for the double-checked lazy creation in dynamicMethod to publish the
         * parser safely across threads.
         */
        private static volatile Parser<PedometerBatch> PARSER;
        /**
         * The shared template for builders and the parser. It is frozen in the static block so no
         * caller can modify it.
         */
        private static final PedometerBatch DEFAULT_INSTANCE = new PedometerBatch();
        /**
         * Lists start as the shared empty list. Parsing swaps in a mutable copy before the first
         * add.
         */
        private Internal.ProtobufList<Reading> entries_ = emptyProtobufList();
        private Internal.ProtobufList<Reading> extras_ = emptyProtobufList();
        private long timestamp_;
        private int bitField0_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private PedometerBatch() {
        }

        /**
         * Expects a varint length prefix followed by that many message bytes.
         */
        public static PedometerBatch parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }


        public
        final long getTimestamp() {
            return this.timestamp_;
        }

        public
        final List<Reading> getEntriesList() {
            // Returns the backing list itself, not a copy.
            return this.entries_;
        }

        public
        final int getEntriesCount() {
            return this.entries_.size();
        }

        public
        final List<Reading> getExtrasList() {
            return this.extras_;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
            switch (method) {
                default:
                    throw new UnsupportedOperationException();
                case NEW_MUTABLE_INSTANCE:
                    return new PedometerBatch();
                // A non-null result reports the message as initialized. No field here is required,
                // so every instance qualifies.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezing both lists stops callers from changing a finished message through
                    // getEntriesList or getExtrasList.
                    this.entries_.makeImmutable();
                    this.extras_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                     // The byte argument only selects the package-visible builder constructor.
                     return new PedometerBatchBuilder((byte) 0);

                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                    PedometerBatch pedometerBatch = (PedometerBatch) arg2;
                    // A zero timestamp counts as absent, so merging a message with timestamp 0
                    // keeps ours. For example, 5 merged with 0 stays 5, and 5 merged with 7
                    // becomes 7.
                    this.timestamp_ = visitor.visitLong(this.timestamp_ != 0L, this.timestamp_, pedometerBatch.timestamp_ != 0L, pedometerBatch.timestamp_);
                    // With the merge visitor, the other message's readings are appended after
                    // ours.
                    this.entries_ = visitor.visitList(this.entries_, pedometerBatch.entries_);
                    this.extras_ = visitor.visitList(this.extras_, pedometerBatch.extras_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= pedometerBatch.bitField0_;
                    }
                    return this;


                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg1;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg2;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is the field number shifted left by 3, combined with the
                            // wire type. So 8 is field 1 as a varint, 18 is field 2
                            // length-delimited and 26 is field 3 length-delimited. A tag of 0
                            // means end of input.
                            int i = input.readTag();
                            switch (i) {
                                default:
                                    // Unknown fields are skipped. skipField returns false on an
                                    // end-group tag, which stops the loop.
                                    if (!input.skipField(i)) {
                                        done = true;

                                    }
                                    break;
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.timestamp_ = input.readInt64();
                                    break;
                                case 18:
                                    // The list may still be the frozen shared empty list, so
                                    // adding to it without a copy would throw.
                                    if (!this.entries_.isModifiable()) {
                                        this.entries_ = GeneratedMessageLite.mutableCopy(this.entries_);
                                    }
                                    this.entries_.add((Reading) input.readMessage((Reading.parser()), registry));
                                    break;

                                case 26:
                                    if (!this.extras_.isModifiable()) {
                                        this.extras_ = GeneratedMessageLite.mutableCopy(this.extras_);
                                    }
                                    this.extras_.add((Reading) input.readMessage((Reading.parser()), registry));
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partially filled message is attached to the exception before it
                            // is rethrown unchecked.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are converted into a protobuf exception so
                            // callers see one error type.
                            throw new RuntimeException((new InvalidProtocolBufferException(e
                                    .getMessage())).setUnfinishedMessage(this));
                        }
                    }
                    // The parsed fields live in this, not in the returned object.
                    return DEFAULT_INSTANCE;

                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Breaking out of the switch falls through to the lazy parser creation below.
                    break;
            }
            // Double-checked locking on the class object ensures at most one parser is created,
            // even under concurrent first use.
            if (PARSER == null) {
                synchronized (PedometerBatch.class) {
                    if (PARSER == null)
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }

            }
            return PARSER;
        }

        public final int getExtrasCount() {
            return this.extras_.size();
        }

        @Override
        public final int getSerializedSize() {
            // -1 marks the size as not yet computed. After the first call, the cached value is
            // returned without recounting.
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            // A zero timestamp adds nothing, matching writeTo, which omits it.
            if (this.timestamp_ != 0L)
                size = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp_);
            int i;
            // Each reading costs its tag, a length varint and its own serialized size.
            for (i = 0; i < this.entries_.size(); i++)
                size += CodedOutputStream.computeMessageSize(2, this.entries_.get(i));
            for (i = 0; i < this.extras_.size(); i++)
                size += CodedOutputStream.computeMessageSize(3, this.extras_.get(i));
            this.memoizedSerializedSize = size;
            return size;
        }


        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // The conditions match getSerializedSize exactly, so the bytes written equal the size
            // reported.
            if (this.timestamp_ != 0L)
                output.writeInt64(1, this.timestamp_);
            int i;
            for (i = 0; i < this.entries_.size(); ) {
                output.writeMessage(2, this.entries_.get(i));
                i++;
            }
            for (i = 0; i < this.extras_.size(); i++)
                output.writeMessage(3, this.extras_.get(i));
        }

        public static final class PedometerBatchBuilder extends GeneratedMessageLite.Builder<PedometerBatch, PedometerBatchBuilder> implements PedometerBatchOrBuilder {
            private PedometerBatchBuilder() {
                // The builder starts from the frozen default and copies it before its first
                // change.
                super(PedometerBatch.DEFAULT_INSTANCE);
            }

            PedometerBatchBuilder(byte marker) {
                this();
            }


            public
            final PedometerBatchBuilder setTimestamp(long value) {
                // copyOnWrite gives the builder a private instance first, so neither the default
                // instance nor previously built messages are altered.
                copyOnWrite();
                ((PedometerBatch) this.instance).timestamp_ = value;
                return this;
            }
        }

    }

    public final static class Reading extends GeneratedMessageLite<Reading, Reading.ReadingBuilder> implements ReadingOrBuilder {
        private static volatile Parser<Reading> PARSER;
        private static final Reading DEFAULT_INSTANCE = new Reading();
        private long timestamp_;
        private boolean inHand_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Reading() {
        }

        /**
         * PedometerBatch uses this parser to decode each nested entry and extra.
         */
        public static Parser<Reading> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }


        public
        final long getTimestamp() {
            return this.timestamp_;
        }


        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {

            switch (method) {
                default:
                    throw new UnsupportedOperationException();

                case NEW_MUTABLE_INSTANCE:
                    return new Reading();

                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;

                case MAKE_IMMUTABLE:
                    // Reading has no lists, so there is nothing extra to freeze.
                    return null;
                case NEW_BUILDER:
                     return new ReadingBuilder((byte) 0);

                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                    Reading reading = (Reading) arg2;
                    // As in PedometerBatch, a zero timestamp in the other message does not
                    // overwrite ours.
                    this.timestamp_ = visitor.visitLong((this.timestamp_ != 0L), this.timestamp_, (reading
                            .timestamp_ != 0L), reading.timestamp_);
                    // Each flag's own value serves as its presence marker, so merging in a true
                    // sets inHand_, while merging in a false keeps our value.
                    this.inHand_ = visitor.visitBoolean(this.inHand_, this.inHand_, reading.inHand_, reading.inHand_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;

                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int i = input.readTag();
                            switch (i) {
                                default:
                                    if (!input.skipField(i)) {
                                        done = true;

                                    }
                                    break;
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 and tag 16 is field 2, both read as varints.
                                case 8:
                                    this.timestamp_ = input.readInt64();
                                    break;
                                case 16:
                                    this.inHand_ = input.readBool();
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e
                                    .getMessage())).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;

                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER:
                    break;

            }
            if (PARSER == null) {
                synchronized (Reading.class) {
                    if (PARSER == null)
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }

            }
            return PARSER;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            if (this.timestamp_ != 0L)
                size = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp_);
            // A false flag is its default value, so it is neither counted nor written.
            if (this.inHand_)
                size += CodedOutputStream.computeBoolSize(2, this.inHand_);
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (this.timestamp_ != 0L)
                output.writeInt64(1, this.timestamp_);
            if (this.inHand_)
                output.writeBool(2, this.inHand_);

        }

        public static final class ReadingBuilder extends GeneratedMessageLite.Builder<Reading, ReadingBuilder> implements ReadingOrBuilder {
            private ReadingBuilder() {
                super(Reading.DEFAULT_INSTANCE);
            }

            ReadingBuilder(byte marker) {
                this();
            }
        }


    }

}
