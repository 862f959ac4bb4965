package cn.telleto.android.digitize.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, counted by their bytes, the least recently used going first.
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {

    BitmapMemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
