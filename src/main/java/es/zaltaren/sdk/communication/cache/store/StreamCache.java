package es.zaltaren.sdk.communication.cache.store;

import es.zaltaren.sdk.communication.data.CachedResponse;

import java.io.File;

/**
 * Keeps streams under relative paths inside one directory.
 */
public interface StreamCache<T> {

    File getDirectory();

    /** Null when nothing is stored under the path. */
    CachedResponse<T> getStream(String relativePath);

    /** True when the stream was accepted for storage. */
    boolean putStream(String relativePath, T stream);
}
