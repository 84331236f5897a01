/*
 * Static helpers for the cache folders: creating directories, resolving a child path under a cache
 * root, deleting a tree, and listing files in a folder whose names contain a given name. The
 * helpers that create or delete are synchronized on the class, so a create and a recursive delete
 * never overlap.
 */
package es.zaltaren.sdk.communication.file;

import java.io.File;
import java.io.FilenameFilter;

public final class FileUtils {

    private static final String TAG = "a";


    public static synchronized File getOrCreateDirectory(File filesDir, String path) {
        File dir = new File(filesDir, path);

        if (!dir.isDirectory()) {
            createDirectory(dir);
        }

        return dir;
    }


    public static synchronized void createDirectory(File dir) {
        // A failure is ignored; an already existing directory is fine
        dir.mkdirs();
    }


    public static File getChildFile(File cacheDir, String relativePath) {
        // Null unless the root exists as a directory; the child itself need not exist, and a
        // relativePath with subfolders is kept as is.
        if (cacheDir == null || relativePath == null || !cacheDir.exists() || !cacheDir.isDirectory()) {
            return null;
        }

        return new File(cacheDir, relativePath);
    }


    public static synchronized void deleteRecursively(File rootDir){
        // Children go first because File.delete only removes empty directories; a plain file goes
        // straight to delete.
        if (rootDir.isDirectory()){
            File[] files = rootDir.listFiles();
            if (files!=null){
                for (File childFile : files){
                    deleteRecursively(childFile);
                }
            }
        }
        rootDir.delete();
    }

    public static File[] listMatchingFiles(File cacheDir, String relativePath) {
        File targetFile = new File(cacheDir, relativePath);
        File parentDir = targetFile.getParentFile();
        final String targetFileName = targetFile.getName();

        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                // Substring match: for "a.json" it also accepts "a.json_123" and "xa.json", so
                // callers must filter further.
                return name.contains(targetFileName);
            }
        };
        // listFiles gives null when the parent is not a readable directory; an empty array is
        // returned instead.
        File[] files = parentDir.listFiles(filenameFilter);
        if (files == null) {
            files = new File[] {};
        }
        return files;
    }

    public static File findMatchingFile(final File cacheDir, String relativePath) {
        File targetFile = new File(cacheDir, relativePath);
        File parentDir = targetFile.getParentFile();
        final String targetFileName = targetFile.getName();

        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return name.contains(targetFileName);
            }
        };
        File[] files = parentDir.listFiles(filenameFilter);
        // files[0] is whatever listFiles puts first, and that order is not fixed, so with several
        // matches the chosen file can vary.
        if (files == null || files.length == 0 || !files[0].exists()) {
            return null;
        }
        return files[0];
    }
}
