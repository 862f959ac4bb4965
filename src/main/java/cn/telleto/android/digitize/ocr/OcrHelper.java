/*
 * Wraps a single Tesseract engine that reads text from bitmaps, and helps turn dictionary
 * suggestions into rotated text images. init must succeed before recognize or recognizeWord can
 * return text. end releases the engine so a later init can create a new one, while clear only
 * drops the last result. The recognizers set the image and a segmentation mode, accept text only
 * when mean confidence is above 60, and trim it to the word in the middle. The static helpers look
 * up words and suggestions through LocalDictSearch, and render up to three suggestions as TextView
 * snapshots turned a quarter turn.
 */
package cn.telleto.android.digitize.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.suggestion.WordState;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import com.googlecode.leptonica.android.Pixa;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.ArrayList;
import java.util.List;

public class OcrHelper {
    private static final String TAG = OcrHelper.class.getSimpleName();

    /**
     * Shared by every recognizer; null means not yet initialised or already ended, and every
     * engine call in this class checks for null first.
     */
    private TessBaseAPI tessApi = null;

    /**
     * 初始化OCR相关配置
     *
     * @param datapath OCR识别文件路径
     * @param language 语言种类
     */
    public boolean init(String datapath, String language) {
        boolean rs = true;
        // Only the first call creates the engine; later calls return true without initialising
        // again, even with another language, until end() is called.
        if (tessApi == null) {
            tessApi = new TessBaseAPI();
            // OCR 初始化
            rs = tessApi.init(datapath, language);
            // A failed init is ended and dropped, so the field stays null and the next init call
            // can try again.
            if (!rs) {
                tessApi.end();
                tessApi = null;
            }
        }

        return rs;
    }

    /**
     * 识别
     *
     * @param bm 识别的图片
     * @return 返回预识字
     */
    public String recognize(Bitmap bm) {
        // Goes through the single-character path, so the result is filtered to Chinese characters;
        // it is null only when the engine is missing or bm is null, and may otherwise be an empty
        // string.
        return recognizeChar(bm);
    }

    /**
     * 清除Ocr扫描结果
     */
    public void clear() {
        if (tessApi != null)
            tessApi.clear();
    }

    /**
     * 清除Ocr结果，结束Ocr
     */
    public void end() {
        if (tessApi != null) {
            // Clears results before ending; setting the field to null afterwards lets a later init
            // create a fresh engine.
            tessApi.clear();
            tessApi.end();
            tessApi = null;
        }
    }

    /**
     * 对行图片进行OCR识别,返回识别结果
     *
     * @param bitmap 编辑后bitmap
     */
    private String recognizeLine(Bitmap bitmap) {
        Logger.debug(TAG, "handleBitmapForLine");
        String result = null;
        if (tessApi != null && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            tessApi.setImage(bitmap);
            // Recognises the whole bitmap as one line of text.
            tessApi.setRectangle(0, 0, width, height);
            tessApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_LINE);
            int conf = tessApi.meanConfidence();
            Logger.debug(TAG, "conf = " + conf);
            // The test is strictly above 60, so a mean confidence of exactly 60 is rejected and
            // result stays null; preProcessZHText then turns that null into an empty string.
            if (conf > 60) {// 0-100,数字越大,置信度越好
                result = tessApi.getUTF8Text();// 识别失败该方法返回null
            }
            Logger.debug(TAG, "result = " + result);
            result = preProcessZHText(result); // 为了防止OCR识别出多图片,截取有用的识别结果
        }
        return result;
    }

    /**
     * 对字图片进行OCR识别,返回识别结果
     * 识别结果切割，取最有意义的一个字
     *
     * @param bitmap 压缩后的bitmap
     */
    private String recognizeChar(Bitmap bitmap) {
        Logger.debug(TAG, "handleBitmapForChar");

        String result = null;
        if (tessApi != null && bitmap != null) {
            int bWidth = bitmap.getWidth();
            int bHeight = bitmap.getHeight();
            tessApi.setImage(bitmap);
            tessApi.setRectangle(0, 0, bWidth, bHeight);
            tessApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_BLOCK);
            // The first pass in block mode only locates word boxes; the box list is read before
            // the Pixa is recycled, and only that list is used afterwards.
            Pixa rects = tessApi.getWords();
            if (rects != null) {
                ArrayList<Rect> arr = rects.getBoxRects();
                rects.recycle();
                for (int i = 0; i < arr.size(); i++) {
                    Rect r = arr.get(i);
                    // Takes the first box that contains the bitmap centre, edges included; for a
                    // 200x100 bitmap the point (100,50) must lie inside. The loop stops at that
                    // box even if its confidence is too low, so no other box is tried.
                    if (isRectAtCenter(r, bWidth, bHeight)) {
                        // Narrows recognition to that box so that confidence and text refer to it
                        // alone.
                        tessApi.setRectangle(r.left, r.top, r.width(), r.height());
                        int conf = tessApi.meanConfidence();
                        Logger.debug(TAG, "rect = " + r);
                        Logger.debug(TAG, "conf = " + conf);
                        if (conf > 60) {
                            // The mode is switched to single word only after the confidence check,
                            // just before the text is read.
                            tessApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_WORD);
                            result = tessApi.getUTF8Text();
                        }
                        break;
                    }
                }
            }
            Logger.debug(TAG, "result = " + result);
            // Keeps the middle word, and only its Chinese characters that are not punctuation.
            result = preProcessZHText(result); // 为了防止OCR识别出多图片,截取有用的识别结果
        }
        return result;
    }

    /**
     * 对英文、法文、日文单词类型图片进行OCR识别
     *
     * @param bitmap 压缩后的bitmap
     */
    public String recognizeWord(Bitmap bitmap) {
        Logger.debug(TAG, "handleBitmapForWord");
        String result = null;

        // Same centre-box search as recognizeChar, but the box is read with PSM_CIRCLE_WORD and
        // the middle word is kept without the Chinese filter, so a null text stays null.
        if (tessApi != null && bitmap != null) {
            int bWidth = bitmap.getWidth();
            int bHeight = bitmap.getHeight();
            tessApi.setImage(bitmap);
            tessApi.setRectangle(0, 0, bWidth, bHeight);
            tessApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_BLOCK);
            Pixa rects = tessApi.getWords();
            if (rects != null) {
                ArrayList<Rect> arr = rects.getBoxRects();
                rects.recycle();
                for (int i = 0; i < arr.size(); i++) {
                    Rect r = arr.get(i);
                    if (isRectAtCenter(r, bWidth, bHeight)) {
                        tessApi.setRectangle(r.left, r.top, r.width(), r.height());
                        int conf = tessApi.meanConfidence();
                        Logger.debug(TAG, "rect = " + r);
                        Logger.debug(TAG, "conf = " + conf);
                        if (conf > 60) {
                            tessApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_CIRCLE_WORD);
                            result = tessApi.getUTF8Text();
                        }
                        break;
                    }
                }
            }
            Logger.debug(TAG, "result = " + result);
            result = preProcessOtherText(result); // 為了防止OCR識別出多圖片,截取有用的識別結果
        }
        return result;
    }

    /**
     * 通过集合中第一个元素的uwid搜索词
     *
     * @param suggestions 相关元素集合
     * @return Word 搜索到的词
     */
    public static Word searchWord(List suggestions) {
        Word word = null;
        // Only the first suggestion is used; it must be a WordState, and the word is looked up by
        // its wid.
        if (!StringUtils.isEmpty(suggestions)) {
            WordState state = (WordState) suggestions.get(0);
            word = LocalDictSearch.getInstance().searchByUwid(state.getWid());
        }

        return word;
    }

    /**
     * 提示词搜索
     *
     * @param symbol 搜索串
     * @return 提示词集合, symbol为空时返回null
     */
    public static List getSuggestions2(String symbol) {
        return !StringUtils.isEmpty(symbol) ? LocalDictSearch.getInstance().getSuggestions(symbol) : null;
    }

    /**
     * 把词信息转换到bitmap
     */
    public static Bitmap[] wordToBitmaps(Context context, Word word, List suggestion, int wide) {
        // The array always has three slots; slots past the rendered suggestions stay null, and all
        // three stay null when word is null.
        Bitmap[] word_bitmaps = new Bitmap[3];
        if (word != null) {
            Logger.debug(TAG, "resultToBitmap text = " + word.getInsideData().getWord());
            // At most three suggestions are rendered, so five suggestions give bitmaps for indexes
            // 0 to 2; suggestion must not be null here because size() is called on it.
            int bSize = (suggestion.size() < 3 ? suggestion.size() : 3);
            int j = 0;
            for (int i = 0; i < bSize; i++) {
                WordState wordState = (WordState) suggestion.get(i);
                // Null entries are skipped, and j packs the remaining bitmaps to the front of the
                // array.
                if (wordState != null) {
                    // 生成单个词信息view
                    TextView textView = new TextView(context);
                    textView.setWidth(wide);
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    textView.setTextColor(Color.WHITE);
                    textView.setLineSpacing(5, 1);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    // The first index gets the red-font flag and the last index hides the split
                    // line; both flags follow i, not j, so a skipped entry does not shift them.
                    boolean isFontRed = (i == 0);
                    boolean isHideSplitline = (i == bSize - 1);
                    String word_info = DigitizeTool.getTesseract(wordState, isFontRed, isHideSplitline);
                    textView.setText(Html.fromHtml(word_info));

                    Bitmap bitmap = viewToBitmap(textView);
                    // 逆时针旋转90度
                    bitmap = rotateBitmap(bitmap, -90);

                    word_bitmaps[j++] = bitmap;
                }
            }
        }

        return word_bitmaps;
    }

    /**
     * 取得集合中前3个元素的Uwid
     *
     * @param suggestion 相关元素集合
     * @return Uwid组成的集合
     */
    public static List getUwids(List suggestion) {

        List list = new ArrayList();
        if (!StringUtils.isEmpty(suggestion)) {
            // Stops after three entries, matching the three bitmaps from wordToBitmaps; every
            // element must be a WordState.
            for (int i = 0; i < suggestion.size() && i < 3; i++) {
                WordState wordState = (WordState) suggestion.get(i);
                String uwid = wordState.getWid();
                list.add(uwid);
            }
        }

        return list;
    }

    /**
     * 旋转
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        Matrix m = new Matrix();
        m.reset();
        m.postRotate(rotate);
        // Creates a new filtered bitmap; a -90 rotation swaps the sides, so 300x80 becomes 80x300.
        Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);
        return bmp2;
    }

    /**
     * View 转成 Bitmap
     */
    public static Bitmap viewToBitmap(View view) {
        // The view is never attached to a window, so it must be measured and laid out by hand
        // before its drawing cache has a size. UNSPECIFIED lets it take its natural height, with
        // the width set by the caller, such as setWidth in wordToBitmaps.
        view.setDrawingCacheEnabled(true);

        // 测量view宽高
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // 设置位置
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        // Returns the cache bitmap that the view holds; wordToBitmaps keeps the bitmap produced by
        // rotateBitmap instead.
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * 判断矩形是否在区域的中心
     *
     * @param r       要判断的矩形
     * @param bWidth  区域的宽
     * @param bHeight 区域的高
     */
    private boolean isRectAtCenter(Rect r, int bWidth, int bHeight) {
        int bWidthCenter = bWidth / 2;
        int bHeightCenter = bHeight / 2;
        // The centre point test is inclusive, and integer division rounds the centre down, so a
        // width of 201 gives x = 100.
        return r.left <= bWidthCenter && r.right >= bWidthCenter
                && r.top <= bHeightCenter && r.bottom >= bHeightCenter;
    }

    /**
     * 把识别出的字符串改成可用的字符串,如果有空格,返回中间的一个单词。否则返回原字符串
     */
    private String preProcessOtherText(String text) {
        Logger.debug(TAG, "before preProcessRecognizedOtherText = " + text);
        if (text != null) {
            // Newlines and tabs become spaces, so a single separator splits all the words.
            text = text.replace("\n", " ");
            text = text.replace("\t", " ");
            String[] ss = text.split(" ");
            if (ss != null) {
                // len counts the text's characters minus one per separator, and the word whose
                // span covers len/2 is kept. For "ab cde f", len = 8 - 2 = 6 and half is 3; "ab"
                // spans 0..2, so l becomes 2, and "cde" spans 2..5 and is returned. On a tie, as
                // in "ab cd" with half 2, the left word is chosen.
                int len = text.length() - (ss.length - 1);
                int l = 0;
                for (int i = 0; i < ss.length; i++) {
                    if (l <= len / 2 && len / 2 <= l + ss[i].length()) {
                        text = ss[i];
                        break;
                    } else {
                        l += ss[i].length();
                    }
                }
            }
        }
        Logger.debug(TAG, "before preProcessRecognizedOtherText = " + text);
        return text;
    }

    /**
     * 对识别出的中文文字进行处理,如果有空格,保留中间的一个单词,并只保留其中符合条件的中文字符
     */
    private String preProcessZHText(String text) {
        Logger.debug(TAG, "before preProcessRecognizedZHText = " + text);
        if (text != null) {
            text = text.replace("\n", " ");
            text = text.replace("\t", " ");
            String[] ss = text.split(" ");
            if (ss != null) {
                // Same middle-word choice as preProcessOtherText.
                int len = text.length() - (ss.length - 1);
                int l = 0;
                for (int i = 0; i < ss.length; i++) {
                    if (l <= len / 2 && len / 2 <= l + ss[i].length()) {
                        text = ss[i];
                        break;
                    } else {
                        l += ss[i].length();
                    }
                }
            }
        }
        // Null input gives an empty string, so this path never returns null.
        StringBuilder sB = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Tests one char at a time through StringUtils.
                String temp = text.substring(i, i + 1);
                if (StringUtils.isChinese(temp) && !StringUtils.isPunctuation(temp)) {
                    sB.append(temp);
                }
            }
        }
        Logger.debug(TAG, "before preProcessRecognizedZHText = " + sB.toString());
        return sB.toString();
    }
}
