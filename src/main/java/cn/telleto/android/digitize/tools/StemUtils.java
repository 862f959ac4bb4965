package cn.telleto.android.digitize.tools;

import org.tartarus.snowball.ext.porterStemmer;

import java.util.Locale;

/**
 * English stemming with the Porter algorithm of the Snowball library.
 */
public class StemUtils {

    /** "running" and "runs" both give "run". Null gives null. */
    public static String stem(String word) {
        if (word == null) {
            return null;
        }
        porterStemmer stemmer = new porterStemmer();
        stemmer.setCurrent(word.trim().toLowerCase(Locale.US));
        stemmer.stem();
        return stemmer.getCurrent();
    }
}
