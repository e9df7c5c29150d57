/*
 * Draws a tab label that moves between a normal and a selected look as the select progress goes
 * from 0 to 1: the size is interpolated linearly, the colour channel by channel, and bold is
 * switched on past the midpoint when enabled. onMeasure sizes the tab for the larger of the two
 * text sizes plus the dp paddings, so the width stays put while the text grows or shrinks.
 * onLayout then sets the content rect between those paddings, and drawContent centres the lines
 * inside it. Progress arrives through setSelectProgress or setProgress, and onReset sets it back
 * to 0.
 */
package com.edu.eduapp.widget.kdtablayout.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import java.util.List;

import app.ui.tab.indicator.TabItemView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Text tab whose colour and size morph from the normal to the selected values with the select
 * progress (0 to 1). Text sizes are in sp, paddings (the TabItemView fields) in dp. A text holding "&&" is drawn as lines
 * split there (for example "03-05&&今天"). Subclasses can paint behind the text in
 * drawBackground.
 */
public class KDColorMorphingTextTab extends TabItemView {

    /**
     * Never null, because the constructor and setText turn null into an empty string, so lines()
     * can split it without a check.
     */
    private String text;
    private List<String> tabTitle;
    /** Told the left padding (px) of this tab whenever it is laid out with one. */
    public Function1<? super Float, Unit> leftPaddingListener;
    /**
     * Both text sizes are held in px, converted from sp when set, so the getters return px rather
     * than the sp value passed to the setters.
     */
    private float normalTextSize;
    private float selectedTextSize;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private boolean selectedBold;
    /**
     * Kept within 0..1 by setProgress and set back to 0 by onReset; drawContent reads it on every
     * draw.
     */
    private float progress;

    public KDColorMorphingTextTab(@NonNull Context context, String text) {
        super(context);
        this.text = text == null ? "" : text;
        normalTextSize = sp(14);
        selectedTextSize = sp(14);
    }

    /**
     * Uses the current display metrics, so the result follows the user's font scale.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public List<String> getTabTitle() {
        return tabTitle;
    }

    /** All the titles of the strip this tab belongs to. */
    public void setTabTitle(List<String> tabTitle) {
        this.tabTitle = tabTitle;
    }

    public float getNormalTextSize() {
        return normalTextSize;
    }

    public void setNormalTextSize(float sp) {
        normalTextSize = sp(sp);
        // Measuring uses the larger text size, so a size change needs a new layout, while the
        // colour and bold setters only redraw.
        requestLayout();
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setSelectedTextSize(float sp) {
        selectedTextSize = sp(sp);
        requestLayout();
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        invalidate();
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public boolean getSelectedBold() {
        return selectedBold;
    }

    public void setSelectedBold(boolean bold) {
        selectedBold = bold;
        invalidate();
    }

    /** Padding left and right of the text, in dp. */
    public void setHorizontalPadding(float dp) {
        // Stored in dp; onMeasure and onLayout convert it to px with dp().
        horizontalPadding = dp;
        requestLayout();
    }

    /** Extra space before the text, in dp, pushing it to the right. */
    public void setHorizontalLeftPadding(float dp) {
        horizontalLeftPadding = dp;
        requestLayout();
    }

    /** Extra space after the text, in dp. */
    public void setHorizontalEndPadding(float dp) {
        horizontalEndPadding = dp;
        requestLayout();
    }

    /** At most this many characters are shown, the rest is cut off with "…"; 0 shows all. */
    public void setMaxEms(int maxEms) {
        this.maxEms = maxEms;
        requestLayout();
    }

    public float getProgress() {
        return progress;
    }

    private String[] lines() {
        String shown = text;
        // Cuts before splitting, so maxEms counts the whole text including any "&&" markers; for
        // example, maxEms 4 on "abcdef" gives "abcd…".
        if (maxEms > 0 && shown.length() > maxEms) {
            shown = shown.substring(0, maxEms) + "…";
        }
        // A text without "&&" yields one line, and split drops trailing empty pieces, so "abc&&"
        // gives the single line "abc".
        return shown.split("&&");
    }

    private void applyTextPaint(float textSize) {
        Paint paint = getPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Bold switches at once when progress passes 0.5 rather than fading; with selectedBold
        // off, the text is regular at any progress.
        paint.setTypeface(selectedBold && progress > 0.5f ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring at the larger size reserves room for the bigger look, so the tab does not
        // change width while progress moves.
        applyTextPaint(Math.max(normalTextSize, selectedTextSize));
        Paint paint = getPaint();
        float textWidth = 0;
        String[] lines = lines();
        for (String line : lines) {
            textWidth = Math.max(textWidth, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One font line per text line with no extra spacing: two lines of 20 px give 40 px, and 8
        // dp is added below.
        float textHeight = (fm.descent - fm.ascent) * lines.length;
        // Widest line plus twice the padding and the left and end extras, converted together; a 60
        // px line with padding 10 and no extras at density 2 gives 60 + 40 = 100 px.
        int wantWidth = (int) Math.ceil(textWidth + dp(horizontalPadding * 2
                + horizontalLeftPadding + horizontalEndPadding));
        int wantHeight = (int) Math.ceil(textHeight + dp(8));
        // resolveSize lets an exact or at-most spec from the parent override the wanted size.
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The content rect leaves out the left extra plus padding on the left and the end extra
        // plus padding on the right, so centerX in drawContent is the middle of the text area, not
        // of the whole tab.
        getContentRect().set((int) dp(horizontalLeftPadding + horizontalPadding), 0,
                (int) (getWidth() - dp(horizontalEndPadding + horizontalPadding)), getHeight());
        // Fires on every layout pass while a left extra is set, passing it in px; with no left
        // extra, the listener hears nothing.
        if (leftPaddingListener != null && horizontalLeftPadding > 0) {
            leftPaddingListener.invoke(dp(horizontalLeftPadding));
        }
    }

    /** Paints behind the text; nothing by default. */
    public void drawBackground(@NonNull Canvas canvas) {
    }

    @Override
    public void drawContent(@NonNull Canvas canvas) {
        // Drawn first so the text lands on top of it.
        drawBackground(canvas);
        // Linear in progress: 14 sp normal and 18 sp selected at progress 0.5 give the px size of
        // 16 sp.
        float size = normalTextSize + (selectedTextSize - normalTextSize) * progress;
        applyTextPaint(size);
        Paint paint = getPaint();
        paint.setColor(blend(normalTextColor, selectedTextColor, progress));
        String[] lines = lines();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float centerX = (getContentRect().left + getContentRect().right) / 2f;
        // Centres the block of lines vertically; subtracting the negative ascent moves from a
        // line's top to its baseline. With height 100, line height 20, two lines and ascent -15,
        // the first baseline is 50 - 20 + 15 = 45 and the second is 65.
        float firstBaseline = getHeight() / 2f - lineHeight * lines.length / 2f - fm.ascent;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], centerX, firstBaseline + i * lineHeight, paint);
        }
    }

    private static int blend(int from, int to, float fraction) {
        // Clamped again so a fraction outside 0..1 still gives a colour between the two; each
        // channel, including alpha, is interpolated on its own, so red 128 to 0 at 0.5 gives 64.
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }

    /** Same as setSelectProgress; subclasses may hook either. */
    public void setProgress(float progress, boolean selected) {
        // Clamped to 0..1 so the size and colour never go past the normal or selected values.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    public void setSelectProgress(float progress, boolean fromTab) {
        // fromTab is passed on as the selected flag of setProgress.
        setProgress(progress, fromTab);
    }

    @Override
    public void onSelected() {
        invalidate();
    }

    @Override
    public void onUnselected() {
        onDeselected();
    }

    /** Same as onUnselected; subclasses may hook either. */
    public void onDeselected() {
        invalidate();
    }

    @Override
    public void onReset() {
        // Only resets the progress, which puts the tab back in its normal look on the next draw.
        progress = 0f;
        invalidate();
    }
}
