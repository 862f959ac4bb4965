package cn.telleto.android.digitize.imagecache;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that names the image it wants; ImageLoader fetches it into the cache and shows it
 * here. The caller fills url with width and height, or imageUrl with targetWidth and
 * targetHeight; url wins when both are set. A size of zero or less means the image's own size.
 */
public class AsyncImageView extends ImageView {
    public String url;
    public String imageUrl;
    public int width;
    public int height;
    public int targetWidth;
    public int targetHeight;
    /** 1: the bitmap is scaled to exactly width x height; otherwise it keeps its own shape. */
    public int mode;
    /** Skips the cache and loads the image again. */
    public boolean forceReload;
    /** The screen the loaded bitmap is handed to; the main thread is used when null. */
    public Activity context;

    public AsyncImageView(Context context) {
        super(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    String requestUrl() {
        return url != null ? url : imageUrl;
    }

    int requestWidth() {
        return url != null ? width : targetWidth;
    }

    int requestHeight() {
        return url != null ? height : targetHeight;
    }
}
