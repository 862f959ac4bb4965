/*
 * Starts a local HTTP server that answers a plain request at once but holds a ranged request until
 * the test ends. Then it parses a one-item dictionary manifest pointing at that server and runs a
 * DownloadStarter for it on the test thread. It checks the stored package record against a second
 * parse of the same manifest. The latch is shared between the server's handler and tearDown, which
 * releases it before stopping the server.
 */
package cn.telleto.android.digitize.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.tools.FileManagerTool;

/**
 * A direct download stores its package record under the names the dictionary list reads
 * back (package name, type, temp path), so a reopened list can resume it. Runs against a local
 * server; the byte transfer itself is held back until the test is done.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStarterTest {
    /**
     * Holds the ranged transfer until tearDown counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;

    @After
    public void tearDown() {
        // The latch is released first, so a handler waiting on it returns before the server is
        // stopped.
        release.countDown();
        DataBaseTool.closeAll();
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void directDownloadRecordIsFoundByTheReopenedList() throws Exception {
        // Port 0 takes any free port, which is read back when the manifest URL is built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/d/fr.dict", exchange -> {
            // Header names are matched without regard to case, so a "Range" request waits up to 5
            // s. A request without the header gets its 2048 bytes at once.
            if (exchange.getRequestHeaders().containsKey("RANGE")) {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            // The body is 2048 zero bytes, the size expected in the record.
            byte[] body = new byte[2048];
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        String list = "<r><cmd5>m</cmd5><item><id>1</id><package>fr.dict</package><size>2K</size><durl>http://localhost:"
                + server.getAddress().getPort() + "/d/fr.dict</durl><dsd></dsd><ver>2</ver>"
                + "<summary>French</summary></item></r>";
        // Closing every database before creating the download tables gives this test its own
        // tables.
        DataBaseTool.closeAll();
        DownloadDao.createTables();
        new File(FileManagerTool.getDownloadDir()).mkdirs();
        // Both storage roots report 100 blocks, all free and available, to anything that checks
        // space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 100, 100);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);

        DownloadItem item = (DownloadItem) OfflineManifestParser.parseItems(list).get(0);
        // The key is the package name followed by the package type, the same form as "l1.zip0" in
        // the lesson test.
        item.key = item.packageName + item.packageType;
        DownloadTask task = new DownloadTask(item);
        new DownloadStarter(task).run();
        // The task is stopped before the held transfer can finish.
        task.stop(false);

        PackageRecord record = DownloadDao.queryPackage(item.packageName, item.packageType);
        assertNotNull(record);
        assertEquals(1, record.kind);
        assertEquals(2048, record.totalSize);
        // A second parse stands for the list reopened later. Its name and temp path must equal
        // what the record stored.
        DownloadItem reopened = (DownloadItem) OfflineManifestParser.parseItems(list).get(0);
        assertEquals(record.name, reopened.packageName);
        assertEquals(record.filePath, reopened.filePath);
    }
}
