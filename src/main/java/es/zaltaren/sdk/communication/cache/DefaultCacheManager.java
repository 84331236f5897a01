/*
 * Implements the cache manager over one directory chosen by the API key. initialize resolves and
 * creates that directory, puts a timestamped cache at its root and an images cache in its "images"
 * child, and only then sets the initialized flag. All four getters check the flag and throw
 * IllegalStateException until initialize has run; clear does not check it. Building caches are
 * built fresh on every call rather than kept.
 */
package es.zaltaren.sdk.communication.cache;

import android.content.Context;

import es.zaltaren.sdk.communication.cache.store.FileSystemCache;
import es.zaltaren.sdk.communication.cache.store.StreamCache;
import es.zaltaren.sdk.communication.cache.store.TimestampedCache;
import es.zaltaren.sdk.utils.common.FileUtils;

import java.io.File;
import java.io.InputStream;

public final class DefaultCacheManager implements CacheManager {

    private static final String TAG = "b";

    private Context context;
    private File cacheDir;
    private TimestampedCache cache;
    private StreamCache<InputStream> imagesCache;
    /**
     * Set only at the end of initialize, after cacheDir, cache and imagesCache are all assigned.
     */
    private boolean initialized = false;

    public DefaultCacheManager(Context context) {
        this.context = context;
    }

    private synchronized void createImagesCache() {
        File dir = new File(cacheDir, "images");
        imagesCache = new FileSystemCache(dir);
    }

    private void ensureInitialized() {
        if (!initialized){
            throw new IllegalStateException("Cache manager not initialized");
        }
    }

    @Override
    public final File getCacheDir() {
        ensureInitialized();
        return cacheDir;
    }

    @Override
    public final synchronized void initialize(String apiKey) {

        // Calling initialize again replaces the directory and both caches, so another API key
        // switches to another folder.
        cacheDir = FileUtils.getZaltarenDir(context, CachePaths.getCachePath(apiKey));

        if (!cacheDir.isDirectory()){
            es.zaltaren.sdk.communication.file.FileUtils.createDirectory(cacheDir);
        }

        cache = new TimestampedCache(cacheDir);

        createImagesCache();

        initialized = true;
    }


    @Override
    public final StreamCache<InputStream> getCache() {
        ensureInitialized();
        return cache;
    }


    @Override
    public final StreamCache<InputStream> getBuildingCache(String buildingIdentifier) {
        ensureInitialized();
        // A new FileSystemCache on each call, rooted at buildings/<id>/images under cacheDir, with
        // the folder created if missing.
        File dir = es.zaltaren.sdk.communication.file.FileUtils.getOrCreateDirectory(cacheDir, CachePaths
                .getBuildingPath(buildingIdentifier, "images"));

        return new FileSystemCache(dir);
    }


    @Override
    public final StreamCache<InputStream> getImagesCache() {
        ensureInitialized();

        // Needed because clear() deletes the whole tree under cacheDir, images folder included,
        // while this cache object is kept.
        if (!imagesCache.getDirectory().exists()) {
            es.zaltaren.sdk.communication.file.FileUtils.createDirectory(imagesCache.getDirectory());
        }

        return imagesCache;
    }


    @Override
    public final synchronized void clear() {
        // Deletes the whole tree and recreates only the empty root; the images folder is restored
        // later by getImagesCache.
        es.zaltaren.sdk.communication.file.FileUtils.deleteRecursively(cacheDir);
        es.zaltaren.sdk.communication.file.FileUtils.createDirectory(cacheDir);
    }

}
