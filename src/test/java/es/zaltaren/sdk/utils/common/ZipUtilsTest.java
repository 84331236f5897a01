/*
 * Checks ZipUtils.unzip against two archives built in a temporary folder. One has an entry path
 * that climbs out of the destination; the other has a folder entry followed by a file inside it.
 */
package es.zaltaren.sdk.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void unzipStopsAtAnEntryOutsideTheDestination() throws Exception {
    File zip = new File(tmp.getRoot(), "evil.zip");
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
      // The leading ../ would place the file in out-x, next to out rather than inside it.
      z.putNextEntry(new ZipEntry("../out-x/evil.txt"));
      z.write(1);
      z.closeEntry();
    }
    // The returned list names the extracted files; it stays empty because extraction stops at the
    // escaping entry.
    List<String> files = ZipUtils.unzip(zip.getAbsolutePath(), new File(tmp.getRoot(), "out").getAbsolutePath());

    assertTrue(files.isEmpty());
    assertFalse(new File(tmp.getRoot(), "out-x/evil.txt").exists());
  }

  @Test
  public void unzipExtractsFilesListedAfterTheirFolder() throws Exception {
    File zip = new File(tmp.getRoot(), "model.zip");
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
      // The folder entry comes first, so unzip has to handle a folder entry before the file that
      // lives in it.
      z.putNextEntry(new ZipEntry("floors/"));
      z.closeEntry();
      z.putNextEntry(new ZipEntry("floors/floorInfo.txt"));
      z.write("1201:0".getBytes("UTF-8"));
      z.closeEntry();
    }
    File out = new File(tmp.getRoot(), "out");
    ZipUtils.unzip(zip.getAbsolutePath(), out.getAbsolutePath());

    // The file must land under out at the same relative path as its entry, with its bytes
    // unchanged.
    assertEquals("1201:0", new String(Files.readAllBytes(new File(out, "floors/floorInfo.txt").toPath()), "UTF-8"));
  }
}
