/*
 * Builds the ZaltarenMessage envelope and every message nested in it on the GeneratedMessageLite
 * pattern: private fields, getters, a Builder, and writeTo and getSerializedSize for encoding.
 * Each class also has a dynamicMethod switch that the protobuf runtime calls to create, freeze,
 * merge, parse and compare instances, and to hand out the default instance and parser. Decoding
 * matches wire tags, where tag = field number × 8 + wire type, and it skips and drops tags it does
 * not know. Every class keeps one frozen DEFAULT_INSTANCE, which getters return in place of an
 * absent submessage. Every class also keeps one lazily created parser that all threads share.
 */
package es.zaltaren.sdk.v1.messages;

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
import java.util.List;

/**
 * Protobuf-lite messages that the device sends to the positioning servers (the in-phone engine and
 * the cloud server): ZaltarenMessage and its parts. Proto3 rules: a field at its zero value is not
 * written, and a oneof holds at most one member.
 */
public final class Messages {

    /**
     * Only a holder of nested types, so no instance is ever made.
     */
    private Messages() {
    }

    /**
     * Nothing is declared as an extension here, so this leaves the registry unchanged and exists
     * only so callers can treat every message file the same way.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Declares nothing of its own. The getters live on ZaltarenMessage itself, so code typed
     * against this interface sees only the MessageLiteOrBuilder methods.
     */
    public interface ZaltarenMessageOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * One message from the device to a positioning server (in-phone or cloud): who and when,
     * the processing mode, an optional ground truth and one submessage.
     */
    public static final class ZaltarenMessage extends GeneratedMessageLite<ZaltarenMessage, ZaltarenMessage.Builder> implements ZaltarenMessageOrBuilder {
        /**
         * Wire field numbers, which fix the tags matched in MERGE_FROM_STREAM: field 4 sent as a
         * varint gives tag 4 × 8 + 0 = 32. Renumbering a field would make already-encoded messages
         * decode into the wrong field.
         */
        public static final int MAC_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int TIMESTAMPSESSION_FIELD_NUMBER = 3;
        public static final int BUILDINGID_FIELD_NUMBER = 4;
        public static final int IDENTIFIER_FIELD_NUMBER = 5;
        public static final int PROVIDER_FIELD_NUMBER = 6;
        public static final int GT_FIELD_NUMBER = 7;
        /**
         * The oneof members take 10 to 17, and 8 and 9 are unused in this message. These numbers
         * must stay equal to the SubmessageCase values and to what submessageCase_ stores, because
         * the getters, writeTo and parsing all test that raw number.
         */
        public static final int INIT_FIELD_NUMBER = 10;
        public static final int RESET_FIELD_NUMBER = 11;
        public static final int SET_FIELD_NUMBER = 12;
        public static final int CONFIG_FIELD_NUMBER = 13;
        public static final int PING_FIELD_NUMBER = 14;
        public static final int DISCONNECT_FIELD_NUMBER = 15;
        public static final int STATUS_FIELD_NUMBER = 16;
        public static final int LOCATIONREQUEST_FIELD_NUMBER = 17;
        /**
         * A 64-bit value sent as int64. Zero is the unset value and is not written, so a mac of 0
         * cannot be told from no mac on the receiving side.
         */
        private long mac_;
        /**
         * Both timestamps are plain longs with no unit or range checked here. A value of 0 is
         * dropped from the encoding and reads back as 0.
         */
        private long timestamp_;
        private long timestampSession_;
        /**
         * An int32, unlike the longs around it. The builder takes any int, and 0 is never written.
         */
        private int buildingId_;
        private long identifier_;
        /**
         * Kept as the raw enum number rather than the enum, so a number that ProcessingMode does
         * not know survives parsing and is written back unchanged. getProvider does the mapping.
         */
        private int provider_;
        /**
         * Null means no ground truth was set. hasGt tests exactly that, while getGt swaps in the
         * shared empty default so it never returns null.
         */
        private GroundTruth gt_;
        /**
         * Says which oneof member submessage_ holds: 0 for none, otherwise that member's field
         * number, 10 to 17. Every getter, writeTo and getSerializedSize read this number before
         * casting submessage_, so the setters and the parser always assign the two together.
         */
        private int submessageCase_ = 0;
        /**
         * Untyped slot for the single oneof member. Its runtime class must match submessageCase_,
         * or the casts in the getters and writeTo throw ClassCastException.
         */
        private Object submessage_;

        /**
         * Private, so instances come only from NEW_MUTABLE_INSTANCE, which builders and parsing
         * use, and from the static default.
         */
        private ZaltarenMessage() {
        }

        /**
         * One constant per oneof member carrying its field number, plus SUBMESSAGE_NOT_SET for 0.
         * These numbers are what submessageCase_ stores.
         */
        public enum SubmessageCase implements Internal.EnumLite {
            INIT(10),
            RESET(11),
            SET(12),
            CONFIG(13),
            PING(14),
            DISCONNECT(15),
            STATUS(16),
            LOCATIONREQUEST(17),
            SUBMESSAGE_NOT_SET(0);
            private final int value;

            private SubmessageCase(int value) {
                this.value = value;
            }

            /**
             * Maps a stored case number back to its constant by an explicit switch rather than by
             * ordinal, because the numbers jump from 0 to 10. Any other number gives null, and the
             * setters and parser never store one.
             */
            public static SubmessageCase forNumber(int value) {
                switch (value) {
                    case 10: return INIT;
                    case 11: return RESET;
                    case 12: return SET;
                    case 13: return CONFIG;
                    case 14: return PING;
                    case 15: return DISCONNECT;
                    case 16: return STATUS;
                    case 17: return LOCATIONREQUEST;
                    case 0: return SUBMESSAGE_NOT_SET;
                    default: return null;
                }
            }

            /**
             * Returns the wire field number of the member, 10 for INIT up to 17 for
             * LOCATIONREQUEST, and 0 for none.
             */
            @Override
            public int getNumber() {
                return this.value;
            }
        }

        /**
         * Check this before reading a member. The member getters return an empty default for
         * members that are not set, so on their own they cannot tell an absent member from an
         * empty one. After setPing, this is PING and getInit returns the empty InitPositioned.
         */
        public SubmessageCase getSubmessageCase() {
            return SubmessageCase.forNumber(submessageCase_);
        }

        public long getMac() {
            return mac_;
        }

        public long getTimestamp() {
            return timestamp_;
        }

        public long getTimestampSession() {
            return timestampSession_;
        }

        public int getBuildingId() {
            return buildingId_;
        }

        public long getIdentifier() {
            return identifier_;
        }

        /**
         * Looks the raw number up in ProcessingMode.forNumber. A number that gives null there
         * comes back as UNRECOGNIZED instead of null, while provider_ keeps the original number.
         */
        public ProtoMessages.ProcessingMode getProvider() {
            ProtoMessages.ProcessingMode result = ProtoMessages.ProcessingMode.forNumber(provider_);
            return result == null ? ProtoMessages.ProcessingMode.UNRECOGNIZED : result;
        }

        /**
         * The only way to tell a missing ground truth from one whose coordinates are all zero,
         * since getGt returns an all-zero default in the first case.
         */
        public boolean hasGt() {
            return gt_ != null;
        }

        public GroundTruth getGt() {
            return gt_ == null ? GroundTruth.getDefaultInstance() : gt_;
        }

        /**
         * Each member getter tests the case number and otherwise returns that type's shared
         * default, never null. Calling the getter of a member that is not selected does not throw.
         */
        public InitPositioned getInit() {
            return submessageCase_ == 10 ? (InitPositioned) submessage_ : InitPositioned.getDefaultInstance();
        }

        public Reset getReset() {
            return submessageCase_ == 11 ? (Reset) submessage_ : Reset.getDefaultInstance();
        }

        public Set getSet() {
            return submessageCase_ == 12 ? (Set) submessage_ : Set.getDefaultInstance();
        }

        public Config getConfig() {
            return submessageCase_ == 13 ? (Config) submessage_ : Config.getDefaultInstance();
        }

        public Ping getPing() {
            return submessageCase_ == 14 ? (Ping) submessage_ : Ping.getDefaultInstance();
        }

        public Disconnect getDisconnect() {
            return submessageCase_ == 15 ? (Disconnect) submessage_ : Disconnect.getDefaultInstance();
        }

        public Status getStatus() {
            return submessageCase_ == 16 ? (Status) submessage_ : Status.getDefaultInstance();
        }

        public LocationRequest getLocationRequest() {
            return submessageCase_ == 17 ? (LocationRequest) submessage_ : LocationRequest.getDefaultInstance();
        }

        /**
         * Writes in field-number order and skips each scalar at its zero value. A message holding
         * only buildingId 7 encodes to 2 bytes: tag 32, then varint 7. The bytes written must
         * agree with getSerializedSize, because an enclosing message writes that size as this
         * message's length prefix.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (mac_ != 0L) {
                output.writeInt64(1, mac_);
            }
            if (timestamp_ != 0L) {
                output.writeInt64(2, timestamp_);
            }
            if (timestampSession_ != 0L) {
                output.writeInt64(3, timestampSession_);
            }
            if (buildingId_ != 0) {
                output.writeInt32(4, buildingId_);
            }
            if (identifier_ != 0L) {
                output.writeInt64(5, identifier_);
            }
            if (provider_ != 0) {
                output.writeEnum(6, provider_);
            }
            // A present ground truth is written even when all its fields are zero. It then costs 2
            // bytes, tag 58 and a length of 0, so hasGt still reads true after decoding.
            if (gt_ != null) {
                output.writeMessage(7, getGt());
            }
            // At most one of these eight tests passes, since submessageCase_ holds a single
            // number. A member with no fields, such as Reset, still writes its tag and a zero
            // length, so the reader learns which member was chosen.
            if (submessageCase_ == 10) {
                output.writeMessage(10, (InitPositioned) submessage_);
            }
            if (submessageCase_ == 11) {
                output.writeMessage(11, (Reset) submessage_);
            }
            if (submessageCase_ == 12) {
                output.writeMessage(12, (Set) submessage_);
            }
            if (submessageCase_ == 13) {
                output.writeMessage(13, (Config) submessage_);
            }
            if (submessageCase_ == 14) {
                output.writeMessage(14, (Ping) submessage_);
            }
            if (submessageCase_ == 15) {
                output.writeMessage(15, (Disconnect) submessage_);
            }
            if (submessageCase_ == 16) {
                output.writeMessage(16, (Status) submessage_);
            }
            // Field 17 has tag 17 × 8 + 2 = 138, which needs two varint bytes. An empty
            // LocationRequest member therefore costs 3 bytes: two for the tag and one for the zero
            // length.
            if (submessageCase_ == 17) {
                output.writeMessage(17, (LocationRequest) submessage_);
            }
        }

        /**
         * Caches its result in memoizedSerializedSize, where -1 means not yet computed. The sum
         * must test the same conditions as writeTo, field for field, or length prefixes would
         * disagree with the bytes actually written.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Returns the cached size. This is sound because a built message does not change
            // again: a builder copies its instance before the first write after build.
            if (size != -1) return size;

            size = 0;
            if (mac_ != 0L) {
                // computeInt64Size counts the tag and the varint. A mac of 300 takes 1 + 2 = 3
                // bytes, while any negative value takes 1 + 10 = 11 bytes, because negative int64
                // values need all ten varint bytes.
                size += CodedOutputStream.computeInt64Size(1, mac_);
            }
            if (timestamp_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, timestamp_);
            }
            if (timestampSession_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, timestampSession_);
            }
            if (buildingId_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, buildingId_);
            }
            if (identifier_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, identifier_);
            }
            if (provider_ != 0) {
                size += CodedOutputStream.computeEnumSize(6, provider_);
            }
            if (gt_ != null) {
                // computeMessageSize adds the tag, the length varint and the submessage's own
                // getSerializedSize. A nested message's size is therefore also cached, in that
                // message.
                size += CodedOutputStream.computeMessageSize(7, getGt());
            }
            // A Set of 40 bytes as member 12 adds 1 (tag 98) + 1 (length) + 40 = 42 bytes.
            if (submessageCase_ == 10) {
                size += CodedOutputStream.computeMessageSize(10, (InitPositioned) submessage_);
            }
            if (submessageCase_ == 11) {
                size += CodedOutputStream.computeMessageSize(11, (Reset) submessage_);
            }
            if (submessageCase_ == 12) {
                size += CodedOutputStream.computeMessageSize(12, (Set) submessage_);
            }
            if (submessageCase_ == 13) {
                size += CodedOutputStream.computeMessageSize(13, (Config) submessage_);
            }
            if (submessageCase_ == 14) {
                size += CodedOutputStream.computeMessageSize(14, (Ping) submessage_);
            }
            if (submessageCase_ == 15) {
                size += CodedOutputStream.computeMessageSize(15, (Disconnect) submessage_);
            }
            if (submessageCase_ == 16) {
                size += CodedOutputStream.computeMessageSize(16, (Status) submessage_);
            }
            if (submessageCase_ == 17) {
                size += CodedOutputStream.computeMessageSize(17, (LocationRequest) submessage_);
            }
            // Stored only after the full sum is known, so a concurrent reader sees either -1 or
            // the final value, never a partial sum.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, so
         * messages written one after another on a stream can be read back one at a time. A
         * malformed message surfaces as InvalidProtocolBufferException.
         */
        public static ZaltarenMessage parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Starts from the shared default, so every field begins at zero, empty or absent. The
         * default itself is not touched, because the builder copies before its first write.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Every setter calls copyOnWrite first, which gives the builder a private instance if the
         * current one was already returned by build. The setter then writes the private field
         * directly and returns this, so calls chain.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ZaltarenMessage, Builder> implements ZaltarenMessageOrBuilder {
            /**
             * Hands the default to the base builder as the template for its first instance.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any long is accepted; 0 is the same as leaving the mac unset.
             */
            public Builder setMac(long value) {
                copyOnWrite();
                instance.mac_ = value;
                return this;
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.timestamp_ = value;
                return this;
            }

            public Builder setTimestampSession(long value) {
                copyOnWrite();
                instance.timestampSession_ = value;
                return this;
            }

            /**
             * Any int is accepted; a negative id would cost 10 varint bytes when written.
             */
            public Builder setBuildingId(int value) {
                copyOnWrite();
                instance.buildingId_ = value;
                return this;
            }

            public Builder setIdentifier(long value) {
                copyOnWrite();
                instance.identifier_ = value;
                return this;
            }

            /**
             * Rejects null before copyOnWrite, so a failed call leaves the builder as it was. The
             * enum goes in as its number, the form writeTo sends.
             */
            public Builder setProvider(ProtoMessages.ProcessingMode value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.provider_ = value.getNumber();
                return this;
            }

            /**
             * Stores the given message reference as it is, after the null check.
             */
            public Builder setGt(GroundTruth value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.gt_ = value;
                return this;
            }

            /**
             * Calls build on the given builder now. Later changes to that builder make it copy
             * first, so they do not reach this message.
             */
            public Builder setGt(GroundTruth.Builder builderForValue) {
                copyOnWrite();
                instance.gt_ = builderForValue.build();
                return this;
            }

            /**
             * Setting any oneof member replaces the one held before: submessage_ and
             * submessageCase_ are both overwritten. After setInit and then setPing, only the Ping
             * remains and the case is 14.
             */
            public Builder setInit(InitPositioned value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.submessage_ = value;
                instance.submessageCase_ = 10;
                return this;
            }

            /**
             * Same as the other setInit but without an explicit check; a null builder fails with
             * NullPointerException when build is called on it.
             */
            public Builder setInit(InitPositioned.Builder builderForValue) {
                copyOnWrite();
                instance.submessage_ = builderForValue.build();
                instance.submessageCase_ = 10;
                return this;
            }

            /**
             * Reset, Ping and Disconnect carry no fields. Passing their default instance still
             * selects the member, which writeTo sends as a tag and a zero length.
             */
            public Builder setReset(Reset value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.submessage_ = value;
                instance.submessageCase_ = 11;
                return this;
            }

            /**
             * Selects member 11 from a Reset builder, dropping any member held before.
             */
            public Builder setReset(Reset.Builder builderForValue) {
                copyOnWrite();
                instance.submessage_ = builderForValue.build();
                instance.submessageCase_ = 11;
                return this;
            }

            /**
             * Member 12, the sensor batch. The value's class must match the case number 12,
             * because writeTo and getSet cast submessage_ by that number.
             */
            public Builder setSet(Set value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.submessage_ = value;
                instance.submessageCase_ = 12;
                return this;
            }

            /**
             * Builds the Set now and makes it the only member.
             */
            public Builder setSet(Set.Builder builderForValue) {
                copyOnWrite();
                instance.submessage_ = builderForValue.build();
                instance.submessageCase_ = 12;
                return this;
            }

            /**
             * Member 13. Selecting it drops any Set or other member held, so a configuration and a
             * batch of readings need separate envelopes.
             */
            public Builder setConfig(Config value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.submessage_ = value;
                instance.submessageCase_ = 13;
                return this;
            }

            /**
             * Builds the Config now and selects member 13.
             */
            public Builder setConfig(Config.Builder builderForValue) {
                copyOnWrite();
                instance.submessage_ = builderForValue.build();
                instance.submessageCase_ = 13;
                return this;
            }

            /**
             * Member 14, which carries no payload of its own.
             */
            public Builder setPing(Ping value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.submessage_ = value;
                instance.submessageCase_ = 14;
                return this;
            }

            /**
             * Builds the Ping now and selects member 14.
             */
            public Builder setPing(Ping.Builder builderForValue) {
                copyOnWrite();
                instance.submessage_ = builderForValue.build();
                instance.submessageCase_ = 14;
                return this;
            }

            /**
             * Member 15, which carries no payload of its own; it is written as tag 122 and length
             * 0.
             */
            public Builder setDisconnect(Disconnect value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.submessage_ = value;
                instance.submessageCase_ = 15;
                return this;
            }

            /**
             * Builds the Disconnect now and selects member 15.
             */
            public Builder setDisconnect(Disconnect.Builder builderForValue) {
                copyOnWrite();
                instance.submessage_ = builderForValue.build();
                instance.submessageCase_ = 15;
                return this;
            }

            /**
             * Member 16, a device status change.
             */
            public Builder setStatus(Status value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.submessage_ = value;
                instance.submessageCase_ = 16;
                return this;
            }

            /**
             * Builds the Status now and selects member 16.
             */
            public Builder setStatus(Status.Builder builderForValue) {
                copyOnWrite();
                instance.submessage_ = builderForValue.build();
                instance.submessageCase_ = 16;
                return this;
            }

            /**
             * Member 17, whose tag takes two bytes on the wire.
             */
            public Builder setLocationRequest(LocationRequest value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.submessage_ = value;
                instance.submessageCase_ = 17;
                return this;
            }

            /**
             * Builds the LocationRequest now and selects member 17.
             */
            public Builder setLocationRequest(LocationRequest.Builder builderForValue) {
                copyOnWrite();
                instance.submessage_ = builderForValue.build();
                instance.submessageCase_ = 17;
                return this;
            }
        }

        /**
         * The single hook the GeneratedMessageLite runtime calls for all per-type work. The
         * MethodToInvoke value picks the action, and arg0 and arg1 carry its inputs, such as a
         * visitor and the other message, or a stream and an extension registry.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // A blank, modifiable instance for a builder or for parsing to fill.
                case NEW_MUTABLE_INSTANCE:
                    return new ZaltarenMessage();
                // A non-null answer means initialized. No field here is required, so every
                // instance passes.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // No repeated fields here, so nothing needs freezing beyond what the runtime
                // already does.
                case MAKE_IMMUTABLE:
                    return null;
                // Gives the runtime a builder for toBuilder and newBuilder.
                case NEW_BUILDER:
                    return new Builder();
                // Runs a visitor over every field paired with the same field of other. The merge
                // visitor copies other's set values into this object, while the equality visitor
                // only compares. Scalars count as set when non-zero, so merging a 0 from other
                // never clears a value here.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ZaltarenMessage other = (ZaltarenMessage) arg1;
                    // With merging, a non-zero mac in other overwrites this one, and a 0 in other
                    // leaves it.
                    mac_ = visitor.visitLong(mac_ != 0L, mac_,
                            other.mac_ != 0L, other.mac_);
                    timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                            other.timestamp_ != 0L, other.timestamp_);
                    timestampSession_ = visitor.visitLong(timestampSession_ != 0L, timestampSession_,
                            other.timestampSession_ != 0L, other.timestampSession_);
                    // Same rule for the int32 building id: other wins only when its value is not
                    // 0.
                    buildingId_ = visitor.visitInt(buildingId_ != 0, buildingId_,
                            other.buildingId_ != 0, other.buildingId_);
                    identifier_ = visitor.visitLong(identifier_ != 0L, identifier_,
                            other.identifier_ != 0L, other.identifier_);
                    // The provider is merged as its raw number, so an unknown number in other is
                    // copied as it is.
                    provider_ = visitor.visitInt(provider_ != 0, provider_,
                            other.provider_ != 0, other.provider_);
                    // When both sides have a ground truth, merging combines them field by field.
                    // When only one side has one, that one is kept.
                    gt_ = visitor.visitMessage(gt_, other.gt_);
                    // Switches on other's member. The same member on both sides is merged; a
                    // different one in other replaces this one's. If this holds a Ping and other
                    // an Init, submessage_ becomes other's Init.
                    switch (other.getSubmessageCase()) {
                        case INIT:
                            submessage_ = visitor.visitOneofMessage(submessageCase_ == 10, submessage_, other.submessage_);
                            break;
                        case RESET:
                            submessage_ = visitor.visitOneofMessage(submessageCase_ == 11, submessage_, other.submessage_);
                            break;
                        case SET:
                            submessage_ = visitor.visitOneofMessage(submessageCase_ == 12, submessage_, other.submessage_);
                            break;
                        case CONFIG:
                            submessage_ = visitor.visitOneofMessage(submessageCase_ == 13, submessage_, other.submessage_);
                            break;
                        case PING:
                            submessage_ = visitor.visitOneofMessage(submessageCase_ == 14, submessage_, other.submessage_);
                            break;
                        case DISCONNECT:
                            submessage_ = visitor.visitOneofMessage(submessageCase_ == 15, submessage_, other.submessage_);
                            break;
                        case STATUS:
                            submessage_ = visitor.visitOneofMessage(submessageCase_ == 16, submessage_, other.submessage_);
                            break;
                        case LOCATIONREQUEST:
                            submessage_ = visitor.visitOneofMessage(submessageCase_ == 17, submessage_, other.submessage_);
                            break;
                        // Other has no member, so merging keeps whatever this object holds.
                        default:
                            visitor.visitOneofNotSet(submessageCase_ != 0);
                            break;
                    }
                    // Only the merge visitor copies the case number, because a comparison must not
                    // change this object. Without this step a merge could leave submessage_
                    // holding an Init while submessageCase_ still says Ping.
                    if (visitor == MergeFromVisitor.INSTANCE && other.submessageCase_ != 0) {
                        submessageCase_ = other.submessageCase_;
                    }
                    // Returns the visited object so the runtime can use it as the merge result.
                    return this;
                }
                // Reads tags until readTag returns 0 at the end of input, filling this object.
                // Fields are taken in whatever order they arrive, and a scalar tag seen twice
                // keeps the later value.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        // Set by the end of input or by an end-group tag in the default branch.
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of 0 is what readTag returns at the end of the input or of
                                // the enclosing length, so parsing stops cleanly here.
                                case 0:
                                    done = true;
                                    break;
                                // The mac is field 1 as a varint: 1 × 8 + 0 = 8.
                                case 8:
                                    mac_ = input.readInt64();
                                    break;
                                case 16:
                                    timestamp_ = input.readInt64();
                                    break;
                                case 24:
                                    timestampSession_ = input.readInt64();
                                    break;
                                case 32:
                                    buildingId_ = input.readInt32();
                                    break;
                                case 40:
                                    identifier_ = input.readInt64();
                                    break;
                                // 48 is field 6 as a varint. readEnum keeps any number, known or
                                // not, and getProvider sorts that out later.
                                case 48:
                                    provider_ = input.readEnum();
                                    break;
                                // 58 is field 7, length-delimited (7 × 8 + 2). The ground truth is
                                // parsed with its own parser, and a second one in the stream
                                // replaces the first.
                                case 58:
                                    gt_ = input.readMessage(GroundTruth.parser(), extensionRegistry);
                                    break;
                                // Each oneof member sets both the slot and the case number. If the
                                // stream holds two members, the later one replaces the earlier, so
                                // one member is left, as the oneof requires. 82 is 10 × 8 + 2.
                                case 82:
                                    submessage_ = input.readMessage(InitPositioned.parser(), extensionRegistry);
                                    submessageCase_ = 10;
                                    break;
                                case 90:
                                    submessage_ = input.readMessage(Reset.parser(), extensionRegistry);
                                    submessageCase_ = 11;
                                    break;
                                case 98:
                                    submessage_ = input.readMessage(Set.parser(), extensionRegistry);
                                    submessageCase_ = 12;
                                    break;
                                case 106:
                                    submessage_ = input.readMessage(Config.parser(), extensionRegistry);
                                    submessageCase_ = 13;
                                    break;
                                case 114:
                                    submessage_ = input.readMessage(Ping.parser(), extensionRegistry);
                                    submessageCase_ = 14;
                                    break;
                                case 122:
                                    submessage_ = input.readMessage(Disconnect.parser(), extensionRegistry);
                                    submessageCase_ = 15;
                                    break;
                                // 130 is 16 × 8 + 2. From field 16 on, tags need two varint bytes.
                                case 130:
                                    submessage_ = input.readMessage(Status.parser(), extensionRegistry);
                                    submessageCase_ = 16;
                                    break;
                                // 138 is 17 × 8 + 2, the location request.
                                case 138:
                                    submessage_ = input.readMessage(LocationRequest.parser(), extensionRegistry);
                                    submessageCase_ = 17;
                                    break;
                                // Unknown fields are skipped and dropped rather than kept, so they
                                // are gone if this message is encoded again. skipField returns
                                // false only for an end-group tag, which also ends the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A malformed message is reported with the partly filled object attached,
                        // wrapped in RuntimeException because dynamicMethod cannot throw checked
                        // exceptions. The runtime unwraps it into an
                        // InvalidProtocolBufferException for the caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException with
                        // the same text, so callers see one exception type for every parse
                        // failure.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // Reached both directly and after parsing by falling through. In the second
                    // case the returned default is not the parse result, which stays in this
                    // object.
                    return DEFAULT_INSTANCE;
                // Creates the shared parser once. The first null check skips locking on later
                // calls, and the second, inside the lock, stops two threads from each making one.
                // PARSER being volatile makes the finished parser visible to every thread.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ZaltarenMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ZaltarenMessage>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any other request is not handled by this message type.
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The single empty envelope, used as the template for new builders and the parser.
         */
        private static final ZaltarenMessage DEFAULT_INSTANCE;
        static {
            // Created once when the class loads, so every getDefaultInstance call returns this
            // same object.
            DEFAULT_INSTANCE = new ZaltarenMessage();
            // Frozen before any code can reach it, since it is shared by every caller.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty envelope; treat it as read-only.
         */
        public static ZaltarenMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until the first GET_PARSER request; the double check there fills it.
         */
        private static volatile Parser<ZaltarenMessage> PARSER;

        /**
         * Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so the parser is
         * made lazily on first use.
         */
        public static Parser<ZaltarenMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; the getters of InitPositioned are reachable only through that class.
     */
    public interface InitPositionedOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Starts the positioning from a known pose on a floor.
     */
    public static final class InitPositioned extends GeneratedMessageLite<InitPositioned, InitPositioned.Builder> implements InitPositionedOrBuilder {
        /**
         * Fields 1, 2, 4 and 6 are floats, each sent as a fixed 4 bytes with wire type 5. Field 3
         * is an int64 varint and field 5 a varint bool.
         */
        public static final int X_FIELD_NUMBER = 1;
        public static final int Y_FIELD_NUMBER = 2;
        public static final int FLOOR_FIELD_NUMBER = 3;
        public static final int RADIUS_FIELD_NUMBER = 4;
        public static final int YAWCONF_FIELD_NUMBER = 5;
        public static final int YAW_FIELD_NUMBER = 6;
        /**
         * Plain floats with no range or unit checked; they are stored and sent as given.
         */
        private float x_;
        private float y_;
        /**
         * A 64-bit floor id, the same type as GroundTruth's floor id. 0 is not written.
         */
        private long floor_;
        /**
         * Any float is accepted, negative ones too; no check is made here.
         */
        private float radius_;
        /**
         * A proto3 bool: only true is written, so a reader cannot tell false from a missing field.
         */
        private boolean yawConf_;
        /**
         * Any float; 0 and -0.0 both count as zero and are dropped.
         */
        private float yaw_;

        /**
         * Private, so instances come from the builder, the parser or the static default.
         */
        private InitPositioned() {
        }

        /**
         * Returns 0 for a pose built without x, the same as an explicit 0.
         */
        public float getX() {
            return x_;
        }

        public float getY() {
            return y_;
        }

        /**
         * Returns 0 when no floor was given.
         */
        public long getFloor() {
            return floor_;
        }

        public float getRadius() {
            return radius_;
        }

        public boolean getYawConf() {
            return yawConf_;
        }

        public float getYaw() {
            return yaw_;
        }

        /**
         * Each float is sent only if it is not equal to 0F. Because -0.0f == 0F, a negative zero
         * is dropped too, while NaN is written. A pose at x 0 and y 0 therefore sends no
         * coordinates at all.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // x is field 1 with wire type 5, so a non-zero x costs a 1-byte tag plus 4 bytes.
            if (x_ != 0F) {
                output.writeFloat(1, x_);
            }
            if (y_ != 0F) {
                output.writeFloat(2, y_);
            }
            // A varint, so floor 3 costs 2 bytes and a negative floor 11.
            if (floor_ != 0L) {
                output.writeInt64(3, floor_);
            }
            if (radius_ != 0F) {
                output.writeFloat(4, radius_);
            }
            // true costs 2 bytes: tag 40 and the value 1.
            if (yawConf_) {
                output.writeBool(5, yawConf_);
            }
            if (yaw_ != 0F) {
                output.writeFloat(6, yaw_);
            }
        }

        /**
         * For x 1.5, y 2.0 and floor 3 the size is 5 + 5 + 2 = 12 bytes, each float taking a
         * 1-byte tag and 4 bytes.
         */
        @Override
        public int getSerializedSize() {
            // Cached after the first call; -1 means not computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (x_ != 0F) {
                size += CodedOutputStream.computeFloatSize(1, x_);
            }
            if (y_ != 0F) {
                size += CodedOutputStream.computeFloatSize(2, y_);
            }
            if (floor_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, floor_);
            }
            if (radius_ != 0F) {
                size += CodedOutputStream.computeFloatSize(4, radius_);
            }
            if (yawConf_) {
                size += CodedOutputStream.computeBoolSize(5, yawConf_);
            }
            if (yaw_ != 0F) {
                size += CodedOutputStream.computeFloatSize(6, yaw_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty pose. Fields left unset stay at zero and are left out of
         * the encoding.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters take any value with no range check. Setting a field back to zero is how it is
         * cleared.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<InitPositioned, Builder> implements InitPositionedOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Writes into a private copy, so a pose already built is not changed.
             */
            public Builder setX(float value) {
                copyOnWrite();
                instance.x_ = value;
                return this;
            }

            public Builder setY(float value) {
                copyOnWrite();
                instance.y_ = value;
                return this;
            }

            /**
             * Any long; 0 means no floor on the wire.
             */
            public Builder setFloor(long value) {
                copyOnWrite();
                instance.floor_ = value;
                return this;
            }

            /**
             * No lower bound; a negative radius is stored as given.
             */
            public Builder setRadius(float value) {
                copyOnWrite();
                instance.radius_ = value;
                return this;
            }

            /**
             * Setting false stores false, which is then not written at all.
             */
            public Builder setYawConf(boolean value) {
                copyOnWrite();
                instance.yawConf_ = value;
                return this;
            }

            public Builder setYaw(float value) {
                copyOnWrite();
                instance.yaw_ = value;
                return this;
            }
        }

        /**
         * Same runtime hooks as ZaltarenMessage's. With no nested messages, parsing never uses the
         * extension registry passed in arg1.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // A blank pose for a builder or for parsing to fill.
                case NEW_MUTABLE_INSTANCE:
                    return new InitPositioned();
                // No required fields, so the non-null answer marks every pose as initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // No repeated fields to freeze.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, each non-zero value in other overwrites this object's, and zeros
                // in other leave this object's values in place.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    InitPositioned other = (InitPositioned) arg1;
                    // A float counts as set when it is not equal to 0F, so a -0.0 in other does
                    // not overwrite x.
                    x_ = visitor.visitFloat(x_ != 0F, x_,
                            other.x_ != 0F, other.x_);
                    y_ = visitor.visitFloat(y_ != 0F, y_,
                            other.y_ != 0F, other.y_);
                    floor_ = visitor.visitLong(floor_ != 0L, floor_,
                            other.floor_ != 0L, other.floor_);
                    radius_ = visitor.visitFloat(radius_ != 0F, radius_,
                            other.radius_ != 0F, other.radius_);
                    // For a bool the set flag is the value itself, so merging can turn false into
                    // true but never true into false.
                    yawConf_ = visitor.visitBoolean(yawConf_, yawConf_,
                            other.yawConf_, other.yawConf_);
                    yaw_ = visitor.visitFloat(yaw_ != 0F, yaw_,
                            other.yaw_ != 0F, other.yaw_);
                    return this;
                }
                // Floats use wire type 5: x is 1 × 8 + 5 = 13, y 21, radius 37 and yaw 53. The
                // floor arrives as a varint at 24 and the bool at 40.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // No extension registry is read here, as nothing nested is parsed.
                    try {
                        boolean done = false;
                        while (!done) {
                            // A tag of 0 means the end of this pose's bytes.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // readFloat reads 4 little-endian bytes.
                                case 13:
                                    x_ = input.readFloat();
                                    break;
                                case 21:
                                    y_ = input.readFloat();
                                    break;
                                // floor is field 3 as a varint, 3 × 8 + 0 = 24.
                                case 24:
                                    floor_ = input.readInt64();
                                    break;
                                case 37:
                                    radius_ = input.readFloat();
                                    break;
                                // yawConf is field 5 as a varint, 5 × 8 + 0 = 40.
                                case 40:
                                    yawConf_ = input.readBool();
                                    break;
                                case 53:
                                    yaw_ = input.readFloat();
                                    break;
                                // A float field sent with another wire type does not match its
                                // case and is skipped here as unknown. A varint x, for example,
                                // would arrive with tag 8.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial pose attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O failures become InvalidProtocolBufferException as well.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the fields are in this object; the default returned here is
                    // not the result.
                    return DEFAULT_INSTANCE;
                // The parser is created once under the class lock, and the volatile field
                // publishes it.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (InitPositioned.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<InitPositioned>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty pose that getInit returns when the envelope holds another member.
         */
        private static final InitPositioned DEFAULT_INSTANCE;
        static {
            // Created once when the class loads.
            DEFAULT_INSTANCE = new InitPositioned();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty pose; treat it as read-only.
         */
        public static InitPositioned getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on the first GET_PARSER request.
         */
        private static volatile Parser<InitPositioned> PARSER;

        /**
         * Goes through getParserForType, which reaches GET_PARSER above.
         */
        public static Parser<InitPositioned> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters, as Reset has no fields.
     */
    public interface ResetOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Asks the server to reset the positioning of this device.
     */
    public static final class Reset extends GeneratedMessageLite<Reset, Reset.Builder> implements ResetOrBuilder {

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private Reset() {
        }

        /**
         * Writes nothing: a Reset encodes to zero bytes. Inside the envelope only its tag and a 0
         * length are sent.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
        }

        /**
         * Always 0, and still cached the same way as in the other messages.
         */
        @Override
        public int getSerializedSize() {
            // Returns the cached 0 after the first call.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Gives a builder with nothing to set; build returns an empty Reset.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * No setters; a built Reset is only useful for selecting the reset member of the envelope.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Reset, Builder> implements ResetOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * The same hooks as elsewhere, trimmed to a message with no fields.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // A blank Reset for the runtime.
                case NEW_MUTABLE_INSTANCE:
                    return new Reset();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Nothing to merge or compare, so two Resets are always equal under the visitor.
                case VISIT: {
                    return this;
                }
                // Parsing only skips: every field found is unknown here and is dropped, so none of
                // it survives encoding again.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Any non-zero tag is skipped, and an end-group tag ends the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial object attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // Parsing ends here too; the result is the object being parsed, not this
                    // default.
                    return DEFAULT_INSTANCE;
                // Created once under the class lock.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Reset.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Reset>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty Reset, returned by getReset when another member is selected.
         */
        private static final Reset DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Reset();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty Reset; treat it as read-only.
         */
        public static Reset getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on the first GET_PARSER request.
         */
        private static volatile Parser<Reset> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<Reset> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters, as Ping has no fields.
     */
    public interface PingOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Keeps the connection to the server alive without sensor data.
     */
    public static final class Ping extends GeneratedMessageLite<Ping, Ping.Builder> implements PingOrBuilder {

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private Ping() {
        }

        /**
         * Sends no bytes of its own. Inside the envelope, field 14's tag 114 and a zero length, 2
         * bytes in all, are what mark a ping.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
        }

        /**
         * Always 0, cached like the other messages.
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
         * Gives a builder with nothing to set; build returns an empty Ping.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * No setters; the message matters only by being selected in the envelope.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Ping, Builder> implements PingOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * The hooks of a message without fields.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // A blank Ping for the runtime.
                case NEW_MUTABLE_INSTANCE:
                    return new Ping();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Nothing to merge or compare, so any two Pings are equal.
                case VISIT: {
                    return this;
                }
                // Reads to the end and throws away every field, as Ping defines none.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Any non-zero tag is skipped and dropped; an end-group tag stops
                                // the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial object attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Created once under the class lock.
                    if (PARSER == null) {
                        synchronized (Ping.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Ping>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty Ping, returned by getPing when another member is selected.
         */
        private static final Ping DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Ping();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty Ping; treat it as read-only.
         */
        public static Ping getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on the first GET_PARSER request.
         */
        private static volatile Parser<Ping> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<Ping> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters, as Disconnect has no fields.
     */
    public interface DisconnectOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Ends the session of this device on the server.
     */
    public static final class Disconnect extends GeneratedMessageLite<Disconnect, Disconnect.Builder> implements DisconnectOrBuilder {

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private Disconnect() {
        }

        /**
         * Writes nothing. In the envelope, member 15 costs 2 bytes: tag 122 (15 × 8 + 2) and a
         * zero length.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
        }

        /**
         * Always 0, cached like the rest.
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
         * Gives a builder with nothing to set; build returns an empty Disconnect.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * No setters; choosing this member in the envelope is what carries the meaning.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Disconnect, Builder> implements DisconnectOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * The hooks of a message without fields.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // A blank Disconnect for the runtime.
                case NEW_MUTABLE_INSTANCE:
                    return new Disconnect();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Nothing to merge or compare, so any two are equal.
                case VISIT: {
                    return this;
                }
                // Consumes the bytes and keeps nothing, since every field is unknown here.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Skipped fields are dropped; an end-group tag stops the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial object attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Created once under the class lock.
                    if (PARSER == null) {
                        synchronized (Disconnect.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Disconnect>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty Disconnect, returned by getDisconnect when another member is selected.
         */
        private static final Disconnect DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Disconnect();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty Disconnect; treat it as read-only.
         */
        public static Disconnect getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on the first GET_PARSER request.
         */
        private static volatile Parser<Disconnect> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<Disconnect> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the fields through GroundTruth itself.
     */
    public interface GroundTruthOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * A known position of the device, in building cartesian coordinates.
     */
    public static final class GroundTruth extends GeneratedMessageLite<GroundTruth, GroundTruth.Builder> implements GroundTruthOrBuilder {
        /**
         * x and y are fixed 4-byte floats, wire type 5. The floor id is an int64 varint.
         */
        public static final int X_FIELD_NUMBER = 1;
        public static final int Y_FIELD_NUMBER = 2;
        public static final int FLOORID_FIELD_NUMBER = 3;
        /**
         * Plain floats with no range check; a coordinate of 0 is not written.
         */
        private float x_;
        private float y_;
        /**
         * The same long floor id type as InitPositioned's floor; 0 means not given.
         */
        private long floorID_;

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private GroundTruth() {
        }

        /**
         * Returns 0 both for an explicit 0 and for an unset x.
         */
        public float getX() {
            return x_;
        }

        public float getY() {
            return y_;
        }

        /**
         * Returns 0 when no floor was set.
         */
        public long getFloorID() {
            return floorID_;
        }

        /**
         * A ground truth at x 0, y 0 on floor 0 writes no bytes, but the envelope still writes it
         * as present, so hasGt stays true after decoding.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // A non-zero x costs 5 bytes: tag 13 and 4 float bytes.
            if (x_ != 0F) {
                output.writeFloat(1, x_);
            }
            if (y_ != 0F) {
                output.writeFloat(2, y_);
            }
            // A varint: floor 2 costs 2 bytes and a negative id 11.
            if (floorID_ != 0L) {
                output.writeInt64(3, floorID_);
            }
        }

        /**
         * For x 10.0, y 0 and floorID 2 the size is 5 + 0 + 2 = 7 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (x_ != 0F) {
                size += CodedOutputStream.computeFloatSize(1, x_);
            }
            if (y_ != 0F) {
                size += CodedOutputStream.computeFloatSize(2, y_);
            }
            if (floorID_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, floorID_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty ground truth.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy, so a ground truth already built is not changed.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GroundTruth, Builder> implements GroundTruthOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any float; setting 0 clears it on the wire.
             */
            public Builder setX(float value) {
                copyOnWrite();
                instance.x_ = value;
                return this;
            }

            public Builder setY(float value) {
                copyOnWrite();
                instance.y_ = value;
                return this;
            }

            /**
             * Any long; 0 is left out of the encoding.
             */
            public Builder setFloorID(long value) {
                copyOnWrite();
                instance.floorID_ = value;
                return this;
            }
        }

        /**
         * The same hooks as the other messages without nested fields; the extension registry is
         * not used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GroundTruth();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, non-zero values in other overwrite this object's, and zeros in
                // other leave them.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GroundTruth other = (GroundTruth) arg1;
                    // A -0.0 in other counts as unset, because it equals 0F.
                    x_ = visitor.visitFloat(x_ != 0F, x_,
                            other.x_ != 0F, other.x_);
                    y_ = visitor.visitFloat(y_ != 0F, y_,
                            other.y_ != 0F, other.y_);
                    // The floor id is replaced only when other's is not 0.
                    floorID_ = visitor.visitLong(floorID_ != 0L, floorID_,
                            other.floorID_ != 0L, other.floorID_);
                    return this;
                }
                // x arrives at tag 13 (1 × 8 + 5), y at 21 and the floor id at 24 (3 × 8 + 0).
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // readFloat reads 4 little-endian bytes.
                                case 13:
                                    x_ = input.readFloat();
                                    break;
                                case 21:
                                    y_ = input.readFloat();
                                    break;
                                // A second floor id in the stream replaces the first.
                                case 24:
                                    floorID_ = input.readInt64();
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial object attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Created once under the class lock and published through the volatile field.
                    if (PARSER == null) {
                        synchronized (GroundTruth.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<GroundTruth>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty ground truth that getGt returns while gt_ is null.
         */
        private static final GroundTruth DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GroundTruth();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty ground truth; treat it as read-only.
         */
        public static GroundTruth getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on the first GET_PARSER request.
         */
        private static volatile Parser<GroundTruth> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<GroundTruth> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the readings through Set itself.
     */
    public interface SetOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * The sensor readings gathered since the previous message.
     */
    public static final class Set extends GeneratedMessageLite<Set, Set.Builder> implements SetOrBuilder {
        /**
         * Nine optional readings, each its own nested message. Wi-Fi and BLE share
         * RadioReadingSet, and coarse and GNSS location share SensorFrame, so only the field
         * number tells them apart on the wire.
         */
        public static final int PEDOMETER_FIELD_NUMBER = 1;
        public static final int WIFI_FIELD_NUMBER = 2;
        public static final int BLE_FIELD_NUMBER = 3;
        public static final int COMPASS_FIELD_NUMBER = 4;
        public static final int COARSELOCATION_FIELD_NUMBER = 5;
        public static final int GNSSLOCATION_FIELD_NUMBER = 6;
        public static final int GNSSSATELLITES_FIELD_NUMBER = 7;
        public static final int VISUALODOMETRY_FIELD_NUMBER = 8;
        public static final int BAROMETER_FIELD_NUMBER = 9;
        /**
         * Each reading is null when absent. The has methods test that, and the getters return the
         * type's shared default instead.
         */
        private PedometerReading pedometer_;
        /**
         * Wi-Fi and BLE scans hold the same type, so putting one in the other's setter is not
         * caught by the compiler.
         */
        private RadioReadingSet wifi_;
        private RadioReadingSet ble_;
        private CompassReading compass_;
        /**
         * Both location fields use ProtoMessages.SensorFrame, whose content is defined outside
         * this class.
         */
        private ProtoMessages.SensorFrame coarseLocation_;
        private ProtoMessages.SensorFrame gnssLocation_;
        private ProtoMessages.SampleBatch gnssSatellites_;
        private VisualOdometryReading visualOdometry_;
        /**
         * Null when no pressure reading was added.
         */
        private BarometerReading barometer_;

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private Set() {
        }

        /**
         * Tells a reading that was not sent from one sent with every field at zero; getPedometer
         * alone cannot.
         */
        public boolean hasPedometer() {
            return pedometer_ != null;
        }

        /**
         * Never null: an absent pedometer reads as the shared empty reading.
         */
        public PedometerReading getPedometer() {
            return pedometer_ == null ? PedometerReading.getDefaultInstance() : pedometer_;
        }

        /**
         * True once a Wi-Fi scan was set, even an empty one.
         */
        public boolean hasWifi() {
            return wifi_ != null;
        }

        /**
         * Never null: returns the shared empty RadioReadingSet, with no readings, when absent.
         */
        public RadioReadingSet getWifi() {
            return wifi_ == null ? RadioReadingSet.getDefaultInstance() : wifi_;
        }

        /**
         * True once a BLE scan was set, even an empty one.
         */
        public boolean hasBle() {
            return ble_ != null;
        }

        public RadioReadingSet getBle() {
            return ble_ == null ? RadioReadingSet.getDefaultInstance() : ble_;
        }

        /**
         * Lets a compass angle of 0 be told apart from no compass reading.
         */
        public boolean hasCompass() {
            return compass_ != null;
        }

        public CompassReading getCompass() {
            return compass_ == null ? CompassReading.getDefaultInstance() : compass_;
        }

        /**
         * True once a coarse location frame was set.
         */
        public boolean hasCoarseLocation() {
            return coarseLocation_ != null;
        }

        /**
         * Never null: returns the shared empty SensorFrame when absent.
         */
        public ProtoMessages.SensorFrame getCoarseLocation() {
            return coarseLocation_ == null ? ProtoMessages.SensorFrame.getDefaultInstance() : coarseLocation_;
        }

        /**
         * True once a GNSS location frame was set.
         */
        public boolean hasGnssLocation() {
            return gnssLocation_ != null;
        }

        public ProtoMessages.SensorFrame getGnssLocation() {
            return gnssLocation_ == null ? ProtoMessages.SensorFrame.getDefaultInstance() : gnssLocation_;
        }

        /**
         * True once a satellite batch was set.
         */
        public boolean hasGnssSatellites() {
            return gnssSatellites_ != null;
        }

        /**
         * Never null: returns the shared empty SampleBatch when absent.
         */
        public ProtoMessages.SampleBatch getGnssSatellites() {
            return gnssSatellites_ == null ? ProtoMessages.SampleBatch.getDefaultInstance() : gnssSatellites_;
        }

        /**
         * True once a visual odometry reading was set.
         */
        public boolean hasVisualOdometry() {
            return visualOdometry_ != null;
        }

        public VisualOdometryReading getVisualOdometry() {
            return visualOdometry_ == null ? VisualOdometryReading.getDefaultInstance() : visualOdometry_;
        }

        /**
         * True once a barometer reading was set.
         */
        public boolean hasBarometer() {
            return barometer_ != null;
        }

        public BarometerReading getBarometer() {
            return barometer_ == null ? BarometerReading.getDefaultInstance() : barometer_;
        }

        /**
         * Writes every present reading, empty or not, in field order. An absent reading costs
         * nothing; a present empty one costs 2 bytes, its tag and a zero length.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Tested on the field, not through getPedometer, which would never be null.
            if (pedometer_ != null) {
                output.writeMessage(1, getPedometer());
            }
            // Field 2, tag 18.
            if (wifi_ != null) {
                output.writeMessage(2, getWifi());
            }
            // Field 3, tag 26, with the same message type as Wi-Fi.
            if (ble_ != null) {
                output.writeMessage(3, getBle());
            }
            if (compass_ != null) {
                output.writeMessage(4, getCompass());
            }
            // Field 5, tag 42.
            if (coarseLocation_ != null) {
                output.writeMessage(5, getCoarseLocation());
            }
            if (gnssLocation_ != null) {
                output.writeMessage(6, getGnssLocation());
            }
            // Field 7, tag 58.
            if (gnssSatellites_ != null) {
                output.writeMessage(7, getGnssSatellites());
            }
            if (visualOdometry_ != null) {
                output.writeMessage(8, getVisualOdometry());
            }
            // Field 9, tag 74, the last one.
            if (barometer_ != null) {
                output.writeMessage(9, getBarometer());
            }
        }

        /**
         * With only a compass reading at angle 90 present, the compass message is 5 bytes, so the
         * Set is 1 (tag) + 1 (length) + 5 = 7 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Each nested size comes from that reading's own cached getSerializedSize.
            if (pedometer_ != null) {
                size += CodedOutputStream.computeMessageSize(1, getPedometer());
            }
            if (wifi_ != null) {
                size += CodedOutputStream.computeMessageSize(2, getWifi());
            }
            if (ble_ != null) {
                size += CodedOutputStream.computeMessageSize(3, getBle());
            }
            if (compass_ != null) {
                size += CodedOutputStream.computeMessageSize(4, getCompass());
            }
            if (coarseLocation_ != null) {
                size += CodedOutputStream.computeMessageSize(5, getCoarseLocation());
            }
            if (gnssLocation_ != null) {
                size += CodedOutputStream.computeMessageSize(6, getGnssLocation());
            }
            if (gnssSatellites_ != null) {
                size += CodedOutputStream.computeMessageSize(7, getGnssSatellites());
            }
            if (visualOdometry_ != null) {
                size += CodedOutputStream.computeMessageSize(8, getVisualOdometry());
            }
            if (barometer_ != null) {
                size += CodedOutputStream.computeMessageSize(9, getBarometer());
            }
            // Cached; a built Set does not change.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty Set, with no readings.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Readings can be set in any order, and setting one twice keeps the last. Each setter
         * first makes the builder's instance private.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Set, Builder> implements SetOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Rejects null, since an absent reading is expressed by not calling the setter.
             */
            public Builder setPedometer(PedometerReading value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.pedometer_ = value;
                return this;
            }

            /**
             * Builds the reading now; later changes to that builder do not reach this Set.
             */
            public Builder setPedometer(PedometerReading.Builder builderForValue) {
                copyOnWrite();
                instance.pedometer_ = builderForValue.build();
                return this;
            }

            /**
             * Stores the scan as the Wi-Fi field, number 2.
             */
            public Builder setWifi(RadioReadingSet value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.wifi_ = value;
                return this;
            }

            /**
             * Builds the Wi-Fi scan now.
             */
            public Builder setWifi(RadioReadingSet.Builder builderForValue) {
                copyOnWrite();
                instance.wifi_ = builderForValue.build();
                return this;
            }

            /**
             * Stores the scan as the BLE field, number 3.
             */
            public Builder setBle(RadioReadingSet value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.ble_ = value;
                return this;
            }

            public Builder setBle(RadioReadingSet.Builder builderForValue) {
                copyOnWrite();
                instance.ble_ = builderForValue.build();
                return this;
            }

            /**
             * Stores the heading reading.
             */
            public Builder setCompass(CompassReading value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.compass_ = value;
                return this;
            }

            public Builder setCompass(CompassReading.Builder builderForValue) {
                copyOnWrite();
                instance.compass_ = builderForValue.build();
                return this;
            }

            /**
             * Takes the ProtoMessages frame as it is; its fields are not checked here.
             */
            public Builder setCoarseLocation(ProtoMessages.SensorFrame value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.coarseLocation_ = value;
                return this;
            }

            /**
             * Builds the coarse location frame from its builder now.
             */
            public Builder setCoarseLocation(ProtoMessages.SensorFrame.SensorFrameBuilder builderForValue) {
                copyOnWrite();
                instance.coarseLocation_ = builderForValue.build();
                return this;
            }

            /**
             * Stores the GNSS location frame, field 6.
             */
            public Builder setGnssLocation(ProtoMessages.SensorFrame value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.gnssLocation_ = value;
                return this;
            }

            public Builder setGnssLocation(ProtoMessages.SensorFrame.SensorFrameBuilder builderForValue) {
                copyOnWrite();
                instance.gnssLocation_ = builderForValue.build();
                return this;
            }

            /**
             * Stores the satellite batch, field 7.
             */
            public Builder setGnssSatellites(ProtoMessages.SampleBatch value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.gnssSatellites_ = value;
                return this;
            }

            /**
             * Builds the satellite batch now.
             */
            public Builder setGnssSatellites(ProtoMessages.SampleBatch.SampleBatchBuilder builderForValue) {
                copyOnWrite();
                instance.gnssSatellites_ = builderForValue.build();
                return this;
            }

            /**
             * Stores the camera pose reading, field 8.
             */
            public Builder setVisualOdometry(VisualOdometryReading value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.visualOdometry_ = value;
                return this;
            }

            public Builder setVisualOdometry(VisualOdometryReading.Builder builderForValue) {
                copyOnWrite();
                instance.visualOdometry_ = builderForValue.build();
                return this;
            }

            /**
             * Stores the pressure reading, field 9.
             */
            public Builder setBarometer(BarometerReading value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.barometer_ = value;
                return this;
            }

            /**
             * Builds the pressure reading now.
             */
            public Builder setBarometer(BarometerReading.Builder builderForValue) {
                copyOnWrite();
                instance.barometer_ = builderForValue.build();
                return this;
            }
        }

        /**
         * Parsing here reads nested messages, so the extension registry is passed through to each
         * one.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // A blank Set for a builder or parsing to fill.
                case NEW_MUTABLE_INSTANCE:
                    return new Set();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Each reading merges through visitMessage: present on both sides, the two are
                // merged; present on one side, that one is kept. Two pedometer readings thus merge
                // field by field, with other's non-zero floats winning.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Set other = (Set) arg1;
                    // A pedometer present only in other is taken as it is.
                    pedometer_ = visitor.visitMessage(pedometer_, other.pedometer_);
                    // Wi-Fi scans on both sides merge, which concatenates their readings lists.
                    wifi_ = visitor.visitMessage(wifi_, other.wifi_);
                    ble_ = visitor.visitMessage(ble_, other.ble_);
                    compass_ = visitor.visitMessage(compass_, other.compass_);
                    // Location frames merge by their own rules, defined in ProtoMessages.
                    coarseLocation_ = visitor.visitMessage(coarseLocation_, other.coarseLocation_);
                    gnssLocation_ = visitor.visitMessage(gnssLocation_, other.gnssLocation_);
                    gnssSatellites_ = visitor.visitMessage(gnssSatellites_, other.gnssSatellites_);
                    visualOdometry_ = visitor.visitMessage(visualOdometry_, other.visualOdometry_);
                    barometer_ = visitor.visitMessage(barometer_, other.barometer_);
                    return this;
                }
                // All nine fields are length-delimited, so field n has tag n × 8 + 2, from 10 for
                // the pedometer to 74 for the barometer. A reading that appears twice in the
                // stream keeps only the later one.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // Passed on to each nested parse.
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Pedometer: 1 × 8 + 2 = 10.
                                case 10:
                                    pedometer_ = input.readMessage(PedometerReading.parser(), extensionRegistry);
                                    break;
                                // Wi-Fi: 2 × 8 + 2 = 18. BLE at 26 uses the same parser, so only
                                // this tag keeps the two apart.
                                case 18:
                                    wifi_ = input.readMessage(RadioReadingSet.parser(), extensionRegistry);
                                    break;
                                // BLE: 3 × 8 + 2 = 26.
                                case 26:
                                    ble_ = input.readMessage(RadioReadingSet.parser(), extensionRegistry);
                                    break;
                                case 34:
                                    compass_ = input.readMessage(CompassReading.parser(), extensionRegistry);
                                    break;
                                // Coarse location: 5 × 8 + 2 = 42.
                                case 42:
                                    coarseLocation_ = input.readMessage(ProtoMessages.SensorFrame.parser(), extensionRegistry);
                                    break;
                                case 50:
                                    gnssLocation_ = input.readMessage(ProtoMessages.SensorFrame.parser(), extensionRegistry);
                                    break;
                                // Satellite batch: 7 × 8 + 2 = 58.
                                case 58:
                                    gnssSatellites_ = input.readMessage(ProtoMessages.SampleBatch.parser(), extensionRegistry);
                                    break;
                                case 66:
                                    visualOdometry_ = input.readMessage(VisualOdometryReading.parser(), extensionRegistry);
                                    break;
                                // Barometer: 9 × 8 + 2 = 74.
                                case 74:
                                    barometer_ = input.readMessage(BarometerReading.parser(), extensionRegistry);
                                    break;
                                // Unknown fields are skipped and dropped; an end-group tag stops
                                // the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial Set attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                // Created once under the class lock.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Set.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Set>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty Set that getSet returns when another member is selected.
         */
        private static final Set DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Set();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty Set; treat it as read-only.
         */
        public static Set getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Set> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<Set> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the values through PedometerReading itself.
     */
    public interface PedometerReadingOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Pedometer output: displacement, yaw and motion probability.
     */
    public static final class PedometerReading extends GeneratedMessageLite<PedometerReading, PedometerReading.Builder> implements PedometerReadingOrBuilder {
        /**
         * Four floats, each costing a 1-byte tag and 4 bytes when non-zero, so a reading with all
         * four set is 20 bytes.
         */
        public static final int X_FIELD_NUMBER = 1;
        public static final int Y_FIELD_NUMBER = 2;
        public static final int YAW_FIELD_NUMBER = 3;
        public static final int MOTIONPROB_FIELD_NUMBER = 4;
        /**
         * Displacement components with no range check; zeros are left out.
         */
        private float x_;
        private float y_;
        /**
         * Any float; no wrapping into a range is done here.
         */
        private float yaw_;
        /**
         * Stored as given; nothing here keeps it between 0 and 1.
         */
        private float motionProb_;

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private PedometerReading() {
        }

        /**
         * Returns 0 when x was not sent.
         */
        public float getX() {
            return x_;
        }

        public float getY() {
            return y_;
        }

        public float getYaw() {
            return yaw_;
        }

        /**
         * Returns 0 for a reading without it, the same as an explicit 0.
         */
        public float getMotionProb() {
            return motionProb_;
        }

        /**
         * A reading with every value at zero encodes to nothing, but the Set still writes it as
         * present.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (x_ != 0F) {
                output.writeFloat(1, x_);
            }
            if (y_ != 0F) {
                output.writeFloat(2, y_);
            }
            if (yaw_ != 0F) {
                output.writeFloat(3, yaw_);
            }
            // Field 4, tag 37.
            if (motionProb_ != 0F) {
                output.writeFloat(4, motionProb_);
            }
        }

        /**
         * With x 0.7, y 0 and yaw 1.2 and no motion probability, the size is 5 + 0 + 5 + 0 = 10
         * bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (x_ != 0F) {
                size += CodedOutputStream.computeFloatSize(1, x_);
            }
            if (y_ != 0F) {
                size += CodedOutputStream.computeFloatSize(2, y_);
            }
            if (yaw_ != 0F) {
                size += CodedOutputStream.computeFloatSize(3, yaw_);
            }
            if (motionProb_ != 0F) {
                size += CodedOutputStream.computeFloatSize(4, motionProb_);
            }
            // Cached; a built reading does not change.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty reading.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy, so a reading already built is not changed.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PedometerReading, Builder> implements PedometerReadingOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any float; 0 clears it on the wire.
             */
            public Builder setX(float value) {
                copyOnWrite();
                instance.x_ = value;
                return this;
            }

            public Builder setY(float value) {
                copyOnWrite();
                instance.y_ = value;
                return this;
            }

            /**
             * Any float, stored as given.
             */
            public Builder setYaw(float value) {
                copyOnWrite();
                instance.yaw_ = value;
                return this;
            }

            /**
             * No range check on the probability.
             */
            public Builder setMotionProb(float value) {
                copyOnWrite();
                instance.motionProb_ = value;
                return this;
            }
        }

        /**
         * The hooks of a message with only scalar fields; the extension registry is not used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PedometerReading();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, other's non-zero floats overwrite this object's, and its zeros
                // leave them.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PedometerReading other = (PedometerReading) arg1;
                    x_ = visitor.visitFloat(x_ != 0F, x_,
                            other.x_ != 0F, other.x_);
                    y_ = visitor.visitFloat(y_ != 0F, y_,
                            other.y_ != 0F, other.y_);
                    yaw_ = visitor.visitFloat(yaw_ != 0F, yaw_,
                            other.yaw_ != 0F, other.yaw_);
                    // A probability of 0 in other never clears one held here.
                    motionProb_ = visitor.visitFloat(motionProb_ != 0F, motionProb_,
                            other.motionProb_ != 0F, other.motionProb_);
                    return this;
                }
                // x arrives at tag 13, y at 21, yaw at 29 (3 × 8 + 5) and the motion probability
                // at 37 (4 × 8 + 5).
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // readFloat reads 4 little-endian bytes.
                                case 13:
                                    x_ = input.readFloat();
                                    break;
                                case 21:
                                    y_ = input.readFloat();
                                    break;
                                // yaw: 3 × 8 + 5 = 29.
                                case 29:
                                    yaw_ = input.readFloat();
                                    break;
                                case 37:
                                    motionProb_ = input.readFloat();
                                    break;
                                // Unknown or mistyped fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial reading attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Created once under the class lock.
                    if (PARSER == null) {
                        synchronized (PedometerReading.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<PedometerReading>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty reading that getPedometer returns while none is set.
         */
        private static final PedometerReading DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new PedometerReading();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty reading; treat it as read-only.
         */
        public static PedometerReading getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on the first GET_PARSER request.
         */
        private static volatile Parser<PedometerReading> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<PedometerReading> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the scan through RadioReadingSet itself.
     */
    public interface RadioReadingSetOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * One Wi-Fi or BLE scan.
     */
    public static final class RadioReadingSet extends GeneratedMessageLite<RadioReadingSet, RadioReadingSet.Builder> implements RadioReadingSetOrBuilder {
        /**
         * The timestamp is a varint at field 1. Each reading is one length-delimited entry of
         * field 2.
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        public static final int READINGS_FIELD_NUMBER = 2;
        /**
         * No unit checked; 0 is left out and reads back as 0.
         */
        private long timestamp_;
        /**
         * Starts as the library's shared empty list, which cannot be modified.
         * ensureReadingsIsMutable swaps in a private copy before the first add.
         */
        private Internal.ProtobufList<RadioReading> readings_ = emptyProtobufList();

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private RadioReadingSet() {
        }

        /**
         * Returns 0 when the scan has no timestamp.
         */
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * Returns the internal list itself. Once the message is built the list is frozen by
         * MAKE_IMMUTABLE, so callers cannot add through it.
         */
        public List<RadioReading> getReadingsList() {
            return readings_;
        }

        /**
         * 0 for the shared default and for any scan built without readings.
         */
        public int getReadingsCount() {
            return readings_.size();
        }

        /**
         * Readings are written one after another under the same field 2, in list order, each as
         * its own nested message. An empty scan with timestamp 0 encodes to 0 bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (timestamp_ != 0L) {
                output.writeInt64(1, timestamp_);
            }
            // One tag per reading, so the list order is kept on the wire.
            for (int i = 0; i < readings_.size(); i++) {
                output.writeMessage(2, readings_.get(i));
            }
        }

        /**
         * Three readings of 12 bytes each add 3 × (1 + 1 + 12) = 42 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (timestamp_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, timestamp_);
            }
            // Each entry's size comes from that reading's own cached size.
            for (int i = 0; i < readings_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, readings_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty scan, with no readings.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The builder only adds readings; it has no setter that removes or replaces one.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<RadioReadingSet, Builder> implements RadioReadingSetOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any long; 0 is not written.
             */
            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.timestamp_ = value;
                return this;
            }

            /**
             * Rejects null. copyOnWrite runs first, so the frozen list of a message already built
             * is never touched, and the list is then made private before the add.
             */
            public Builder addReadings(RadioReading value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                // Needed because the list may still be the shared empty one or a frozen one.
                instance.ensureReadingsIsMutable();
                instance.readings_.add(value);
                return this;
            }

            /**
             * Appends every given reading, in iteration order, after those already held.
             */
            public Builder addAllReadings(Iterable<? extends RadioReading> values) {
                copyOnWrite();
                instance.ensureReadingsIsMutable();
                // Adds into the private list made just above.
                AbstractMessageLite.addAll(values, instance.readings_);
                return this;
            }
        }

        /**
         * Swaps in a modifiable copy only when needed. mutableCopy keeps the same elements, so
         * later adds go to the copy and the shared empty list and any frozen list stay as they
         * were.
         */
        private void ensureReadingsIsMutable() {
            if (!readings_.isModifiable()) {
                // Copies once; later adds find the list already modifiable and skip this.
                readings_ = GeneratedMessageLite.mutableCopy(readings_);
            }
        }

        /**
         * Parsing here reads nested readings, so the extension registry is passed through.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RadioReadingSet();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes the readings list so a built scan's list cannot change. Any later add
                // goes through the isModifiable check and gets a fresh copy.
                case MAKE_IMMUTABLE:
                    readings_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Scalars merge by the non-zero rule, and the list by concatenation.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RadioReadingSet other = (RadioReadingSet) arg1;
                    timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                            other.timestamp_ != 0L, other.timestamp_);
                    // Merging appends other's readings after this object's, with no removal of
                    // duplicates: scans of 3 and 2 readings merge into 5, even if both saw the
                    // same access point.
                    readings_ = visitor.visitList(readings_, other.readings_);
                    return this;
                }
                // Readings are appended in the order their tags appear.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // The timestamp is field 1 as a varint: 1 × 8 + 0 = 8.
                                case 8:
                                    timestamp_ = input.readInt64();
                                    break;
                                // Each tag 18 (2 × 8 + 2) appends one reading, so repeated entries
                                // keep their order from the wire.
                                case 18:
                                    // The list may still be the shared empty one, which cannot be
                                    // added to.
                                    ensureReadingsIsMutable();
                                    readings_.add(input.readMessage(RadioReading.parser(), extensionRegistry));
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial scan attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Created once under the class lock.
                    if (PARSER == null) {
                        synchronized (RadioReadingSet.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<RadioReadingSet>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty scan that getWifi and getBle return when absent.
         */
        private static final RadioReadingSet DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new RadioReadingSet();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty scan; treat it as read-only.
         */
        public static RadioReadingSet getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on the first GET_PARSER request.
         */
        private static volatile Parser<RadioReadingSet> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<RadioReadingSet> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the values through RadioReading itself.
     */
    public interface RadioReadingOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * One access point or beacon of a scan; RSSI as a magnitude.
     */
    public static final class RadioReading extends GeneratedMessageLite<RadioReading, RadioReading.Builder> implements RadioReadingOrBuilder {
        /**
         * Fields 1, 2 and 4 are varints; fields 3 and 5 are UTF-8 strings, length-delimited.
         */
        public static final int MAC_FIELD_NUMBER = 1;
        public static final int RSSI_FIELD_NUMBER = 2;
        public static final int SSID_FIELD_NUMBER = 3;
        public static final int IS5GHZ_FIELD_NUMBER = 4;
        public static final int LAYOUT_FIELD_NUMBER = 5;
        /**
         * The address as a long, the same type as the envelope's mac; 0 is not written.
         */
        private long mac_;
        /**
         * An int32 varint: 70 takes 1 byte, but a negative value such as -70 is sign-extended and
         * takes 10.
         */
        private int rssi_;
        /**
         * Strings start as "" and cannot become null: the setters reject null and parsing always
         * yields a string.
         */
        private String ssid_ = "";
        /**
         * A proto3 bool: only true is written.
         */
        private boolean is5GHz_;
        /**
         * Same rules as the SSID: empty means not written.
         */
        private String layout_ = "";

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private RadioReading() {
        }

        /**
         * Returns 0 when no address was sent.
         */
        public long getMac() {
            return mac_;
        }

        /**
         * Returns 0 both for an unset value and for an explicit 0.
         */
        public int getRssi() {
            return rssi_;
        }

        /**
         * Returns "" for a reading without an SSID; never null.
         */
        public String getSsid() {
            return ssid_;
        }

        public boolean getIs5GHz() {
            return is5GHz_;
        }

        /**
         * Returns "" when absent; never null.
         */
        public String getLayout() {
            return layout_;
        }

        /**
         * Empty strings and zero numbers are left out, so a reading with only a mac and an RSSI
         * writes just those two fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (mac_ != 0L) {
                output.writeInt64(1, mac_);
            }
            // Written as a signed int32, the sign of rssi deciding between 1 or 2 bytes and 10.
            if (rssi_ != 0) {
                output.writeInt32(2, rssi_);
            }
            // Tested with isEmpty, so the field can be read without a null check.
            if (!ssid_.isEmpty()) {
                output.writeString(3, ssid_);
            }
            // true costs 2 bytes: tag 32 and the value 1.
            if (is5GHz_) {
                output.writeBool(4, is5GHz_);
            }
            if (!layout_.isEmpty()) {
                output.writeString(5, layout_);
            }
        }

        /**
         * For mac 1, rssi 70 and an SSID of 4 ASCII characters the size is 2 + 2 + 6 = 10 bytes,
         * the string counting its tag, its length and its UTF-8 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (mac_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, mac_);
            }
            if (rssi_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, rssi_);
            }
            if (!ssid_.isEmpty()) {
                // Counts UTF-8 bytes, not characters, so a non-ASCII SSID takes more bytes than it
                // has characters.
                size += CodedOutputStream.computeStringSize(3, ssid_);
            }
            if (is5GHz_) {
                size += CodedOutputStream.computeBoolSize(4, is5GHz_);
            }
            if (!layout_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, layout_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty reading.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy, so a reading already built is not changed.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<RadioReading, Builder> implements RadioReadingOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any long; 0 is not written.
             */
            public Builder setMac(long value) {
                copyOnWrite();
                instance.mac_ = value;
                return this;
            }

            /**
             * Any int; a negative value costs 10 bytes on the wire.
             */
            public Builder setRssi(int value) {
                copyOnWrite();
                instance.rssi_ = value;
                return this;
            }

            /**
             * Rejects null, since "" already stands for no SSID.
             */
            public Builder setSsid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.ssid_ = value;
                return this;
            }

            /**
             * Setting false stores false, which is then not written.
             */
            public Builder setIs5GHz(boolean value) {
                copyOnWrite();
                instance.is5GHz_ = value;
                return this;
            }

            /**
             * Rejects null, since "" already stands for no value.
             */
            public Builder setLayout(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.layout_ = value;
                return this;
            }
        }

        /**
         * The hooks of a message with scalar and string fields; the extension registry is not
         * used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RadioReading();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, each non-zero or non-empty value in other overwrites this
                // object's, so an empty SSID in other keeps the one held here.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RadioReading other = (RadioReading) arg1;
                    mac_ = visitor.visitLong(mac_ != 0L, mac_,
                            other.mac_ != 0L, other.mac_);
                    // An RSSI of 0 in other does not overwrite one held here.
                    rssi_ = visitor.visitInt(rssi_ != 0, rssi_,
                            other.rssi_ != 0, other.rssi_);
                    // A string counts as set when it is not empty.
                    ssid_ = visitor.visitString(!ssid_.isEmpty(), ssid_,
                            !other.ssid_.isEmpty(), other.ssid_);
                    // Merging can turn false into true but never the other way.
                    is5GHz_ = visitor.visitBoolean(is5GHz_, is5GHz_,
                            other.is5GHz_, other.is5GHz_);
                    layout_ = visitor.visitString(!layout_.isEmpty(), layout_,
                            !other.layout_.isEmpty(), other.layout_);
                    return this;
                }
                // Tags: mac 8, rssi 16, SSID 26, 5 GHz flag 32 and layout 42.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // mac: 1 × 8 + 0 = 8.
                                case 8:
                                    mac_ = input.readInt64();
                                    break;
                                // rssi: 2 × 8 + 0 = 16.
                                case 16:
                                    rssi_ = input.readInt32();
                                    break;
                                // readStringRequireUtf8 rejects bytes that are not valid UTF-8
                                // with InvalidProtocolBufferException, which the catch below
                                // reports. 26 is 3 × 8 + 2.
                                case 26:
                                    ssid_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    is5GHz_ = input.readBool();
                                    break;
                                // Layout: 5 × 8 + 2 = 42, with the same UTF-8 rule.
                                case 42:
                                    layout_ = input.readStringRequireUtf8();
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial reading attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Created once under the class lock.
                    if (PARSER == null) {
                        synchronized (RadioReading.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<RadioReading>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty reading, used as the template for the builder and the parser.
         */
        private static final RadioReading DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new RadioReading();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty reading; treat it as read-only.
         */
        public static RadioReading getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on the first GET_PARSER request.
         */
        private static volatile Parser<RadioReading> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<RadioReading> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the angle through CompassReading itself.
     */
    public interface CompassReadingOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Compass heading.
     */
    public static final class CompassReading extends GeneratedMessageLite<CompassReading, CompassReading.Builder> implements CompassReadingOrBuilder {
        /**
         * The single field is a fixed 4-byte float, wire type 5.
         */
        public static final int ANGLE_FIELD_NUMBER = 1;
        /**
         * No range or unit is enforced. An angle of 0 leaves the message empty, 0 bytes, yet it
         * still reads back as 0.
         */
        private float angle_;

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private CompassReading() {
        }

        /**
         * Returns 0 both for an unset angle and for an explicit 0.
         */
        public float getAngle() {
            return angle_;
        }

        /**
         * Any angle not equal to 0F is written, NaN included.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (angle_ != 0F) {
                output.writeFloat(1, angle_);
            }
        }

        /**
         * Either 0 bytes or 5: a 1-byte tag and 4 float bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (angle_ != 0F) {
                size += CodedOutputStream.computeFloatSize(1, angle_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty reading.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The only setter is setAngle; it writes into a private copy.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<CompassReading, Builder> implements CompassReadingOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any float, stored as given.
             */
            public Builder setAngle(float value) {
                copyOnWrite();
                instance.angle_ = value;
                return this;
            }
        }

        /**
         * The hooks of a one-float message; the extension registry is not used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CompassReading();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, other's angle wins when it is not equal to 0F.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    CompassReading other = (CompassReading) arg1;
                    angle_ = visitor.visitFloat(angle_ != 0F, angle_,
                            other.angle_ != 0F, other.angle_);
                    return this;
                }
                // Reads tags until the end of the reading's bytes.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // The angle is 1 × 8 + 5 = 13.
                                case 13:
                                    angle_ = input.readFloat();
                                    break;
                                // Unknown or mistyped fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial reading attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CompassReading.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<CompassReading>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty reading that getCompass returns while none is set.
         */
        private static final CompassReading DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CompassReading();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty reading; treat it as read-only.
         */
        public static CompassReading getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on the first GET_PARSER request.
         */
        private static volatile Parser<CompassReading> PARSER;

        public static Parser<CompassReading> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the values through VisualOdometryReading itself.
     */
    public interface VisualOdometryReadingOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Camera pose from visual odometry.
     */
    public static final class VisualOdometryReading extends GeneratedMessageLite<VisualOdometryReading, VisualOdometryReading.Builder> implements VisualOdometryReadingOrBuilder {
        /**
         * A varint timestamp at field 1 and a nested camera pose at field 2.
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        public static final int CAMERAPOSE_FIELD_NUMBER = 2;
        /**
         * No unit checked; 0 is not written.
         */
        private long timestamp_;
        /**
         * A ProtoMessages.MotionVector, null when absent.
         */
        private ProtoMessages.MotionVector cameraPose_;

        private VisualOdometryReading() {
        }

        /**
         * Returns 0 when the reading has no timestamp.
         */
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * Tells a missing pose from one whose fields are all zero.
         */
        public boolean hasCameraPose() {
            return cameraPose_ != null;
        }

        /**
         * Never null: returns the shared empty MotionVector when absent.
         */
        public ProtoMessages.MotionVector getCameraPose() {
            return cameraPose_ == null ? ProtoMessages.MotionVector.getDefaultInstance() : cameraPose_;
        }

        /**
         * A present pose is written even if empty, as a tag and a zero length.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (timestamp_ != 0L) {
                output.writeInt64(1, timestamp_);
            }
            // Tested on the field, because the getter is never null.
            if (cameraPose_ != null) {
                output.writeMessage(2, getCameraPose());
            }
        }

        /**
         * The pose's size comes from its own cached getSerializedSize, plus its tag and length.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (timestamp_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, timestamp_);
            }
            // A pose of 20 bytes adds 1 + 1 + 20 = 22.
            if (cameraPose_ != null) {
                size += CodedOutputStream.computeMessageSize(2, getCameraPose());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty reading, without a pose.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy, so a reading already built is not changed.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<VisualOdometryReading, Builder> implements VisualOdometryReadingOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any long; 0 is not written.
             */
            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.timestamp_ = value;
                return this;
            }

            /**
             * Rejects null, since absence is expressed by not setting the pose.
             */
            public Builder setCameraPose(ProtoMessages.MotionVector value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.cameraPose_ = value;
                return this;
            }

            /**
             * Builds the pose now; later changes to that builder do not reach this reading.
             */
            public Builder setCameraPose(ProtoMessages.MotionVector.MotionVectorBuilder builderForValue) {
                copyOnWrite();
                instance.cameraPose_ = builderForValue.build();
                return this;
            }
        }

        /**
         * Parsing reads a nested message here, so the extension registry is passed through.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new VisualOdometryReading();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // The timestamp follows the non-zero rule, and the pose merges as a message.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    VisualOdometryReading other = (VisualOdometryReading) arg1;
                    timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                            other.timestamp_ != 0L, other.timestamp_);
                    // Both poses present: merged field by field. One present: that one is kept.
                    cameraPose_ = visitor.visitMessage(cameraPose_, other.cameraPose_);
                    return this;
                }
                // Timestamp at tag 8, pose at tag 18 (2 × 8 + 2).
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // Passed on to the pose's parser.
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // A second timestamp in the stream replaces the first.
                                case 8:
                                    timestamp_ = input.readInt64();
                                    break;
                                // A second pose in the stream replaces the first.
                                case 18:
                                    cameraPose_ = input.readMessage(ProtoMessages.MotionVector.parser(), extensionRegistry);
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial reading attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (VisualOdometryReading.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<VisualOdometryReading>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty reading that getVisualOdometry returns while none is set.
         */
        private static final VisualOdometryReading DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new VisualOdometryReading();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty reading; treat it as read-only.
         */
        public static VisualOdometryReading getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<VisualOdometryReading> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<VisualOdometryReading> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the pressure through BarometerReading itself.
     */
    public interface BarometerReadingOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Barometric pressure.
     */
    public static final class BarometerReading extends GeneratedMessageLite<BarometerReading, BarometerReading.Builder> implements BarometerReadingOrBuilder {
        /**
         * One fixed 4-byte float, wire type 5.
         */
        public static final int PRESSURE_FIELD_NUMBER = 1;
        /**
         * No unit or range checked; a pressure of 0 is not written and reads back as 0.
         */
        private float pressure_;

        private BarometerReading() {
        }

        /**
         * Returns 0 for an empty reading.
         */
        public float getPressure() {
            return pressure_;
        }

        /**
         * Any value not equal to 0F is written.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (pressure_ != 0F) {
                output.writeFloat(1, pressure_);
            }
        }

        /**
         * Either 0 bytes or 5: the tag and 4 float bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (pressure_ != 0F) {
                size += CodedOutputStream.computeFloatSize(1, pressure_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty reading.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The only setter writes into a private copy.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<BarometerReading, Builder> implements BarometerReadingOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any float, stored as given.
             */
            public Builder setPressure(float value) {
                copyOnWrite();
                instance.pressure_ = value;
                return this;
            }
        }

        /**
         * The hooks of a one-float message; the extension registry is not used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new BarometerReading();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, other's pressure wins when it is not equal to 0F.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    BarometerReading other = (BarometerReading) arg1;
                    pressure_ = visitor.visitFloat(pressure_ != 0F, pressure_,
                            other.pressure_ != 0F, other.pressure_);
                    return this;
                }
                // Reads tags until the end of the reading's bytes.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Pressure: 1 × 8 + 5 = 13.
                                case 13:
                                    pressure_ = input.readFloat();
                                    break;
                                // Unknown or mistyped fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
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
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (BarometerReading.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<BarometerReading>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty reading that getBarometer returns while none is set.
         */
        private static final BarometerReading DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new BarometerReading();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty reading; treat it as read-only.
         */
        public static BarometerReading getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<BarometerReading> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<BarometerReading> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the settings through Config itself.
     */
    public interface ConfigOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Positioning configuration sent to the server.
     */
    public static final class Config extends GeneratedMessageLite<Config, Config.Builder> implements ConfigOrBuilder {
        /**
         * Every field is a varint: one enum, five bools and an int32 floor id, at fields 1 to 7.
         */
        public static final int MOTIONMODE_FIELD_NUMBER = 1;
        public static final int HASWIFISCANLIMITATIONS_FIELD_NUMBER = 2;
        public static final int RETURNGPSPOSEOUTDOORS_FIELD_NUMBER = 3;
        public static final int USEWIFIFLOORCLASSIFIER_FIELD_NUMBER = 4;
        public static final int USEBLEFLOORCLASSIFIER_FIELD_NUMBER = 5;
        public static final int USEBAROMETER_FIELD_NUMBER = 6;
        public static final int GPSDEFAULTFLOORID_FIELD_NUMBER = 7;
        /**
         * The raw number of Config.MotionMode, an enum of this class and not the
         * ProtoMessages.MotionMode that LocationRequest uses. WALK is 0, so it is never written.
         */
        private int motionMode_;
        /**
         * All five flags are proto3 bools: only true is written, 2 bytes each, and false cannot be
         * told from a missing field.
         */
        private boolean hasWifiScanLimitations_;
        private boolean returnGpsPoseOutdoors_;
        private boolean useWifiFloorClassifier_;
        private boolean useBleFloorClassifier_;
        private boolean useBarometer_;
        /**
         * An int32 floor id; 0 is not written.
         */
        private int gpsDefaultFloorId_;

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private Config() {
        }

        /**
         * The numbers equal the ordinals 0 to 4, which forNumber relies on; UNRECOGNIZED must stay
         * last.
         */
        public enum MotionMode implements Internal.EnumLite {
            WALK(0),
            DRIVE(1),
            WALK_VISUAL_ODOMETRY(2),
            VEHICLE_VISUAL_ODOMETRY(3),
            RADIOMAX(4),
            UNRECOGNIZED(-1);
            private final int value;

            private MotionMode(int value) {
                this.value = value;
            }

            /**
             * Indexes values() directly: forNumber(3) is VEHICLE_VISUAL_ODOMETRY, while 5 and -1
             * give null because UNRECOGNIZED's ordinal is 5. Inserting a constant out of numeric
             * order would map numbers to the wrong constants.
             */
            public static MotionMode forNumber(int value) {
                return value >= 0 && value < UNRECOGNIZED.ordinal() ? values()[value] : null;
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        /**
         * A stored number that forNumber does not map, such as 7, reads as UNRECOGNIZED while
         * motionMode_ keeps the 7.
         */
        public MotionMode getMotionMode() {
            MotionMode result = MotionMode.forNumber(motionMode_);
            return result == null ? MotionMode.UNRECOGNIZED : result;
        }

        /**
         * Returns false both for an explicit false and for a missing field.
         */
        public boolean getHasWifiScanLimitations() {
            return hasWifiScanLimitations_;
        }

        public boolean getReturnGpsPoseOutdoors() {
            return returnGpsPoseOutdoors_;
        }

        public boolean getUseWifiFloorClassifier() {
            return useWifiFloorClassifier_;
        }

        public boolean getUseBleFloorClassifier() {
            return useBleFloorClassifier_;
        }

        public boolean getUseBarometer() {
            return useBarometer_;
        }

        /**
         * Returns 0 when no floor id was set.
         */
        public int getGpsDefaultFloorId() {
            return gpsDefaultFloorId_;
        }

        /**
         * A Config left at its defaults (WALK, every flag false, floor 0) encodes to 0 bytes, yet
         * the envelope still marks it as member 13.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Written as the raw number, so an unknown mode taken from a parse goes back out
            // unchanged.
            if (motionMode_ != 0) {
                output.writeEnum(1, motionMode_);
            }
            // Only true reaches the wire.
            if (hasWifiScanLimitations_) {
                output.writeBool(2, hasWifiScanLimitations_);
            }
            if (returnGpsPoseOutdoors_) {
                output.writeBool(3, returnGpsPoseOutdoors_);
            }
            if (useWifiFloorClassifier_) {
                output.writeBool(4, useWifiFloorClassifier_);
            }
            if (useBleFloorClassifier_) {
                output.writeBool(5, useBleFloorClassifier_);
            }
            if (useBarometer_) {
                output.writeBool(6, useBarometer_);
            }
            // A varint: floor 2 costs 2 bytes and a negative id 11.
            if (gpsDefaultFloorId_ != 0) {
                output.writeInt32(7, gpsDefaultFloorId_);
            }
        }

        /**
         * DRIVE with useBarometer set and floor 2 gives 2 + 2 + 2 = 6 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (motionMode_ != 0) {
                size += CodedOutputStream.computeEnumSize(1, motionMode_);
            }
            if (hasWifiScanLimitations_) {
                size += CodedOutputStream.computeBoolSize(2, hasWifiScanLimitations_);
            }
            if (returnGpsPoseOutdoors_) {
                size += CodedOutputStream.computeBoolSize(3, returnGpsPoseOutdoors_);
            }
            if (useWifiFloorClassifier_) {
                size += CodedOutputStream.computeBoolSize(4, useWifiFloorClassifier_);
            }
            if (useBleFloorClassifier_) {
                size += CodedOutputStream.computeBoolSize(5, useBleFloorClassifier_);
            }
            if (useBarometer_) {
                size += CodedOutputStream.computeBoolSize(6, useBarometer_);
            }
            if (gpsDefaultFloorId_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, gpsDefaultFloorId_);
            }
            // Cached; a built Config does not change.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the defaults: WALK, every flag false and floor 0.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy, so a Config already built is not changed.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Config, Builder> implements ConfigOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Rejects null, then stores the mode's number, the form writeTo sends.
             */
            public Builder setMotionMode(MotionMode value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.motionMode_ = value.getNumber();
                return this;
            }

            /**
             * false is stored but not written.
             */
            public Builder setHasWifiScanLimitations(boolean value) {
                copyOnWrite();
                instance.hasWifiScanLimitations_ = value;
                return this;
            }

            public Builder setReturnGpsPoseOutdoors(boolean value) {
                copyOnWrite();
                instance.returnGpsPoseOutdoors_ = value;
                return this;
            }

            public Builder setUseWifiFloorClassifier(boolean value) {
                copyOnWrite();
                instance.useWifiFloorClassifier_ = value;
                return this;
            }

            public Builder setUseBleFloorClassifier(boolean value) {
                copyOnWrite();
                instance.useBleFloorClassifier_ = value;
                return this;
            }

            public Builder setUseBarometer(boolean value) {
                copyOnWrite();
                instance.useBarometer_ = value;
                return this;
            }

            /**
             * Any int; it is not checked against known floors.
             */
            public Builder setGpsDefaultFloorId(int value) {
                copyOnWrite();
                instance.gpsDefaultFloorId_ = value;
                return this;
            }
        }

        /**
         * The hooks of a message with only scalar fields; the extension registry is not used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Config();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, the enum and the floor id take other's value when it is not 0, and
                // each flag can turn false into true but never back.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Config other = (Config) arg1;
                    // Merged as the raw number, so an unknown mode in other is copied as it is.
                    motionMode_ = visitor.visitInt(motionMode_ != 0, motionMode_,
                            other.motionMode_ != 0, other.motionMode_);
                    // A bool's set flag is its value, so a false in other never clears a true held
                    // here.
                    hasWifiScanLimitations_ = visitor.visitBoolean(hasWifiScanLimitations_, hasWifiScanLimitations_,
                            other.hasWifiScanLimitations_, other.hasWifiScanLimitations_);
                    returnGpsPoseOutdoors_ = visitor.visitBoolean(returnGpsPoseOutdoors_, returnGpsPoseOutdoors_,
                            other.returnGpsPoseOutdoors_, other.returnGpsPoseOutdoors_);
                    useWifiFloorClassifier_ = visitor.visitBoolean(useWifiFloorClassifier_, useWifiFloorClassifier_,
                            other.useWifiFloorClassifier_, other.useWifiFloorClassifier_);
                    useBleFloorClassifier_ = visitor.visitBoolean(useBleFloorClassifier_, useBleFloorClassifier_,
                            other.useBleFloorClassifier_, other.useBleFloorClassifier_);
                    useBarometer_ = visitor.visitBoolean(useBarometer_, useBarometer_,
                            other.useBarometer_, other.useBarometer_);
                    gpsDefaultFloorId_ = visitor.visitInt(gpsDefaultFloorId_ != 0, gpsDefaultFloorId_,
                            other.gpsDefaultFloorId_ != 0, other.gpsDefaultFloorId_);
                    return this;
                }
                // Every field is a varint, so each tag is the field number × 8: 8, 16, 24, up to
                // 56 for the floor id.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // readEnum keeps any number, known or not; getMotionMode maps the
                                // unknown ones.
                                case 8:
                                    motionMode_ = input.readEnum();
                                    break;
                                // hasWifiScanLimitations: 2 × 8 + 0 = 16.
                                case 16:
                                    hasWifiScanLimitations_ = input.readBool();
                                    break;
                                case 24:
                                    returnGpsPoseOutdoors_ = input.readBool();
                                    break;
                                case 32:
                                    useWifiFloorClassifier_ = input.readBool();
                                    break;
                                case 40:
                                    useBleFloorClassifier_ = input.readBool();
                                    break;
                                case 48:
                                    useBarometer_ = input.readBool();
                                    break;
                                // gpsDefaultFloorId: 7 × 8 + 0 = 56.
                                case 56:
                                    gpsDefaultFloorId_ = input.readInt32();
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial Config attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Config.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Config>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared default Config that getConfig returns when another member is selected.
         */
        private static final Config DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Config();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared default Config; treat it as read-only.
         */
        public static Config getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Config> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<Config> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the parts through Status itself.
     */
    public interface StatusOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * A device status change: a feature or the battery level.
     */
    public static final class Status extends GeneratedMessageLite<Status, Status.Builder> implements StatusOrBuilder {
        /**
         * Two nested messages, at fields 1 and 2.
         */
        public static final int FEATURE_FIELD_NUMBER = 1;
        public static final int BATTERYLEVEL_FIELD_NUMBER = 2;
        /**
         * Feature and battery level are separate optional fields, not a oneof, so one Status can
         * carry both, either or neither.
         */
        private Feature feature_;
        /**
         * Null until a battery level is set or parsed.
         */
        private BatteryLevel batteryLevel_;

        private Status() {
        }

        /**
         * True once a feature was set, even one with default values.
         */
        public boolean hasFeature() {
            return feature_ != null;
        }

        /**
         * Never null: returns the shared empty Feature when absent.
         */
        public Feature getFeature() {
            return feature_ == null ? Feature.getDefaultInstance() : feature_;
        }

        /**
         * Tells a missing battery level from a level of 0.
         */
        public boolean hasBatteryLevel() {
            return batteryLevel_ != null;
        }

        public BatteryLevel getBatteryLevel() {
            return batteryLevel_ == null ? BatteryLevel.getDefaultInstance() : batteryLevel_;
        }

        /**
         * Writes whichever parts are present, feature first.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (feature_ != null) {
                output.writeMessage(1, getFeature());
            }
            if (batteryLevel_ != null) {
                output.writeMessage(2, getBatteryLevel());
            }
        }

        /**
         * With only a battery level of 80, the level message is 2 bytes, so the Status is 1 + 1 +
         * 2 = 4 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (feature_ != null) {
                size += CodedOutputStream.computeMessageSize(1, getFeature());
            }
            if (batteryLevel_ != null) {
                size += CodedOutputStream.computeMessageSize(2, getBatteryLevel());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty Status, with neither part.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy; setting a part twice keeps the last.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Status, Builder> implements StatusOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Rejects null, since a missing feature is expressed by not setting one.
             */
            public Builder setFeature(Feature value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.feature_ = value;
                return this;
            }

            /**
             * Builds the feature now; later changes to that builder do not reach this Status.
             */
            public Builder setFeature(Feature.Builder builderForValue) {
                copyOnWrite();
                instance.feature_ = builderForValue.build();
                return this;
            }

            /**
             * Rejects null, like setFeature.
             */
            public Builder setBatteryLevel(BatteryLevel value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.batteryLevel_ = value;
                return this;
            }

            /**
             * Builds the battery level now.
             */
            public Builder setBatteryLevel(BatteryLevel.Builder builderForValue) {
                copyOnWrite();
                instance.batteryLevel_ = builderForValue.build();
                return this;
            }
        }

        /**
         * Parsing reads nested messages, so the extension registry is passed through.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Status();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Each part merges as a message: present on both sides, the two are merged;
                // present on one side, that one is kept.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Status other = (Status) arg1;
                    // Merging two features also merges their value oneofs, by Feature's own rules.
                    feature_ = visitor.visitMessage(feature_, other.feature_);
                    batteryLevel_ = visitor.visitMessage(batteryLevel_, other.batteryLevel_);
                    return this;
                }
                // Feature at tag 10 (1 × 8 + 2) and battery level at 18 (2 × 8 + 2).
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // A second feature in the stream replaces the first rather than
                                // being added to it.
                                case 10:
                                    feature_ = input.readMessage(Feature.parser(), extensionRegistry);
                                    break;
                                // A second battery level replaces the first.
                                case 18:
                                    batteryLevel_ = input.readMessage(BatteryLevel.parser(), extensionRegistry);
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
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
                // falls through
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Status.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Status>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty Status that getStatus returns when another member is selected.
         */
        private static final Status DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Status();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty Status; treat it as read-only.
         */
        public static Status getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Status> PARSER;

        public static Parser<Status> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the level through BatteryLevel itself.
     */
    public interface BatteryLevelOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Battery level in percent.
     */
    public static final class BatteryLevel extends GeneratedMessageLite<BatteryLevel, BatteryLevel.Builder> implements BatteryLevelOrBuilder {
        /**
         * One int32 varint at field 1.
         */
        public static final int LEVEL_FIELD_NUMBER = 1;
        /**
         * No 0 to 100 check. A level of 0 is left out and reads back as 0, the same as an empty
         * message.
         */
        private int level_;

        private BatteryLevel() {
        }

        /**
         * Returns 0 for an empty message.
         */
        public int getLevel() {
            return level_;
        }

        /**
         * A level of 80 costs 2 bytes: tag 8 and the varint 80.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (level_ != 0) {
                output.writeInt32(1, level_);
            }
        }

        /**
         * Values up to 127 take 2 bytes with the tag; a negative level takes 11.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (level_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, level_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty level.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The only setter writes into a private copy.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<BatteryLevel, Builder> implements BatteryLevelOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any int, stored as given.
             */
            public Builder setLevel(int value) {
                copyOnWrite();
                instance.level_ = value;
                return this;
            }
        }

        /**
         * The hooks of a one-int message; the extension registry is not used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new BatteryLevel();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, other's level wins when it is not 0.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    BatteryLevel other = (BatteryLevel) arg1;
                    level_ = visitor.visitInt(level_ != 0, level_,
                            other.level_ != 0, other.level_);
                    return this;
                }
                // Reads tags until the end of the level's bytes.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Level: 1 × 8 + 0 = 8.
                                case 8:
                                    level_ = input.readInt32();
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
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
                // falls through
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (BatteryLevel.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<BatteryLevel>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty level that getBatteryLevel returns while none is set.
         */
        private static final BatteryLevel DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new BatteryLevel();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty level; treat it as read-only.
         */
        public static BatteryLevel getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<BatteryLevel> PARSER;

        public static Parser<BatteryLevel> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the values through Feature itself.
     */
    public interface FeatureOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * One device feature with its state: a flag or a text value.
     */
    public static final class Feature extends GeneratedMessageLite<Feature, Feature.Builder> implements FeatureOrBuilder {
        /**
         * Field 1 is the feature enum. Fields 2 and 3 form a oneof: a bool flag or a string.
         */
        public static final int FEATURE_FIELD_NUMBER = 1;
        public static final int ACTIVE_FIELD_NUMBER = 2;
        public static final int SVALUE_FIELD_NUMBER = 3;
        /**
         * The raw Features number. BLE is 0, so a Feature for BLE writes no field 1, and the
         * reader gets BLE back from the missing field.
         */
        private int feature_;
        /**
         * 2 when value_ holds a Boolean, 3 when it holds a String, and 0 when it holds neither.
         * getActive, getSValue and writeTo all cast value_ by this number.
         */
        private int valueCase_ = 0;
        /**
         * A boxed Boolean or a String, chosen by valueCase_.
         */
        private Object value_;

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private Feature() {
        }

        /**
         * The numbers equal the ordinals 0 to 21, which forNumber relies on; UNRECOGNIZED, at
         * ordinal 22, must stay last.
         */
        public enum Features implements Internal.EnumLite {
            BLE(0),
            GYRO(1),
            COMPASS(2),
            DOZE(3),
            FOREGROUND_SERVICE(4),
            GLOBAL_LOCATION(5),
            OUTDOOR_CONTINUOS_MODE(6),
            WIFI(7),
            SCREEN(8),
            DEAD_RECKONING(9),
            ACTIVE_LOCATION_PROVIDER(10),
            WIFI_SENSOR_STATE(11),
            BLE_SENSOR_ENABLED(12),
            WIFI_CONNECTED_TO_NETWORK(13),
            POWER_SAVE(14),
            WIFI_VIRTUAL_MAC_SUPPORT(15),
            GPS(16),
            AIRPLANE_MODE_ENABLED(17),
            WIFI_SCANNING_ENABLED(18),
            ACTIVE_NETWORK(19),
            PHONE_SIGNAL_STRENGTH(20),
            PHONE_IN_HAND(21),
            /**
             * Not a wire value: it stands for numbers that forNumber cannot map.
             */
            UNRECOGNIZED(-1);
            private final int value;

            private Features(int value) {
                this.value = value;
            }

            /**
             * forNumber(21) gives PHONE_IN_HAND; 22 and above, and negatives, give null, which
             * getFeature turns into UNRECOGNIZED.
             */
            public static Features forNumber(int value) {
                return value >= 0 && value < UNRECOGNIZED.ordinal() ? values()[value] : null;
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        /**
         * Which member of the value oneof is held, by field number, with 0 for none.
         */
        public enum ValueCase implements Internal.EnumLite {
            ACTIVE(2),
            SVALUE(3),
            VALUE_NOT_SET(0);
            private final int value;

            private ValueCase(int value) {
                this.value = value;
            }

            /**
             * Maps by explicit switch, because the numbers 2 and 3 do not match the ordinals.
             */
            public static ValueCase forNumber(int value) {
                switch (value) {
                    case 2: return ACTIVE;
                    case 3: return SVALUE;
                    case 0: return VALUE_NOT_SET;
                    default: return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        /**
         * Check this before reading the value: getActive returns false and getSValue returns ""
         * for the member not held.
         */
        public ValueCase getValueCase() {
            return ValueCase.forNumber(valueCase_);
        }

        /**
         * A number unknown to Features, kept from a parse, reads as UNRECOGNIZED.
         */
        public Features getFeature() {
            Features result = Features.forNumber(feature_);
            return result == null ? Features.UNRECOGNIZED : result;
        }

        /**
         * Also returns false when the value is a string or unset, so check getValueCase to tell an
         * explicit false from no flag.
         */
        public boolean getActive() {
            return valueCase_ == 2 ? (Boolean) value_ : false;
        }

        /**
         * Returns "" when the flag is held or nothing is, never null.
         */
        public String getSValue() {
            return valueCase_ == 3 ? (String) value_ : "";
        }

        /**
         * Unlike plain proto3 fields, a oneof member is written whenever selected:
         * setActive(false) still sends tag 16 and a 0, 2 bytes, and setSValue("") sends tag 26 and
         * a zero length.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // A feature of BLE, number 0, is not written.
            if (feature_ != 0) {
                output.writeEnum(1, feature_);
            }
            // Written even when false, because only the case is tested.
            if (valueCase_ == 2) {
                output.writeBool(2, (Boolean) value_);
            }
            // Written even when empty, for the same reason.
            if (valueCase_ == 3) {
                output.writeString(3, (String) value_);
            }
        }

        /**
         * GPS with the flag true gives 2 + 2 = 4 bytes: enum 16 and a bool.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (feature_ != 0) {
                size += CodedOutputStream.computeEnumSize(1, feature_);
            }
            // A bool member always adds 2 bytes once selected.
            if (valueCase_ == 2) {
                size += CodedOutputStream.computeBoolSize(2, (Boolean) value_);
            }
            if (valueCase_ == 3) {
                size += CodedOutputStream.computeStringSize(3, (String) value_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty Feature: BLE, with no value.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy; setting the flag then the string keeps only the
         * string.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Feature, Builder> implements FeatureOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Rejects null, then stores the enum's number.
             */
            public Builder setFeature(Features value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.feature_ = value.getNumber();
                return this;
            }

            /**
             * The boolean is boxed into value_ and the case set to 2; a later setSValue replaces
             * both.
             */
            public Builder setActive(boolean value) {
                copyOnWrite();
                instance.value_ = value;
                instance.valueCase_ = 2;
                return this;
            }

            /**
             * Rejects null, then stores the string and sets the case to 3, dropping any flag held.
             */
            public Builder setSValue(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.value_ = value;
                instance.valueCase_ = 3;
                return this;
            }
        }

        /**
         * Parsing here reads only scalars and strings; the extension registry is not used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Feature();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // The feature number follows the non-zero rule; the value oneof follows other's
                // case.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Feature other = (Feature) arg1;
                    // A BLE feature, number 0, in other does not replace a feature held here.
                    feature_ = visitor.visitInt(feature_ != 0, feature_,
                            other.feature_ != 0, other.feature_);
                    // Switches on other's member: with merging, other's value replaces this one's
                    // whichever member this one held.
                    switch (other.getValueCase()) {
                        case ACTIVE:
                            // With merging, other's flag replaces this one, false included.
                            value_ = visitor.visitOneofBoolean(valueCase_ == 2, value_, other.value_);
                            break;
                        case SVALUE:
                            // With merging, other's string replaces this one, "" included.
                            value_ = visitor.visitOneofString(valueCase_ == 3, value_, other.value_);
                            break;
                        // Other holds no value, so merging keeps this object's.
                        default:
                            visitor.visitOneofNotSet(valueCase_ != 0);
                            break;
                    }
                    // Only the merge visitor copies the case number, because comparison must not
                    // change this object; otherwise value_ and valueCase_ could disagree after a
                    // merge.
                    if (visitor == MergeFromVisitor.INSTANCE && other.valueCase_ != 0) {
                        valueCase_ = other.valueCase_;
                    }
                    return this;
                }
                // Feature at tag 8, flag at 16 and string at 26.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // readEnum keeps any number, known or not.
                                case 8:
                                    feature_ = input.readEnum();
                                    break;
                                // 16 is field 2 as a varint. Reading it sets the case, so a string
                                // at field 3 later in the stream replaces it.
                                case 16:
                                    value_ = input.readBool();
                                    valueCase_ = 2;
                                    break;
                                // 26 is 3 × 8 + 2. Invalid UTF-8 is rejected, and the case becomes
                                // 3.
                                case 26:
                                    value_ = input.readStringRequireUtf8();
                                    valueCase_ = 3;
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial Feature attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Feature.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Feature>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty Feature, returned by Status.getFeature while none is set.
         */
        private static final Feature DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Feature();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty Feature; treat it as read-only.
         */
        public static Feature getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Feature> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<Feature> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the values through Interval itself.
     */
    public interface IntervalOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * One update interval of the request, in milliseconds.
     */
    public static final class Interval extends GeneratedMessageLite<Interval, Interval.Builder> implements IntervalOrBuilder {
        /**
         * Two varints: the interval type at field 1 and its length at field 2.
         */
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int INTERVAL_FIELD_NUMBER = 2;
        /**
         * The raw IntervalType number. LOCATION_UPDATE is 0, so it is never written and a missing
         * field reads as LOCATION_UPDATE.
         */
        private int type_;
        /**
         * An int32 with no check. If it holds milliseconds, its top value 2,147,483,647 is about
         * 24.8 days.
         */
        private int interval_;

        private Interval() {
        }

        /**
         * The numbers equal the ordinals 0 to 2, which forNumber relies on; UNRECOGNIZED must stay
         * last.
         */
        public enum IntervalType implements Internal.EnumLite {
            LOCATION_UPDATE(0),
            OUTDOOR_BURST(1),
            REALTIME_UPLOAD(2),
            UNRECOGNIZED(-1);
            private final int value;

            private IntervalType(int value) {
                this.value = value;
            }

            /**
             * forNumber(2) gives REALTIME_UPLOAD; 3 and above, and negatives, give null.
             */
            public static IntervalType forNumber(int value) {
                return value >= 0 && value < UNRECOGNIZED.ordinal() ? values()[value] : null;
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        /**
         * An unknown number kept from a parse reads as UNRECOGNIZED.
         */
        public IntervalType getType() {
            IntervalType result = IntervalType.forNumber(type_);
            return result == null ? IntervalType.UNRECOGNIZED : result;
        }

        /**
         * Returns 0 for an interval that was not set.
         */
        public int getInterval() {
            return interval_;
        }

        /**
         * LOCATION_UPDATE every 1000 writes only the length: tag 16 and 2 varint bytes, 3 bytes in
         * all.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (type_ != 0) {
                output.writeEnum(1, type_);
            }
            if (interval_ != 0) {
                output.writeInt32(2, interval_);
            }
        }

        /**
         * OUTDOOR_BURST every 500 gives 2 + 3 = 5 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (type_ != 0) {
                size += CodedOutputStream.computeEnumSize(1, type_);
            }
            if (interval_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, interval_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from LOCATION_UPDATE with length 0.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy, so an interval already built is not changed.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Interval, Builder> implements IntervalOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Rejects null, then stores the type's number.
             */
            public Builder setType(IntervalType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.type_ = value.getNumber();
                return this;
            }

            /**
             * Any int; 0 and negatives are not refused.
             */
            public Builder setInterval(int value) {
                copyOnWrite();
                instance.interval_ = value;
                return this;
            }
        }

        /**
         * The hooks of a two-int message; the extension registry is not used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Interval();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, each field takes other's value when it is not 0, so a
                // LOCATION_UPDATE type in other never replaces another type held here.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Interval other = (Interval) arg1;
                    // Merged as the raw number.
                    type_ = visitor.visitInt(type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    interval_ = visitor.visitInt(interval_ != 0, interval_,
                            other.interval_ != 0, other.interval_);
                    return this;
                }
                // Type at tag 8 and length at tag 16.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // readEnum keeps any number, known or not.
                                case 8:
                                    type_ = input.readEnum();
                                    break;
                                // A second length in the stream replaces the first.
                                case 16:
                                    interval_ = input.readInt32();
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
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
                // falls through
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Interval.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Interval>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty interval, used as the template for the builder and the parser.
         */
        private static final Interval DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Interval();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty interval; treat it as read-only.
         */
        public static Interval getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Interval> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<Interval> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the request through LocationRequest itself.
     */
    public interface LocationRequestOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * The location request of a session, with the device state when it started.
     */
    public static final class LocationRequest extends GeneratedMessageLite<LocationRequest, LocationRequest.Builder> implements LocationRequestOrBuilder {
        /**
         * Fields 1, 3 and 10 are repeated nested messages. Fields 2, 4 and 11 are varints, 5 to 7
         * strings, 8 and 9 nested messages, and 12 a float.
         */
        public static final int FEATURES_FIELD_NUMBER = 1;
        public static final int MOTIONMODE_FIELD_NUMBER = 2;
        public static final int INTERVALS_FIELD_NUMBER = 3;
        public static final int PROVIDER_FIELD_NUMBER = 4;
        public static final int BUILDINGIDENTIFIER_FIELD_NUMBER = 5;
        public static final int MODELIDENTIFIER_FIELD_NUMBER = 6;
        public static final int MODELTRAININGDATE_FIELD_NUMBER = 7;
        public static final int DEVICECONSUMER_FIELD_NUMBER = 8;
        public static final int OUTDOORPARAMS_FIELD_NUMBER = 9;
        public static final int BEACONFILTERS_FIELD_NUMBER = 10;
        public static final int BATTERYSAVER_FIELD_NUMBER = 11;
        public static final int SMALLDISPLACEMENTUPDATE_FIELD_NUMBER = 12;
        /**
         * Repeated Feature entries. Like the other two lists, it starts as the shared empty list
         * and is copied before the first add.
         */
        private Internal.ProtobufList<Feature> features_ = emptyProtobufList();
        /**
         * The raw number of ProtoMessages.MotionMode, a different type from Config.MotionMode; an
         * unknown number is kept.
         */
        private int motionMode_;
        /**
         * Repeated Interval entries, one per update interval; nothing stops two of the same type.
         */
        private Internal.ProtobufList<Interval> intervals_ = emptyProtobufList();
        /**
         * The raw ProcessingMode number, mapped by getProvider.
         */
        private int provider_;
        /**
         * The three strings start as "" and cannot become null; "" means not written.
         */
        private String buildingIdentifier_ = "";
        private String modelIdentifier_ = "";
        /**
         * A free-form string; no date format is checked.
         */
        private String modelTrainingDate_ = "";
        /**
         * Null until set or parsed.
         */
        private ProtoMessages.DeviceInfo deviceConsumer_;
        /**
         * Null until set or parsed; hasOutdoorParams tests that.
         */
        private OutdoorParams outdoorParams_;
        /**
         * Repeated ProtoMessages.StringValue entries, which start as the shared empty list.
         */
        private Internal.ProtobufList<ProtoMessages.StringValue> beaconFilters_ = emptyProtobufList();
        /**
         * A proto3 bool: only true is written.
         */
        private boolean batterySaver_;
        /**
         * Any float; 0 is not written.
         */
        private float smallDisplacementUpdate_;

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private LocationRequest() {
        }

        /**
         * Returns the internal list itself, frozen once the request is built.
         */
        public List<Feature> getFeaturesList() {
            return features_;
        }

        /**
         * 0 for a request with no features.
         */
        public int getFeaturesCount() {
            return features_.size();
        }

        /**
         * A number unknown to MotionMode reads as UNRECOGNIZED while motionMode_ keeps it.
         */
        public ProtoMessages.MotionMode getMotionMode() {
            ProtoMessages.MotionMode result = ProtoMessages.MotionMode.forNumber(motionMode_);
            return result == null ? ProtoMessages.MotionMode.UNRECOGNIZED : result;
        }

        /**
         * Returns the internal list itself, frozen once built.
         */
        public List<Interval> getIntervalsList() {
            return intervals_;
        }

        public int getIntervalsCount() {
            return intervals_.size();
        }

        /**
         * A number unknown to ProcessingMode reads as UNRECOGNIZED.
         */
        public ProtoMessages.ProcessingMode getProvider() {
            ProtoMessages.ProcessingMode result = ProtoMessages.ProcessingMode.forNumber(provider_);
            return result == null ? ProtoMessages.ProcessingMode.UNRECOGNIZED : result;
        }

        /**
         * Returns "" when not set, never null.
         */
        public String getBuildingIdentifier() {
            return buildingIdentifier_;
        }

        public String getModelIdentifier() {
            return modelIdentifier_;
        }

        public String getModelTrainingDate() {
            return modelTrainingDate_;
        }

        /**
         * Tells a missing device description from an empty one.
         */
        public boolean hasDeviceConsumer() {
            return deviceConsumer_ != null;
        }

        /**
         * Never null: returns the shared empty DeviceInfo when absent.
         */
        public ProtoMessages.DeviceInfo getDeviceConsumer() {
            return deviceConsumer_ == null ? ProtoMessages.DeviceInfo.getDefaultInstance() : deviceConsumer_;
        }

        /**
         * True once outdoor parameters were set, even all-zero ones.
         */
        public boolean hasOutdoorParams() {
            return outdoorParams_ != null;
        }

        public OutdoorParams getOutdoorParams() {
            return outdoorParams_ == null ? OutdoorParams.getDefaultInstance() : outdoorParams_;
        }

        /**
         * Returns the internal list itself, frozen once built.
         */
        public List<ProtoMessages.StringValue> getBeaconFiltersList() {
            return beaconFilters_;
        }

        public int getBeaconFiltersCount() {
            return beaconFilters_.size();
        }

        /**
         * Returns false both for an explicit false and for a missing field.
         */
        public boolean getBatterySaver() {
            return batterySaver_;
        }

        /**
         * Returns 0 when not set.
         */
        public float getSmallDisplacementUpdate() {
            return smallDisplacementUpdate_;
        }

        /**
         * Writes in field order, lists as one entry per tag in list order. The float at field 12
         * has tag 101 (12 × 8 + 5).
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Each feature is its own length-delimited entry under tag 10.
            for (int i = 0; i < features_.size(); i++) {
                output.writeMessage(1, features_.get(i));
            }
            if (motionMode_ != 0) {
                output.writeEnum(2, motionMode_);
            }
            // Each interval is its own entry under tag 26.
            for (int i = 0; i < intervals_.size(); i++) {
                output.writeMessage(3, intervals_.get(i));
            }
            if (provider_ != 0) {
                output.writeEnum(4, provider_);
            }
            // Empty strings are left out.
            if (!buildingIdentifier_.isEmpty()) {
                output.writeString(5, buildingIdentifier_);
            }
            if (!modelIdentifier_.isEmpty()) {
                output.writeString(6, modelIdentifier_);
            }
            if (!modelTrainingDate_.isEmpty()) {
                output.writeString(7, modelTrainingDate_);
            }
            if (deviceConsumer_ != null) {
                output.writeMessage(8, getDeviceConsumer());
            }
            if (outdoorParams_ != null) {
                output.writeMessage(9, getOutdoorParams());
            }
            // Each beacon filter is its own entry under tag 82.
            for (int i = 0; i < beaconFilters_.size(); i++) {
                output.writeMessage(10, beaconFilters_.get(i));
            }
            if (batterySaver_) {
                output.writeBool(11, batterySaver_);
            }
            // The float costs 5 bytes when not equal to 0F.
            if (smallDisplacementUpdate_ != 0F) {
                output.writeFloat(12, smallDisplacementUpdate_);
            }
        }

        /**
         * Two features of 4 bytes each add 2 × (1 + 1 + 4) = 12 bytes, and a building identifier
         * of 10 ASCII characters adds 1 + 1 + 10 = 12.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Each entry's size comes from that entry's own cached size.
            for (int i = 0; i < features_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, features_.get(i));
            }
            if (motionMode_ != 0) {
                size += CodedOutputStream.computeEnumSize(2, motionMode_);
            }
            for (int i = 0; i < intervals_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, intervals_.get(i));
            }
            if (provider_ != 0) {
                size += CodedOutputStream.computeEnumSize(4, provider_);
            }
            if (!buildingIdentifier_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, buildingIdentifier_);
            }
            if (!modelIdentifier_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, modelIdentifier_);
            }
            if (!modelTrainingDate_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, modelTrainingDate_);
            }
            if (deviceConsumer_ != null) {
                size += CodedOutputStream.computeMessageSize(8, getDeviceConsumer());
            }
            if (outdoorParams_ != null) {
                size += CodedOutputStream.computeMessageSize(9, getOutdoorParams());
            }
            // The beacon filters add one tagged entry each.
            for (int i = 0; i < beaconFilters_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(10, beaconFilters_.get(i));
            }
            if (batterySaver_) {
                size += CodedOutputStream.computeBoolSize(11, batterySaver_);
            }
            if (smallDisplacementUpdate_ != 0F) {
                size += CodedOutputStream.computeFloatSize(12, smallDisplacementUpdate_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared empty request, with empty lists and no nested messages.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy. List setters only add; none removes an entry.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<LocationRequest, Builder> implements LocationRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Rejects null. copyOnWrite runs first, so the frozen list of a request already built
             * is not touched, then the list is made private before the add.
             */
            public Builder addFeatures(Feature value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                // Needed because the list may still be the shared empty one or a frozen one.
                instance.ensureFeaturesIsMutable();
                instance.features_.add(value);
                return this;
            }

            /**
             * Appends every given feature in iteration order after those already held.
             */
            public Builder addAllFeatures(Iterable<? extends Feature> values) {
                copyOnWrite();
                instance.ensureFeaturesIsMutable();
                AbstractMessageLite.addAll(values, instance.features_);
                return this;
            }

            /**
             * Rejects null, then stores the mode's number.
             */
            public Builder setMotionMode(ProtoMessages.MotionMode value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.motionMode_ = value.getNumber();
                return this;
            }

            /**
             * Rejects null; the interval goes at the end of the list.
             */
            public Builder addIntervals(Interval value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.ensureIntervalsIsMutable();
                instance.intervals_.add(value);
                return this;
            }

            /**
             * Appends every given interval in iteration order.
             */
            public Builder addAllIntervals(Iterable<? extends Interval> values) {
                copyOnWrite();
                instance.ensureIntervalsIsMutable();
                AbstractMessageLite.addAll(values, instance.intervals_);
                return this;
            }

            /**
             * Rejects null, then stores the mode's number.
             */
            public Builder setProvider(ProtoMessages.ProcessingMode value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.provider_ = value.getNumber();
                return this;
            }

            /**
             * Rejects null, since "" already stands for no identifier.
             */
            public Builder setBuildingIdentifier(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.buildingIdentifier_ = value;
                return this;
            }

            /**
             * Rejects null, like the building identifier.
             */
            public Builder setModelIdentifier(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.modelIdentifier_ = value;
                return this;
            }

            /**
             * Rejects null; the text is not parsed or checked.
             */
            public Builder setModelTrainingDate(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.modelTrainingDate_ = value;
                return this;
            }

            /**
             * Rejects null, since absence is expressed by not setting it.
             */
            public Builder setDeviceConsumer(ProtoMessages.DeviceInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.deviceConsumer_ = value;
                return this;
            }

            /**
             * Builds the device description now; later changes to that builder do not reach this
             * request.
             */
            public Builder setDeviceConsumer(ProtoMessages.DeviceInfo.Builder builderForValue) {
                copyOnWrite();
                instance.deviceConsumer_ = builderForValue.build();
                return this;
            }

            /**
             * Rejects null, like the device description.
             */
            public Builder setOutdoorParams(OutdoorParams value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.outdoorParams_ = value;
                return this;
            }

            /**
             * Builds the outdoor parameters now.
             */
            public Builder setOutdoorParams(OutdoorParams.Builder builderForValue) {
                copyOnWrite();
                instance.outdoorParams_ = builderForValue.build();
                return this;
            }

            /**
             * Rejects null; the filter goes at the end of the list.
             */
            public Builder addBeaconFilters(ProtoMessages.StringValue value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.ensureBeaconFiltersIsMutable();
                instance.beaconFilters_.add(value);
                return this;
            }

            /**
             * Appends every given filter in iteration order.
             */
            public Builder addAllBeaconFilters(Iterable<? extends ProtoMessages.StringValue> values) {
                copyOnWrite();
                instance.ensureBeaconFiltersIsMutable();
                AbstractMessageLite.addAll(values, instance.beaconFilters_);
                return this;
            }

            /**
             * false is stored but not written.
             */
            public Builder setBatterySaver(boolean value) {
                copyOnWrite();
                instance.batterySaver_ = value;
                return this;
            }

            /**
             * Any float, stored as given.
             */
            public Builder setSmallDisplacementUpdate(float value) {
                copyOnWrite();
                instance.smallDisplacementUpdate_ = value;
                return this;
            }
        }

        /**
         * Swaps in a modifiable copy only when the list is the shared empty one or a frozen one,
         * leaving those as they were.
         */
        private void ensureFeaturesIsMutable() {
            if (!features_.isModifiable()) {
                features_ = GeneratedMessageLite.mutableCopy(features_);
            }
        }

        /**
         * Same copy step, for the intervals.
         */
        private void ensureIntervalsIsMutable() {
            if (!intervals_.isModifiable()) {
                intervals_ = GeneratedMessageLite.mutableCopy(intervals_);
            }
        }

        /**
         * Same copy step, for the beacon filters.
         */
        private void ensureBeaconFiltersIsMutable() {
            if (!beaconFilters_.isModifiable()) {
                beaconFilters_ = GeneratedMessageLite.mutableCopy(beaconFilters_);
            }
        }

        /**
         * Parsing reads nested messages, so the extension registry is passed through.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new LocationRequest();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes all three lists so a built request cannot change through its list
                // getters.
                case MAKE_IMMUTABLE:
                    features_.makeImmutable();
                    intervals_.makeImmutable();
                    beaconFilters_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merging concatenates each list, so merging two requests with one interval each
                // gives two intervals, even if both have the same type. Scalars and strings take
                // other's non-zero or non-empty values, and nested messages merge.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    LocationRequest other = (LocationRequest) arg1;
                    // Other's features are appended after this object's.
                    features_ = visitor.visitList(features_, other.features_);
                    motionMode_ = visitor.visitInt(motionMode_ != 0, motionMode_,
                            other.motionMode_ != 0, other.motionMode_);
                    // Other's intervals are appended after this object's, with no removal of
                    // duplicates.
                    intervals_ = visitor.visitList(intervals_, other.intervals_);
                    provider_ = visitor.visitInt(provider_ != 0, provider_,
                            other.provider_ != 0, other.provider_);
                    // A string counts as set when it is not empty, so an empty identifier in other
                    // keeps the one held here.
                    buildingIdentifier_ = visitor.visitString(!buildingIdentifier_.isEmpty(), buildingIdentifier_,
                            !other.buildingIdentifier_.isEmpty(), other.buildingIdentifier_);
                    modelIdentifier_ = visitor.visitString(!modelIdentifier_.isEmpty(), modelIdentifier_,
                            !other.modelIdentifier_.isEmpty(), other.modelIdentifier_);
                    modelTrainingDate_ = visitor.visitString(!modelTrainingDate_.isEmpty(), modelTrainingDate_,
                            !other.modelTrainingDate_.isEmpty(), other.modelTrainingDate_);
                    // Device descriptions on both sides merge; one side only keeps that one.
                    deviceConsumer_ = visitor.visitMessage(deviceConsumer_, other.deviceConsumer_);
                    outdoorParams_ = visitor.visitMessage(outdoorParams_, other.outdoorParams_);
                    // Other's beacon filters are appended after this object's.
                    beaconFilters_ = visitor.visitList(beaconFilters_, other.beaconFilters_);
                    // Merging can turn false into true but never back.
                    batterySaver_ = visitor.visitBoolean(batterySaver_, batterySaver_,
                            other.batterySaver_, other.batterySaver_);
                    smallDisplacementUpdate_ = visitor.visitFloat(smallDisplacementUpdate_ != 0F, smallDisplacementUpdate_,
                            other.smallDisplacementUpdate_ != 0F, other.smallDisplacementUpdate_);
                    return this;
                }
                // Tags run from 10 for features to 101 for the float; repeated fields append one
                // entry per tag.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 10 is 1 × 8 + 2; each occurrence appends one Feature.
                                case 10:
                                    ensureFeaturesIsMutable();
                                    features_.add(input.readMessage(Feature.parser(), extensionRegistry));
                                    break;
                                // 16 is 2 × 8 + 0, the motion mode as a raw number.
                                case 16:
                                    motionMode_ = input.readEnum();
                                    break;
                                // 26 is 3 × 8 + 2; each occurrence appends one Interval.
                                case 26:
                                    ensureIntervalsIsMutable();
                                    intervals_.add(input.readMessage(Interval.parser(), extensionRegistry));
                                    break;
                                // 32 is 4 × 8 + 0, the provider as a raw number.
                                case 32:
                                    provider_ = input.readEnum();
                                    break;
                                // The three strings, at tags 42, 50 and 58, must be valid UTF-8 or
                                // parsing fails.
                                case 42:
                                    buildingIdentifier_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    modelIdentifier_ = input.readStringRequireUtf8();
                                    break;
                                // 58 is 7 × 8 + 2, the training date.
                                case 58:
                                    modelTrainingDate_ = input.readStringRequireUtf8();
                                    break;
                                // 66 is 8 × 8 + 2; a second device description replaces the first.
                                case 66:
                                    deviceConsumer_ = input.readMessage(ProtoMessages.DeviceInfo.parser(), extensionRegistry);
                                    break;
                                // 74 is 9 × 8 + 2; a second set of outdoor parameters replaces the
                                // first.
                                case 74:
                                    outdoorParams_ = input.readMessage(OutdoorParams.parser(), extensionRegistry);
                                    break;
                                // 82 is 10 × 8 + 2; each occurrence appends one filter.
                                case 82:
                                    ensureBeaconFiltersIsMutable();
                                    beaconFilters_.add(input.readMessage(ProtoMessages.StringValue.parser(), extensionRegistry));
                                    break;
                                // 88 is field 11 as a varint, the bool.
                                case 88:
                                    batterySaver_ = input.readBool();
                                    break;
                                // 101 is field 12 with wire type 5, the 4-byte float.
                                case 101:
                                    smallDisplacementUpdate_ = input.readFloat();
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial request attached, for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (LocationRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<LocationRequest>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty request that getLocationRequest returns when another member is
         * selected.
         */
        private static final LocationRequest DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new LocationRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty request; treat it as read-only.
         */
        public static LocationRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<LocationRequest> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<LocationRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no getters; read the thresholds through OutdoorParams itself.
     */
    public interface OutdoorParamsOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Parameters of the outdoor detector.
     */
    public static final class OutdoorParams extends GeneratedMessageLite<OutdoorParams, OutdoorParams.Builder> implements OutdoorParamsOrBuilder {
        /**
         * Three int32 varints at fields 1 to 3.
         */
        public static final int MINSNRTOUSESATELLITE_FIELD_NUMBER = 1;
        public static final int MINNUMBERSATELLITETORUNDETECTOR_FIELD_NUMBER = 2;
        public static final int MINPERCENTAGETODETECTOUTDOOR_FIELD_NUMBER = 3;
        /**
         * No range check on any of the three thresholds. A value of 0 is left out and reads back
         * as 0, the same as unset.
         */
        private int minSnrToUseSatellite_;
        /**
         * A count; a negative one would still be stored and sent.
         */
        private int minNumberSatelliteToRunDetector_;
        /**
         * Nothing here keeps it between 0 and 100.
         */
        private int minPercentageToDetectOutdoor_;

        /**
         * Private, so instances come from the builder, parsing or the static default.
         */
        private OutdoorParams() {
        }

        /**
         * Returns 0 when not set.
         */
        public int getMinSnrToUseSatellite() {
            return minSnrToUseSatellite_;
        }

        public int getMinNumberSatelliteToRunDetector() {
            return minNumberSatelliteToRunDetector_;
        }

        public int getMinPercentageToDetectOutdoor() {
            return minPercentageToDetectOutdoor_;
        }

        /**
         * Writes only the non-zero thresholds, in field order.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // A threshold of 25 costs 2 bytes: tag 8 and the varint 25.
            if (minSnrToUseSatellite_ != 0) {
                output.writeInt32(1, minSnrToUseSatellite_);
            }
            if (minNumberSatelliteToRunDetector_ != 0) {
                output.writeInt32(2, minNumberSatelliteToRunDetector_);
            }
            if (minPercentageToDetectOutdoor_ != 0) {
                output.writeInt32(3, minPercentageToDetectOutdoor_);
            }
        }

        /**
         * An SNR of 25, 4 satellites and 60 percent give 2 + 2 + 2 = 6 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (minSnrToUseSatellite_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, minSnrToUseSatellite_);
            }
            if (minNumberSatelliteToRunDetector_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, minNumberSatelliteToRunDetector_);
            }
            if (minPercentageToDetectOutdoor_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, minPercentageToDetectOutdoor_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts with all three thresholds at 0.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Setters write into a private copy, so parameters already built are not changed.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<OutdoorParams, Builder> implements OutdoorParamsOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Any int, stored as given.
             */
            public Builder setMinSnrToUseSatellite(int value) {
                copyOnWrite();
                instance.minSnrToUseSatellite_ = value;
                return this;
            }

            public Builder setMinNumberSatelliteToRunDetector(int value) {
                copyOnWrite();
                instance.minNumberSatelliteToRunDetector_ = value;
                return this;
            }

            public Builder setMinPercentageToDetectOutdoor(int value) {
                copyOnWrite();
                instance.minPercentageToDetectOutdoor_ = value;
                return this;
            }
        }

        /**
         * The hooks of a message with only int fields; the extension registry is not used.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OutdoorParams();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With merging, each threshold takes other's value when it is not 0, so other
                // cannot reset one to 0.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OutdoorParams other = (OutdoorParams) arg1;
                    // A 0 in other leaves the SNR threshold held here.
                    minSnrToUseSatellite_ = visitor.visitInt(minSnrToUseSatellite_ != 0, minSnrToUseSatellite_,
                            other.minSnrToUseSatellite_ != 0, other.minSnrToUseSatellite_);
                    minNumberSatelliteToRunDetector_ = visitor.visitInt(minNumberSatelliteToRunDetector_ != 0, minNumberSatelliteToRunDetector_,
                            other.minNumberSatelliteToRunDetector_ != 0, other.minNumberSatelliteToRunDetector_);
                    minPercentageToDetectOutdoor_ = visitor.visitInt(minPercentageToDetectOutdoor_ != 0, minPercentageToDetectOutdoor_,
                            other.minPercentageToDetectOutdoor_ != 0, other.minPercentageToDetectOutdoor_);
                    return this;
                }
                // Tags 8, 16 and 24, each field number × 8 for a varint.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // A second value in the stream replaces the first.
                                case 8:
                                    minSnrToUseSatellite_ = input.readInt32();
                                    break;
                                case 16:
                                    minNumberSatelliteToRunDetector_ = input.readInt32();
                                    break;
                                case 24:
                                    minPercentageToDetectOutdoor_ = input.readInt32();
                                    break;
                                // Unknown fields are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Reported with the partial parameters attached, for the runtime to
                        // unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE:
                    // After parsing, the result is the object parsed, not this default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (OutdoorParams.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<OutdoorParams>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty parameters that getOutdoorParams returns while none are set.
         */
        private static final OutdoorParams DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new OutdoorParams();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared empty parameters; treat them as read-only.
         */
        public static OutdoorParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<OutdoorParams> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<OutdoorParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
