/*
 * Text helpers for highlighting search matches and unescaping message text.
 */
package com.edu.eduapp.xmpp.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class StringUtils {
    /**
     * text with every occurrence of keyword coloured.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        // A null text yields an empty, uncoloured string.
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        int from = 0;
        int index;
        // The search resumes after the whole match, so matches never overlap: "aaa" with "aa"
        // colours only the first two characters.
        while ((index = text.indexOf(keyword, from)) >= 0) {
            s.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + keyword.length();
        }
        return s;
    }

    /**
     * Turns the HTML entities a stored or received text may carry back into characters.
     */
    public static String replaceSpecialChar(String text) {
        if (text == null) {
            return "";
        }
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return text.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
