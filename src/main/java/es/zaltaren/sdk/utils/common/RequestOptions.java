/*
 * Named request options, built from a map, by the Builder, or by three factories that each set one
 * boolean flag: server_first, force_download or cache_first. An empty or null map is stored as
 * null, so EMPTY and any set without entries compare equal and hash to 0. The typed getters cast
 * on read and fall back to null or a default when a key is absent or its value has another type.
 */
package es.zaltaren.sdk.utils.common;

import java.util.HashMap;
import java.util.Map;

public class RequestOptions {
    private static final String TAG = "l";

    public static final RequestOptions EMPTY = new RequestOptions(new HashMap<>());
    private Map<String, Object> values;

    public RequestOptions(Map<String, Object> values){
        if(values == null || values.isEmpty())
            this.values = null;
        else this.values = ImmutableListUtils.copyOf(values);
    }

    public static RequestOptions serverFirst() {
        Map<String, Object> v = new HashMap<>();
        v.put("server_first", true);
        return new RequestOptions(v);
    }

    public static RequestOptions forceServer() {
        Map<String, Object> v = new HashMap<>();
        v.put("force_download", true);
        return new RequestOptions(v);
    }

    public static RequestOptions cacheFirst() {
        Map<String, Object> v = new HashMap<>();
        v.put("cache_first", true);
        return new RequestOptions(v);
    }

    public static final class Builder {
        private Map<String, Object> values;

        public Builder(){
            this.values = new HashMap<>();
        }

        /**
         * A later put with the same field replaces the earlier value.
         */
        public final Builder put(String field, Object value){
            values.put(field, value);
            return this;
        }

        public final RequestOptions build(){
            return new RequestOptions(values);
        }
    }

    /**
     * A stored value of the wrong type yields null rather than an exception: get(String.class,
     * "server_first") on serverFirst() returns null because the value is a Boolean.
     */
    public final <T> T get(Class<T> clazz, String key){
        if(values == null) return null;
        Object value = values.get(key);
        if(value == null) return null;
        try{
            return clazz.cast(value);
        }catch (ClassCastException e){
            return null;
        }
    }

    /**
     * Same lookup as get but answers def on each miss: no options, absent key, null value or type
     * mismatch.
     */
    public final <T> T getOrDefault(Class<T> clazz, String key, T def){
        if(values == null) return def;
        Object value = values.get(key);
        if(value == null) return def;
        try{
            return clazz.cast(value);
        }catch (ClassCastException e){
            return def;
        }
    }

    public final Map<String, Object> asMap(){
        // Returns a new HashMap every time, empty when there are no options, so callers can change
        // it without affecting this object.
        if(values == null) return new HashMap<>();
        return new HashMap<>(values);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RequestOptions that = (RequestOptions) o;

        return values != null ? values.equals(that.values) : that.values == null;
    }

    @Override
    public int hashCode() {
        return values != null ? values.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "";
    }
}
