package es.zaltaren.sdk.v1.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import es.zaltaren.sdk.v1.proto.ProtoMessages.ProcessingMode;

import java.io.IOException;

public final class Responses {
    /**
     * Lite protobuf message for one response: scalar fields plus the oneof responseSubmessage,
     * whose case is one of fields 3, 4, 5, 6, 8, 10, 11 or 18.
     */
    public static final class Response extends GeneratedMessageLite<Response, Response.Builder> implements ResponseOrBuilder {
        private static volatile Parser<Response> PARSER;
        private static final Response DEFAULT_INSTANCE = new Response();

        @Override
        public final long getMac() {
            return mac_;
        }

        private long mac_;

        @Override
        public final long getTimestamp() {
            return timestamp_;
        }

        private long timestamp_;

        @Override
        public final Positioning getPositioning() {
            // When another case or no case is set, the default instance is returned, never null;
            // the other oneof getters follow the same rule.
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

        @Override
        public final DebugInfo getDebugInfo() {
            if (responseSubmessageCase_ == 6) {
                return (DebugInfo) responseSubmessage_;
            }
            return DebugInfo.getDefaultInstance();
        }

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

        private long debugBuilding_;

        @Override
        public final long getResponseIp() {
            return responseIp_;
        }

        private long responseIp_;

        @Override
        public final int getResponsePort() {
            return responsePort_;
        }

        private int responsePort_;

        @Override
        public final boolean getResponseWithOldProtocol() {
            return responseWithOldProtocol_;
        }

        private boolean responseWithOldProtocol_;

        @Override
        public final int getPing() {
            return ping_;
        }

        private int ping_;

        @Override
        public final int getProviderValue() {
            return provider_;
        }

        @Override
        public final ProcessingMode getProvider() {
            // forNumber gives null for a number with no ProcessingMode constant.
            ProcessingMode result = ProcessingMode.forNumber(provider_);
            return result == null ? ProcessingMode.UNRECOGNIZED : result;
        }

        private int provider_;

        @Override
        public final long getTimestampSession() {
            return timestampSession_;
        }

        private long timestampSession_;

        @Override
        public final long getIdentifier() {
            return identifier_;
        }

        private long identifier_;
        /**
         * Field number of the oneof case stored in responseSubmessage_, or 0 when none is set. It
         * must always agree with the runtime type stored there, since getters, writeTo and
         * getSerializedSize cast by this number.
         */
        private int responseSubmessageCase_ = 0;
        // Holds the message of the currently set case of the responseSubmessage oneof
        private Object responseSubmessage_;

        @Override
        public final ResponseSubmessageCase
                getResponseSubmessageCase() {
            return ResponseSubmessageCase.forNumber(
                    responseSubmessageCase_);
        }

        /**
         * A field holding its default (0, false, UNKNOWN, or an unset oneof) is left out. Fields
         * go out in ascending field-number order, which is why oneof case 18 is written after
         * field 17.
         */
        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            if (mac_ != 0) {
                output.a(1, mac_);
            }
            if (timestamp_ != 0) {
                output.a(2, timestamp_);
            }
            if (responseSubmessageCase_ == 3) {
                output.a(3, (Positioning) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 4) {
                output.a(4, (OutOfBuilding) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 5) {
                output.a(5, (Unknown) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 6) {
                output.a(6, (DebugInfo) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 8) {
                output.a(8, (Error) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 10) {
                output.a(10, (InvalidPoseComputed) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 11) {
                output.a(11, (PingOK) responseSubmessage_);
            }
            if (debugBuilding_ != 0) {
                output.a(12, debugBuilding_);
            }
            if (responseIp_ != 0) {
                output.a(13, responseIp_);
            }
            if (responsePort_ != 0) {
                output.b(14, responsePort_);
            }
            if (responseWithOldProtocol_ != false) {
                output.writeBool(15, responseWithOldProtocol_);
            }
            if (ping_ != 0) {
                output.a(16, ping_);
            }
            // The default for provider is the number of ProcessingMode.UNKNOWN, not a literal.
            if (provider_ != ProcessingMode.UNKNOWN.getNumber()) {
                output.d(17, provider_);
            }
            if (responseSubmessageCase_ == 18) {
                output.a(18, (OutdoorLocation) responseSubmessage_);
            }
            if (timestampSession_ != 0) {
                output.a(19, timestampSession_);
            }
            if (identifier_ != 0) {
                output.a(20, identifier_);
            }
        }

        @Override
        public final int getSerializedSize() {
            // -1 means the size has not been computed yet. Once cached, the value is returned as
            // is, so fields must not change after the first call.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Each condition below must match the one in writeTo. A field counted here but not
            // written, or written but not counted, gives a size that disagrees with the bytes
            // produced.
            size = 0;
            if (mac_ != 0) {
                size += CodedOutputStream.c(1, mac_);
            }
            if (timestamp_ != 0) {
                size += CodedOutputStream.c(2, timestamp_);
            }
            if (responseSubmessageCase_ == 3) {
                size += CodedOutputStream.b(3, (Positioning) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 4) {
                size += CodedOutputStream.b(4, (OutOfBuilding) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 5) {
                size += CodedOutputStream.b(5, (Unknown) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 6) {
                size += CodedOutputStream.b(6, (DebugInfo) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 8) {
                size += CodedOutputStream.b(8, (Error) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 10) {
                size += CodedOutputStream.b(10, (InvalidPoseComputed) responseSubmessage_);
            }
            if (responseSubmessageCase_ == 11) {
                size += CodedOutputStream.b(11, (PingOK) responseSubmessage_);
            }
            if (debugBuilding_ != 0) {
                size += CodedOutputStream.c(12, debugBuilding_);
            }
            if (responseIp_ != 0) {
                size += CodedOutputStream.c(13, responseIp_);
            }
            if (responsePort_ != 0) {
                size += CodedOutputStream.f(14, responsePort_);
            }
            if (responseWithOldProtocol_ != false) {
                size += CodedOutputStream.computeBoolSize(15, responseWithOldProtocol_);
            }
            if (ping_ != 0) {
                size += CodedOutputStream.e(16, ping_);
            }
            if (provider_ != ProcessingMode.UNKNOWN.getNumber()) {
                size += CodedOutputStream.g(17, provider_);
            }
            if (responseSubmessageCase_ == 18) {
                size += CodedOutputStream.b(18, (OutdoorLocation) responseSubmessage_);
            }
            if (timestampSession_ != 0) {
                size += CodedOutputStream.c(19, timestampSession_);
            }
            if (identifier_ != 0) {
                size += CodedOutputStream.c(20, identifier_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Response();
                }
                // A non-null result reports the message as initialized; none of its fields is
                // required.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // There is nothing to freeze here, since no field is repeated or a map.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Response other = (Response) arg1;
                    // For each scalar, under a merge, a non-default value in other replaces this
                    // one, and a default value in other leaves this one unchanged.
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
                    responseWithOldProtocol_ = visitor.visitBoolean(responseWithOldProtocol_, responseWithOldProtocol_,
                            other.responseWithOldProtocol_, other.responseWithOldProtocol_);
                    ping_ = visitor.visitInt(ping_ != 0, ping_,
                            other.ping_ != 0, other.ping_);
                    provider_ = visitor.visitInt(provider_ != 0, provider_,
                            other.provider_ != 0, other.provider_);
                    timestampSession_ = visitor.visitLong(timestampSession_ != 0, timestampSession_,
                            other.timestampSession_ != 0, other.timestampSession_);
                    // The switch runs on other's case while responseSubmessageCase_ still holds
                    // this message's own case. That lets the visitor tell whether both sides hold
                    // the same kind of submessage.
                    switch (other.getResponseSubmessageCase()) {
                        case POSITIONING: {
                            responseSubmessage_ = visitor.c(
                                    responseSubmessageCase_ == 3, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case OUTOFBUILDING: {
                            responseSubmessage_ = visitor.c(
                                    responseSubmessageCase_ == 4, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case UNKNOWN: {
                            responseSubmessage_ = visitor.c(
                                    responseSubmessageCase_ == 5, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case DEBUGINFO: {
                            responseSubmessage_ = visitor.c(
                                    responseSubmessageCase_ == 6, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case ERROR: {
                            responseSubmessage_ = visitor.c(
                                    responseSubmessageCase_ == 8, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case INVALID: {
                            responseSubmessage_ = visitor.c(
                                    responseSubmessageCase_ == 10, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case PINGOK: {
                            responseSubmessage_ = visitor.c(
                                    responseSubmessageCase_ == 11, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case OUTDOORLOCATION: {
                            responseSubmessage_ = visitor.c(
                                    responseSubmessageCase_ == 18, responseSubmessage_, other.responseSubmessage_);
                            break;
                        }
                        case RESPONSESUBMESSAGE_NOT_SET: {
                            visitor.visitOneofNotSet(responseSubmessageCase_ != 0);
                            break;
                        }
                    }
                    // Only a merge copies other's case number, and only when other has a case set.
                    // An unset case in other keeps the current one.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        int otherResponseSubmessageCase = other.responseSubmessageCase_;
                        if (otherResponseSubmessageCase != 0) {
                            responseSubmessageCase_ = otherResponseSubmessageCase;
                        }

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.a();
                            switch (tag) {
                                // Tag 0 means the input is exhausted.
                                case 0:
                                    done = true;
                                    break;
                                // A tag is the field number shifted left by 3, with the wire type
                                // in the low 3 bits. For example, 8 is field 1, varint (1 << 3 |
                                // 0), and 16 is field 2.
                                case 8: {
                                    mac_ = input.e();
                                    break;
                                }
                                case 16: {
                                    timestamp_ = input.e();
                                    break;
                                }
                                // Tag 26 is field 3, wire type 2 (3 << 3 | 2). A second
                                // Positioning in the stream is merged into the one already held. A
                                // submessage of any other case is dropped and replaced.
                                case 26: {
                                    Positioning.Builder subBuilder = null;
                                    // The builder must be taken from the old value before
                                    // readMessage overwrites responseSubmessage_.
                                    if (responseSubmessageCase_ == 3) {
                                        subBuilder = ((Positioning) responseSubmessage_).toBuilder();
                                    }
                                    responseSubmessage_ =
                                            input.readMessage(Positioning.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((Positioning) responseSubmessage_);
                                        responseSubmessage_ = subBuilder.buildPartial();
                                    }
                                    // The case is set only after reading, so the check above still
                                    // sees the previous case.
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
                                case 96: {
                                    debugBuilding_ = input.e();
                                    break;
                                }
                                case 104: {
                                    responseIp_ = input.e();
                                    break;
                                }
                                case 112: {
                                    responsePort_ = input.m();
                                    break;
                                }
                                case 120: {
                                    responseWithOldProtocol_ = input.j();
                                    break;
                                }
                                case 128: {
                                    ping_ = input.g();
                                    break;
                                }
                                // 136 is field 17 (17 << 3 | 0). The raw number is stored even
                                // when ProcessingMode has no constant for it. getProvider then
                                // reports UNRECOGNIZED, while getProviderValue still returns the
                                // number.
                                case 136: {
                                    int rawValue = input.n();
                                    provider_ = rawValue;
                                    break;
                                }
                                // 146 is field 18, wire type 2 (18 << 3 | 2). It is merged or
                                // replaced like the other oneof cases.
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
                                    timestampSession_ = input.e();
                                    break;
                                }
                                case 160: {
                                    identifier_ = input.e();
                                    break;
                                }
                                // Tags not listed above are skipped. skipField returns false on an
                                // end-group tag, and that also stops the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures leave as a RuntimeException that carries the partly filled
                        // message. A plain IOException is first wrapped as an
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // MERGE_FROM_STREAM has no return of its own. Once the loop ends it falls through
                // to this case and returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // PARSER is volatile and checked again inside the lock. At most one parser is
                    // created, and other threads see it only once it is fully built.
                    if (PARSER == null) {
                        synchronized (Response.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    }

    /**
     * Read accessors of Response. The oneof getters return default instances for cases that are
     * not set, and getResponseSubmessageCase tells which one is.
     */
    public interface ResponseOrBuilder extends
            MessageLiteOrBuilder {

        Positioning getPositioning();

        OutOfBuilding getOutOfBuilding();

        Unknown getUnknown();

        DebugInfo getDebugInfo();

        Error getError();

        InvalidPoseComputed getInvalid();

        PingOK getPingOk();

        OutdoorLocation getOutdoorLocation();

        long getMac();

        long getTimestamp();

        long getDebugBuilding();

        long getResponseIp();

        int getResponsePort();

        boolean getResponseWithOldProtocol();

        int getPing();

        int getProviderValue();

        ProcessingMode getProvider();

        long getTimestampSession();

        long getIdentifier();

        Response.ResponseSubmessageCase getResponseSubmessageCase();
    }

}
