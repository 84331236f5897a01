/*
 * Contract for handing out stream caches under one cache directory: a general cache, a
 * per-building cache and an images cache, plus initialization from an API key and clearing.
 */
package es.zaltaren.sdk.communication.cache;

import es.zaltaren.sdk.communication.cache.store.StreamCache;

import java.io.File;
import java.io.InputStream;

public interface CacheManager {
    File getCacheDir();

    void initialize(String apiKey);

    StreamCache<InputStream> getCache();

    StreamCache<InputStream> getBuildingCache(String buildingIdentifier);

    StreamCache<InputStream> getImagesCache();

    void clear();
}
