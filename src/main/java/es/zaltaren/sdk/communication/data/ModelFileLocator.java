package es.zaltaren.sdk.communication.data;

import java.io.File;
import java.io.FilenameFilter;

import es.zaltaren.sdk.communication.cache.CacheManager;
import es.zaltaren.sdk.communication.file.FileUtils;

/**
 * Locator of buildings' model in cache
 */
public final class ModelFileLocator {

    private static final String TAG = "c";

    /**
     * Cache manager whose cache directory is the root for building model files.
     */
    public CacheManager storage;

    ModelFileLocator(CacheManager cacheManager) {
        storage = cacheManager;
    }


    /**
     * Resolves the model file path under the cache directory, e.g. buildingId "42" gives
     * <cacheDir>/buildings/42/model.
     */
    public final File modelFile(String buildingId) {
        return FileUtils.getChildFile(storage.getCacheDir(), "buildings/" + buildingId + "/" + "model");
    }

    /**
     * Accepts the building directories, named by building id, that hold a downloaded model.
     */
    public final class BuildingDirectoryFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            File model = modelFile(name);
            return model != null && model.exists();
        }
    }
}
