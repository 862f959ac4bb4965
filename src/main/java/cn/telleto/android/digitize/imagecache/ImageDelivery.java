package cn.telleto.android.digitize.imagecache;

import android.graphics.Bitmap;

/**
 * Sets a downloaded bitmap on its view, unless the view has since been given another address (a
 * recycled list row).
 */
class ImageDelivery implements Runnable {
    final AsyncImageView view;
    final String address;
    final Bitmap bitmap;

    ImageDelivery(AsyncImageView view, String address, Bitmap bitmap) {
        this.view = view;
        this.address = address;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (address.equals(view.requestUrl())) {
            view.setImageBitmap(bitmap);
        }
    }
}
