/*
 * Holds an SDK error as plain fields filled from an ApiErrorBuilder, and carries it across process
 * boundaries as a Parcelable. String details and nested errors live in two Bundles. writeToParcel
 * and the Parcel constructor must keep the same field order, because reading is positional.
 */
package es.zaltaren.sdk.error.impl;

import android.os.Bundle;
import android.os.Parcel;

import es.zaltaren.sdk.error.Error;

/**
 * The SDK's error value: code, message and domain, with string details and nested errors.
 */
public class ApiError implements Error {

    /**
     * Android looks up this static field to rebuild ApiError instances from a Parcel;
     * createFromParcel hands off to the protected Parcel constructor.
     */
    public static final Creator<ApiError> CREATOR = new Creator<ApiError>() {
        @Override
        public ApiError createFromParcel(Parcel in) {
            return new ApiError(in);
        }

        @Override
        public ApiError[] newArray(int size) {
            return new ApiError[size];
        }
    };

    private final int code;
    private final String message;
    private final Domain domain;
    private final Bundle details;
    private final Bundle extras;

    private ApiError(ApiErrorBuilder builder) {
        code = builder.code;
        message = builder.message;
        domain = builder.domain;
        // Details and extras are the builder's own Bundle objects, not copies, so entries added
        // through the same builder after build() also appear in this error.
        details = builder.details;
        extras = builder.extras;
    }

    protected ApiError(Parcel in) {
        code = in.readInt();
        message = in.readString();
        String domainName = in.readString();
        // The domain travels as its enum name, and null stays null; a name unknown to Domain makes
        // valueOf throw IllegalArgumentException.
        domain = domainName == null ? null : Domain.valueOf(domainName);
        // ApiError's class loader lets readBundle resolve the nested Parcelable errors stored in
        // extras.
        details = in.readBundle(getClass().getClassLoader());
        extras = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(domain == null ? null : domain.name());
        dest.writeBundle(details);
        dest.writeBundle(extras);
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message='" + message + "', domain=" + domain
                + ", details=" + details + ", extras=" + extras + '}';
    }

    public static final class ApiErrorBuilder {
        public int code;
        public String message;
        public Error.Domain domain;
        private final Bundle details = new Bundle();
        private final Bundle extras = new Bundle();

        public ApiErrorBuilder addDetail(String key, String value) {
            details.putString(key, value);
            return this;
        }

        public ApiErrorBuilder putExtra(String key, Error error) {
            extras.putParcelable(key, error);
            return this;
        }

        /** The cause is kept as a nested error under the key. */
        public ApiErrorBuilder withCause(String key, Error cause) {
            // Bundle keeps one value per key, so a cause under a key already used by putExtra
            // replaces that entry.
            return putExtra(key, cause);
        }

        public ApiError build() {
            return new ApiError(this);
        }
    }
}
