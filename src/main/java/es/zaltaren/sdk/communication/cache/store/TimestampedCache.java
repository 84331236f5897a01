package es.zaltaren.sdk.communication.cache.store;

import android.os.AsyncTask;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.communication.data.CachedResponse;
import es.zaltaren.sdk.communication.file.DefaultFileStreamer;
import es.zaltaren.sdk.communication.file.FileStreamer;
import es.zaltaren.sdk.communication.file.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Cache that appends a timestamp to filenames and checks for expiry on read.
 */
public class TimestampedCache implements StreamCache<InputStream> {

    static final String TAG = "c";

    private File cacheDir;
    FileStreamer streamer;


    public TimestampedCache(File cacheDir) {
        this(cacheDir, new DefaultFileStreamer());
    }

    private TimestampedCache(File cacheDir, FileStreamer streamer) {
        this.streamer = streamer;
        this.cacheDir = cacheDir;

        if (cacheDir != null && !cacheDir.isDirectory()) {
            FileUtils.createDirectory(cacheDir);
        }
    }

    @Override
    public final File getDirectory() {
        return cacheDir;
    }

    @Override
    public final CachedResponse<InputStream> getStream(String relativePath) {
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }

        // Takes the first file whose name is the entry name, optionally followed by a timestamp
        // suffix, so a copy with any timestamp is found.
        File entryFile = FileUtils.getChildFile(cacheDir, relativePath);
        if (entryFile == null) {
            return null;
        }
        File cacheFile = null;
        File[] candidates = FileUtils.listMatchingFiles(entryFile.getParentFile(), entryFile.getName());
        if (candidates != null) {
            for (File candidate : candidates) {
                if (isCopyOf(candidate, entryFile.getName())) {
                    cacheFile = candidate;
                    break;
                }
            }
        }

        if (cacheFile == null) {
            return null;
        }


        String cacheFilename = cacheFile.getName();
        boolean expired = true;
        // File names look like <entry>_<millis>. For example, "x.json_5000" splits into "x" and
        // "5000". Entries that don't match this pattern stay expired.
        String[] chunks = cacheFilename.split(".json_");

        long timestamp = 0L;
        if (chunks.length > 1) {
            String timestampStr = chunks[1];
            timestamp = Long.parseLong(timestampStr);

            long now = System.currentTimeMillis();
            long cacheAge = now - timestamp;

            // An entry is fresh only while its age is below the configured maximum. Saved at 1000
            // ms and read at 4000 ms with a 5000 ms maximum, the age is 3000, so it is not
            // expired.
            if (cacheAge < ZaltarenSdk.configuration().getCacheMaxAge()) {
                expired = false;
            }
        }

        // Expired entries still return their stream, so the caller can fall back on stale data.
        return new CachedResponse<>(streamer.openStream(cacheFile), expired);
    }


    @Override
    public final boolean putStream(final String relativePath, final InputStream stream) {
        if (cacheDir == null || !cacheDir.exists()) {
            return false;
        }

        long msecs = System.currentTimeMillis();

        // For example, "x.json" written at 5000 ms becomes the file "x.json_5000".
        final File cacheFile = FileUtils.getChildFile(cacheDir, relativePath + "_" + msecs);

        if (cacheFile == null) {
            return false;
        }

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Remove older timestamped copies of the same entry before writing the new one
                String[] parts = relativePath.split("/");
                String prefix = parts[parts.length-1];
                File cacheDir = cacheFile.getParentFile();
                // Any file in that directory named after the last path segment, optionally with a
                // timestamp suffix, is removed.
                File[] files = FileUtils.listMatchingFiles(cacheDir, prefix);
                for (File file : files) {
                    if (isCopyOf(file, prefix)) {
                        FileUtils.deleteRecursively(file);
                    }
                }

                // Written after the deletions, so the new copy is the one getStream finds.
                streamer.writeStream(stream, cacheFile);
            }
        });

        return true;
    }

    private static boolean isCopyOf(File file, String entryName) {
        return file.getName().matches(Pattern.quote(entryName) + "(_\\d+)?");
    }
}
