/*
 * Wraps collections in unmodifiable views. The two copyOf methods and toImmutableList first copy
 * into a new ArrayList or HashMap, so later changes to the source don't show through. immutableMap
 * and toImmutable only wrap, so changes to the source do show through.
 */
package es.zaltaren.sdk.utils.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unmodifiable copies and views of collections.
 */
public final class ImmutableListUtils {

    public static <T> Collection<T> copyOf(Collection<T> collection) {
        return Collections.unmodifiableList(new ArrayList<>(collection));
    }

    public static <K, V> Map<K, V> copyOf(Map<K, V> map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    public static <K, V> Map<K, V> immutableMap(Map<K, V> map) {
        return Collections.unmodifiableMap(map);
    }

    public static <T> List<T> toImmutable(List<T> list) {
        return Collections.unmodifiableList(list);
    }

    public static <T> List<T> toImmutableList(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
