package com.edu.eduapp.xmpp.util.link;

import android.text.SpannableStringBuilder;

/**
 * SpannableStringBuilder whose append(text, span, flags) works on every Android version (the
 * framework has it from API 21 on).
 */
public class SpannableStringBuilderAllVer extends SpannableStringBuilder {

    public SpannableStringBuilderAllVer() {
        super("");
    }

    public SpannableStringBuilderAllVer(CharSequence text) {
        super(text);
    }

    @Override
    public SpannableStringBuilderAllVer append(CharSequence text, Object what, int flags) {
        int start = length();
        append(text);
        setSpan(what, start, length(), flags);
        return this;
    }
}
