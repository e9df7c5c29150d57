/*
 * Turns URL-like substrings of a text into clickable links inside a TextView. applyLinks scans the
 * text with urlPattern and records each match in urls and ranges. It then rebuilds the text with a
 * UrlSpan over each match and installs a shared link movement method so taps reach the spans.
 * Tapping a link gives it a scheme if it lacks one and hands it to ServiceCardHandler.
 */
package com.edu.eduapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.edu.eduapp.xmpp.util.link.SpannableStringBuilderAllVer;

import app.chat.menu.ServiceCardHandler;
import app.chat.ui.ClickableLinkMovementMethod;
import app.util.bundle.Helpers;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class HttpTextView extends TextView {


    public Matcher matcher;
    public int spanFlags = 33;
    /**
     * Matches either a scheme-prefixed host (http, https, ftp or ftps followed by :// and dotted
     * labels) or a bare dotted name ending in one of the listed top-level domains, then an
     * optional port and optional path segments.
     */
    public String urlRegex = "((((ht|f)tp(s?))\\:\\/\\/)([\\w\\-]+)(\\.[\\w\\-]+)+|([\\w\\-]+\\.)+(com|cn|cc|top|xyz|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk))(\\:\\d+)?(\\/([\\w_\\-\\.~!*\\'()\\;\\:@&=+&$,/?#%]*))*";
    public Pattern urlPattern = Pattern.compile(urlRegex);
    /**
     * When false, applyLinks skips link detection and sets the text unchanged.
     */
    public boolean openRegionUrl = true;

    /**
     * Parallel lists filled by applyLinks: urls.get(i) is the matched text and ranges.get(i) is
     * its [start, end) offsets within the scanned tail; both are cleared at the start of every
     * call.
     */
    public LinkedList<String> urls = new LinkedList<>();
    public LinkedList<MatchRange> ranges = new LinkedList<>();

    public class MatchRange{
        public int start;
        public int end;
    }

    public HttpTextView(Context context) {
        this(context, null);
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /* Text covered by existing clickable spans is kept as is; URLs in the text after it are made clickable. */
    public void applyLinks(CharSequence text, boolean isUrl) {
        if (openRegionUrl) {
            CharSequence other = null;

            urls.clear();
            ranges.clear();

            // A null text is treated as empty so the span lookup and substring calls below still
            // work.
            if (text==null) {
                text = "";
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilderAllVer(text);
            ClickableSpan[] spanList = spannableStringBuilder.getSpans(0, text.length(), ClickableSpan.class);

            // The text is cut at the end offset of the last span in the returned array; the head
            // stays in text and the tail becomes other, which is scanned for URLs. With no
            // clickable spans the whole input is scanned.
            if (spanList.length > 0) {

                int start = 0;
                int end = 0;
                for (int i = 0; i < spanList.length; i++) {
                    start = spannableStringBuilder.getSpanStart(spanList[0]);
                    end = spannableStringBuilder.getSpanEnd(spanList[i]);
                }
                other = text.subSequence(end, text.length());
                text = text.subSequence(0, end);
            } else {
                other = text;
                text = null;
            }

            // Offsets found here are relative to other, not the full text, which is why every
            // later substring is taken from other.
            matcher = urlPattern.matcher(other);
            while (matcher.find()) {
                MatchRange matchRange = new MatchRange();
                matchRange.start = matcher.start();
                matchRange.end = matcher.end();
                urls.add(matcher.group());
                ranges.add(matchRange);
            }

            SpannableStringBuilderAllVer ssb = new SpannableStringBuilderAllVer();

            if (text != null) {
                ssb = new SpannableStringBuilderAllVer(text);
            }

            // Interleaves gaps and links: with matches at [4,9) and [14,19) in a 19-char tail, the
            // output gets chars 0-4, a span over 4-9, chars 9-14, a span over 14-19, then the
            // empty tail from 19. The single-match branch gives the same layout.
            if (urls.size() > 0) {
                if (urls.size()==1){
                    ssb.append(other.toString().substring(0, ranges.get(0).start));
                    String url = urls.get(0);
                    ssb.append(url, new UrlSpan(url, isUrl), spanFlags);
                    ssb.append(other.toString().substring(ranges.get(0).end));
                }else{
                    for (int i=0; i < urls.size(); i++) {
                        if (i == 0) {
                            ssb.append(other.toString().substring(0, ranges.get(0).start));
                        }
                        if (i == urls.size() - 1) {
                            ssb.append(urls.get(i), new UrlSpan(urls.get(i), isUrl), spanFlags);
                            ssb.append(other.toString().substring(ranges.get(i).end));
                        }
                        if (i != urls.size() - 1) {
                            ssb.append(urls.get(i), new UrlSpan(urls.get(i), isUrl), spanFlags);
                            ssb.append(other.toString().substring(ranges.get(i).end, ranges.get(i + 1).start));
                        }
                    }
                }
            }else{
                ssb.append(other);
            }

            super.setText(ssb);

            // One static movement method is created lazily and reused by every view; without it
            // the ClickableSpans would not receive taps.
            if (ClickableLinkMovementMethod.sInstance== null) {
                ClickableLinkMovementMethod.sInstance = new ClickableLinkMovementMethod();
            }
            setMovementMethod(ClickableLinkMovementMethod.sInstance);
        } else {
            super.setText(text);
        }
    }

    public boolean getIsNeedToRegionUrl() {
        return openRegionUrl;
    }

    public void setOpenRegionUrl(boolean openRegionUrl){
        this.openRegionUrl = openRegionUrl;
    }

    /**
     * Link span drawn opaque white when applyLinks got isUrl true, opaque blue otherwise.
     */
    public class UrlSpan extends ClickableSpan {

        public String url;
        public boolean useLightColor;

        public UrlSpan(String url, boolean useLightColor) {
            this.url = url;
            this.useLightColor = useLightColor;
        }

        @Override
        public void onClick(View widget) {

            Context context = widget.getContext();
            String handleUrl = url;
            if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                StringBuilder stringBuilder = Helpers.newStringBuilderOf("http://");
                stringBuilder.append(url);
                handleUrl = stringBuilder.toString();
            }
            ServiceCardHandler handler = new ServiceCardHandler(context, null);
            handler.fetchAndHandleService(handleUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds){
            super.updateDrawState(ds);
            if (useLightColor) {
                ds.setColor(0xFFFFFFFF);
            } else {
                ds.setColor(0xFF007AFF);
            }
        }


    }

}
