/*
 * Stores and reads entries as plain files under one directory, with no expiry. Reads open the file
 * at once and wrap it in a CachedResponse. Writes are handed to AsyncTask.execute, so putStream
 * returns before the file exists and a read right after can miss it. Both give null or false when
 * the directory is missing or the path is null.
 */
package es.zaltaren.sdk.communication.cache.store;

import android.os.AsyncTask;

import es.zaltaren.sdk.communication.data.CachedResponse;
import es.zaltaren.sdk.communication.file.DefaultFileStreamer;
import es.zaltaren.sdk.communication.file.FileStreamer;
import es.zaltaren.sdk.communication.file.FileUtils;

import java.io.File;
import java.io.InputStream;

public class FileSystemCache implements StreamCache<InputStream> {

    private static final String TAG = "b";

    private File cacheDir;
    FileStreamer streamer;


    public FileSystemCache(File cacheDir) {
        this(cacheDir, new DefaultFileStreamer());
    }

    private FileSystemCache(File cacheDir, FileStreamer streamer) {
        this.streamer = streamer;
        this.cacheDir = cacheDir;

        // A null directory is allowed; every later read and write then fails through hasDirectory.
        if (cacheDir != null && !cacheDir.isDirectory()) {
            FileUtils.createDirectory(cacheDir);
        }
    }

    private boolean hasDirectory() {
        return cacheDir != null && cacheDir.isDirectory();
    }

    @Override
    public final File getDirectory() {
        return cacheDir;
    }


    @Override
    public final CachedResponse<InputStream> getStream(String relativePath) {
        if (!hasDirectory() || streamer == null) {
            return null;
        }

        // Null when the path is null or the root is no longer a directory.
        File cacheFile = FileUtils.getChildFile(cacheDir, relativePath);

        if (cacheFile == null) {
            return null;
        }

        if (!cacheDir.isDirectory()) {
            FileUtils.createDirectory(cacheDir);
        }

        // Null when the file is missing or not a regular file, which the caller sees as a cache
        // miss.
        InputStream is = streamer.openStream(cacheFile);
        if (is != null) {
            return new CachedResponse<>(is);
        } else {
            return null;
        }
    }


    @Override
    public final boolean putStream(String relativePath, final InputStream stream) {
        if (!hasDirectory() || streamer == null) {
            return false;
        }

        final File cacheFile = FileUtils.getChildFile(cacheDir, relativePath);

        if (cacheFile == null) {
            return false;
        }

        if (!cacheDir.isDirectory()) {
            FileUtils.createDirectory(cacheDir);
        }

        // The caller must not close or reuse the stream after this returns, since the background
        // task still reads it; true only means the write was scheduled.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                streamer.writeStream(stream, cacheFile);
            }
        });

        return true;
    }
}
