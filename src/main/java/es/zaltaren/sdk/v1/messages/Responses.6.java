package es.zaltaren.sdk.v1.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Responses {
	/**
	 * Protobuf type {@code Pair}
	 */
	public  static final class Pair extends
			GeneratedMessageLite<Pair, Pair.Builder> implements
			PairOrBuilder {
		/**
		 * Fields start as "" rather than null, so writeTo, getSerializedSize and the merge can
		 * call isEmpty() without null checks.
		 */
		private Pair() {
			key_ = "";
			value_ = "";
		}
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
			return com.google.protobuf.ByteString.a(key_);
		}
		/**
		 * <code>optional string key = 1;</code>
		 */
		private void setKey(
				String value) {
			// Null is refused; clearKey is the way to unset the field.
			if (value == null) {
			    throw new NullPointerException();
			}
			
			key_ = value;
		}
		/**
		 * <code>optional string key = 1;</code>
		 */
		private void clearKey() {
			
			// Resets to "", as set in the constructor, which writeTo treats as absent.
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
			// Bytes that are not valid UTF-8 are refused before anything is stored, so key_ keeps
			// its old value on failure.
			checkByteStringIsUtf8(value);
			
			key_ = value.d();
		}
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
			return com.google.protobuf.ByteString.a(value_);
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
			
			value_ = value.d();
		}

		@Override
		public final void writeTo(CodedOutputStream output)
				throws IOException {
			// Empty strings are not written, so a key set to "" and a key never set read back the
			// same.
			if (!key_.isEmpty()) {
				output.a(1, getKey());
			}
			if (!value_.isEmpty()) {
				output.a(2, getValue());
			}
		}

		@Override
		public final int getSerializedSize() {
			// -1 means not yet computed. The cached size stays right only while the fields are
			// unchanged. Setters are private and reached only through Builder, which calls
			// copyOnWrite first.
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			// This must skip exactly the fields writeTo skips, or the size will not match the
			// bytes written. For example, key "ab" costs 4 bytes: tag 10, length 2, then the two
			// bytes.
			if (!key_.isEmpty()) {
				size += CodedOutputStream
						.b(1, getKey());
			}
			if (!value_.isEmpty()) {
				size += CodedOutputStream
						.b(2, getValue());
			}
			memoizedSerializedSize = size;
			return size;
		}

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

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}
		public static Builder newBuilder(Pair prototype) {
			// Starts from the default instance and then merges prototype. Empty fields in
			// prototype leave the defaults in place.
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
				// copyOnWrite runs before the change, so a message already built from this builder
				// is not altered.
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
					// Both fields are optional and none is required, so there is nothing to check.
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE: {
					// Only string fields, so there is nothing nested to freeze.
					return null;
				}
				case NEW_BUILDER: {
					return new Builder();
				}
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					Pair other = (Pair) arg1;
					// Presence is judged by non-empty, the same rule writeTo uses, so an empty
					// string in either message counts as unset.
					key_ = visitor.a(!key_.isEmpty(),
							key_, !other.key_.isEmpty(), other.key_);
					value_ = visitor.a(!value_.isEmpty(),
							value_, !other.value_.isEmpty(), other.value_);
					com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
							mergedValue = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.a;
					return this;
				}
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					boolean done = false;
					while (!done) {
						try {
							int tag = input.a();
							// Field numbers start at 1, so a tag of 0 never names a field and ends
							// the loop.
							if (tag == 0) {
								done = true;
								break;
							}
							switch (tag) {
								// Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3)
								// | 2. If KEY_FIELD_NUMBER changes, this case must change with it.
								case 10: {

									key_ = input.k();
									break;
								}
								// Tag 18 is field 2 with wire type 2: (2 << 3) | 2.
								case 18: {

									value_ = input.k();
									break;
								}
								// Any other tag lands here. When the call returns false the loop
								// stops; otherwise reading goes on with the next tag.
								default: {
									if (!input.b(tag)) {
										done = true;
									}
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// dynamicMethod declares no checked exceptions, so parse failures
							// leave wrapped in a RuntimeException. A plain IOException is first
							// turned into an InvalidProtocolBufferException, so callers always
							// find that type inside.
							throw new RuntimeException(e.a(this));
						} catch (IOException e) {
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).a(this));
						}
					}

				}
				// MERGE_FROM_STREAM has no return of its own and falls through to this case, so
				// after parsing it breaks out and the method returns DEFAULT_INSTANCE. The parsed
				// values are in this instance, not in the returned object.
				case GET_DEFAULT_INSTANCE: {
					break;
				}
				case GET_PARSER: {
					// Double-checked locking. PARSER is volatile, so a thread that sees it
					// non-null also sees a fully built parser. The inner check keeps two threads
					// from each creating one.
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
			return DEFAULT_INSTANCE;
		}
		
		
		
		private static final Pair DEFAULT_INSTANCE;
		static {
			// Created and frozen once at class load. Every builder, parser and clear call starts
			// from this instance.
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

	public interface PairOrBuilder extends
			MessageLiteOrBuilder {

		/**
		 * <code>optional string key = 1;</code>
		 */
		String getKey();
		/**
		 * <code>optional string key = 1;</code>
		 */
		com.google.protobuf.ByteString
		getKeyBytes();

		/**
		 * <code>optional string value = 2;</code>
		 */
		String getValue();
		/**
		 * <code>optional string value = 2;</code>
		 */
		com.google.protobuf.ByteString
		getValueBytes();
	}

	/**
	 * Protobuf type {@code LoadedModel}
	 */
	public  static final class LoadedModel extends
			GeneratedMessageLite<LoadedModel, LoadedModel.Builder> implements
			LoadedModelOrBuilder {
		/**
		 * buildingId_ starts at 0L by Java default, so only modelpath_ needs setting to "".
		 */
		private LoadedModel() {
			modelpath_ = "";
		}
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
			
			buildingId_ = value;
		}
		/**
		 * <code>optional int64 buildingId = 1;</code>
		 */
		private void clearBuildingId() {
			
			buildingId_ = 0L;
		}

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
			return com.google.protobuf.ByteString.a(modelpath_);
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
			
			// Resets to "", the value writeTo treats as absent.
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
			// Bytes that are not valid UTF-8 are refused before modelpath_ is touched.
			checkByteStringIsUtf8(value);
			
			modelpath_ = value.d();
		}

		@Override
		public final void writeTo(CodedOutputStream output)
				throws IOException {
			// A buildingId of 0 is not written, so 0 and unset look the same on the wire. Negative
			// ids are valid int64 values and take 10 bytes as a varint.
			if (buildingId_ != 0L) {
				output.a(1, buildingId_);
			}
			if (!modelpath_.isEmpty()) {
				output.a(2, getModelpath());
			}
		}

		@Override
		public final int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			// This must skip the same fields writeTo skips, or the cached size will not match the
			// output.
			if (buildingId_ != 0L) {
				size += CodedOutputStream
						.c(1, buildingId_);
			}
			if (!modelpath_.isEmpty()) {
				size += CodedOutputStream
						.b(2, getModelpath());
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
				// copyOnWrite runs before the change, so messages already built from this builder
				// keep their values.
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
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					LoadedModel other = (LoadedModel) arg1;
					// Presence of buildingId is judged by != 0, matching writeTo, so a 0 in either
					// message counts as unset.
					buildingId_ = visitor.a(buildingId_ != 0L,
							buildingId_, other.buildingId_ != 0L, other.buildingId_);
					modelpath_ = visitor.a(!modelpath_.isEmpty(),
							modelpath_, !other.modelpath_.isEmpty(), other.modelpath_);
					com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
							mergedValue = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.a;
					return this;
				}
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					boolean done = false;
					while (!done) {
						try {
							int tag = input.a();
							if (tag == 0) {
								done = true;
								break;
							}
							switch (tag) {
								// Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
								case 8: {

									buildingId_ = input.e();
									break;
								}
								// Tag 18 is field 2 with wire type 2: (2 << 3) | 2.
								case 18: {

									modelpath_ = input.k();
									break;
								}
								default: {
									if (!input.b(tag)) {
										done = true;
									}
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// dynamicMethod declares no checked exceptions, so parse errors leave
							// as a RuntimeException wrapping an InvalidProtocolBufferException.
							throw new RuntimeException(e.a(this));
						} catch (IOException e) {
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).a(this));
						}
					}

				}
				// MERGE_FROM_STREAM falls through to here and ends by returning DEFAULT_INSTANCE.
				// The parsed fields are in this instance.
				case GET_DEFAULT_INSTANCE: {
					break;
				}
				case GET_PARSER: {
					// Double-checked locking on the volatile PARSER, so only one parser is ever
					// published.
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

	public interface LoadedModelOrBuilder extends
			MessageLiteOrBuilder {

		/**
		 * <code>optional int64 buildingId = 1;</code>
		 */
		long getBuildingId();

		/**
		 * <pre>
		 * The path to the loaded model
		 * </pre>
		 *
		 * <code>optional string modelpath = 2;</code>
		 */
		String getModelpath();
		/**
		 * <pre>
		 * The path to the loaded model
		 * </pre>
		 *
		 * <code>optional string modelpath = 2;</code>
		 */
		com.google.protobuf.ByteString
		getModelpathBytes();
	}
}
