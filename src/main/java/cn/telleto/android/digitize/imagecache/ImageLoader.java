package cn.telleto.android.digitize.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import cn.telleto.android.digitize.tools.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Images by address, kept as files under the app's cache dir and as bitmaps in memory. getBitmap
 * only looks in the caches; loadBitmap also downloads what is missing, in the background, and
 * shows it in the view that asked if that view still wants the same address.
 */
public class ImageLoader {
    private static final String CACHE_DIR = "images";
    private static final int MEMORY_CACHE_BYTES = 4 * 1024 * 1024;
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    private static ImageLoader instance = null;

    private final LruCache<String, Bitmap> memoryCache = new BitmapMemoryCache(MEMORY_CACHE_BYTES);
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Drops the bitmaps held in memory; the files stay for the next load.
     */
    public static synchronized void clearCache() {
        if (instance != null) {
            instance.memoryCache.evictAll();
        }
    }

    /**
     * The view's image from memory or else from the file cache, or null when it was never
     * downloaded. Never goes to the network.
     */
    public Bitmap getBitmap(AsyncImageView view) {
        String address = view.requestUrl();
        if (address == null) {
            return null;
        }
        String key = memoryKey(address, view.requestWidth(), view.requestHeight(), view.mode);
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            File file = cacheFile(view.getContext(), address);
            if (file.exists()) {
                bitmap = decode(file, view.requestWidth(), view.requestHeight(), view.mode);
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * The cached image as getBitmap finds it, unless forceReload is set. Otherwise returns null
     * and downloads the image in the background; the view gets it when it arrives.
     */
    public Bitmap loadBitmap(AsyncImageView view) {
        String address = view.requestUrl();
        if (address == null) {
            return null;
        }
        if (!view.forceReload) {
            Bitmap bitmap = getBitmap(view);
            if (bitmap != null) {
                return bitmap;
            }
        }
        executor.execute(new ImageLoadTask(this, view, address, view.requestWidth(),
                view.requestHeight(), view.mode));
        return null;
    }

    /**
     * Downloads address into its cache file, decodes it at the asked size and keeps it in memory.
     * Returns null when the download or the decoding fails.
     */
    Bitmap download(Context context, String address, int width, int height, int mode) {
        File file = cacheFile(context, address);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            return null;
        }
        HttpURLConnection connection = null;
        File temp = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // Written aside first, so that a reader never sees half a file.
            temp = File.createTempFile("img", ".part", dir);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!temp.renameTo(file)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (temp != null && temp.exists()) {
                temp.delete();
            }
        }
        Bitmap bitmap = decode(file, width, height, mode);
        if (bitmap != null) {
            memoryCache.put(memoryKey(address, width, height, mode), bitmap);
        }
        return bitmap;
    }

    /**
     * Decodes file no larger than needed for width x height (halving while both sides stay at or
     * above them), then in mode 1 scales it to exactly that size.
     */
    private static Bitmap decode(File file, int width, int height, int mode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width
                    && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap != null && mode == 1 && width > 0 && height > 0
                && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    private static String memoryKey(String address, int width, int height, int mode) {
        return address + "@" + width + "x" + height + "/" + mode;
    }

    private static File cacheFile(Context context, String address) {
        return new File(new File(context.getCacheDir(), CACHE_DIR), StringUtils.digestString(address));
    }
}
