package es.zaltaren.sdk.v1.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import es.zaltaren.sdk.v1.proto.ProtoMessages;

import java.io.IOException;
import java.io.InputStream;

/**
 * Container for response message types. Positioning is a proto3-style lite message: scalar fields
 * equal to zero or false count as absent, and message fields use null for absence.
 */
public final class Responses {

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
     * Immutable once built. The private setters below are reached only through Builder, which
     * copies the instance before each change so a message already handed out never changes.
     */
    public  static final class Positioning extends
        GeneratedMessageLite<
        Positioning, Positioning.Builder> implements
        PositioningOrBuilder {
        private Positioning() {
        }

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
         * Null means the pose is not set. hasPose tests this, and getPose returns the shared
         * default instance instead of null.
         */
        private ProtoMessages.MotionVector pose_;

        @java.lang.Override
        public boolean hasPose() {
            return pose_ != null;
        }

        @java.lang.Override
        public ProtoMessages.MotionVector getPose() {
            // Callers never get null here. Use hasPose to tell an unset pose from one whose fields
            // are all default.
            return pose_ == null ? ProtoMessages.MotionVector.getDefaultInstance() : pose_;
        }

        private void setPose(ProtoMessages.MotionVector.MotionVectorBuilder builderForValue) {
            pose_ = builderForValue.build();
        }

        /**
         * Null is rejected. Use clearPose to remove the pose.
         */
        private void setPose(ProtoMessages.MotionVector value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pose_ = value;
        }

        /**
         * The identity comparison with the default instance is intended, which is why
         * ReferenceEquality is suppressed.
         */
        @java.lang.SuppressWarnings({"ReferenceEquality"})
        private void mergePose(ProtoMessages.MotionVector value) {
            // With no current pose, or only the shared default, the argument is stored as-is.
            // Otherwise its fields are merged over the existing pose, and fields set in value win.
            if (pose_ != null &&
                    pose_ != ProtoMessages.MotionVector.getDefaultInstance()) {
                pose_ =
                    ProtoMessages.MotionVector.newBuilderFrom(pose_).mergeFrom(value).buildPartial();
            } else {
                pose_ = value;
            }

        }

        private void clearPose() {  pose_ = null;

        }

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

        public static final int DEBUGPOSITIONING_FIELD_NUMBER = 8;
        /**
         * Same null-means-absent rule as pose_.
         */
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

        /**
         * Null is rejected. Use clearDebugPositioning to remove the field.
         */
        private void setDebugPositioning(DebugPositioning value) {
            if (value == null) {
                throw new NullPointerException();
            }
            debugPositioning_ = value;
        }

        @java.lang.SuppressWarnings({"ReferenceEquality"})
        private void mergeDebugPositioning(DebugPositioning value) {
            // Same rule as mergePose: take value directly when nothing real is held, otherwise
            // merge it over the current value.
            if (debugPositioning_ != null &&
                    debugPositioning_ != DebugPositioning.getDefaultInstance()) {
                debugPositioning_ =
                    DebugPositioning.newBuilder(debugPositioning_).mergeFrom(value).buildPartial();
            } else {
                debugPositioning_ = value;
            }

        }

        private void clearDebugPositioning() {  debugPositioning_ = null;

        }

        /**
         * Fields are written in ascending field-number order. Zero and false scalars are skipped,
         * so they read back as defaults and are indistinguishable from unset.
         */
        @java.lang.Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (level_ != 0L) {
                output.a(1, level_);
            }
            if (pose_ != null) {
                output.a(2, getPose());
            }
            if (converged_) {
                output.a(3, converged_);
            }
            if (building_ != 0L) {
                output.a(4, building_);
            }
            // -0.0F compares equal to 0F, so negative zero is not written and reads back as +0.0.
            // NaN is not equal to 0F, so it is written.
            if (radius_ != 0F) {
                output.a(5, radius_);
            }
            if (yawConverged_) {
                output.a(6, yawConverged_);
            }
            if (isGpsPose_) {
                output.a(7, isGpsPose_);
            }
            if (debugPositioning_ != null) {
                output.a(8, getDebugPositioning());
            }
        }

        /**
         * The conditions here must match writeTo field for field. Otherwise the length prefix
         * written when this message is nested will not match the bytes that follow.
         */
        @java.lang.Override
        public int getSerializedSize() {
            // Cached after the first computation
            int size = memoizedSerializedSize;
            // -1 marks a size not yet computed. The cache is safe because a built instance is not
            // mutated afterwards.
            if (size != -1) {
                return size;
            }

            size = 0;
            if (level_ != 0L) {
                size += CodedOutputStream.c(1, level_);
            }
            if (pose_ != null) {
                size += CodedOutputStream.b(2, getPose());
            }
            if (converged_) {
                size += CodedOutputStream.b(3, converged_);
            }
            if (building_ != 0L) {
                size += CodedOutputStream.c(4, building_);
            }
            if (radius_ != 0F) {
                size += CodedOutputStream.b(5, radius_);
            }
            if (yawConverged_) {
                size += CodedOutputStream.b(6, yawConverged_);
            }
            if (isGpsPose_) {
                size += CodedOutputStream.b(7, isGpsPose_);
            }
            if (debugPositioning_ != null) {
                size += CodedOutputStream.b(8, getDebugPositioning());
            }
            memoizedSerializedSize = size;
            return size;
        }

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
         * Every builder starts from the shared immutable default instance and copies it on the
         * first write.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Starts from the default instance, then merges prototype over it, so the prototype itself
         * is left untouched.
         */
        public static Builder newBuilder(Positioning prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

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
                // copyOnWrite must come before any mutation, or a message already returned by
                // build() would change under its holder.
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
             * Throws NullPointerException for a null value, after the copy has already been made.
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
             * Set fields of value override the current pose; unset ones keep the current values.
             */
            public Builder mergePose(ProtoMessages.MotionVector value) {
                copyOnWrite();
                instance.mergePose(value);
                return this;
            }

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
         * Single entry point the lite runtime uses for construction, merging, parsing and parser
         * lookup. The "fallthrough" suppression covers MERGE_FROM_STREAM, which has no return and
         * drops into GET_DEFAULT_INSTANCE.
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
                // Merges or copies field by field. For a scalar, the first argument of each pair
                // is its presence flag: non-zero for numbers, and the value itself for booleans,
                // since false is the default.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Positioning other = (Positioning) arg1;
                    level_ = visitor.visitLong(
                        level_ != 0L, level_,
                        other.level_ != 0L, other.level_);
                    pose_ = visitor.visitMessage(pose_, other.pose_);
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
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                        (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        // Each tag is (field number << 3) | wire type. For example, 8 = 1<<3|0 is
                        // level as a varint, 18 = 2<<3|2 is pose as length-delimited, and 45 =
                        // 5<<3|5 is radius as fixed32.
                        while (!done) {
                            int tag = input.a();
                            switch (tag) {
                                // A tag of 0 means the input is exhausted.
                                case 0:
                                    done = true;
                                    break;
                                // Tags not matched below go here. The position of this label in
                                // the switch does not affect matching. A false result from input.b
                                // ends the loop.
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    level_ = input.e();
                                    break;
                                }
                                // A pose field seen more than once is merged into the earlier
                                // value rather than replacing it. Repeated scalar tags simply
                                // overwrite, so the last one wins.
                                case 18: {
                                    ProtoMessages.MotionVector.MotionVectorBuilder subBuilder = null;
                                    if (pose_ != null) {
                                        subBuilder = pose_.toBuilder();
                                    }
                                    pose_ = input.a(ProtoMessages.MotionVector.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(pose_);
                                        pose_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Field 3 with wire type 0: 24 = 3<<3|0.
                                case 24: {

                                    converged_ = input.j();
                                    break;
                                }
                                // Field 4 with wire type 0: 32 = 4<<3|0.
                                case 32: {

                                    building_ = input.e();
                                    break;
                                }
                                case 45: {

                                    radius_ = input.d();
                                    break;
                                }
                                // Field 6 with wire type 0: 48 = 6<<3|0.
                                case 48: {

                                    yawConverged_ = input.j();
                                    break;
                                }
                                // Field 7 with wire type 0: 56 = 7<<3|0.
                                case 56: {

                                    isGpsPose_ = input.j();
                                    break;
                                }
                                // 66 = 8<<3|2, length-delimited. Repeats merge as for pose.
                                case 66: {
                                    DebugPositioning.Builder subBuilder = null;
                                    if (debugPositioning_ != null) {
                                        subBuilder = debugPositioning_.toBuilder();
                                    }
                                    debugPositioning_ = input.a(DebugPositioning.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(debugPositioning_);
                                        debugPositioning_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).a(this));
                    } finally {
                    }
                }
                // Also reached by fallthrough when parsing finishes normally.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked lazy creation. PARSER is volatile so a parser created by one
                // thread is fully visible to others, and the lock ensures only one is stored.
                case GET_PARSER: {
                    Parser<Positioning> parser = PARSER;
                    if (parser == null) {
                        synchronized (Positioning.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceParser<Positioning>(
                                        DEFAULT_INSTANCE);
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
         * Shared by every builder and returned by absent-field getters. It is made immutable in
         * the static block below before any caller can obtain it.
         */
        private static final Positioning DEFAULT_INSTANCE = new Positioning();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Positioning getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Positioning> PARSER;

        /**
         * Delegates through the default instance, so this returns the same lazily created parser
         * as GET_PARSER.
         */
        public static Parser<Positioning> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
