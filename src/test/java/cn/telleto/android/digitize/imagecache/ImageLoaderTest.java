/*
 * Starts a loopback HTTP server that serves one 100x60 PNG and counts its requests, then drives
 * ImageLoader for an AsyncImageView pointed at it. The first load must answer null and later put a
 * 40x40 bitmap into the view through the main looper. After clearCache and with the server
 * stopped, getBitmap must still give the bitmap while the server has seen only one request, so the
 * second read never reaches the network.
 */
package cn.telleto.android.digitize.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * Incremented on the server's threads and read on the test thread, so it is atomic to make the
     * count visible across them.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, read back later from getAddress; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icon.png", exchange -> {
            requests.incrementAndGet();
            // The fixed length must be sent before the body is written; closing the body stream
            // then ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void loadDownloadsScalesAndShowsTheImageThenTheFileCacheServesIt() throws Exception {
        AsyncImageView view = new AsyncImageView(RuntimeEnvironment.getApplication());
        view.url = "http://localhost:" + server.getAddress().getPort() + "/icon.png";
        view.width = 40;
        view.height = 40;
        view.mode = 1;

        // Null here means nothing was cached yet, so the download and decode run in the
        // background.
        assertNull(ImageLoader.getInstance().loadBitmap(view));
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds, idling the main looper so the posted result reaches the
        // view and sleeping so the background work can go on.
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The 100x60 source comes out at the view's 40x40.
        assertEquals(40, shown.getWidth());
        assertEquals(40, shown.getHeight());

        ImageLoader.clearCache();
        server.stop(0);
        Bitmap cached = ImageLoader.getInstance().getBitmap(view);
        assertEquals(40, cached.getWidth());
        // Exactly one request: the cached read did not download again.
        assertEquals(1, requests.get());
    }
}
