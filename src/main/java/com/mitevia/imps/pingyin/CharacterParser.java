package com.mitevia.imps.pingyin;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Chinese to pinyin, for sorting: "京A12345" gives "jingA12345". Non-Chinese characters are kept.
 * Uses the platform ICU transliterator (Android 10+); below that the text is returned unchanged.
 * PinyinResource only loads the raw tables, which hold no mapping, so it is not used here.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    /** Shared by all parsers: building the Han-Latin rules is slow. */
    private static Transliterator transliterator;

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * Null gives "". Empty text, and any text below Android 10, comes back unchanged.
     */
    public String getSelling(String chs) {
        if (chs == null || chs.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return chs == null ? "" : chs;
        }
        // The one shared transliterator is built once and then used by every caller, so both steps
        // run under the class lock.
        synchronized (CharacterParser.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            // Han-Latin puts spaces between syllables. Every space is removed, including those
            // already in the input, so "京 A" gives "jingA".
            return transliterator.transliterate(chs).replace(" ", "");
        }
    }
}
