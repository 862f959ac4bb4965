package cn.telleto.android.digitize.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A lesson package (.tgz) is gunzipped to a .tar before it is unpacked. */
public class GzipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesTheUncompressedContent() throws Exception {
        File src = tmp.newFile("pkg.tgz");
        GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(src));
        out.write("lesson data".getBytes("UTF-8"));
        out.close();
        File dest = new File(tmp.getRoot(), "pkg.tar");

        GzipUtil.decompressFile(src.getPath(), dest.getPath());

        assertEquals("lesson data", new String(Files.readAllBytes(dest.toPath()), "UTF-8"));
    }

    @Test(expected = IOException.class)
    public void plainFileIsRefused() throws Exception {
        File src = tmp.newFile("plain.tgz");
        Files.write(src.toPath(), "not gzip".getBytes("UTF-8"));
        GzipUtil.decompressFile(src.getPath(), new File(tmp.getRoot(), "x.tar").getPath());
    }
}
