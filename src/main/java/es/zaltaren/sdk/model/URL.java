/*
 * Wraps one URL string so it can be passed between components as a Parcelable. Equality, hash and
 * string form all come from that string. EMPTY, holding an empty string, serves as a non-null
 * default.
 */
package es.zaltaren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An absolute URL of a server resource, such as a map or an icon.
 */
public class URL implements Parcelable {

    public static final URL EMPTY = new URL("");

    public static final Creator<URL> CREATOR = new Creator<URL>() {
        @Override
        public URL createFromParcel(Parcel in) {
            return new URL(in.readString());
        }

        @Override
        public URL[] newArray(int size) {
            return new URL[size];
        }
    };

    private final String url;

    public URL(String url) {
        this.url = url;
    }

    public String asStringURL() {
        return url;
    }

    /**
     * The last path segment without the query, e.g. "map.png" for "http://h/maps/map.png?v=2".
     */
    public String getLastTerm() {
        // A split limit of 2 cuts at the first '?' or '#', dropping the query and fragment. With
        // no '/' in the path, lastIndexOf gives -1 and the whole path is returned. A trailing '/'
        // gives "".
        String path = url.split("[?#]", 2)[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return url.equals(((URL) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
