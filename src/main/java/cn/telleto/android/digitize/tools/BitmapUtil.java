/*
 * Static helpers that move images between resources, files, byte arrays, Bitmaps and Drawables.
 * Decoding goes through BitmapFactory, and the two encoding methods both write PNG through
 * Bitmap.compress. loadDrawableFromFile chains decodeBitmapFile into toDrawable. No state is kept
 * between calls, and callers own the Bitmaps returned.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    public static final String TAG = "BitMapUtil";

    /**
     * @param context  用来获取资源
     * @return 返回被当做titledDrawable使用的BitmapDrawable对象
     */
    public static BitmapDrawable createTiledDrawable(Context context, int drawableId) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), drawableId);

        BitmapDrawable bmpDraw = new BitmapDrawable(bm);
        // REPEAT on both axes makes the single decoded image fill any bounds by tiling instead of
        // stretching, and dithering is turned on for the tiled output.
        bmpDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bmpDraw.setDither(true);
        return bmpDraw;
    }

    /**
     * 将位图保存为png文件
     * @return true if save sucessfully.
     */
     public static  boolean saveAsPng(Bitmap bitmap, String fileName) {
        // A recycled Bitmap has no pixels to compress, so both null and recycled input return
        // false without creating the file.
        if (null == bitmap || bitmap.isRecycled()) {
            return false;
        }
        boolean result = false;

        // True is returned only when compress reports success and the close inside that branch
        // does not throw; any IOException, including failure to open fileName, is logged and
        // yields false.
        try {
            FileOutputStream fileOutput = new FileOutputStream(fileName);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutput)) {
                    fileOutput.close();
                    result = true;
                }
            } finally {
                fileOutput.close();
            }
        } catch (IOException e) {
            Logger.logException(TAG, e);
        }
        return result;
    }

    /**
     * 从文件中解码位图
     * @return 文件路径为空时返回null
     */
    public static Bitmap decodeBitmapFile(String fileName) {
        Bitmap bitmap;
        if (StringUtils.isEmpty(fileName)) {
            bitmap = null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decodeFile pass only fills the size fields of options without allocating
            // pixels; clearing inJustDecodeBounds lets the second pass, with the same options,
            // decode the real image.
            options.inJustDecodeBounds = true;
            options.inSampleSize = -1;
            BitmapFactory.decodeFile(fileName, options);
            options.inJustDecodeBounds = false;

            // decodeFile gives null when the file is missing or is not a decodable image, and
            // loadDrawableFromFile relies on that null.
            bitmap = BitmapFactory.decodeFile(fileName, options);
        }
        return bitmap;
    }

    /**
     * 从文件中加载drawable, 无法加载时返回null
     * @return drawable
     */
    public static Drawable loadDrawableFromFile(String file) {
        Drawable drawable = null;
        if (!StringUtils.isEmpty(file)) {
            Bitmap bitmap = BitmapUtil.decodeBitmapFile(file);
            if (null != bitmap) {
                drawable = toDrawable(bitmap);
            }
        }

        return drawable;
    }

    /**
     * 从bitmap转换为drawable
     * @return drawable
     */
    public static Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * 缩放图片，参数不校验，需要校验，因为图片有可能被回收
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmap(Bitmap origen, float ratio) {
        // Example: a 200x100 bitmap with ratio 0.5 yields 100x50, and filter=true smooths the
        // resampling; the source must be non-null and not recycled.
        int width = origen.getWidth();
        int height = origen.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origen, 0, 0, width, height, matrix, true);
    }

    /**
     * 将bitmap线转化为PNG格式的字节数组
     * @return png byte[]
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static Bitmap decodeBytes(byte[] bytes) {
        // An empty array returns null at once, and a null array throws here.
        if (bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 获取图片的长宽
     * @return Pair(width, height)
     */
    public static Pair getImageSize(String image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // These options leave inJustDecodeBounds off, so the whole image is decoded and discarded
        // just to fill outWidth and outHeight; the Pair holds boxed Integers.
        BitmapFactory.decodeFile(image, options);
        return  new Pair(options.outWidth, options.outHeight);
    }
}
