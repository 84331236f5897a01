package es.zaltaren.sdk.utils.common;

import android.support.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Utility class to deal with inflating zip files.
 */
public class ZipUtils {

  private static final String TAG = ZipUtils.class.getSimpleName();

  /**
   * Tries to inflate an input zip file into a destination folder. Files are left in their same location.
   *
   * @param inputZipFile,   It requires read permissions. Absolute path of the file.
   * @param destinationPath Destination folder of the unzipped files.
   * @return list of paths
   */
  static public List<String> unzip(@NonNull final String inputZipFile,
                                   @NonNull final String destinationPath) {
    // Errors are only printed: the returned list holds the entries reached so far, possibly none,
    // and each path is added before its file is written.
    List<String> out_files = new ArrayList<>();
    final int BUFFER = 1024;
    final byte[] buffer = new byte[BUFFER];
    try {
      final File f = new File(destinationPath);
      if (!f.exists()) {
        f.mkdir();
      }
      final ZipInputStream zipInputStream = new ZipInputStream(
              new BufferedInputStream(new FileInputStream(inputZipFile)));
      try {
      ZipEntry zipEntry;
      while ((zipEntry = zipInputStream.getNextEntry()) != null) {
        String fileName = zipEntry.getName();
        final File newFile = new File(destinationPath, fileName);

        // Zip Slip vulnerability prevention.
        //
        // General solution, check if the starting folder is the same as the zipped folder path.
        // If not -> Intrude of the zip file across folders.
        final String canonicalPath = newFile.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/out-x" from passing as inside
        // "/data/out".
        final String destinationCanonicalPath = new File(destinationPath).getCanonicalPath() + File.separator;
        if (!canonicalPath.startsWith(destinationCanonicalPath)) {
          // Ends the whole extraction at the first entry that resolves outside the destination;
          // files already written remain.
          throw new SecurityException();
        }

        out_files.add(newFile.getAbsolutePath());
        // Creates intermediate folders of the entry and, if needed, the destination itself.
        new File(newFile.getParent()).mkdirs();
        if (zipEntry.isDirectory()) {
          newFile.mkdirs();
          continue;
        }
        final FileOutputStream fileOutputStream = new FileOutputStream(newFile);
        try {
        int count;
        // Reads stop at the end of the current entry, so each file receives only its own bytes.
        while ((count = zipInputStream.read(buffer)) > 0) {
          fileOutputStream.write(buffer, 0, count);
        }
        } finally {
        fileOutputStream.close();
        }
      }
      zipInputStream.closeEntry();
      } finally {
      zipInputStream.close();
      }
    } catch (IOException | SecurityException e) {
      // Simply printing the stacktrace is neither a good practice nor a good feedback to the user.
      e.printStackTrace();
    }
    return out_files;
  }

  /**
   * Compresses the given files into a zip file, one entry per file named after it.
   *
   * @param files   files to compress.
   * @param zipFile destination zip file.
   */
  public static void zip(File[] files, File zipFile) throws IOException {
    // Entries are named by file name only and folders are not recursed: two inputs sharing a name
    // collide, and each element must be a readable regular file.
    ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
    try {
      byte data[] = new byte[8192];

      for (File file : files) {
        FileInputStream fi = new FileInputStream(file);
        BufferedInputStream origin = new BufferedInputStream(fi, 8192);
        // Each input is closed even if writing its entry fails; the outer finally closes the zip,
        // which also finishes it.
        try {
          ZipEntry entry = new ZipEntry(file.getName());
          zipOutputStream.putNextEntry(entry);
          int count;
          while ((count = origin.read(data, 0, 8192)) != -1) {
            zipOutputStream.write(data, 0, count);
          }
        } finally {
          origin.close();
        }
      }
    } finally {
      zipOutputStream.close();
    }
  }
}
