package cn.telleto.android.digitize.tools;

import android.text.TextUtils;

import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.suggestion.WordState;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 词条文本处理工具: turns dictionary text into the HTML the lists show with Html.fromHtml.
 */
public class DigitizeTool {

    /** Colour of the matched keyword in a suggestion definition and of the first OCR result. */
    private static final String HIGHLIGHT_COLOR = "#ff3c00";

    /**
     * Makes dictionary text safe for Html.fromHtml: null becomes "" and line breaks become
     * &lt;br&gt;. Tags already in the text are kept.
     */
    public static String handlerTag(String text) {
        if (text == null) {
            return "";
        }
        return StringUtils.toHtmlText(text);
    }

    /** The word as the audio key: its tags removed and trimmed. */
    public static String getSoundKey(String word) {
        if (word == null) {
            return null;
        }
        return word.replaceAll("<[^>]*>", "").trim();
    }

    /** The key the suggestion index is searched with: trimmed and lower case. */
    public static String updateSearchKey(String key) {
        if (key == null) {
            return null;
        }
        return key.trim().toLowerCase(Locale.US);
    }

    /**
     * The definition with every occurrence of keyword (any case) highlighted. An empty keyword
     * leaves the definition as it is.
     */
    public static String getSuggDefineHtml(String keyword, String definition) {
        String html = handlerTag(definition);
        if (StringUtils.isEmpty(keyword) || StringUtils.isEmpty(html)) {
            return html;
        }
        Matcher matcher = Pattern.compile("(<[^>]*>)|" + Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(html);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group()));
                continue;
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(
                    "<font color='" + HIGHLIGHT_COLOR + "'>" + matcher.group() + "</font>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * One OCR result as HTML: the word (in the highlight colour when fontRed), its definition, and
     * a split line below unless hideSplitLine.
     */
    public static String getTesseract(WordState wordState, boolean fontRed, boolean hideSplitLine) {
        StringBuilder sb = new StringBuilder();
        String word = TextUtils.htmlEncode(StringUtils.nullToEmpty(wordState.getWord()));
        if (fontRed) {
            sb.append("<font color='").append(HIGHLIGHT_COLOR).append("'>").append(word).append("</font>");
        } else {
            sb.append(word);
        }
        String definition = wordState.getDefinition();
        if (!StringUtils.isEmpty(definition)) {
            sb.append("<br>").append(handlerTag(definition));
        }
        if (!hideSplitLine) {
            sb.append("<br>").append("──────────");
        }
        return sb.toString();
    }

    /**
     * Deletes the unfinished downloads (".temp" files in the download folder) that no download
     * record resumes. ReflectiveCleaner calls it at every start.
     */
    public static void deleteInvalidFile() {
        File[] files = new File(FileManagerTool.getDownloadDir()).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            if (name.endsWith(".temp") && DownloadDao.queryPackage(name.substring(0, name.length() - 5), 0) == null) {
                FileManagerTool.deleteFileOrDir(files[i].getPath());
            }
        }
    }
}
