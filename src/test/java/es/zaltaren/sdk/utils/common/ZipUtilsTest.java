package es.zaltaren.sdk.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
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
  public void zipThenUnzipGivesTheSameFiles() throws Exception {
    File log = tmp.newFile("session.log");
    Files.write(log.toPath(), "x=1\ny=2".getBytes(StandardCharsets.UTF_8));
    File zip = new File(tmp.getRoot(), "session.zip");

    ZipUtils.zip(new File[] {log}, zip);
    String out = new File(tmp.getRoot(), "out").getAbsolutePath();
    List<String> files = ZipUtils.unzip(zip.getAbsolutePath(), out);

    assertEquals(1, files.size());
    assertEquals("x=1\ny=2", new String(Files.readAllBytes(new File(files.get(0)).toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void unzipStopsAtAnEntryOutsideTheDestination() throws Exception {
    File zip = new File(tmp.getRoot(), "evil.zip");
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
      z.putNextEntry(new ZipEntry("../out-x/evil.txt"));
      z.write(1);
      z.closeEntry();
    }
    List<String> files = ZipUtils.unzip(zip.getAbsolutePath(), new File(tmp.getRoot(), "out").getAbsolutePath());

    assertTrue(files.isEmpty());
    assertFalse(new File(tmp.getRoot(), "out-x/evil.txt").exists());
  }
}
