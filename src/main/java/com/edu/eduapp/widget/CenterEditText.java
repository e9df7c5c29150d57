/*
 * EditText that can draw its leading icon and hint centred in the field, not left-aligned, by
 * translating the canvas before the normal drawing runs. XML attributes pick the mode and the icon
 * once, at construction. When custom drawing is on and the context is an Activity, the current
 * hint is saved in hintText and a keyboard-visibility watcher is given a HintToggleListener that
 * holds this view.
 */
package com.edu.eduapp.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

import com.edu.eduapp.R;

import app.config.AttrIds;
import app.chat.widget.KeyboardVisibilityWatcher;

@SuppressLint("AppCompatCustomView")
public class CenterEditText extends EditText {

    public Context context;
    public boolean centerIcon;
    public boolean showIcon;
    public boolean useDefaultHint;
    public int iconResId;
    public boolean customDraw;
    public boolean centerEnabled = true;
    public String hintText;

    public CenterEditText(Context context) {
        super(context);
        this.context = context;
        // Without attributes the boolean attribute flags stay false and iconResId stays 0, so
        // customDraw is false and onDraw falls straight through to the standard EditText drawing.
        readAttributes(null);
    }

    public CenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    @SuppressLint("CustomViewStyleable")
    public final void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.CenterEditText);
            // These defaults apply only to attributes missing from the XML: custom drawing and the
            // default hint are on, both icon flags are off, and the icon falls back to the search
            // image.
            centerIcon = typedArray.getBoolean(1, false);
            showIcon = typedArray.getBoolean(4, false);
            useDefaultHint = typedArray.getBoolean(3, true);
            customDraw = typedArray.getBoolean(2, true);
            iconResId = typedArray.getResourceId(0, R.drawable.img_message_search);
            typedArray.recycle();
        }

        // The watcher is built from an Activity, so a view created with any other kind of context
        // gets no keyboard callback and no saved hintText.
        if (context instanceof Activity && customDraw) {
            hintText = getHint() != null ? getHint().toString() : null;
            Activity activity = (Activity) context;
            KeyboardVisibilityWatcher.KeyboardCallback callback = new HintToggleListener(this);
            KeyboardVisibilityWatcher keyboardVisibilityWatcher = new KeyboardVisibilityWatcher(activity);
            keyboardVisibilityWatcher.callback = callback;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDraw(Canvas canvas) {
        if (!customDraw) {
            super.onDraw(canvas);
            return;
        }

        // Centring needs both centerIcon and centerEnabled; otherwise the icon is placed at the
        // left or removed, depending on showIcon, and the view draws normally.
        if (centerIcon && centerEnabled) {
            Drawable icon = context.getResources().getDrawable(iconResId);
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

            // 偏移画布以实现居中
            float contentWidth = (getHint() == null ? 0 : getPaint().measureText(getHint().toString())) +
                    getCompoundDrawablePadding() +
                    icon.getIntrinsicWidth();
            // Centres hint plus drawable padding plus icon inside the padded area: width 400,
            // paddings 20 and 20, hint 100, drawable padding 8 and icon 32 give content 140 and an
            // offset of (400 - 140 - 40) / 2 = 110. A missing hint counts as zero width.
            float centerOffset = (getWidth() - contentWidth - getPaddingLeft() - getPaddingRight()) / 2;
            // Translating the whole canvas moves text, cursor and compound drawable together, so
            // super.onDraw draws everything at the shifted position without further changes.
            canvas.translate(centerOffset, 0);
            super.onDraw(canvas);
        } else {
            if (showIcon) {
                Drawable icon = context.getResources().getDrawable(iconResId);
                setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            super.onDraw(canvas);
        }
    }


    /**
     * Keyboard callback of a CenterEditText: the watcher shows the cursor and the hint of
     * editText while the keyboard is open and centres it again when it closes.
     */
    public static class HintToggleListener implements KeyboardVisibilityWatcher.KeyboardCallback {
        public final CenterEditText editText;

        public HintToggleListener(CenterEditText editText) {
            this.editText = editText;
        }
    }
}
