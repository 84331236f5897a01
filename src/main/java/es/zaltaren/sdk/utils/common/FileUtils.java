/*
 * Static file helpers for finding app-private and external directories, moving a file to external
 * storage, writing bytes, reading text, checking existence and deleting trees. Most I/O failures
 * are swallowed. writeBytes returns silently on IOException, and readText then returns whatever it
 * read before the failure.
 */
package es.zaltaren.sdk.utils.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtils {
    private static final String TAG = "e";

    /**
     * Nests dirName under a data folder inside an app-private directory and asks for missing
     * levels to be created; the result of mkdirs is not checked.
     */
    public static File getZaltarenDir(Context context, String dirName) {
        File dir = context.getDir("situmsdk", Context.MODE_PRIVATE); //Creating an internal dir;
        File dataDir = new File(dir, "data");
        dataDir.mkdirs();
        File zaltarenDir = new File(dataDir, dirName);
        if (!zaltarenDir.isDirectory() || !zaltarenDir.exists()) zaltarenDir.mkdirs();
        return zaltarenDir;
    }

    /**
     * Returns null unless external storage is mounted; otherwise <external>/zaltaren/<dirName>.
     */
    public static File getExternalDir(String dirName) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalDataDir = Environment.getExternalStorageDirectory();
            File zaltarenDir = new File(externalDataDir, "zaltaren");
            zaltarenDir.mkdirs();
            File dir = new File(zaltarenDir, dirName);
            dir.mkdirs();
            return dir;
        }
        return null;
    }

    static void printTree(File root) {
        printTreeLevel(root, 0);
    }

    /**
     * Walks the dir structure, computing the indentation of each level.
     */
    private static void printTreeLevel(File f, int level) {
        // Descends depth-first through subdirectories, passing level + 1, so the indent width is
        // level*4+1, for example 9 at level 2.
        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                final String display = String.format("%" + (level * 4 + 1) + "s", "");
                final boolean isDirectory = child.isDirectory();
                if (isDirectory) printTreeLevel(child, level + 1);
            }
        }
    }

    /**
     * Copies src into the external directory for name with a single channel transfer of the whole
     * file, then deletes src. An IOException from the copy propagates before the delete, so the
     * source survives a failed copy.
     */
    public static void moveToExternal(File src, String name) throws IOException {
        File dir = getExternalDir(name);
        if (dir != null) {
            File dst = new File(dir, src.getName());
            FileChannel inChannel = new FileInputStream(src).getChannel(), outChannel = null;
            try {
                outChannel = new FileOutputStream(dst).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                if (inChannel != null) inChannel.close();
                if (outChannel != null) outChannel.close();
            }
        }
        src.delete();
    }

    public static void writeBytes(File f, byte[] bytes) {
        try {
            FileOutputStream s = new FileOutputStream(f);
            try {
                s.write(bytes);
            } finally {
                s.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * A null entry counts as missing; with no arguments the result is true.
     */
    public static boolean allExist(File... files) {
        for (File file : files) {
            if (file == null || !file.exists()) return false;
        }
        return true;
    }

    /**
     * Reads in 4096-char chunks with the platform default charset until read returns no
     * characters. Any IOException, including a missing file, yields the text read so far, possibly
     * empty.
     */
    public static String readText(File f) {
        char[] aux = new char[4096];
        int nread;
        StringBuilder sb = new StringBuilder();
        try {
            FileReader reader = new FileReader(f);
            try {
                while ((nread = reader.read(aux)) > 0) {
                    sb.append(aux, 0, nread);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
        }
        return sb.toString();
    }

    /**
     * Children are deleted before their parent because File.delete removes only empty directories;
     * failed deletions are ignored.
     */
    public static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                deleteRecursively(child);
            }
        }
        f.delete();
    }
}
