package es.zaltaren.sdk.v1.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import es.zaltaren.sdk.v1.proto.ProtoMessages;
import java.io.InputStream;

public final class Responses {

    /**
     * These are the read accessors shared by the message and its builder.
     * getResponseSubmessageCase reports which single oneof member is set; at most one of the
     * message getters among DebugInfo through Unknown reflects a stored value.
     */
    public interface ResponseOrBuilder extends MessageLiteOrBuilder {
        long getDebugBuilding();

        DebugInfo getDebugInfo();

        Error getError();

        long getIdentifier();

        InvalidPoseComputed getInvalid();

        long getMac();

        OutOfBuilding getOutOfBuilding();

        OutdoorLocation getOutdoorLocation();

        int getPing();

        PingOK getPingOk();

        Positioning getPositioning();

        ProtoMessages.ProcessingMode getProvider();

        int getProviderValue();

        long getResponseIp();

        int getResponsePort();

        Response.ResponseSubmessageCase getResponseSubmessageCase();

        boolean getResponseWithOldProtocol();

        long getTimestamp();

        long getTimestampSession();

        Unknown getUnknown();
    }

    /**
     * Responses only groups the nested types and is never instantiated.
     */
    private Responses() {
    }

    /**
     * The field numbers are the tags on the wire. Changing one makes this class unable to read
     * data encoded with the old number. The oneof case values used in the clear, merge and set
     * methods below must stay equal to these constants; for example, DebugInfo is 6.
     */
    public static final class Response extends GeneratedMessageLite<Response, Response.Builder> implements ResponseOrBuilder {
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
         * This is the one shared, immutable instance with every field at its zero value. The parse
         * and builder factories start from it.
         */
        private static final Response DEFAULT_INSTANCE;
        /**
         * This is volatile so that a parser assigned on one thread is fully visible to readers on
         * others.
         */
        private static volatile Parser<Response> PARSER = null;
        private long debugBuilding_;
        private long identifier_;
        private long mac_;
        private int ping_;
        private int provider_;
        private long responseIp_;
        private int responsePort_;
        // Holds the message of the oneof case given by responseSubmessageCase_ (its field number, 0 when unset)
        private Object responseSubmessage_;
        private int responseSubmessageCase_ = 0;
        private boolean responseWithOldProtocol_;
        private long timestampSession_;
        private long timestamp_;

        private Response() {
        }

        /**
         * The setters and clears are private, so the fields of a Response can change only through
         * code inside this class; callers go through the Builder.
         */
        private void clearDebugBuilding() {
            this.debugBuilding_ = 0;
        }

        private void clearDebugInfo() {
            // This clears only when DebugInfo is the active member. Calling it while another
            // member is set leaves that member untouched; the other oneof clear methods work the
            // same way with their own numbers.
            if (this.responseSubmessageCase_ == 6) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        private void clearError() {
            if (this.responseSubmessageCase_ == 8) {
                this.responseSubmessageCase_ = 0;
                this.responseSubmessage_ = null;
            }
        }

        private void clearIdentifier() {
            this.identifier_ = 0;
        }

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
         * This resets whichever oneof member is active, with no check on the case, and leaves the
         * scalar fields alone.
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

        public static Response getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeDebugInfo(DebugInfo value) {
            // The merge replaces the stored message when another oneof member is active, which
            // silently drops that member. It also replaces it when the slot holds the shared
            // default instance; that check is by identity, so an equal but distinct empty message
            // is merged field by field instead.
            if (this.responseSubmessageCase_ != 6 || this.responseSubmessage_ == DebugInfo.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                // A DebugInfo is already set, so the incoming fields are merged onto a copy of it.
                // buildPartial skips the initialization check, so a merge never throws for missing
                // fields.
                this.responseSubmessage_ = DebugInfo.newBuilder((DebugInfo) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            // The case is set after the value in every branch, so it always names the member just
            // written.
            this.responseSubmessageCase_ = 6;
        }

        private void mergeError(Error value) {
            if (this.responseSubmessageCase_ != 8 || this.responseSubmessage_ == Error.getDefaultInstance()) {
                this.responseSubmessage_ = value;
            } else {
                this.responseSubmessage_ = Error.newBuilder((Error) this.responseSubmessage_).mergeFrom(value).buildPartial();
            }
            this.responseSubmessageCase_ = 8;
        }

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

        public static Builder newBuilder() {
            // This starts from the empty default, so every field of the new builder is at its zero
            // value.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Response prototype) {
            // This copies the prototype's fields onto a fresh builder; the builder then changes
            // independently of the prototype.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static Response parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            // This reads a varint length prefix and then exactly that many bytes, so several
            // messages can be read one after another from the same stream. The plain InputStream
            // overloads of parseFrom instead consume the stream to its end.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Response parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Malformed bytes raise InvalidProtocolBufferException rather than returning a partial
            // message.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Response parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Response parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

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

        public static Parser<Response> parser() {
            // The parser comes from the default instance, so every caller shares one parser for
            // this type.
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setDebugBuilding(long value) {
            this.debugBuilding_ = value;
        }

        private void setDebugInfo(DebugInfo.Builder builderForValue) {
            // This stores the message built from the builder, not the builder itself. Setting any
            // oneof member replaces the previously active one, whatever its case.
            this.responseSubmessage_ = builderForValue.build();
            this.responseSubmessageCase_ = 6;
        }

        private void setDebugInfo(DebugInfo value) {
            // The null check runs before any assignment, so a null argument throws and leaves both
            // the slot and the case unchanged. The other oneof setters follow the same order.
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
         * This stores the enum's wire number, not the enum object. A null argument throws before
         * provider_ changes.
         */
        private void setProvider(ProtoMessages.ProcessingMode value) {
            if (value != null) {
                this.provider_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        /**
         * The raw number is stored unchecked, so it can hold a value that ProcessingMode does not
         * define, for example one sent by a newer peer.
         */
        private void setProviderValue(int value) {
            this.provider_ = value;
        }

        private void setResponseIp(long value) {
            this.responseIp_ = value;
        }

        private void setResponsePort(int value) {
            this.responsePort_ = value;
        }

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
            Response defaultInstance = new Response();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }
    }

    /**
     * No extensions are declared in this file, so there is nothing to register and calling this
     * has no effect.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
