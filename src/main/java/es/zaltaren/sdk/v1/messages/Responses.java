/*
 * Defines the protobuf-lite message classes for responses: a top-level Response with ten scalar
 * fields plus a oneof slot that holds at most one of eight sub-message types, and the sub-messages
 * that can fill it. Those are Positioning with its optional pose and debug counts,
 * OutdoorLocation, DebugInfo with lists of LoadedModel, Pair and User entries, and several
 * field-less messages whose presence is their whole content. Each class keeps one frozen default
 * instance, exposes a Builder whose setters copy the message before changing it, and routes
 * creation, freezing, merging, stream parsing and parser lookup through dynamicMethod, which the
 * protobuf runtime calls. Serialization writes only fields that differ from their default, in
 * field-number order, and getSerializedSize caches the size that writeTo will produce.
 */
package es.zaltaren.sdk.v1.messages;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import es.zaltaren.sdk.v1.proto.ProtoMessages.ProcessingMode;
import es.zaltaren.sdk.v1.proto.ProtoMessages;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Acts as a namespace: the messages, builders and read-view interfaces nest inside it, and the
 * private constructor below keeps it from being instantiated.
 */
public final class Responses {

    /**
     * Read-only view shared by Response and Response.Builder, so code that only inspects a
     * response can take either one without building it first. The getters for oneof members return
     * an empty default instance, not null, when their case isn't the active one, so check
     * getResponseSubmessageCase before trusting them.
     */
    public interface ResponseOrBuilder extends MessageLiteOrBuilder {
        long getDebugBuilding();

        /**
         * Returns an empty DebugInfo rather than null when another oneof member is active.
         */
        DebugInfo getDebugInfo();

        Error getError();

        long getIdentifier();

        InvalidPoseComputed getInvalid();

        long getMac();

        OutOfBuilding getOutOfBuilding();

        OutdoorLocation getOutdoorLocation();

        /**
         * Held as an int but serialized as uint32; see the message's setPing for how negative
         * values travel.
         */
        int getPing();

        PingOK getPingOk();

        Positioning getPositioning();

        /**
         * Returns the enum for the stored number; getProviderValue below gives the raw int, which
         * also carries numbers that have no enum constant.
         */
        ProtoMessages.ProcessingMode getProvider();

        int getProviderValue();

        long getResponseIp();

        int getResponsePort();

        /**
         * Tells which oneof member, if any, is set. Read it before any sub-message getter, since
         * those return empty defaults for inactive cases and an empty member looks the same as an
         * absent one.
         */
        Response.ResponseSubmessageCase getResponseSubmessageCase();

        boolean getResponseWithOldProtocol();

        long getTimestamp();

        long getTimestampSession();

        Unknown getUnknown();
    }

    private Responses() {
    }

    /**
     * Holds one response: ten scalar fields, each written only when it differs from its default,
     * and one oneof slot holding at most one of eight sub-message types. Instances come from
     * Builder, whose setters call the private mutators below on a private copy, or from the static
     * parseFrom methods, which drive MERGE_FROM_STREAM in dynamicMethod.
     */
    public static final class Response extends GeneratedMessageLite<Response, Response.Builder> implements ResponseOrBuilder {
        /**
         * Each field number becomes a wire tag as number shifted left by three, or-ed with the
         * wire type; the tag labels in MERGE_FROM_STREAM and the numbers in writeTo must stay in
         * step with these constants. Example: POSITIONING_FIELD_NUMBER 3 with the length-delimited
         * type 2 gives tag 26.
         */
        public static final int DEBUGBUILDING_FIELD_NUMBER = 12;
        public static final int DEBUGINFO_FIELD_NUMBER = 6;
        public static final int ERROR_FIELD_NUMBER = 8;
        public static final int IDENTIFIER_FIELD_NUMBER = 20;
        public static final int INVALID_FIELD_NUMBER = 10;
        public static final int MAC_FIELD_NUMBER = 1;
        public static final int OUTDOORLOCATION_FIELD_NUMBER = 18;
        public static final int OUTOFBUILDING_FIELD_NUMBER = 4;
        public static final int PINGOK_FIELD_NUMBER = 11;
        public static final int PING_FIELD_NUMBER = 16;
        public static final int POSITIONING_FIELD_NUMBER = 3;
        public static final int PROVIDER_FIELD_NUMBER = 17;
        public static final int RESPONSEIP_FIELD_NUMBER = 13;
        public static final int RESPONSEPORT_FIELD_NUMBER = 14;
        public static final int RESPONSEWITHOLDPROTOCOL_FIELD_NUMBER = 15;
        public static final int TIMESTAMPSESSION_FIELD_NUMBER = 19;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int UNKNOWN_FIELD_NUMBER = 5;
        /**
         * Shared empty, frozen instance: the static block builds and freezes it, builders are
         * created from it, getters of enclosing messages fall back to it, and the parse methods
         * pass it to the runtime as the template for new instances.
         */
        private static final Response DEFAULT_INSTANCE;
        /**
         * Created lazily under double-checked locking in the GET_PARSER case; volatile makes the
         * assignment visible to threads that read it without taking the lock.
         */
        private static volatile Parser<Response> PARSER = null;
        private long debugBuilding_;
        private long identifier_;
        private long mac_;
        private int ping_;
        /**
         * Keeps the raw enum number rather than an enum constant, so a number the enum doesn't
         * list survives parsing, is kept by getProviderValue and is written back unchanged.
         */
        private int provider_;
        private long responseIp_;
        private int responsePort_;
        // Holds the message of the oneof case given by responseSubmessageCase_ (its field number, 0 when unset)
        private Object responseSubmessage_;
        private int responseSubmessageCase_ = 0;
        private boolean responseWithOldProtocol_;
        private long timestampSession_;
        private long timestamp_;

        /**
         * Private: instances come only from the static default, from NEW_MUTABLE_INSTANCE in
         * dynamicMethod, or from the builders and parsers built on those.
         */
        private Response() {
        }

        /**
         * Private mutators such as this one are reached through Builder, which calls copyOnWrite
         * first. A value of 0 is the default, so after clearing, writeTo omits field 12 and a
         * reader sees the same 0.
         */
        private void clearDebugBuilding() {
            this.debugBuilding_ = 0;
        }

        /**
         * Clears the oneof only if it currently holds DebugInfo; with another case active nothing
         * changes. Example: with case 8 (Error) active the case stays 8 after this call, while
         * with case 6 it drops to 0 and the slot is set to null.
         */
        private void clearDebugInfo() {
            if (this.responseSubmessageCase_ == 6) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        /**
         * Same guarded reset for the Error case; calling it while Positioning is active leaves
         * Positioning in place, so it cannot be used to clear the slot in general.
         */
        private void clearError() {
            if (this.responseSubmessageCase_ == 8) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        private void clearIdentifier() {
            this.identifier_ = 0;
        }

        /**
         * Guarded on case 10, so it never discards a sub-message of another type.
         */
        private void clearInvalid() {
            if (this.responseSubmessageCase_ == 10) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        private void clearMac() {
            this.mac_ = 0;
        }

        private void clearOutOfBuilding() {
            if (this.responseSubmessageCase_ == 4) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        /**
         * Guarded on case 18. The oneof numbers are not contiguous: 7 and 9 are used by no field
         * of this message, and 12 to 17 belong to scalar fields.
         */
        private void clearOutdoorLocation() {
            if (this.responseSubmessageCase_ == 18) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        private void clearPing() {
            this.ping_ = 0;
        }

        private void clearPingOk() {
            if (this.responseSubmessageCase_ == 11) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        private void clearPositioning() {
            if (this.responseSubmessageCase_ == 3) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        private void clearProvider() {
            this.provider_ = 0;
        }

        private void clearResponseIp() {
            this.responseIp_ = 0;
        }

        private void clearResponsePort() {
            this.responsePort_ = 0;
        }

        /**
         * Unconditional reset of the oneof: unlike the per-member clears above, it drops whichever
         * sub-message is active and sets the case back to 0.
         */
        private void clearResponseSubmessage() {
            this.responseSubmessageCase_ = 0;
            this.responseSubmessage_ = null;
        }

        private void clearResponseWithOldProtocol() {
            this.responseWithOldProtocol_ = false;
        }

        private void clearTimestamp() {
            this.timestamp_ = 0;
        }

        private void clearTimestampSession() {
            this.timestampSession_ = 0;
        }

        private void clearUnknown() {
            if (this.responseSubmessageCase_ == 5) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        /**
         * Returns the shared frozen empty Response; every getter on it yields zero, false, a raw
         * provider of 0 or an empty sub-message default.
         */
        public static Response getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * If DebugInfo isn't the active case, or the slot still holds the shared empty DebugInfo,
         * the argument simply replaces whatever was stored; otherwise the current value is copied
         * into a builder, the argument merged over it, and the partial build stored. The case is
         * set to 6 on every path, so calling this while Error is active replaces the Error
         * outright.
         */
        private void mergeDebugInfo(DebugInfo value) {
            if (this.responseSubmessageCase_ != 6 || this.responseSubmessage_ == DebugInfo.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                this.responseSubmessage_ = DebugInfo.newBuilder((DebugInfo) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            this.responseSubmessageCase_ = 6;
        }

        /**
         * Example: with case 8 holding a non-default Error, the stored Error is rebuilt as old
         * merged with new; with case 3 active, the Positioning is dropped and the argument stored
         * under case 8. The reference test against getDefaultInstance lets the empty default be
         * replaced without building a copy.
         */
        private void mergeError(Error value) {
            if (this.responseSubmessageCase_ != 8 || this.responseSubmessage_ == Error.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                this.responseSubmessage_ = Error.newBuilder((Error) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            this.responseSubmessageCase_ = 8;
        }

        /**
         * Merge for case 10, keyed on the active case and on identity with the default instance,
         * exactly like the other member merges.
         */
        private void mergeInvalid(InvalidPoseComputed value) {
            if (this.responseSubmessageCase_ != 10 || this.responseSubmessage_ == InvalidPoseComputed.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                this.responseSubmessage_ = InvalidPoseComputed.newBuilder((InvalidPoseComputed) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            this.responseSubmessageCase_ = 10;
        }

        private void mergeOutOfBuilding(OutOfBuilding value) {
            if (this.responseSubmessageCase_ != 4 || this.responseSubmessage_ == OutOfBuilding.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                this.responseSubmessage_ = OutOfBuilding.newBuilder((OutOfBuilding) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            this.responseSubmessageCase_ = 4;
        }

        private void mergeOutdoorLocation(OutdoorLocation value) {
            if (this.responseSubmessageCase_ != 18 || this.responseSubmessage_ == OutdoorLocation.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                this.responseSubmessage_ = OutdoorLocation.newBuilder((OutdoorLocation) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            this.responseSubmessageCase_ = 18;
        }

        private void mergePingOk(PingOK value) {
            if (this.responseSubmessageCase_ != 11 || this.responseSubmessage_ == PingOK.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                this.responseSubmessage_ = PingOK.newBuilder((PingOK) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            this.responseSubmessageCase_ = 11;
        }

        /**
         * Merge for case 3. Positioning has scalar fields, so a real merge matters here: through
         * the builder's merge, each field the argument holds with a non-default value overrides
         * the old one, and default fields in the argument keep the old values.
         */
        private void mergePositioning(Positioning value) {
            if (this.responseSubmessageCase_ != 3 || this.responseSubmessage_ == Positioning.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                this.responseSubmessage_ = Positioning.newBuilder((Positioning) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            this.responseSubmessageCase_ = 3;
        }

        private void mergeUnknown(Unknown value) {
            if (this.responseSubmessageCase_ != 5 || this.responseSubmessage_ == Unknown.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                this.responseSubmessage_ = Unknown.newBuilder((Unknown) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            this.responseSubmessageCase_ = 5;
        }

        /**
         * Starts a builder from the default instance; builders never write to DEFAULT_INSTANCE, so
         * every caller of getDefaultInstance keeps seeing an empty Response.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder pre-filled from prototype: merging onto a fresh builder copies every non-default
         * field of prototype, including its active oneof member and case.
         */
        public static Builder newBuilder(Response prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one Response, leaving
         * the stream just past it, so several delimited messages can be read in turn from one
         * stream.
         */
        public static Response parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses a whole buffer as one Response; malformed or truncated input raises
         * InvalidProtocolBufferException instead of returning a partial message.
         */
        public static Response parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Response parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads from the coded stream until its end or an end-group tag; the stream's current
         * limit bounds how much is consumed.
         */
        public static Response parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Consumes the input stream to its end; use parseDelimitedFrom when more data follows on
         * the same stream.
         */
        public static Response parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Response parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Returns the lazily created shared parser; see GET_PARSER in dynamicMethod.
         */
        public static Parser<Response> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setDebugBuilding(long value) {
            this.debugBuilding_ = value;
        }

        /**
         * Stores the result of builderForValue.build(), not the builder, then sets the case to 6;
         * whatever member was active before is replaced.
         */
        private void setDebugInfo(DebugInfo.Builder builderForValue) {
            this.responseSubmessage_ = builderForValue.build();
            this.responseSubmessageCase_ = 6;
        }

        /**
         * Rejects null with NullPointerException before touching either field, so a failed call
         * leaves the previous oneof member and case intact.
         */
        private void setDebugInfo(DebugInfo value) {
            if (value != null) {
                this.responseSubmessage_ = value;
                this.responseSubmessageCase_ = 6;
                return;
            }
            throw new NullPointerException();
        }

        private void setError(Error.Builder builderForValue) {
            this.responseSubmessage_ = builderForValue.build();
            this.responseSubmessageCase_ = 8;
        }

        private void setError(Error value) {
            if (value != null) {
                this.responseSubmessage_ = value;
                this.responseSubmessageCase_ = 8;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Any long is accepted; 0 reads the same as unset, because writeTo omits it.
         */
        private void setIdentifier(long value) {
            this.identifier_ = value;
        }

        private void setInvalid(InvalidPoseComputed.Builder builderForValue) {
            this.responseSubmessage_ = builderForValue.build();
            this.responseSubmessageCase_ = 10;
        }

        private void setInvalid(InvalidPoseComputed value) {
            if (value != null) {
                this.responseSubmessage_ = value;
                this.responseSubmessageCase_ = 10;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Any long fits; negative values are written by writeInt64 as ten-byte varints, while
         * small positive values take one or two bytes.
         */
        private void setMac(long value) {
            this.mac_ = value;
        }

        private void setOutOfBuilding(OutOfBuilding.Builder builderForValue) {
            this.responseSubmessage_ = builderForValue.build();
            this.responseSubmessageCase_ = 4;
        }

        private void setOutOfBuilding(OutOfBuilding value) {
            if (value != null) {
                this.responseSubmessage_ = value;
                this.responseSubmessageCase_ = 4;
                return;
            }
            throw new NullPointerException();
        }

        private void setOutdoorLocation(OutdoorLocation.Builder builderForValue) {
            this.responseSubmessage_ = builderForValue.build();
            this.responseSubmessageCase_ = 18;
        }

        private void setOutdoorLocation(OutdoorLocation value) {
            if (value != null) {
                this.responseSubmessage_ = value;
                this.responseSubmessageCase_ = 18;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * ping_ is serialized as uint32, so a negative int is written as its unsigned 32-bit
         * pattern in five bytes and reads back as the same negative int; -1 stays -1 across a
         * round trip.
         */
        private void setPing(int value) {
            this.ping_ = value;
        }

        private void setPingOk(PingOK.Builder builderForValue) {
            this.responseSubmessage_ = builderForValue.build();
            this.responseSubmessageCase_ = 11;
        }

        private void setPingOk(PingOK value) {
            if (value != null) {
                this.responseSubmessage_ = value;
                this.responseSubmessageCase_ = 11;
                return;
            }
            throw new NullPointerException();
        }

        private void setPositioning(Positioning.Builder builderForValue) {
            this.responseSubmessage_ = builderForValue.build();
            this.responseSubmessageCase_ = 3;
        }

        private void setPositioning(Positioning value) {
            if (value != null) {
                this.responseSubmessage_ = value;
                this.responseSubmessageCase_ = 3;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Stores the enum's number rather than the constant; null raises NullPointerException
         * before provider_ changes.
         */
        private void setProvider(ProtoMessages.ProcessingMode value) {
            if (value != null) {
                this.provider_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Accepts any int without checking it against the enum; getProvider maps a number it can't
         * resolve to UNRECOGNIZED, while getProviderValue returns it as stored.
         */
        private void setProviderValue(int value) {
            this.provider_ = value;
        }

        private void setResponseIp(long value) {
            this.responseIp_ = value;
        }

        /**
         * Serialized as int32, so a negative port would take ten bytes on the wire, because
         * writeInt32 sign-extends negative values; 0 is omitted.
         */
        private void setResponsePort(int value) {
            this.responsePort_ = value;
        }

        /**
         * false is the default and is never written; only true reaches the wire, as tag 120 and
         * one byte.
         */
        private void setResponseWithOldProtocol(boolean value) {
            this.responseWithOldProtocol_ = value;
        }

        private void setTimestamp(long value) {
            this.timestamp_ = value;
        }

        private void setTimestampSession(long value) {
            this.timestampSession_ = value;
        }

        private void setUnknown(Unknown.Builder builderForValue) {
            this.responseSubmessage_ = builderForValue.build();
            this.responseSubmessageCase_ = 5;
        }

        private void setUnknown(Unknown value) {
            if (value != null) {
                this.responseSubmessage_ = value;
                this.responseSubmessageCase_ = 5;
                return;
            }
            throw new NullPointerException();
        }

        static {
            // Builds the single default instance and freezes it with makeImmutable when the class
            // initializes; builders are created from it and the parse methods use it as their
            // template.
            Response defaultInstance = new Response();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        @Override
        public final long getMac() {
            return mac_;
        }

        @Override
        public final long getTimestamp() {
            return timestamp_;
        }

        /**
         * Returns the stored Positioning only while case 3 is active; otherwise the shared empty
         * Positioning, so callers can't tell an empty Positioning from an absent one without
         * getResponseSubmessageCase.
         */
        @Override
        public final Positioning getPositioning() {
            if (responseSubmessageCase_ == 3) {
                return (Positioning) responseSubmessage_;
            }
            return Positioning.getDefaultInstance();
        }

        @Override
        public final OutOfBuilding getOutOfBuilding() {
            if (responseSubmessageCase_ == 4) {
                return (OutOfBuilding) responseSubmessage_;
            }
            return OutOfBuilding.getDefaultInstance();
        }

        @Override
        public final Unknown getUnknown() {
            if (responseSubmessageCase_ == 5) {
                return (Unknown) responseSubmessage_;
            }
            return Unknown.getDefaultInstance();
        }

        /**
         * Same pattern for case 6: the stored DebugInfo or, for any other case, DebugInfo's shared
         * default.
         */
        @Override
        public final DebugInfo getDebugInfo() {
            if (responseSubmessageCase_ == 6) {
                return (DebugInfo) responseSubmessage_;
            }
            return DebugInfo.getDefaultInstance();
        }

        /**
         * Inside Responses, Error names the nested message class below, not java.lang.Error. The
         * cast holds because every path shown stores only Error values under case 8.
         */
        @Override
        public final Error getError() {
            if (responseSubmessageCase_ == 8) {
                return (Error) responseSubmessage_;
            }
            return Error.getDefaultInstance();
        }

        @Override
        public final InvalidPoseComputed getInvalid() {
            if (responseSubmessageCase_ == 10) {
                return (InvalidPoseComputed) responseSubmessage_;
            }
            return InvalidPoseComputed.getDefaultInstance();
        }

        @Override
        public final PingOK getPingOk() {
            if (responseSubmessageCase_ == 11) {
                return (PingOK) responseSubmessage_;
            }
            return PingOK.getDefaultInstance();
        }

        @Override
        public final OutdoorLocation getOutdoorLocation() {
            if (responseSubmessageCase_ == 18) {
                return (OutdoorLocation) responseSubmessage_;
            }
            return OutdoorLocation.getDefaultInstance();
        }

        @Override
        public final long getDebugBuilding() {
            return debugBuilding_;
        }

        @Override
        public final long getResponseIp() {
            return responseIp_;
        }

        @Override
        public final int getResponsePort() {
            return responsePort_;
        }

        @Override
        public final boolean getResponseWithOldProtocol() {
            return responseWithOldProtocol_;
        }

        @Override
        public final int getPing() {
            return ping_;
        }

        @Override
        public final int getProviderValue() {
            return provider_;
        }

        /**
         * Resolves the raw number on each call. When forNumber yields null, UNRECOGNIZED is
         * returned instead, so callers get a constant rather than null.
         */
        @Override
        public final ProcessingMode getProvider() {
            ProcessingMode result = ProcessingMode.forNumber(provider_);
            return result == null ? ProcessingMode.UNRECOGNIZED : result;
        }

        @Override
        public final long getTimestampSession() {
            return timestampSession_;
        }

        @Override
        public final long getIdentifier() {
            return identifier_;
        }

        /**
         * Maps the stored field number back to the enum; every path shown stores 0 or one of the
         * eight listed numbers, so the lookup finds a constant.
         */
        @Override
        public final ResponseSubmessageCase
                getResponseSubmessageCase() {
            return ResponseSubmessageCase.forNumber(
                    responseSubmessageCase_);
        }

        /**
         * Writes fields in ascending field-number order, each only when it differs from its
         * default; of the eight oneof checks at most one matches, because responseSubmessageCase_
         * holds a single number. These checks must match getSerializedSize exactly, since the
         * runtime sizes its output buffer from that method before calling this one.
         */
        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Example: mac_ = 5 costs two bytes, tag 8 then the varint 5.
            if (mac_ != 0) {
                output.writeInt64(1, mac_);
            }
            if (timestamp_ != 0) {
                output.writeInt64(2, timestamp_);
            }
            // The cast follows the case number; the stored object is written as tag, length and
            // nested bytes.
            if (responseSubmessageCase_ == 3) {
                output.writeMessage(3, (Positioning) responseSubmessage_);
            }
            // An active member is written even when empty: an OutOfBuilding costs two bytes, tag
            // 34 and length 0, which is how a field-less member still carries its case to the
            // reader.
            if (responseSubmessageCase_ == 4) {
                output.writeMessage(4, (OutOfBuilding) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 5) {
                output.writeMessage(5, (Unknown) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 6) {
                output.writeMessage(6, (DebugInfo) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 8) {
                output.writeMessage(8, (Error) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 10) {
                output.writeMessage(10, (InvalidPoseComputed) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 11) {
                output.writeMessage(11, (PingOK) responseSubmessage_);
            }
            if (debugBuilding_ != 0) {
                output.writeInt64(12, debugBuilding_);
            }
            if (responseIp_ != 0) {
                output.writeInt64(13, responseIp_);
            }
            if (responsePort_ != 0) {
                output.writeInt32(14, responsePort_);
            }
            if (responseWithOldProtocol_ != false) {
                output.writeBool(15, responseWithOldProtocol_);
            }
            // Fields 16 and up need a two-byte tag: 16 << 3 = 128 does not fit in one varint byte,
            // so ping 1 costs three bytes in total.
            if (ping_ != 0) {
                output.writeUInt32(16, ping_);
            }
            // Compared with UNKNOWN's number rather than a literal, so the enum value equal to
            // UNKNOWN is the one left off the wire.
            if (provider_ != ProcessingMode.UNKNOWN.getNumber()) {
                output.writeEnum(17, provider_);
            }
            if (responseSubmessageCase_ == 18) {
                output.writeMessage(18, (OutdoorLocation) responseSubmessage_);
            }
            if (timestampSession_ != 0) {
                output.writeInt64(19, timestampSession_);
            }
            // Field 20 gives tag 160, which also takes two bytes.
            if (identifier_ != 0) {
                output.writeInt64(20, identifier_);
            }
        }

        /**
         * Computes the byte length writeTo will produce and caches it in the inherited
         * memoizedSerializedSize, where -1 means not yet computed.
         */
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Worked total: mac 5 (2 bytes), timestamp 1000 (tag plus a two-byte varint, 3), an
            // empty Positioning (tag and zero length, 2) and ping 1 (two-byte tag plus one, 3)
            // give 10.
            size = 0;
            if (mac_ != 0) {
                size += CodedOutputStream.computeInt64Size(1, mac_);
            }
            if (timestamp_ != 0) {
                size += CodedOutputStream.computeInt64Size(2, timestamp_);
            }
            if (responseSubmessageCase_ == 3) {
                size += CodedOutputStream.computeMessageSize(3, (Positioning) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 4) {
                size += CodedOutputStream.computeMessageSize(4, (OutOfBuilding) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 5) {
                size += CodedOutputStream.computeMessageSize(5, (Unknown) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 6) {
                size += CodedOutputStream.computeMessageSize(6, (DebugInfo) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 8) {
                size += CodedOutputStream.computeMessageSize(8, (Error) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 10) {
                size += CodedOutputStream.computeMessageSize(10, (InvalidPoseComputed) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 11) {
                size += CodedOutputStream.computeMessageSize(11, (PingOK) responseSubmessage_);
            }
            if (debugBuilding_ != 0) {
                size += CodedOutputStream.computeInt64Size(12, debugBuilding_);
            }
            if (responseIp_ != 0) {
                size += CodedOutputStream.computeInt64Size(13, responseIp_);
            }
            if (responsePort_ != 0) {
                size += CodedOutputStream.computeInt32Size(14, responsePort_);
            }
            if (responseWithOldProtocol_ != false) {
                size += CodedOutputStream.computeBoolSize(15, responseWithOldProtocol_);
            }
            if (ping_ != 0) {
                size += CodedOutputStream.computeUInt32Size(16, ping_);
            }
            if (provider_ != ProcessingMode.UNKNOWN.getNumber()) {
                size += CodedOutputStream.computeEnumSize(17, provider_);
            }
            if (responseSubmessageCase_ == 18) {
                size += CodedOutputStream.computeMessageSize(18, (OutdoorLocation) responseSubmessage_);
            }
            if (timestampSession_ != 0) {
                size += CodedOutputStream.computeInt64Size(19, timestampSession_);
            }
            if (identifier_ != 0) {
                size += CodedOutputStream.computeInt64Size(20, identifier_);
            }
            // Stores the result so later calls return it at once; a change after this call would
            // not update it, and setters are reached only through builders that copy before
            // writing.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Single entry point the protobuf-lite runtime uses for creation, freezing, merging,
         * stream parsing and parser lookup; each case answers one MethodToInvoke.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Response();
                }
                // A non-null answer marks the message as initialized; nothing here checks fields,
                // so any Response passes.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing extra to freeze: Response has no list fields.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Merge or comparison pass driven by the runtime's visitor: each scalar call
                // passes whether this side and the other side hold a non-default value, and the
                // visitor returns the value to keep. With the merge visitor, other's value wins
                // wherever it is non-default; a 0 in other leaves this side's value.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Response other = (Response) arg1;
                    mac_ = visitor.visitLong(mac_ != 0, mac_,
                            other.mac_ != 0, other.mac_);
                    timestamp_ = visitor.visitLong(timestamp_ != 0, timestamp_,
                            other.timestamp_ != 0, other.timestamp_);
                    identifier_ = visitor.visitLong(identifier_ != 0, identifier_,
                            other.identifier_ != 0, other.identifier_);
                    debugBuilding_ = visitor.visitLong(debugBuilding_ != 0, debugBuilding_,
                            other.debugBuilding_ != 0, other.debugBuilding_);
                    responseIp_ = visitor.visitLong(responseIp_ != 0, responseIp_,
                            other.responseIp_ != 0, other.responseIp_);
                    responsePort_ = visitor.visitInt(responsePort_ != 0, responsePort_,
                            other.responsePort_ != 0, other.responsePort_);
                    // For a boolean the value doubles as its presence flag, so merging never turns
                    // true into false: true here and false in other keeps true.
                    responseWithOldProtocol_ = visitor.visitBoolean(responseWithOldProtocol_, responseWithOldProtocol_,
                            other.responseWithOldProtocol_, other.responseWithOldProtocol_);
                    ping_ = visitor.visitInt(ping_ != 0, ping_,
                            other.ping_ != 0, other.ping_);
                    provider_ = visitor.visitInt(provider_ != 0, provider_,
                            other.provider_ != 0, other.provider_);
                    timestampSession_ = visitor.visitLong(timestampSession_ != 0, timestampSession_,
                            other.timestampSession_ != 0, other.timestampSession_);
                    // Only other's case chooses the branch; visitOneofMessage is told whether this
                    // side holds the same case, so matching cases merge their messages and a
                    // different case is replaced by other's message.
                    switch (other.getResponseSubmessageCase()) {
                        case POSITIONING: {
                            responseSubmessage_ = visitor.visitOneofMessage(
                                    responseSubmessageCase_ == 3, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case OUTOFBUILDING: {
                            responseSubmessage_ = visitor.visitOneofMessage(
                                    responseSubmessageCase_ == 4, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case UNKNOWN: {
                            responseSubmessage_ = visitor.visitOneofMessage(
                                    responseSubmessageCase_ == 5, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case DEBUGINFO: {
                            responseSubmessage_ = visitor.visitOneofMessage(
                                    responseSubmessageCase_ == 6, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case ERROR: {
                            responseSubmessage_ = visitor.visitOneofMessage(
                                    responseSubmessageCase_ == 8, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case INVALID: {
                            responseSubmessage_ = visitor.visitOneofMessage(
                                    responseSubmessageCase_ == 10, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case PINGOK: {
                            responseSubmessage_ = visitor.visitOneofMessage(
                                    responseSubmessageCase_ == 11, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case OUTDOORLOCATION: {
                            responseSubmessage_ = visitor.visitOneofMessage(
                                    responseSubmessageCase_ == 18, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        // Other has no member: the visitor is told whether this side has one, and
                        // in merge mode this side's member stays as it is.
                        case RESPONSESUBMESSAGE_NOT_SET: {
                            visitor.visitOneofNotSet(responseSubmessageCase_ != 0);
                            break;
                        }
                    }
                    // The visitor returns only the object, so the case number is copied separately
                    // when merging; other's unset case 0 leaves this side's case alone. Example:
                    // this side at 0 and other at 8 end with responseSubmessage_ holding other's
                    // Error and case 8.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        int otherResponseSubmessageCase = other.responseSubmessageCase_;
                        if (otherResponseSubmessageCase != 0) {
                            responseSubmessageCase_ = otherResponseSubmessageCase;
                        }

                    }
                    return this;
                }
                // Reads tags until the end of input or an end-group tag, assigning each known
                // field. A scalar seen twice keeps its last value, while a sub-message arriving
                // for the case already active is merged into the one held.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of input, which ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    mac_ = input.readInt64();
                                    break;
                                }
                                case 16: {
                                    timestamp_ = input.readInt64();
                                    break;
                                }
                                // Tag 26 is field 3 with wire type 2 (3 << 3 | 2). If Positioning
                                // is already the active case its builder is captured first, so the
                                // newly read Positioning is merged into it instead of replacing
                                // it; any other active member is simply overwritten.
                                case 26: {
                                    Positioning.Builder subBuilder = null;
                                    if (responseSubmessageCase_ == 3) {
                                        subBuilder = ((Positioning) responseSubmessage_).toBuilder();
                                    }
                                    // If readMessage throws, neither responseSubmessage_ nor the
                                    // case changes, since both assignments come after it.
                                    responseSubmessage_ =
                                            input.readMessage(Positioning.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((Positioning) responseSubmessage_);
                                        responseSubmessage_ = subBuilder.buildPartial();
                                    }
                                    responseSubmessageCase_ = 3;
                                    break;
                                }
                                case 34: {
                                    OutOfBuilding.Builder subBuilder = null;
                                    if (responseSubmessageCase_ == 4) {
                                        subBuilder = ((OutOfBuilding) responseSubmessage_).toBuilder();
                                    }
                                    responseSubmessage_ =
                                            input.readMessage(OutOfBuilding.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((OutOfBuilding) responseSubmessage_);
                                        responseSubmessage_ = subBuilder.buildPartial();
                                    }
                                    responseSubmessageCase_ = 4;
                                    break;
                                }
                                case 42: {
                                    Unknown.Builder subBuilder = null;
                                    if (responseSubmessageCase_ == 5) {
                                        subBuilder = ((Unknown) responseSubmessage_).toBuilder();
                                    }
                                    responseSubmessage_ =
                                            input.readMessage(Unknown.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((Unknown) responseSubmessage_);
                                        responseSubmessage_ = subBuilder.buildPartial();
                                    }
                                    responseSubmessageCase_ = 5;
                                    break;
                                }
                                case 50: {
                                    DebugInfo.Builder subBuilder = null;
                                    if (responseSubmessageCase_ == 6) {
                                        subBuilder = ((DebugInfo) responseSubmessage_).toBuilder();
                                    }
                                    responseSubmessage_ =
                                            input.readMessage(DebugInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((DebugInfo) responseSubmessage_);
                                        responseSubmessage_ = subBuilder.buildPartial();
                                    }
                                    responseSubmessageCase_ = 6;
                                    break;
                                }
                                case 66: {
                                    Error.Builder subBuilder = null;
                                    if (responseSubmessageCase_ == 8) {
                                        subBuilder = ((Error) responseSubmessage_).toBuilder();
                                    }
                                    responseSubmessage_ =
                                            input.readMessage(Error.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((Error) responseSubmessage_);
                                        responseSubmessage_ = subBuilder.buildPartial();
                                    }
                                    responseSubmessageCase_ = 8;
                                    break;
                                }
                                case 82: {
                                    InvalidPoseComputed.Builder subBuilder = null;
                                    if (responseSubmessageCase_ == 10) {
                                        subBuilder = ((InvalidPoseComputed) responseSubmessage_).toBuilder();
                                    }
                                    responseSubmessage_ =
                                            input.readMessage(InvalidPoseComputed.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((InvalidPoseComputed) responseSubmessage_);
                                        responseSubmessage_ = subBuilder.buildPartial();
                                    }
                                    responseSubmessageCase_ = 10;
                                    break;
                                }
                                case 90: {
                                    PingOK.Builder subBuilder = null;
                                    if (responseSubmessageCase_ == 11) {
                                        subBuilder = ((PingOK) responseSubmessage_).toBuilder();
                                    }
                                    responseSubmessage_ =
                                            input.readMessage(PingOK.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((PingOK) responseSubmessage_);
                                        responseSubmessage_ = subBuilder.buildPartial();
                                    }
                                    responseSubmessageCase_ = 11;
                                    break;
                                }
                                // Tag 96 is field 12 with varint type 0.
                                case 96: {
                                    debugBuilding_ = input.readInt64();
                                    break;
                                }
                                case 104: {
                                    responseIp_ = input.readInt64();
                                    break;
                                }
                                case 112: {
                                    responsePort_ = input.readInt32();
                                    break;
                                }
                                case 120: {
                                    responseWithOldProtocol_ = input.readBool();
                                    break;
                                }
                                // Tag 128 arrives as two varint bytes, but readTag returns the
                                // decoded number, so the case label is 128.
                                case 128: {
                                    ping_ = input.readUInt32();
                                    break;
                                }
                                // The raw number is stored without checking it against the enum,
                                // keeping unlisted values for getProviderValue and for writing
                                // back.
                                case 136: {
                                    int rawValue = input.readEnum();
                                    provider_ = rawValue;
                                    break;
                                }
                                // Tag 146 is 18 << 3 | 2, a two-byte tag; same capture-and-merge
                                // handling as the other oneof cases.
                                case 146: {
                                    OutdoorLocation.Builder subBuilder = null;
                                    if (responseSubmessageCase_ == 18) {
                                        subBuilder = ((OutdoorLocation) responseSubmessage_).toBuilder();
                                    }
                                    responseSubmessage_ =
                                            input.readMessage(OutdoorLocation.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((OutdoorLocation) responseSubmessage_);
                                        responseSubmessage_ = subBuilder.buildPartial();
                                    }
                                    responseSubmessageCase_ = 18;
                                    break;
                                }
                                case 152: {
                                    timestampSession_ = input.readInt64();
                                    break;
                                }
                                case 160: {
                                    identifier_ = input.readInt64();
                                    break;
                                }
                                // Unknown fields are skipped and not kept for writing back;
                                // skipField returns false on an end-group tag, which ends this
                                // message.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the parse error in an unchecked exception with the partly filled
                        // message attached, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures become InvalidProtocolBufferException first, so both
                        // failure kinds reach callers in the same form.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Reached directly, or by falling through after MERGE_FROM_STREAM finishes its
                // loop.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Creates the shared parser at most once: the second null check inside the lock
                // stops two threads that both saw null from each creating one.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (Response.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                // Any MethodToInvoke not handled above is rejected.
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

    /**
     * Identifies which sub-message a response carries.
     */
    public enum ResponseSubmessageCase implements Internal.EnumLite {
      /**
       * Each constant's number equals the Response field number of its oneof member, so forNumber
       * can map responseSubmessageCase_ directly.
       */
      POSITIONING(3),
      OUTOFBUILDING(4),
      UNKNOWN(5),
      DEBUGINFO(6),
      ERROR(8),
      INVALID(10),
      PINGOK(11),
      OUTDOORLOCATION(18),
      /**
       * 0 means no member is set; it is also the starting value of responseSubmessageCase_.
       */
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
        // Forwards to forNumber unchanged.
        return forNumber(value);
      }

      /**
       * Returns null for any number without a constant, such as 7 or 9, so callers passing
       * arbitrary ints must check the result.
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
     * Mutable front for Response: each setter calls copyOnWrite so a message already returned by
     * build() is not changed, then delegates to the message's private mutator and returns this for
     * chaining.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Response, Builder> implements
        ResponseOrBuilder {
      /**
       * Created from the shared default instance; nothing the builder does writes to that
       * instance.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public final ResponseSubmessageCase
          getResponseSubmessageCase() {
        return instance.getResponseSubmessageCase();
      }

      /**
       * Drops whichever oneof member is active, unlike clearPositioning and the other member
       * clears, which act only on their own case.
       */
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
        // Reads need no copy, so getters delegate straight to the builder's current instance.
        return instance.getMac();
      }
      /**
       * Example: newBuilder().setMac(5).build() yields a Response whose writeTo emits the two
       * bytes 8 and 5.
       */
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
      /**
       * Lets callers store a provider number the enum doesn't list; getProviderValue returns it
       * unchanged.
       */
      public final Builder setProviderValue(int value) {
        copyOnWrite();
        instance.setProviderValue(value);
        return this;
      }
      @Override
      public final ProcessingMode getProvider() {
        return instance.getProvider();
      }
      /**
       * Null raises NullPointerException from the message's setter after copyOnWrite has run; the
       * provider keeps its previous value.
       */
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
      /**
       * Setting a member replaces whichever member was active; no error is raised when another
       * case is already set.
       */
      public final Builder setPositioning(Positioning value) {
        copyOnWrite();
        instance.setPositioning(value);
        return this;
      }
      /**
       * Builds the given builder once now and stores that result as the member.
       */
      public final Builder setPositioning(
          Positioning.Builder builderForValue) {
        copyOnWrite();
        instance.setPositioning(builderForValue);
        return this;
      }
      /**
       * See the message's mergePositioning for the replace-or-merge rule.
       */
      public final Builder mergePositioning(Positioning value) {
        copyOnWrite();
        instance.mergePositioning(value);
        return this;
      }
      /**
       * No effect unless Positioning is the active member.
       */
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
      /**
       * debugBuilding_ is an int64 like mac_; 0 is omitted from the wire.
       */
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
      /**
       * Merging an Error into an active Error keeps one Error; since Error has no fields, the
       * result carries no data either way.
       */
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
      /**
       * Stored as given; see the message's setPing for its unsigned encoding.
       */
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
      /**
       * Setting false is indistinguishable on the wire from never setting it.
       */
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
      /**
       * responseIp_ is a plain int64; no address format is checked here.
       */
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
      /**
       * Field 20, written with a two-byte tag when non-zero.
       */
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
    }}

    /**
     * Has an empty body, so passing a registry here adds nothing to it.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

  /**
   * Read view of an OutdoorLocation shared by the message and its Builder.
   */
  public interface OutdoorLocationOrBuilder extends
      MessageLiteOrBuilder {

    float getLatitude();

    float getLongitude();

    float getAccuracy();

    float getBearing();
  }

  /**
   * Four float fields, each stored on the wire as a fixed 32-bit value; a field equal to 0F is
   * omitted on write and reads back as 0F, so a true zero and an absent value look the same.
   */
  public static final class OutdoorLocation extends
      GeneratedMessageLite<
          OutdoorLocation, OutdoorLocation.Builder> implements
      OutdoorLocationOrBuilder {
    private OutdoorLocation() {
    }
    /**
     * Field 1 as a fixed 32-bit type gives tag 13 (1 << 3 | 5), the label used in
     * MERGE_FROM_STREAM.
     */
    public static final int LATITUDE_FIELD_NUMBER = 1;
    private float latitude_;
    @Override
    public final float getLatitude() {
      return latitude_;
    }
    /**
     * Clearing writes 0F, which writeTo treats as absent.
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

    /**
     * Each non-zero float costs five bytes, one for the tag and four for the value, so a message
     * with all four set is 20 bytes.
     */
    @Override
    public final void writeTo(CodedOutputStream output)
        throws IOException {
      // Java compares -0F equal to 0F, so negative zero is omitted too and reads back as positive
      // zero; NaN compares unequal and is written.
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

    /**
     * Adds the same five bytes per non-zero field that writeTo emits; the result is cached after
     * the first call.
     */
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (latitude_ != 0F) {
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
     * Casts the runtime's parse result; a malformed buffer raises InvalidProtocolBufferException.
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
     * Reads one length-prefixed OutdoorLocation and leaves the stream just past it.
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

    /**
     * New builder from the default instance; the cast narrows the runtime's builder type.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies every non-zero field of prototype into a fresh builder.
     */
    public static Builder newBuilder(OutdoorLocation prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Setters copy the instance before changing it, so messages already built from this builder
     * keep their values.
     */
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
      /**
       * No range check: latitude, longitude, accuracy and bearing accept any float, including NaN
       * and infinities.
       */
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
    /**
     * Runtime hook for OutdoorLocation: creation, freezing, merging, stream parsing and parser
     * lookup.
     */
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new OutdoorLocation();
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
        // With the merge visitor, each float of other that isn't 0F replaces this side's value; a
        // 0F in other leaves this side unchanged.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          OutdoorLocation other = (OutdoorLocation) arg1;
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
        // Reads fixed 32-bit floats by tag until the end of input; placing the default label
        // before the field cases changes nothing, since a switch matches by value and not by
        // order.
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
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
                // Tags 13, 21, 29 and 37 are fields 1 to 4 with wire type 5: for example 2 << 3 |
                // 5 = 21.
                case 13: {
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
              // Parse errors leave the fields read so far in place and are wrapped with this
              // partly filled message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Reached directly, or by falling through after the read loop.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Reads the volatile field once into a local outside the lock and again inside it, so the
        // common path costs a single volatile read.
        case GET_PARSER: {
          Parser<OutdoorLocation> parser = PARSER;
          if (parser == null) {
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
    // Thrown for any MethodToInvoke the switch doesn't return for.
    throw new UnsupportedOperationException();
  }

  /**
   * Frozen empty OutdoorLocation used as template and default.
   */
  private static final OutdoorLocation DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new OutdoorLocation();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Returned by Response.getOutdoorLocation whenever case 18 isn't active.
   */
  public static OutdoorLocation getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<OutdoorLocation> PARSER;

  public static Parser<OutdoorLocation> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

  /**
   * Empty read view: PingOK has no fields to expose.
   */
  public interface PingOKOrBuilder extends

      MessageLiteOrBuilder {}

  /**
   * Field-less message: it carries no data, so its only effect in a Response is to set oneof case
   * 11. It writes nothing of its own, and parsing skips every field it meets.
   */
  public  static final class PingOK extends
      GeneratedMessageLite<
          PingOK, PingOK.Builder> implements

      PingOKOrBuilder {

    /**
     * Lazily created parser, shared by all callers.
     */
    private static volatile Parser<PingOK> PARSER;

    private PingOK() {}

    /**
     * Returns the shared parser built in GET_PARSER.
     */
    public static Parser<PingOK> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
      /**
       * Has no setters; with no fields, build() yields an instance equal to the default.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<PingOK, Builder> implements

          PingOKOrBuilder {
        // Construct using es.zaltaren.sdk.v1.messages.Responses.PingOK.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
    /**
     * Runtime hook; the cases that break out of the switch return DEFAULT_INSTANCE from the
     * statement after it.
     */
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) { case NEW_MUTABLE_INSTANCE: { return new PingOK(); }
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
                // Keeps reading while there is a tag and skipField accepts it; tag 0 (end of
                // input) or an end-group tag stops the loop.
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
          // Breaks out to the shared return of DEFAULT_INSTANCE after the switch.
          case GET_DEFAULT_INSTANCE: { break; }
          // Double-checked lazy creation of the parser under the class lock.
          case GET_PARSER: {
            if (PARSER == null) {
              synchronized (PingOK.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER; }
          // Any other MethodToInvoke is rejected.
          default: { throw new UnsupportedOperationException(); }
        }
      return DEFAULT_INSTANCE;
    }
      /**
       * Declared after the methods, but the static block runs when the class initializes, so it is
       * set before those methods can be called from outside.
       */
      private static final PingOK DEFAULT_INSTANCE;
      static {
        PingOK defaultInstance = new PingOK();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
      }

      public static PingOK getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * With no fields, the computed size is 0 and is cached like any other.
       */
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

      /**
       * Writes nothing: within a Response an empty PingOK costs only its tag and a zero length,
       * which Response writes.
       */
      @Override
      public final void writeTo(CodedOutputStream output)  {

      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(PingOK prototype) {
        // Merging a field-less prototype adds nothing, so this gives the same builder state as
        // newBuilder().
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Calls the inherited GeneratedMessageLite.parseFrom with the default as template; every
       * field in data is skipped, so a well-formed buffer yields an empty PingOK.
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
       * Reads one length-prefixed PingOK, skipping its body.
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

  /**
   * Empty read view for Reconnect.
   */
  public interface ReconnectOrBuilder extends

      MessageLiteOrBuilder {}

  /**
   * Another field-less message: writing it emits nothing and parsing it skips every field.
   * Response's oneof lists no Reconnect case.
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
    /**
     * Builder with no setters; build() gives an empty Reconnect.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<Reconnect, Builder> implements

        ReconnectOrBuilder {
      // Construct using es.zaltaren.sdk.v1.messages.Responses.Reconnect.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    /**
     * Same handling as PingOK's: skip all input, share one parser, return the default for requests
     * that break out of the switch.
     */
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
                // Ends on tag 0 or when skipField reports an end-group tag.
                if (tag != 0 && input.skipField(tag)) {
                  continue;
                }
                done = true;
              } catch (InvalidProtocolBufferException e) {
                // Wraps parse failures as unchecked exceptions carrying this partly read message.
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

      /**
       * Always 0 once computed, since there are no fields.
       */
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

      /**
       * Any well-formed input gives an empty Reconnect, since every field is skipped.
       */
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

  /**
   * Empty read view for Error.
   */
  public interface ErrorOrBuilder extends

      MessageLiteOrBuilder {}

  /**
   * Field-less message filling Response oneof case 8. Inside Responses this class hides
   * java.lang.Error, so code here that means the JVM error type must write java.lang.Error in
   * full.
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
      /**
       * No setters; every built Error is empty.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<Error, Builder> implements

          ErrorOrBuilder {
        // Construct using es.zaltaren.sdk.v1.messages.Responses.Error.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
    /**
     * Runtime hook with the same skip-everything parsing as the other field-less messages.
     */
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
                // Loops while tags remain and skipField accepts each one.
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

      /**
       * Returned by Response.getError when case 8 isn't active.
       */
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

      /**
       * Unknown fields never cause a failure here; only malformed or truncated bytes raise
       * InvalidProtocolBufferException.
       */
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

  /**
   * Empty read view for InvalidPoseComputed.
   */
  public interface InvalidPoseComputedOrBuilder extends

      MessageLiteOrBuilder {}

  /**
   * Field-less message for Response oneof case 10; its presence in the oneof is the whole of what
   * it conveys.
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
    /**
     * Runtime hook: parse by skipping, share one lazily made parser, and return DEFAULT_INSTANCE
     * for cases that break out.
     */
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
                // Stops on tag 0 at the end of input or on an end-group tag.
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

      /**
       * Returned by Response.getInvalid when case 10 isn't active.
       */
      public static InvalidPoseComputed getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }

        // A field-less message always sizes to 0.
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

      /**
       * Any well-formed buffer parses to an empty InvalidPoseComputed.
       */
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
   * Read view of DebugInfo: six strings, each with a UTF-8 ByteString form, two int32 counts, and
   * three repeated sub-message lists, each with list, indexed and count accessors.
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
   * Message with six strings, two int32 counts and three repeated lists of LoadedModel, Pair and
   * User. Its private mutators copy a list before the first change, and MAKE_IMMUTABLE freezes all
   * three lists when a message is built.
   */
  public  static final class DebugInfo extends
      GeneratedMessageLite<
          DebugInfo, DebugInfo.Builder> implements

      DebugInfoOrBuilder {

    /**
     * Changed only in VISIT, where a merge ORs in the other side's bits; no getter or writer here
     * reads it.
     */
    private int bitField0_;

    // message fields
    public static final int COMPILEDATE_FIELD_NUMBER = 1;
    /**
     * Each string field starts as the empty string and never holds null, since every setter
     * rejects null and the parser only assigns decoded strings.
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
     * Starts as the shared empty list; the first add replaces it with a mutable copy, so an
     * instance never appends to a list it shares.
     */
    private Internal.ProtobufList<LoadedModel> models_
        = emptyProtobufList();

    public static final int NUMCLIENTS_FIELD_NUMBER = 7;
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
     * Frozen empty DebugInfo, returned by Response.getDebugInfo when case 6 isn't active.
     */
    private static final DebugInfo DEFAULT_INSTANCE;
    static {
      DebugInfo defaultInstance = new DebugInfo();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    private static volatile Parser<DebugInfo> PARSER;

    private DebugInfo() {}

    /**
     * Builder of DebugInfo: the debug record comes only from the server, so it holds no setters.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<DebugInfo, Builder> {
      /**
       * The builder exposes no setters, so a DebugInfo with content comes from parsing or from
       * merging one that was parsed.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

        /**
         * Returns the internal list, not a copy; on a built message it is frozen, so attempts to
         * modify it throw UnsupportedOperationException.
         */
        @Override
        public final List<LoadedModel> getModelsList() {
            return models_;
        }

        /**
         * Same list seen through the read-only element type.
         */
        public final List<? extends LoadedModelOrBuilder>
        getModelsOrBuilderList() {
            return models_;
        }

        @Override
        public final int getModelsCount() {
            return models_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getModelsCount() - 1.
         */
        @Override
        public final LoadedModel getModels(int index) {
            return models_.get(index);
        }

        public final LoadedModelOrBuilder getModelsOrBuilder(
                int index) {
            return models_.get(index);
        }

        /**
         * Copies the list on the first change, whether it is the shared empty list or one frozen
         * by MAKE_IMMUTABLE; later changes reuse the copy.
         */
        private void ensureModelsIsMutable() {
            if (!models_.isModifiable()) {
                models_ = GeneratedMessageLite.mutableCopy(models_);
            }
        }

        /**
         * Non-empty strings are written as tag, length and UTF-8 bytes; each list entry gets its
         * own tag and length, so an empty list writes nothing.
         */
        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Writes exactly the fields getSerializedSize counts, in field-number order.
            if (!compileDate_.isEmpty()) {
                output.writeString(1, getCompileDate());
            }
            if (!uptime_.isEmpty()) {
                output.writeString(2, getUptime());
            }
            if (!loads_.isEmpty()) {
                output.writeString(3, getLoads());
            }
            if (!logDir_.isEmpty()) {
                output.writeString(4, getLogDir());
            }
            if (!dataDir_.isEmpty()) {
                output.writeString(5, getDataDir());
            }
            // Example: two LoadedModel entries produce two separate field-6 records in list order,
            // and parsing appends them back in that order.
            for (int i = 0; i < models_.size(); i++) {
                output.writeMessage(6, models_.get(i));
            }
            if (numClients_ != 0) {
                output.writeInt32(7, numClients_);
            }
            if (numBuildings_ != 0) {
                output.writeInt32(8, numBuildings_);
            }
            for (int i = 0; i < options_.size(); i++) {
                output.writeMessage(9, options_.get(i));
            }
            if (!modelVersion_.isEmpty()) {
                output.writeString(10, getModelVersion());
            }
            for (int i = 0; i < users_.size(); i++) {
                output.writeMessage(11, users_.get(i));
            }
        }

        /**
         * Worked example: compileDate "abc" (tag, length 3 and three bytes: 5), numClients 3 (2)
         * and two LoadedModel entries each holding buildingId 7 (tag, length and two inner bytes:
         * 4 each) total 15 bytes.
         */
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // getCompileDate returns the field itself, so this test matches writeTo's test on
            // compileDate_.
            if (!getCompileDate().isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getCompileDate());
            }
            if (!getUptime().isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getUptime());
            }
            if (!getLoads().isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getLoads());
            }
            if (!getLogDir().isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getLogDir());
            }
            if (!getDataDir().isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getDataDir());
            }
            for (int i = 0; i < models_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(6, models_.get(i));
            }
            if (numClients_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(7, numClients_);
            }
            if (numBuildings_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(8, numBuildings_);
            }
            for (int i = 0; i < options_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(9, options_.get(i));
            }
            if (!getModelVersion().isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(10, getModelVersion());
            }
            for (int i = 0; i < users_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(11, users_.get(i));
            }
            // Cached so later calls return it directly.
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final String getCompileDate() {
            return compileDate_;
        }

        /**
         * Encodes the string to UTF-8 on every call, producing a new ByteString each time.
         */
        @Override
        public final ByteString
        getCompileDateBytes() {
            return ByteString.copyFromUtf8(compileDate_);
        }

        /**
         * Rejects null; any Java string is accepted, and it is encoded as UTF-8 when written.
         */
        private void setCompileDate(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            compileDate_ = value;
        }

        /**
         * Resets to the default instance's value, the empty string, so writeTo then omits field 1.
         */
        private void clearCompileDate() {

            compileDate_ = getDefaultInstance().getCompileDate();
        }

        /**
         * checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8 before the field
         * changes, so bad bytes never reach compileDate_.
         */
        private void setCompileDateBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            compileDate_ = value.toStringUtf8();
        }

        @Override
        public final String getUptime() {
            return uptime_;
        }

        @Override
        public final ByteString
        getUptimeBytes() {
            return ByteString.copyFromUtf8(uptime_);
        }

        private void setUptime(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            uptime_ = value;
        }

        private void clearUptime() {

            uptime_ = getDefaultInstance().getUptime();
        }

        /**
         * Same null and UTF-8 checks as the other Bytes setters.
         */
        private void setUptimeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            uptime_ = value.toStringUtf8();
        }

        @Override
        public final String getLoads() {
            return loads_;
        }

        @Override
        public final ByteString
        getLoadsBytes() {
            return ByteString.copyFromUtf8(loads_);
        }

        private void setLoads(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            loads_ = value;
        }

        private void clearLoads() {

            loads_ = getDefaultInstance().getLoads();
        }

        private void setLoadsBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            loads_ = value.toStringUtf8();
        }

        @Override
        public final String getLogDir() {
            return logDir_;
        }

        @Override
        public final ByteString
        getLogDirBytes() {
            return ByteString.copyFromUtf8(logDir_);
        }

        private void setLogDir(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            logDir_ = value;
        }

        private void clearLogDir() {

            logDir_ = getDefaultInstance().getLogDir();
        }

        private void setLogDirBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            logDir_ = value.toStringUtf8();
        }

        /**
         * dataDir_ follows the same string pattern: the getter returns the field, the Bytes getter
         * encodes a fresh copy.
         */
        @Override
        public final String getDataDir() {
            return dataDir_;
        }

        @Override
        public final ByteString
        getDataDirBytes() {
            return ByteString.copyFromUtf8(dataDir_);
        }

        private void setDataDir(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            dataDir_ = value;
        }

        private void clearDataDir() {

            dataDir_ = getDefaultInstance().getDataDir();
        }

        private void setDataDirBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            dataDir_ = value.toStringUtf8();
        }

        /**
         * Rejects null, copies the list if needed, then appends at the end.
         */
        private void addModels(LoadedModel value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureModelsIsMutable();
            models_.add(value);
        }

        /**
         * Inserts at index and shifts later entries; index must lie in 0 to size, otherwise the
         * list throws IndexOutOfBoundsException.
         */
        private void addModels(
                int index, LoadedModel value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureModelsIsMutable();
            models_.add(index, value);
        }

        /**
         * Appends the result of builderForValue.build().
         */
        private void addModels(LoadedModel.Builder builderForValue) {
            ensureModelsIsMutable();
            models_.add(builderForValue.build());
        }

        private void addModels(
                int index, LoadedModel.Builder builderForValue) {
            ensureModelsIsMutable();
            models_.add(index, builderForValue.build());
        }

        /**
         * Copies the list first, then appends all values in iteration order through the library
         * helper.
         */
        private void addAllModels(
                Iterable<? extends LoadedModel> values) {
            ensureModelsIsMutable();
            AbstractMessageLite.addAll(
                    values, models_);
        }

        /**
         * Swaps in the shared empty list rather than clearing in place, so a frozen list is never
         * touched.
         */
        private void clearModels() {
            models_ = emptyProtobufList();
        }

        /**
         * Removes the entry and shifts later ones down; the index must be below the current size.
         */
        private void removeModels(int index) {
            ensureModelsIsMutable();
            models_.remove(index);
        }

        /**
         * Replaces the entry at index; the index must already exist.
         */
        private void setModels(
                int index, LoadedModel value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureModelsIsMutable();
            models_.set(index, value);
        }

        private void setModels(
                int index, LoadedModel.Builder builderForValue) {
            ensureModelsIsMutable();
            models_.set(index, builderForValue.build());
        }

        /**
         * Signed int32, written only when non-zero; a negative count takes ten bytes.
         */
        @Override
        public final int getNumClients() {
            return numClients_;
        }

        private void setNumClients(int value) {

            numClients_ = value;
        }

        private void clearNumClients() {

            numClients_ = 0;
        }

        @Override
        public final int getNumBuildings() {
            return numBuildings_;
        }

        private void setNumBuildings(int value) {

            numBuildings_ = value;
        }

        private void clearNumBuildings() {

            numBuildings_ = 0;
        }

        /**
         * Same copy-before-first-change rule as for models_.
         */
        private void ensureOptionsIsMutable() {
            if (!options_.isModifiable()) {
                options_ = GeneratedMessageLite.mutableCopy(options_);
            }
        }

        @Override
        public final List<Pair> getOptionsList() {
            return options_;
        }

        public final List<? extends PairOrBuilder>
        getOptionsOrBuilderList() {
            return options_;
        }

        @Override
        public final int getOptionsCount() {
            return options_.size();
        }

        @Override
        public final Pair getOptions(int index) {
            return options_.get(index);
        }

        public final PairOrBuilder getOptionsOrBuilder(
                int index) {
            return options_.get(index);
        }

        /**
         * Replaces an existing Pair at index; null is rejected before any copy is made.
         */
        private void setOptions(
                int index, Pair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOptionsIsMutable();
            options_.set(index, value);
        }

        private void setOptions(
                int index, Pair.Builder builderForValue) {
            ensureOptionsIsMutable();
            options_.set(index, builderForValue.build());
        }

        private void addOptions(Pair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOptionsIsMutable();
            options_.add(value);
        }

        private void addOptions(
                int index, Pair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOptionsIsMutable();
            options_.add(index, value);
        }

        private void addOptions(
                Pair.Builder builderForValue) {
            ensureOptionsIsMutable();
            options_.add(builderForValue.build());
        }

        private void addOptions(
                int index, Pair.Builder builderForValue) {
            ensureOptionsIsMutable();
            options_.add(index, builderForValue.build());
        }

        private void addAllOptions(
                Iterable<? extends Pair> values) {
            ensureOptionsIsMutable();
            AbstractMessageLite.addAll(
                    values, options_);
        }

        /**
         * Resets to the shared empty list.
         */
        private void clearOptions() {
            options_ = emptyProtobufList();
        }

        private void removeOptions(int index) {
            ensureOptionsIsMutable();
            options_.remove(index);
        }

        /**
         * Field 10, tag 82 (10 << 3 | 2).
         */
        @Override
        public final String getModelVersion() {
            return modelVersion_;
        }

        @Override
        public final ByteString
        getModelVersionBytes() {
            return ByteString.copyFromUtf8(modelVersion_);
        }

        private void setModelVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            modelVersion_ = value;
        }

        private void clearModelVersion() {

            modelVersion_ = getDefaultInstance().getModelVersion();
        }

        private void setModelVersionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            modelVersion_ = value.toStringUtf8();
        }

        /**
         * Copy-before-first-change for the User list.
         */
        private void ensureUsersIsMutable() {
            if (!users_.isModifiable()) {
                users_ = GeneratedMessageLite.mutableCopy(users_);
            }
        }

        /**
         * Returns the internal list, frozen on built messages.
         */
        @Override
        public final List<User> getUsersList() {
            return users_;
        }

        public final List<? extends UserOrBuilder>
        getUsersOrBuilderList() {
            return users_;
        }

        @Override
        public final int getUsersCount() {
            return users_.size();
        }

        @Override
        public final User getUsers(int index) {
            return users_.get(index);
        }

        public final UserOrBuilder getUsersOrBuilder(
                int index) {
            return users_.get(index);
        }

        private void setUsers(
                int index, User value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureUsersIsMutable();
            users_.set(index, value);
        }

        private void setUsers(
                int index, User.Builder builderForValue) {
            ensureUsersIsMutable();
            users_.set(index, builderForValue.build());
        }

        /**
         * Appends one User after a null check.
         */
        private void addUsers(User value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureUsersIsMutable();
            users_.add(value);
        }

        private void addUsers(
                int index, User value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureUsersIsMutable();
            users_.add(index, value);
        }

        private void addUsers(
                User.Builder builderForValue) {
            ensureUsersIsMutable();
            users_.add(builderForValue.build());
        }

        private void addUsers(
                int index, User.Builder builderForValue) {
            ensureUsersIsMutable();
            users_.add(index, builderForValue.build());
        }

        private void addAllUsers(
                Iterable<? extends User> values) {
            ensureUsersIsMutable();
            AbstractMessageLite.addAll(
                    values, users_);
        }

        private void clearUsers() {
            users_ = emptyProtobufList();
        }

        private void removeUsers(int index) {
            ensureUsersIsMutable();
            users_.remove(index);
        }

        /**
         * Runtime hook for DebugInfo; unlike the scalar-only messages it must freeze its three
         * lists when a message is built.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DebugInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Freezes each list so a built message can't be changed through getModelsList and
                // the other list getters.
                case MAKE_IMMUTABLE: {
                    models_.makeImmutable();
                    options_.makeImmutable();
                    users_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Merge or compare against other; strings count as present when non-empty, so
                // merging an empty string never erases this side's value.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    DebugInfo other = (DebugInfo) arg1;
                    compileDate_ = visitor.visitString(
                            !compileDate_.isEmpty(), compileDate_,
                            !other.compileDate_.isEmpty(), other.compileDate_);
                    uptime_ = visitor.visitString(
                            !uptime_.isEmpty(), uptime_,
                            !other.uptime_.isEmpty(), other.uptime_);
                    loads_ = visitor.visitString(
                            !loads_.isEmpty(), loads_,
                            !other.loads_.isEmpty(), other.loads_);
                    logDir_ = visitor.visitString(
                            !logDir_.isEmpty(), logDir_,
                            !other.logDir_.isEmpty(), other.logDir_);
                    dataDir_ = visitor.visitString(
                            !dataDir_.isEmpty(), dataDir_,
                            !other.dataDir_.isEmpty(), other.dataDir_);
                    // With the merge visitor, other's models are appended after this side's rather
                    // than replacing them; the same holds for options_ and users_.
                    models_ = visitor.visitList(models_, other.models_);
                    numClients_ = visitor.visitInt(numClients_ != 0, numClients_,
                            other.numClients_ != 0, other.numClients_);
                    numBuildings_ = visitor.visitInt(numBuildings_ != 0, numBuildings_,
                            other.numBuildings_ != 0, other.numBuildings_);
                    options_ = visitor.visitList(options_, other.options_);
                    modelVersion_ = visitor.visitString(
                            !modelVersion_.isEmpty(), modelVersion_,
                            !other.modelVersion_.isEmpty(), other.modelVersion_);
                    users_ = visitor.visitList(users_, other.users_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Reads fields by tag until the end of input; strings must be valid UTF-8, and
                // each list entry is parsed as its own nested message and appended.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;

                        while (!done) {
                            // tag = (field number << 3) | wire type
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
                                // Tag 10 is field 1, length-delimited. readStringRequireUtf8
                                // throws InvalidProtocolBufferException on invalid UTF-8, which
                                // the catch below wraps.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    compileDate_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    uptime_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    loads_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    logDir_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    dataDir_ = s;
                                    break;
                                }
                                // Tag 50 is field 6. The list is copied the first time an entry
                                // arrives, so a shared or frozen list is never appended to.
                                case 50: {
                                    if (!models_.isModifiable()) {
                                        models_ = GeneratedMessageLite.mutableCopy(models_);
                                    }
                                    models_.add(
                                            input.readMessage(LoadedModel.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 56 is field 7 as a varint.
                                case 56: {

                                    numClients_ = input.readInt32();
                                    break;
                                }
                                case 64: {

                                    numBuildings_ = input.readInt32();
                                    break;
                                }
                                // Tag 74 is field 9, one Pair per occurrence.
                                case 74: {
                                    if (!options_.isModifiable()) {
                                        options_ = GeneratedMessageLite.mutableCopy(options_);
                                    }
                                    options_.add(
                                            input.readMessage(Pair.parser(), extensionRegistry));
                                    break;
                                }
                                case 82: {
                                    String s = input.readStringRequireUtf8();

                                    modelVersion_ = s;
                                    break;
                                }
                                // Tag 90 is field 11, one User per occurrence, parsed with the
                                // registry passed in.
                                case 90: {
                                    if (!users_.isModifiable()) {
                                        users_ = GeneratedMessageLite.mutableCopy(users_);
                                    }
                                    users_.add(
                                            input.readMessage(User.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors carry this partly filled message, with any entries already
                        // appended.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                    // falls through
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {    // double-checked locking
                        synchronized (DebugInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                }
            }
            // Reached only for a MethodToInvoke no case returns for.
            throw new UnsupportedOperationException();
        }

        public static DebugInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DebugInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(DebugInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Reads one length-prefixed DebugInfo, leaving the stream just past it.
         */
        public static DebugInfo parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DebugInfo parseDelimitedFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DebugInfo parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DebugInfo parseFrom(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DebugInfo parseFrom(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DebugInfo parseFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DebugInfo parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DebugInfo parseFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DebugInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DebugInfo parseFrom(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }}

    /**
     * Read view of User: three int64 values.
     */
    public interface UserOrBuilder
            extends MessageLiteOrBuilder {
        long getMac();

        long getBuilding();

        long getLastPoseState();
    }

    /**
     * Protobuf type {@code User}: one client known to the server, as listed in DebugInfo.
     */
    public static final class User extends
            GeneratedMessageLite<User, User.Builder> implements
            UserOrBuilder {
        /**
         * Fields 1 to 3, all varint int64, so their tags are 8, 16 and 24.
         */
        public static final int MAC_FIELD_NUMBER = 1;
        public static final int BUILDING_FIELD_NUMBER = 2;
        public static final int LASTPOSESTATE_FIELD_NUMBER = 3;
        private long mac_;
        private long building_;
        private long lastPoseState_;

        private User() {
        }

        @Override
        public final long getMac() {
            return mac_;
        }

        @Override
        public final long getBuilding() {
            return building_;
        }

        @Override
        public final long getLastPoseState() {
            return lastPoseState_;
        }

        /**
         * Each non-zero field costs its tag byte plus the varint; example: mac 1 and building 2
         * give 4 bytes, with lastPoseState 0 left out.
         */
        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            if (mac_ != 0L) {
                output.writeInt64(1, mac_);
            }
            if (building_ != 0L) {
                output.writeInt64(2, building_);
            }
            if (lastPoseState_ != 0L) {
                output.writeInt64(3, lastPoseState_);
            }
        }

        /**
         * Mirrors writeTo's checks and caches the sum.
         */
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (mac_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, mac_);
            }
            if (building_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, building_);
            }
            if (lastPoseState_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, lastPoseState_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Runtime hook for User: scalar merge, stream parsing and parser lookup.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new User();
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
                // The merge keeps this side's value only where other holds 0.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    User other = (User) arg1;
                    mac_ = visitor.visitLong(mac_ != 0L, mac_, other.mac_ != 0L, other.mac_);
                    building_ = visitor.visitLong(building_ != 0L, building_,
                            other.building_ != 0L, other.building_);
                    lastPoseState_ = visitor.visitLong(lastPoseState_ != 0L, lastPoseState_,
                            other.lastPoseState_ != 0L, other.lastPoseState_);
                    return this;
                }
                // Reads tags 8, 16 and 24 as int64 varints and skips anything else until the end
                // of input.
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
                                case 8:
                                    mac_ = input.readInt64();
                                    break;
                                case 16:
                                    building_ = input.readInt64();
                                    break;
                                case 24:
                                    lastPoseState_ = input.readInt64();
                                    break;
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
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazy parser creation guarded by the class lock.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (User.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<User>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Frozen empty User; PARSER, declared below with no initializer, stays null until first
         * requested.
         */
        private static final User DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new User();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static User getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<User> PARSER;

        public static Parser<User> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder of User: users come only from the server, so it holds no setters.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<User, Builder> implements
                UserOrBuilder {
            /**
             * The builder has only getters, so a User with values comes from parsing or from
             * merging a parsed one.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Getters read the builder's current instance without copying.
             */
            @Override
            public final long getMac() {
                return instance.getMac();
            }

            @Override
            public final long getBuilding() {
                return instance.getBuilding();
            }

            @Override
            public final long getLastPoseState() {
                return instance.getLastPoseState();
            }
        }
    }

    /**
     * Read view of a key and value string pair.
     */
    public interface PairOrBuilder
            extends MessageLiteOrBuilder {

        String getKey();

        ByteString
        getKeyBytes();

        String getValue();

        ByteString
        getValueBytes();
    }

    /**
     * Read view of LoadedModel: a building id and a path string.
     */
    public interface LoadedModelOrBuilder
            extends MessageLiteOrBuilder {

        long getBuildingId();

        String getModelpath();

        ByteString
        getModelpathBytes();
    }
    /**
     * Protobuf type {@code Pair}
     */
    public  static final class Pair extends
            GeneratedMessageLite<Pair, Pair.Builder> implements
            PairOrBuilder {
        /**
         * Both strings start empty, so the getters never return null.
         */
        private Pair() {
            key_ = "";
            value_ = "";
        }
        /**
         * Field 1, tag 10.
         */
        public static final int KEY_FIELD_NUMBER = 1;
        private String key_;
        /**
         * <code>optional string key = 1;</code>
         */
        @Override
        public final String getKey() {
            return key_;
        }
        /**
         * <code>optional string key = 1;</code>
         */
        @Override
        public final com.google.protobuf.ByteString
        getKeyBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(key_);
        }
        /**
         * <code>optional string key = 1;</code>
         */
        private void setKey(
                String value) {
            // Null is rejected; any string is stored as given.
            if (value == null) {
                throw new NullPointerException();
            }
            
            key_ = value;
        }
        /**
         * <code>optional string key = 1;</code>
         */
        private void clearKey() {
            
            // Resets to the default instance's empty key, which writeTo then omits.
            key_ = getDefaultInstance().getKey();
        }
        /**
         * <code>optional string key = 1;</code>
         */
        private void setKeyBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException for invalid UTF-8 before the key changes.
            checkByteStringIsUtf8(value);
            
            key_ = value.toStringUtf8();
        }
        /**
         * Field 2, tag 18.
         */
        public static final int VALUE_FIELD_NUMBER = 2;
        private String value_;
        /**
         * <code>optional string value = 2;</code>
         */
        @Override
        public final String getValue() {
            return value_;
        }
        /**
         * <code>optional string value = 2;</code>
         */
        @Override
        public final com.google.protobuf.ByteString
        getValueBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(value_);
        }
        /**
         * <code>optional string value = 2;</code>
         */
        private void setValue(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            
            value_ = value;
        }
        /**
         * <code>optional string value = 2;</code>
         */
        private void clearValue() {
            
            value_ = getDefaultInstance().getValue();
        }
        /**
         * <code>optional string value = 2;</code>
         */
        private void setValueBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            
            value_ = value.toStringUtf8();
        }

        /**
         * An empty key or value is omitted, so empty and absent read back the same. Example: key
         * "k" and value "v" give 6 bytes, three per field.
         */
        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            if (!key_.isEmpty()) {
                output.writeString(1, getKey());
            }
            if (!value_.isEmpty()) {
                output.writeString(2, getValue());
            }
        }

        /**
         * Same checks as writeTo; the sum is cached.
         */
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!key_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getKey());
            }
            if (!value_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getValue());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a whole buffer into one Pair; malformed input raises
         * InvalidProtocolBufferException.
         */
        public static Pair parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Pair parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Pair parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Pair parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Pair parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Pair parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Pair parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Pair parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Pair parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Pair parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Fresh builder from the default; the first setter copies before writing.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(Pair prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        
        /**
         * Protobuf type {@code Pair}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Pair, Builder> implements
                PairOrBuilder {
            // Construct using es.zaltaren.sdk.v1.messages.Responses.Pair.newBuilder()
            private Builder() {
                // Created from the shared default; setters copy before writing.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional string key = 1;</code>
             */
            @Override
            public final String getKey() {
                return instance.getKey();
            }
            /**
             * <code>optional string key = 1;</code>
             */
            @Override
            public final com.google.protobuf.ByteString
            getKeyBytes() {
                return instance.getKeyBytes();
            }
            /**
             * <code>optional string key = 1;</code>
             */
            public final Builder setKey(
                    String value) {
                // Copies the instance, then sets the key; a null value throws from the message's
                // setter and leaves the key unchanged.
                copyOnWrite();
                instance.setKey(value);
                return this;
            }
            /**
             * <code>optional string key = 1;</code>
             */
            public final Builder clearKey() {
                copyOnWrite();
                instance.clearKey();
                return this;
            }
            /**
             * <code>optional string key = 1;</code>
             */
            public final Builder setKeyBytes(
                    com.google.protobuf.ByteString value) {
                // UTF-8 is checked before the key changes.
                copyOnWrite();
                instance.setKeyBytes(value);
                return this;
            }

            /**
             * <code>optional string value = 2;</code>
             */
            @Override
            public final String getValue() {
                return instance.getValue();
            }
            /**
             * <code>optional string value = 2;</code>
             */
            @Override
            public final com.google.protobuf.ByteString
            getValueBytes() {
                return instance.getValueBytes();
            }
            /**
             * <code>optional string value = 2;</code>
             */
            public final Builder setValue(
                    String value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }
            /**
             * <code>optional string value = 2;</code>
             */
            public final Builder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }
            /**
             * <code>optional string value = 2;</code>
             */
            public final Builder setValueBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setValueBytes(value);
                return this;
            }
        }
        /**
         * Runtime hook for Pair; the cases that break out of the switch return DEFAULT_INSTANCE
         * from the statement after it.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Pair();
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
                // Non-empty strings of other replace this side's when merging; empty ones leave it
                // as is.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Pair other = (Pair) arg1;
                    key_ = visitor.visitString(!key_.isEmpty(),
                            key_, !other.key_.isEmpty(), other.key_);
                    value_ = visitor.visitString(!value_.isEmpty(),
                            value_, !other.value_.isEmpty(), other.value_);
                    com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                            mergedValue = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads strings by tag until the end of input.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // This break leaves the while loop, since it sits outside the inner
                            // switch; done is set as well.
                            if (tag == 0) {
                                done = true;
                                break;
                            }
                            switch (tag) {
                                // Tag 10 is the key and tag 18 the value; both must be valid
                                // UTF-8.
                                case 10: {

                                    key_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 18: {

                                    value_ = input.readStringRequireUtf8();
                                    break;
                                }
                                default: {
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
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }

                }
                // Reached directly or by falling through from the read loop; it breaks to the
                // shared return below.
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                // Double-checked lazy parser creation.
                case GET_PARSER: {
                    if (PARSER == null) {    synchronized (Pair.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
            // Shared return for every case that breaks out of the switch.
            return DEFAULT_INSTANCE;
        }
        
        
        
        /**
         * Frozen empty Pair; its empty key and value come from the constructor.
         */
        private static final Pair DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Pair();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Pair getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Pair> PARSER;

        public static Parser<Pair> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Protobuf type {@code LoadedModel}
     */
    public  static final class LoadedModel extends
            GeneratedMessageLite<LoadedModel, LoadedModel.Builder> implements
            LoadedModelOrBuilder {
        /**
         * modelpath_ starts empty, so the getter never returns null; buildingId_ starts at 0.
         */
        private LoadedModel() {
            modelpath_ = "";
        }
        /**
         * Field 1 as an int64 varint, tag 8.
         */
        public static final int BUILDINGID_FIELD_NUMBER = 1;
        private long buildingId_;
        /**
         * <code>optional int64 buildingId = 1;</code>
         */
        @Override
        public final long getBuildingId() {
            return buildingId_;
        }
        /**
         * <code>optional int64 buildingId = 1;</code>
         */
        private void setBuildingId(long value) {
            
            // Any long is accepted; 0 is omitted when written.
            buildingId_ = value;
        }
        /**
         * <code>optional int64 buildingId = 1;</code>
         */
        private void clearBuildingId() {
            
            buildingId_ = 0L;
        }

        /**
         * Field 2, tag 18 (2 << 3 | 2).
         */
        public static final int MODELPATH_FIELD_NUMBER = 2;
        private String modelpath_;
        /**
         * <pre>
         * The path to the loaded model
         * </pre>
         *
         * <code>optional string modelpath = 2;</code>
         */
        @Override
        public final String getModelpath() {
            return modelpath_;
        }
        /**
         * <pre>
         * The path to the loaded model
         * </pre>
         *
         * <code>optional string modelpath = 2;</code>
         */
        @Override
        public final com.google.protobuf.ByteString
        getModelpathBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(modelpath_);
        }
        /**
         * <pre>
         * The path to the loaded model
         * </pre>
         *
         * <code>optional string modelpath = 2;</code>
         */
        private void setModelpath(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            
            // Stored as given once it passes the null check.
            modelpath_ = value;
        }
        /**
         * <pre>
         * The path to the loaded model
         * </pre>
         *
         * <code>optional string modelpath = 2;</code>
         */
        private void clearModelpath() {
            
            modelpath_ = getDefaultInstance().getModelpath();
        }
        /**
         * <pre>
         * The path to the loaded model
         * </pre>
         *
         * <code>optional string modelpath = 2;</code>
         */
        private void setModelpathBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 raises IllegalArgumentException before the path changes.
            checkByteStringIsUtf8(value);
            
            modelpath_ = value.toStringUtf8();
        }

        /**
         * Example: buildingId 300 takes its tag plus a two-byte varint (3) and modelpath "a/b"
         * takes tag, length and three bytes (5), 8 in all.
         */
        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            if (buildingId_ != 0L) {
                output.writeInt64(1, buildingId_);
            }
            if (!modelpath_.isEmpty()) {
                output.writeString(2, getModelpath());
            }
        }

        /**
         * Same checks as writeTo, cached after the first call.
         */
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (buildingId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, buildingId_);
            }
            if (!modelpath_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getModelpath());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static LoadedModel parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoadedModel parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoadedModel parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoadedModel parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoadedModel parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LoadedModel parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LoadedModel parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static LoadedModel parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LoadedModel parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LoadedModel parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(LoadedModel prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code LoadedModel}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoadedModel, Builder> implements
                LoadedModelOrBuilder {
            // Construct using es.zaltaren.sdk.v1.messages.Responses.LoadedModel.newBuilder()
            private Builder() {
                // Created from the default; each setter copies before changing.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional int64 buildingId = 1;</code>
             */
            @Override
            public final long getBuildingId() {
                return instance.getBuildingId();
            }
            /**
             * <code>optional int64 buildingId = 1;</code>
             */
            public final Builder setBuildingId(long value) {
                copyOnWrite();
                instance.setBuildingId(value);
                return this;
            }
            /**
             * <code>optional int64 buildingId = 1;</code>
             */
            public final Builder clearBuildingId() {
                copyOnWrite();
                instance.clearBuildingId();
                return this;
            }

            /**
             * <pre>
             * The path to the loaded model
             * </pre>
             *
             * <code>optional string modelpath = 2;</code>
             */
            @Override
            public final String getModelpath() {
                return instance.getModelpath();
            }
            /**
             * <pre>
             * The path to the loaded model
             * </pre>
             *
             * <code>optional string modelpath = 2;</code>
             */
            @Override
            public final com.google.protobuf.ByteString
            getModelpathBytes() {
                return instance.getModelpathBytes();
            }
            /**
             * <pre>
             * The path to the loaded model
             * </pre>
             *
             * <code>optional string modelpath = 2;</code>
             */
            public final Builder setModelpath(
                    String value) {
                // Null is rejected by the message's setter after the copy, leaving the path
                // unchanged.
                copyOnWrite();
                instance.setModelpath(value);
                return this;
            }
            /**
             * <pre>
             * The path to the loaded model
             * </pre>
             *
             * <code>optional string modelpath = 2;</code>
             */
            public final Builder clearModelpath() {
                copyOnWrite();
                instance.clearModelpath();
                return this;
            }
            /**
             * <pre>
             * The path to the loaded model
             * </pre>
             *
             * <code>optional string modelpath = 2;</code>
             */
            public final Builder setModelpathBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setModelpathBytes(value);
                return this;
            }
        }
        /**
         * Runtime hook for LoadedModel; the breaking cases return DEFAULT_INSTANCE after the
         * switch.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LoadedModel();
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
                // The merge keeps this side's id and path only where other holds 0 or the empty
                // string.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    LoadedModel other = (LoadedModel) arg1;
                    buildingId_ = visitor.visitLong(buildingId_ != 0L,
                            buildingId_, other.buildingId_ != 0L, other.buildingId_);
                    modelpath_ = visitor.visitString(!modelpath_.isEmpty(),
                            modelpath_, !other.modelpath_.isEmpty(), other.modelpath_);
                    com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                            mergedValue = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads until the end of input; tag 8 is the id and tag 18 the path, which must be
                // valid UTF-8.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                                // Exits the while loop directly, since it is outside the inner
                                // switch.
                                break;
                            }
                            switch (tag) {
                                case 8: {

                                    buildingId_ = input.readInt64();
                                    break;
                                }
                                case 18: {

                                    modelpath_ = input.readStringRequireUtf8();
                                    break;
                                }
                                default: {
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
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }

                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    if (PARSER == null) {    synchronized (LoadedModel.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }



        /**
         * Frozen empty LoadedModel used as template and default.
         */
        private static final LoadedModel DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new LoadedModel();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static LoadedModel getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<LoadedModel> PARSER;

        public static Parser<LoadedModel> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Two int32 counts, written only when non-zero and merged so other's non-zero counts win;
     * Positioning holds one as field 8.
     */
    public static final class DebugPositioning extends com.google.protobuf.GeneratedMessageLite<
        DebugPositioning, DebugPositioning.Builder> implements
        es.zaltaren.sdk.v1.messages.Responses.DebugPositioningOrBuilder {
        private DebugPositioning() {
        }
        /**
         * Field 1, tag 8.
         */
        public static final int NUMWIFISMATCHED_FIELD_NUMBER = 1;
        private int numWifisMatched_;
        @java.lang.Override
        public int getNumWifisMatched() {
          return numWifisMatched_;
        }
        /**
         * The parameter shares the field's name, so this. selects the field.
         */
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

        /**
         * Example: numWifisMatched 5 gives 2 bytes; numBLEsMatched -1 gives 11, since writeInt32
         * sign-extends a negative count to a ten-byte varint.
         */
        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                            throws java.io.IOException {
          if (numWifisMatched_ != 0) {
            output.writeInt32(1, numWifisMatched_);
          }
          if (numBLEsMatched_ != 0) {
            output.writeInt32(2, numBLEsMatched_);
          }
        }

        /**
         * Cached sum matching writeTo.
         */
        @java.lang.Override
        public int getSerializedSize() {
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          if (numWifisMatched_ != 0) {
            size += com.google.protobuf.CodedOutputStream
              .computeInt32Size(1, numWifisMatched_);
          }
          if (numBLEsMatched_ != 0) {
            size += com.google.protobuf.CodedOutputStream
              .computeInt32Size(2, numBLEsMatched_);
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

        /**
         * Assigned in the static block below; both run when the class initializes.
         */
        private static final es.zaltaren.sdk.v1.messages.Responses.DebugPositioning DEFAULT_INSTANCE;
        static {
          DEFAULT_INSTANCE = new DebugPositioning();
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
        /**
         * Reads one length-prefixed DebugPositioning.
         */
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
          return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Setters copy the instance before changing it.
         */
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
          /**
           * No range check; negative counts are accepted and stored.
           */
          public Builder setNumWifisMatched(int value) {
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
        /**
         * Runtime hook for DebugPositioning; MERGE_FROM_STREAM falls through to the
         * default-instance case after its loop.
         */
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
              return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
              return null;
            }
            case NEW_BUILDER: {
              return new Builder();
            }
            // A count of 0 in other never overwrites this side's count when merging.
            case VISIT: {
              Visitor visitor = (Visitor) arg0;
              es.zaltaren.sdk.v1.messages.Responses.DebugPositioning other = (es.zaltaren.sdk.v1.messages.Responses.DebugPositioning) arg1;
              numWifisMatched_ = visitor.visitInt(numWifisMatched_ != 0, numWifisMatched_,
                  other.numWifisMatched_ != 0, other.numWifisMatched_);
              numBLEsMatched_ = visitor.visitInt(numBLEsMatched_ != 0, numBLEsMatched_,
                  other.numBLEsMatched_ != 0, other.numBLEsMatched_);
              if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                  .INSTANCE) {

              }
              return this;
            }
            // Reads int32 varints by tag until the end of input; unknown tags are skipped.
            case MERGE_FROM_STREAM: {
              com.google.protobuf.CodedInputStream input =
                  (com.google.protobuf.CodedInputStream) arg0;
              try {
                boolean done = false;
                while (!done) {
                  int tag = input.readTag();
                  // Tags 8 and 16 are fields 1 and 2 encoded as varints.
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
                    case 8: {

                      numWifisMatched_ = input.readInt32();
                      break;
                    }
                    case 16: {

                      numBLEsMatched_ = input.readInt32();
                      break;
                    }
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
            // Also reached by falling through after parsing.
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            // Lazy parser creation under the class lock.
            case GET_PARSER: {
              if (PARSER == null) {    synchronized (es.zaltaren.sdk.v1.messages.Responses.DebugPositioning.class) {
                  if (PARSER == null) {
                    PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
                }
              }
              return PARSER;
            }
        }
        // Any other MethodToInvoke is rejected.
        throw new UnsupportedOperationException();
      }


      private static volatile com.google.protobuf.Parser<DebugPositioning> PARSER;

      public static com.google.protobuf.Parser<DebugPositioning> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
     }

    /**
     * Read view of the two counts.
     */
    public interface DebugPositioningOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {

        int getNumWifisMatched();

        int getNumBLEsMatched();
      }

    /**
     * Read view of Positioning; hasPose and hasDebugPositioning tell whether those sub-messages
     * are present, since their getters return a default when they aren't.
     */
    public interface PositioningOrBuilder extends
        MessageLiteOrBuilder {

        long getLevel();

        boolean hasPose();

        ProtoMessages.MotionVector getPose();

        boolean getConverged();

        long getBuilding();

        float getRadius();

        boolean getYawConverged();

        boolean getIsGpsPose();

        boolean hasDebugPositioning();

        DebugPositioning getDebugPositioning();
    }

    /**
     * Holds level, building, radius, three flags and two optional sub-messages. The sub-messages
     * use null for absent, unlike the scalars, which use their zero value and so can't show
     * absence.
     */
    public  static final class Positioning extends
        GeneratedMessageLite<
        Positioning, Positioning.Builder> implements
        PositioningOrBuilder {
        private Positioning() {
        }

        /**
         * Field 1, tag 8.
         */
        public static final int LEVEL_FIELD_NUMBER = 1;
        private long level_;

        @java.lang.Override
        public long getLevel() {
            return level_;
        }

        private void setLevel(long value) {

            level_ = value;
        }

        private void clearLevel() {

            level_ = 0L;
        }

        public static final int POSE_FIELD_NUMBER = 2;
        /**
         * Null means absent; getPose hides that by returning the default, so use hasPose to tell
         * them apart.
         */
        private ProtoMessages.MotionVector pose_;

        @java.lang.Override
        public boolean hasPose() {
            return pose_ != null;
        }

        @java.lang.Override
        public ProtoMessages.MotionVector getPose() {
            return pose_ == null ? ProtoMessages.MotionVector.getDefaultInstance() : pose_;
        }

        /**
         * Stores the result of builderForValue.build() rather than the builder itself.
         */
        private void setPose(ProtoMessages.MotionVector.MotionVectorBuilder builderForValue) {
            pose_ = builderForValue.build();
        }

        /**
         * Null is rejected; use clearPose to make the pose absent.
         */
        private void setPose(ProtoMessages.MotionVector value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pose_ = value;
        }

        /**
         * If a pose is present and is not the shared default instance, the argument is merged over
         * it through a builder; if the pose is absent or is that default, the argument replaces
         * it.
         */
        @java.lang.SuppressWarnings({"ReferenceEquality"})
        private void mergePose(ProtoMessages.MotionVector value) {
            if (pose_ != null &&
                    pose_ != ProtoMessages.MotionVector.getDefaultInstance()) {
                pose_ =
                    ProtoMessages.MotionVector.newBuilderFrom(pose_).mergeFrom(value).buildPartial();
            } else {
                pose_ = value;
            }

        }

        /**
         * Sets the pose back to absent, so writeTo omits field 2 and hasPose returns false.
         */
        private void clearPose() {  pose_ = null;

        }

        /**
         * Field 3, tag 24.
         */
        public static final int CONVERGED_FIELD_NUMBER = 3;
        private boolean converged_;

        @java.lang.Override
        public boolean getConverged() {
            return converged_;
        }

        private void setConverged(boolean value) {

            converged_ = value;
        }

        private void clearConverged() {

            converged_ = false;
        }

        public static final int BUILDING_FIELD_NUMBER = 4;
        private long building_;

        @java.lang.Override
        public long getBuilding() {
            return building_;
        }

        private void setBuilding(long value) {

            building_ = value;
        }

        private void clearBuilding() {

            building_ = 0L;
        }

        /**
         * Field 5 is a fixed 32-bit float, tag 45 (5 << 3 | 5).
         */
        public static final int RADIUS_FIELD_NUMBER = 5;
        private float radius_;

        @java.lang.Override
        public float getRadius() {
            return radius_;
        }

        private void setRadius(float value) {

            radius_ = value;
        }

        private void clearRadius() {

            radius_ = 0F;
        }

        public static final int YAWCONVERGED_FIELD_NUMBER = 6;
        private boolean yawConverged_;

        @java.lang.Override
        public boolean getYawConverged() {
            return yawConverged_;
        }

        private void setYawConverged(boolean value) {

            yawConverged_ = value;
        }

        private void clearYawConverged() {

            yawConverged_ = false;
        }

        public static final int ISGPSPOSE_FIELD_NUMBER = 7;
        private boolean isGpsPose_;

        @java.lang.Override
        public boolean getIsGpsPose() {
            return isGpsPose_;
        }

        private void setIsGpsPose(boolean value) {

            isGpsPose_ = value;
        }

        private void clearIsGpsPose() {

            isGpsPose_ = false;
        }

        /**
         * Field 8, tag 66.
         */
        public static final int DEBUGPOSITIONING_FIELD_NUMBER = 8;
        private DebugPositioning debugPositioning_;

        @java.lang.Override
        public boolean hasDebugPositioning() {
            return debugPositioning_ != null;
        }

        @java.lang.Override
        public DebugPositioning getDebugPositioning() {
            return debugPositioning_ == null ?
                DebugPositioning.getDefaultInstance() :
                debugPositioning_;
        }

        private void setDebugPositioning(DebugPositioning.Builder builderForValue) {
            debugPositioning_ = builderForValue.build();
        }

        private void setDebugPositioning(DebugPositioning value) {
            if (value == null) {
                throw new NullPointerException();
            }
            debugPositioning_ = value;
        }

        /**
         * Same merge rule as mergePose: merge into a present, non-default value, otherwise
         * replace. Example: with debugPositioning_ absent, the argument is stored as is.
         */
        @java.lang.SuppressWarnings({"ReferenceEquality"})
        private void mergeDebugPositioning(DebugPositioning value) {
            if (debugPositioning_ != null &&
                    debugPositioning_ != DebugPositioning.getDefaultInstance()) {
                debugPositioning_ =
                    DebugPositioning.newBuilder(debugPositioning_).mergeFrom(value).buildPartial();
            } else {
                debugPositioning_ = value;
            }

        }

        /**
         * Makes DebugPositioning absent again.
         */
        private void clearDebugPositioning() {  debugPositioning_ = null;

        }

        /**
         * Writes in field order; scalars are omitted at their zero value, and sub-messages only
         * when null.
         */
        @java.lang.Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (level_ != 0L) {
                output.writeInt64(1, level_);
            }
            // A present pose is written even if empty: a pose with no fields set costs two bytes,
            // tag 18 and length 0, so hasPose survives a round trip.
            if (pose_ != null) {
                output.writeMessage(2, getPose());
            }
            // Only true is written; false equals absent.
            if (converged_) {
                output.writeBool(3, converged_);
            }
            if (building_ != 0L) {
                output.writeInt64(4, building_);
            }
            // 0F and -0F are both omitted, since Java compares them equal.
            if (radius_ != 0F) {
                output.writeFloat(5, radius_);
            }
            if (yawConverged_) {
                output.writeBool(6, yawConverged_);
            }
            if (isGpsPose_) {
                output.writeBool(7, isGpsPose_);
            }
            if (debugPositioning_ != null) {
                output.writeMessage(8, getDebugPositioning());
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            // Cached after the first computation
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Worked example: level 2 (2 bytes), a pose with no fields set (2), converged true (2)
            // and radius 1.5 (5) give 11.
            size = 0;
            if (level_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, level_);
            }
            if (pose_ != null) {
                size += CodedOutputStream.computeMessageSize(2, getPose());
            }
            if (converged_) {
                size += CodedOutputStream.computeBoolSize(3, converged_);
            }
            if (building_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, building_);
            }
            if (radius_ != 0F) {
                size += CodedOutputStream.computeFloatSize(5, radius_);
            }
            if (yawConverged_) {
                size += CodedOutputStream.computeBoolSize(6, yawConverged_);
            }
            if (isGpsPose_) {
                size += CodedOutputStream.computeBoolSize(7, isGpsPose_);
            }
            if (debugPositioning_ != null) {
                size += CodedOutputStream.computeMessageSize(8, getDebugPositioning());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a whole buffer; absent sub-messages stay null and read back as defaults.
         */
        public static Positioning parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Positioning parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Positioning parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Positioning parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Positioning parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Positioning parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Positioning parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Positioning parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Positioning parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Positioning parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder from the default; the cast narrows the runtime's builder type.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(Positioning prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Setters copy the instance before changing it, so messages already built keep their
         * values.
         */
        public static final class Builder extends
            GeneratedMessageLite.Builder<
            Positioning, Builder> implements
            PositioningOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @java.lang.Override
            public long getLevel() {
                return instance.getLevel();
            }
            /**
             * @param value The level to set.
             * @return This builder for chaining.
             */
            public Builder setLevel(long value) {
                copyOnWrite();
                instance.setLevel(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearLevel() {
                copyOnWrite();
                instance.clearLevel();
                return this;
            }

            @java.lang.Override
            public boolean hasPose() {
                return instance.hasPose();
            }

            @java.lang.Override
            public ProtoMessages.MotionVector getPose() {
                return instance.getPose();
            }

            /**
             * Null is rejected by the message's setter after the copy, leaving the pose unchanged.
             */
            public Builder setPose(ProtoMessages.MotionVector value) {
                copyOnWrite();
                instance.setPose(value);
                return this;
            }

            public Builder setPose(
                ProtoMessages.MotionVector.MotionVectorBuilder builderForValue) {
                copyOnWrite();
                instance.setPose(builderForValue);
                return this;
            }

            /**
             * See the message's mergePose for when it merges and when it replaces.
             */
            public Builder mergePose(ProtoMessages.MotionVector value) {
                copyOnWrite();
                instance.mergePose(value);
                return this;
            }

            /**
             * Makes the pose absent, not merely empty.
             */
            public Builder clearPose() {
                copyOnWrite();
                instance.clearPose();
                return this;
            }

            @java.lang.Override
            public boolean getConverged() {
                return instance.getConverged();
            }
            /**
             * @param value The converged to set.
             * @return This builder for chaining.
             */
            public Builder setConverged(boolean value) {
                copyOnWrite();
                instance.setConverged(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearConverged() {
                copyOnWrite();
                instance.clearConverged();
                return this;
            }

            @java.lang.Override
            public long getBuilding() {
                return instance.getBuilding();
            }
            /**
             * @param value The building to set.
             * @return This builder for chaining.
             */
            public Builder setBuilding(long value) {
                copyOnWrite();
                instance.setBuilding(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearBuilding() {
                copyOnWrite();
                instance.clearBuilding();
                return this;
            }

            @java.lang.Override
            public float getRadius() {
                return instance.getRadius();
            }
            /**
             * @param value The radius to set.
             * @return This builder for chaining.
             */
            public Builder setRadius(float value) {
                copyOnWrite();
                instance.setRadius(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearRadius() {
                copyOnWrite();
                instance.clearRadius();
                return this;
            }

            @java.lang.Override
            public boolean getYawConverged() {
                return instance.getYawConverged();
            }
            /**
             * @param value The yawConverged to set.
             * @return This builder for chaining.
             */
            public Builder setYawConverged(boolean value) {
                copyOnWrite();
                instance.setYawConverged(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearYawConverged() {
                copyOnWrite();
                instance.clearYawConverged();
                return this;
            }

            @java.lang.Override
            public boolean getIsGpsPose() {
                return instance.getIsGpsPose();
            }
            /**
             * @param value The isGpsPose to set.
             * @return This builder for chaining.
             */
            public Builder setIsGpsPose(boolean value) {
                copyOnWrite();
                instance.setIsGpsPose(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearIsGpsPose() {
                copyOnWrite();
                instance.clearIsGpsPose();
                return this;
            }

            @java.lang.Override
            public boolean hasDebugPositioning() {
                return instance.hasDebugPositioning();
            }

            @java.lang.Override
            public DebugPositioning getDebugPositioning() {
                return instance.getDebugPositioning();
            }

            public Builder setDebugPositioning(DebugPositioning value) {
                copyOnWrite();
                instance.setDebugPositioning(value);
                return this;
            }

            public Builder setDebugPositioning(
                DebugPositioning.Builder builderForValue) {
                copyOnWrite();
                instance.setDebugPositioning(builderForValue);
                return this;
            }

            public Builder mergeDebugPositioning(DebugPositioning value) {
                copyOnWrite();
                instance.mergeDebugPositioning(value);
                return this;
            }

            public Builder clearDebugPositioning() {
                copyOnWrite();
                instance.clearDebugPositioning();
                return this;
            }
        }
        /**
         * Runtime hook for Positioning; MERGE_FROM_STREAM falls through to the default-instance
         * case after its loop.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final
        java.lang.Object dynamicMethod(
            MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Positioning();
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
                    Positioning other = (Positioning) arg1;
                    level_ = visitor.visitLong(
                        level_ != 0L, level_,
                        other.level_ != 0L, other.level_);
                    // With the merge visitor, other's pose is merged into this side's when both
                    // are present, and taken as is when only other has one.
                    pose_ = visitor.visitMessage(pose_, other.pose_);
                    // Booleans use their value as the presence flag, so true on either side stays
                    // true after a merge.
                    converged_ = visitor.visitBoolean(
                        converged_, converged_,
                        other.converged_, other.converged_);
                    building_ = visitor.visitLong(
                        building_ != 0L, building_,
                        other.building_ != 0L, other.building_);
                    radius_ = visitor.visitFloat(
                        radius_ != 0F, radius_,
                        other.radius_ != 0F, other.radius_);
                    yawConverged_ = visitor.visitBoolean(
                        yawConverged_, yawConverged_,
                        other.yawConverged_, other.yawConverged_);
                    isGpsPose_ = visitor.visitBoolean(
                        isGpsPose_, isGpsPose_,
                        other.isGpsPose_, other.isGpsPose_);
                    debugPositioning_ = visitor.visitMessage(debugPositioning_, other.debugPositioning_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    }
                    return this;
                }
                // Reads by tag until the end of input; scalars take the last value seen, while
                // repeated pose or debug entries are merged into what was already read.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                        (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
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
                                case 8: {
                                    level_ = input.readInt64();
                                    break;
                                }
                                // Tag 18 is the pose. When a pose is already present it is
                                // captured as a builder first, and the newly read pose is merged
                                // over it.
                                case 18: {
                                    ProtoMessages.MotionVector.MotionVectorBuilder subBuilder = null;
                                    if (pose_ != null) {
                                        subBuilder = pose_.toBuilder();
                                    }
                                    pose_ = input.readMessage(ProtoMessages.MotionVector.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(pose_);
                                        pose_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                case 24: {

                                    converged_ = input.readBool();
                                    break;
                                }
                                case 32: {

                                    building_ = input.readInt64();
                                    break;
                                }
                                // Tag 45: field 5 read as a fixed 32-bit float.
                                case 45: {

                                    radius_ = input.readFloat();
                                    break;
                                }
                                case 48: {

                                    yawConverged_ = input.readBool();
                                    break;
                                }
                                case 56: {

                                    isGpsPose_ = input.readBool();
                                    break;
                                }
                                // Tag 66 is DebugPositioning, with the same capture-and-merge
                                // handling as the pose.
                                case 66: {
                                    DebugPositioning.Builder subBuilder = null;
                                    if (debugPositioning_ != null) {
                                        subBuilder = debugPositioning_.toBuilder();
                                    }
                                    debugPositioning_ = input.readMessage(DebugPositioning.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(debugPositioning_);
                                        debugPositioning_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Reads the volatile field into a local once outside and once inside the lock, so
                // the common path costs one volatile read.
                case GET_PARSER: {
                    Parser<Positioning> parser = PARSER;
                    if (parser == null) {
                        synchronized (Positioning.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<Positioning>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Reached for any MethodToInvoke the switch doesn't return for.
            throw new UnsupportedOperationException();
        }


        /**
         * Created in its initializer and frozen by the static block that follows;
         * Response.getPositioning returns it when case 3 isn't active.
         */
        private static final Positioning DEFAULT_INSTANCE = new Positioning();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Positioning getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Positioning> PARSER;

        public static Parser<Positioning> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  /**
   * Field-less message filling Response oneof case 5: it writes nothing and skips every field when
   * parsed, so only its presence in the oneof carries meaning.
   */
  public static final class Unknown extends
      GeneratedMessageLite<Unknown, Unknown.Builder> implements
      UnknownOrBuilder {
    private Unknown() {
    }

    /**
     * Frozen empty instance, returned by Response.getUnknown when case 5 isn't active.
     */
    private static final Unknown DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Unknown();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Unknown getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Unknown> PARSER;

    /**
     * Runtime hook; MERGE_FROM_STREAM falls through to return DEFAULT_INSTANCE after its loop.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Unknown();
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
              // Stops on tag 0 at the end of input or when skipField reports an end-group tag; any
              // other tag is skipped and the loop continues.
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
        // Double-checked lazy parser creation.
        case GET_PARSER: {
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
      throw new UnsupportedOperationException();
    }

    /**
     * The local copy shadows the inherited field, which is why the write goes through this.; the
     * size is always 0 for a field-less message.
     */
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
     * Writes nothing.
     */
    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    /**
     * No setters: every Unknown built from it is empty.
     */
    public static final class Builder
        extends GeneratedMessageLite.Builder<Unknown, Builder> implements
        UnknownOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }

    /**
     * Any well-formed buffer yields an empty Unknown, since every field is skipped.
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

    public static Unknown parseDelimitedFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input,
          extensionRegistry);
    }

    /**
     * Reads and skips one length-prefixed Unknown.
     */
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
     * Merging a field-less prototype adds nothing.
     */
    public static Builder newBuilder(Unknown prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  }

  /**
   * Empty read view for Unknown.
   */
  public interface UnknownOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  /**
   * Field-less message filling Response oneof case 4; within a Response it costs two bytes, tag 34
   * and length 0.
   */
  public static final class OutOfBuilding extends
      GeneratedMessageLite<OutOfBuilding, OutOfBuilding.Builder> implements
      OutOfBuildingOrBuilder {
    private OutOfBuilding() {
    }

    /**
     * Returned by Response.getOutOfBuilding when case 4 isn't active.
     */
    private static final OutOfBuilding DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new OutOfBuilding();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static OutOfBuilding getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<OutOfBuilding> PARSER;

    /**
     * Same runtime hook as Unknown's: skip all input, then fall through to the default after
     * parsing.
     */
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
              // Ends on tag 0 or an end-group tag.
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

    /**
     * Always 0; the local shadows the inherited field, so the write uses this.
     */
    @Override
    public final int getSerializedSize() {
      int memoizedSerializedSize = this.memoizedSerializedSize;
      if (memoizedSerializedSize != -1)
        return memoizedSerializedSize;

      int size = 0;
      this.memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    /**
     * No setters; built instances are empty.
     */
    public static final class Builder
        extends GeneratedMessageLite.Builder<OutOfBuilding, Builder> implements
        OutOfBuildingOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }

    /**
     * Any well-formed buffer parses to an empty OutOfBuilding.
     */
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
   * Empty read view for OutOfBuilding.
   */
  public interface OutOfBuildingOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
