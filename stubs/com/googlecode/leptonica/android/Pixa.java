// Stand-in for tess-two's leptonica Pixa: the boxes of the words found in an image.
package com.googlecode.leptonica.android;

import android.graphics.Rect;

import java.util.ArrayList;

public class Pixa {
    private final ArrayList<Rect> boxRects;

    public Pixa(ArrayList<Rect> boxRects) {
        this.boxRects = boxRects;
    }

    public ArrayList<Rect> getBoxRects() {
        return boxRects;
    }

    public void recycle() {
    }
}
