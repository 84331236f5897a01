/*
 * Turns a successful download into the File where that download is expected in a stream cache: the
 * success value is ignored and the path is rebuilt from the cache directory and the stored file
 * name.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.cache.store.StreamCache;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;

import java.io.File;

/**
 * It returns the path of a file after it has been downloaded.
 */
public final class FileDownloadCallback extends CastingHandler<Object> {

    final ApiClient client;
    final StreamCache cache;
    final Handler<? super File> handler;
    final String fileName;

    public FileDownloadCallback(ApiClient client, Handler<?> handler,
                                StreamCache cacheManager, Handler<? super
            File> callback, String fileName) {
        super(handler);
        this.client = client;
        this.cache = cacheManager;
        this.handler = callback;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(Object o) {
        // With no cache there is no directory to resolve the name against, so null is reported
        // instead of a file.
        if (cache == null) {
            this.handler.onSuccess(null);
            return;
        }
        File file = new File(cache.getDirectory(), fileName);
        handler.onSuccess(file);
    }
}
