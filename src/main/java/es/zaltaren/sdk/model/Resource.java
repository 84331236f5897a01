/*
 * Base class for server resources that holds an identifier, creation and update dates and custom
 * fields. Instances are built either from a self-typed Builder that subclass builders extend, or
 * from a parcel. Subclasses call super first in both their parcel constructor and writeToParcel,
 * so these four fields always lead the parcel in this order. Equality and hashing use only the
 * identifier and the custom fields; the two dates are ignored.
 */
package es.zaltaren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.utils.filter.Filterable;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A server resource: an identifier, creation and update dates and custom fields.
 */
public abstract class Resource implements Parcelable, Filterable {

    /**
     * The identifier a resource keeps when its builder never set one.
     */
    private String identifier = "-1";
    private Date createdAt;
    private Date updatedAt;
    private Map<String, String> customFields = Collections.emptyMap();

    protected Resource(Parcel in) {
        identifier = in.readString();
        long created = in.readLong();
        // -1 is the marker writeToParcel writes for a null date; any other value is turned back
        // into a Date.
        createdAt = created == -1 ? null : new Date(created);
        long updated = in.readLong();
        updatedAt = updated == -1 ? null : new Date(updated);
        // A fresh mutable map replaces the empty default so that readMap has a map to write into.
        customFields = new HashMap<>();
        in.readMap(customFields, String.class.getClassLoader());
    }

    /**
     * A null builder value keeps the default: identifier "-1", no dates, no custom fields.
     */
    protected Resource(Builder<?> builder) {
        if (builder.identifier != null) {
            identifier = builder.identifier;
        }
        createdAt = builder.createdAt;
        updatedAt = builder.updatedAt;
        if (builder.customFields != null) {
            // The builder's map is stored as given, not copied.
            customFields = builder.customFields;
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Map<String, String> getCustomFields() {
        return customFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Resource resource = (Resource) o;
        // Identifiers are compared null-safely. After that, the resources differ only if their
        // custom fields differ.
        if (identifier != null ? !identifier.equals(resource.identifier) : resource.identifier != null) {
            return false;
        }
        return customFields != null ? customFields.equals(resource.customFields) : resource.customFields == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal resources get equal hashes.
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (customFields != null ? customFields.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{identifier='" + identifier + "', createdAt=" + createdAt
                + ", updatedAt=" + updatedAt + ", customFields=" + customFields + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(identifier);
        // Each null date is written as -1. Resource(Parcel) reads these longs back in this same
        // order.
        parcel.writeLong(createdAt == null ? -1 : createdAt.getTime());
        parcel.writeLong(updatedAt == null ? -1 : updatedAt.getTime());
        parcel.writeMap(customFields);
    }

    /**
     * Self-typed builder: each setter returns B, so a subclass builder can keep chaining its own
     * setters after the shared ones, e.g. new Poi.Builder(point).identifier("7").name("Hall"). The
     * unchecked cast holds as long as each subclass passes itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        private String identifier;
        private Date createdAt;
        private Date updatedAt;
        private Map<String, String> customFields;

        public Builder() {
        }

        /**
         * Starts from an existing resource's values, sharing its custom-field map, so a modified
         * copy can be built.
         */
        public Builder(Resource resource) {
            identifier = resource.identifier;
            createdAt = resource.createdAt;
            updatedAt = resource.updatedAt;
            customFields = resource.customFields;
        }

        public B identifier(String identifier) {
            this.identifier = identifier;
            return (B) this;
        }

        public B createdAt(Date createdAt) {
            this.createdAt = createdAt;
            return (B) this;
        }

        public B updatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
            return (B) this;
        }

        public B customFields(Map<String, String> customFields) {
            this.customFields = customFields;
            return (B) this;
        }
    }
}
