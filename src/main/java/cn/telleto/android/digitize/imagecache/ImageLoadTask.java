/*
 * Calls owner.download with the address, size and mode fixed at construction; a non-null bitmap is
 * wrapped in an ImageDelivery, which sets it only if the view still asks for the same address.
 */
package cn.telleto.android.digitize.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Downloads one image off the main thread, then hands it to the view on the main thread.
 */
class ImageLoadTask implements Runnable {
    final ImageLoader owner;
    final AsyncImageView view;
    final String address;
    final int width;
    final int height;
    final int mode;

    ImageLoadTask(ImageLoader owner, AsyncImageView view, String address, int width, int height,
                  int mode) {
        this.owner = owner;
        this.view = view;
        this.address = address;
        this.width = width;
        this.height = height;
        this.mode = mode;
    }

    @Override
    public void run() {
        Bitmap bitmap = owner.download(view.getContext(), address, width, height, mode);
        // A failed download gives null, so nothing is posted and the view keeps whatever it shows.
        if (bitmap == null) {
            return;
        }
        ImageDelivery delivery = new ImageDelivery(view, address, bitmap);
        // Views may only be changed on the main thread, so the delivery goes through the view's
        // Activity when it has one, and otherwise through a Handler on the main looper.
        if (view.context != null) {
            view.context.runOnUiThread(delivery);
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
    }
}
