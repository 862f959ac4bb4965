// Stand-in for tess-two's TessBaseAPI (native Tesseract OCR): this host has no OCR engine, so nothing is ever recognised.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.googlecode.leptonica.android.Pixa;

import java.util.ArrayList;

public class TessBaseAPI {

    /** Page segmentation modes. */
    public static final class PageSegMode {
        public static final int PSM_SINGLE_BLOCK = 6;
        public static final int PSM_SINGLE_LINE = 7;
        public static final int PSM_SINGLE_WORD = 8;
        public static final int PSM_CIRCLE_WORD = 9;

        private PageSegMode() {
        }
    }

    /** There is no engine to start: always false. */
    public boolean init(String datapath, String language) {
        return false;
    }

    public void setImage(Bitmap bmp) {
    }

    public void setRectangle(int left, int top, int width, int height) {
    }

    public void setPageSegMode(int mode) {
    }

    /** Nothing recognised: no confidence. */
    public int meanConfidence() {
        return 0;
    }

    /** Nothing recognised: empty text. */
    public String getUTF8Text() {
        return "";
    }

    /** Nothing recognised: no word boxes. */
    public Pixa getWords() {
        return new Pixa(new ArrayList<Rect>());
    }

    public void clear() {
    }

    public void end() {
    }
}
