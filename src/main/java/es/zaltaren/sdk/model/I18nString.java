/*
 * Keeps one map from language code to text, filled through Builder and carried between components
 * as a Parcelable. Equality, hash and string form come from the map alone, so two instances with
 * the same language-to-text pairs are equal whatever order they were put in.
 */
package es.zaltaren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A text in several languages, keyed by ISO 639-2 (three-letter) language code.
 */
public class I18nString implements Parcelable {

    public static final Creator<I18nString> CREATOR = new Creator<I18nString>() {
        @Override
        public I18nString createFromParcel(Parcel in) {
            I18nString.Builder builder = new I18nString.Builder();
            // readMap writes straight into the new builder's map, which build then hands to the
            // instance. This mirrors writeToParcel, which writes nothing but the map.
            in.readMap(builder.values, String.class.getClassLoader());
            return builder.build();
        }

        @Override
        public I18nString[] newArray(int size) {
            return new I18nString[size];
        }
    };

    private final Map<String, String> values;

    private I18nString(Builder builder) {
        // The builder's own map becomes this instance's map; it is not copied.
        values = builder.values;
    }

    /** The text in the given ISO 639-2 language, or null. */
    public String get(String language) {
        return values.get(language);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return values.equals(((I18nString) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map is the whole parcel content, so createFromParcel reads exactly one map back.
        dest.writeMap(values);
    }

    public static final class Builder {
        private final Map<String, String> values = new HashMap<>();

        /** A null text is not stored. */
        public Builder put(String language, String text) {
            // Because null texts are skipped, get returns null only for a language that was never
            // put. A second put for the same language replaces the first text.
            if (text != null) {
                values.put(language, text);
            }
            return this;
        }

        public I18nString build() {
            return new I18nString(this);
        }
    }
}
