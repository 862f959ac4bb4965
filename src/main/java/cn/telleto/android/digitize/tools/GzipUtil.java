package cn.telleto.android.digitize.tools;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * gzip 文件解压
 */
public class GzipUtil {

    /**
     * Writes the gunzipped content of srcFile to destFile, replacing it. A file that is not gzip
     * throws IOException.
     */
    public static void decompressFile(String srcFile, String destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            in = new GZIPInputStream(in);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }
}
