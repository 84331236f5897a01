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

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Holder for the response message types; it has no state of its own.
 */
public final class Responses {

    /**
     * Read access shared by DebugInfo and its builder, so code can read either one without knowing
     * which it has.
     */
    public interface DebugInfoOrBuilder
            extends MessageLiteOrBuilder {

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

        List<LoadedModel>
        getModelsList();

        LoadedModel getModels(int index);

        int getModelsCount();

        int getNumClients();

        int getNumBuildings();

        List<Pair>
        getOptionsList();

        Pair getOptions(int index);

        int getOptionsCount();

        String getModelVersion();

        ByteString
        getModelVersionBytes();

        List<User>
        getUsersList();

        User getUsers(int index);

        int getUsersCount();
    }

    /**
     * Immutable once built. Changes are made through Builder, which calls the private setters and
     * add methods below.
     */
    public static final class DebugInfo extends
            GeneratedMessageLite<DebugInfo, DebugInfo.Builder> implements DebugInfoOrBuilder {

        /**
         * This returns the live backing list with no copy. Once the message is frozen the list
         * rejects changes; before that, changes made through it bypass the setters.
         */
        @Override
        public final List<LoadedModel> getModelsList() {
            return models_;
        }

        public final List<? extends LoadedModelOrBuilder>
        getModelsOrBuilderList() {
            return models_;
        }

        @Override
        public final int getModelsCount() {
            return models_.size();
        }

        /**
         * An index outside 0 to count-1 throws IndexOutOfBoundsException from the list.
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
         * Copy-on-write: a list may be the shared empty default or frozen by MAKE_IMMUTABLE, and
         * changing it in place would affect other instances. Every mutator must call this before
         * touching models_.
         */
        private void ensureModelsIsMutable() {
            if (!models_.isModifiable()) {
                models_ = GeneratedMessageLite.mutableCopy(models_);
            }
        }

        /**
         * The size is cached in memoizedSerializedSize, with -1 meaning not yet computed. The
         * cache is never reset here, so fields must not change after the first call. Fields
         * holding "" or 0 add nothing because they are not written. For example, compileDate "abc"
         * adds 1 tag byte + 1 length byte + 3 data bytes = 5.
         */
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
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
            // Every list element is counted in full, including its own tag and length prefix, even
            // when the element itself is empty.
            for (int i = 0; i < models_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(6, models_.get(i));
            }
            if (numClients_ != 0) {
                size += CodedOutputStream
                        .f(7, numClients_);
            }
            if (numBuildings_ != 0) {
                size += CodedOutputStream
                        .f(8, numBuildings_);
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
            // Computing the size once is safe only because the message is frozen before it is
            // shared. The sum depends only on the field values, not on the order they are added.
            memoizedSerializedSize = size;
            return size;
        }

        private int bitField0_;

        private int numBuildings_;

        private int numClients_;

        private String compileDate_ = "";

        private String uptime_ = "";

        private String loads_ = "";

        private String logDir_ = "";

        private String dataDir_ = "";

        private Internal.ProtobufList<LoadedModel> models_ = emptyProtobufList();

        private Internal.ProtobufList<Pair> options_ = emptyProtobufList();

        private String modelVersion_ = "";

        private Internal.ProtobufList<User> users_ = emptyProtobufList();

        @Override
        public final String getCompileDate() {
            return compileDate_;
        }

        @Override
        public final ByteString
        getCompileDateBytes() {
            // A new UTF-8 encoding is produced on every call. Callers reading it repeatedly pay
            // that cost each time.
            return ByteString.copyFromUtf8(compileDate_);
        }

        /**
         * Null is rejected so the field is never null. Emptiness checks elsewhere, in
         * getSerializedSize and VISIT, call isEmpty() without a null check.
         */
        private void setCompileDate(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            compileDate_ = value;
        }

        /**
         * This resets to the default instance's value, which is empty, so the field is again
         * omitted from the serialized size.
         */
        private void clearCompileDate() {

            compileDate_ = getDefaultInstance().getCompileDate();
        }

        private void setCompileDateBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected here with an exception before anything
            // is stored, so the string field always holds decodable text.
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

        private void addModels(LoadedModel value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureModelsIsMutable();
            models_.add(value);
        }

        /**
         * index follows List.add rules: 0 to size inclusive, otherwise IndexOutOfBoundsException.
         * Later elements shift right.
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
         * No null check on the builder itself; a null builder fails when build() is called, before
         * the list is touched.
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
         * All elements are appended after any existing ones; the list is not replaced.
         */
        private void addAllModels(
                Iterable<? extends LoadedModel> values) {
            ensureModelsIsMutable();
            AbstractMessageLite.addAll(
                    values, models_);
        }

        /**
         * This swaps in the shared empty list instead of clearing in place, so a frozen list is
         * never modified. The next add copies it first.
         */
        private void clearModels() {
            models_ = emptyProtobufList();
        }

        /**
         * Later elements shift left, and an index outside 0 to size-1 throws.
         */
        private void removeModels(int index) {
            ensureModelsIsMutable();
            models_.remove(index);
        }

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

        @Override
        public final int getNumClients() {
            return numClients_;
        }

        private void setNumClients(int value) {

            numClients_ = value;
        }

        /**
         * Zero doubles as the unset value, so a cleared count and an explicit 0 look the same on
         * the wire and to VISIT.
         */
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

        private void clearOptions() {
            options_ = emptyProtobufList();
        }

        private void removeOptions(int index) {
            ensureOptionsIsMutable();
            options_.remove(index);
        }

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

        private void ensureUsersIsMutable() {
            if (!users_.isModifiable()) {
                users_ = GeneratedMessageLite.mutableCopy(users_);
            }
        }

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
         * Protobuf-lite routes construction, freezing, merging, parsing and parser lookup through
         * this one switch. Any operation not handled below ends in UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DebugInfo();
                }
                // No field here is required, so any non-null result reports the message as
                // initialized and nothing is checked.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // After this the three lists reject mutation. Any later change goes through the
                // ensure...IsMutable methods, which first replace the frozen list with a copy.
                case MAKE_IMMUTABLE: {
                    models_.makeImmutable();
                    options_.makeImmutable();
                    users_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Presence is judged by value: an empty string or 0 counts as unset. An empty or
                // zero value in other therefore cannot overwrite a value held here, and a field
                // cannot be explicitly merged back to empty or 0.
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
                    // The bit mask is combined only when merging. Other visitors, such as an
                    // equality check, must leave this instance's state untouched.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Merges the stream into this instance, so fields already set stay unless the
                // input overwrites or appends to them.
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

                            // Each case value is a whole tag, not a field number. For example 10 =
                            // (1 << 3) | 2 is field 1 with length-delimited data, 56 = (7 << 3) |
                            // 0 is field 7 as a varint, and 90 = (11 << 3) | 2 is field 11.
                            // Renumbering a field means changing both this value and the number
                            // passed in getSerializedSize.
                            switch (tag) {
                                // readTag yields 0 once the input is exhausted, so 0 is the normal
                                // end of a message rather than a field.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags are skipped so that data from a newer schema
                                    // still parses. A false result ends this message's loop, so
                                    // anything after that point is left to the caller.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Scalar and string fields simply overwrite, so if a tag repeats
                                // in the input the last occurrence wins.
                                case 10: {
                                    String s = input.k();

                                    compileDate_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.k();

                                    uptime_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.k();

                                    loads_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.k();

                                    logDir_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.k();

                                    dataDir_ = s;
                                    break;
                                }
                                case 50: {
                                    // Repeated fields append one element per occurrence and are
                                    // never replaced. Two field-6 records in the input give two
                                    // models, in input order. The list may still be the shared
                                    // immutable empty list, so it is copied before the first add.
                                    if (!models_.isModifiable()) {
                                        models_ = GeneratedMessageLite.mutableCopy(models_);
                                    }
                                    models_.add(
                                            input.readMessage(LoadedModel.parser(), extensionRegistry));
                                    break;
                                }
                                case 56: {

                                    numClients_ = input.m();
                                    break;
                                }
                                case 64: {

                                    numBuildings_ = input.m();
                                    break;
                                }
                                case 74: {
                                    if (!options_.isModifiable()) {
                                        options_ = GeneratedMessageLite.mutableCopy(options_);
                                    }
                                    options_.add(
                                            input.readMessage(Pair.parser(), extensionRegistry));
                                    break;
                                }
                                case 82: {
                                    String s = input.k();

                                    modelVersion_ = s;
                                    break;
                                }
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
                        // The partly filled instance is attached to the error so a caller can
                        // inspect what was read before the failure. The checked exception is
                        // wrapped because dynamicMethod cannot throw it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are converted into the protobuf parse exception type
                        // before wrapping, so callers see one exception kind for both bad data and
                        // a broken stream.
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
                    // PARSER is volatile so that a parser created by one thread is fully visible
                    // to others without taking the lock. The second check inside the lock stops
                    // two threads that both saw null from each creating a parser.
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
            // Reached only for operations that have no case above.
            throw new UnsupportedOperationException();
        }

        /**
         * Every field here is "" or 0 and every list is empty. The clear methods and the static
         * factories all rely on this shared instance staying unchanged.
         */
        private static final DebugInfo DEFAULT_INSTANCE = new DebugInfo();

        public static DebugInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily on the first GET_PARSER call, not when the class is loaded.
         */
        private static volatile Parser<DebugInfo> PARSER;

        public static Parser<DebugInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The prototype's fields are merged into a fresh builder, so the prototype itself is never
         * modified.
         */
        public static Builder newBuilder(DebugInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * These read a length prefix before the message, which allows several messages to be read
         * one after another from one stream.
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
        }
    }

    /**
     * Read-only view of a User record as listed in DebugInfo.
     */
    public interface UserOrBuilder
            extends MessageLiteOrBuilder {
        long getMac();

        long getBuilding();

        long getLastPoseState();
    }

    /**
     * Read-only view of a key/value record as listed in the options of DebugInfo.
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
     * Read-only view of a LoadedModel record as listed in the models of DebugInfo.
     */
    public interface LoadedModelOrBuilder
            extends MessageLiteOrBuilder {

        long getBuildingId();

        String getModelpath();

        ByteString
        getModelpathBytes();
    }
}
