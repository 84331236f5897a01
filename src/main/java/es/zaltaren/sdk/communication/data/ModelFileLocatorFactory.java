/*
 * Creates a ModelFileLocator over the given cache manager, and each call returns a new instance.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.cache.CacheManager;

public final class ModelFileLocatorFactory {

    public static ModelFileLocator create(CacheManager cacheManager) {
        return new ModelFileLocator(cacheManager);
    }
}
