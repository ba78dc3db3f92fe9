package com.zaldaza.cloudclass.university.util;

import android.icu.text.Transliterator;

/**
 * Chinese names in pinyin, for sorting classmates by letter.
 */
public class PinyinParser {

    private static PinyinParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinParser getInstance() {
        if (instance == null) instance = new PinyinParser();
        return instance;
    }

    /** "张三" gives "zhang san". */
    public String getPinyin(String text) {
        return text == null ? "" : transliterator.transliterate(text);
    }
}
