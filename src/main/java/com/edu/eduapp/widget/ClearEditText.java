/*
 * Shows a clear icon in the end compound-drawable slot only while the field is focused and holds
 * text. Text changes and focus changes both re-run the same visibility check. On a finger lift
 * over that icon the field is emptied instead of the touch reaching the normal editing handling.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a clear button at its end: the button shows while the field has focus and text,
 * and a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative drawables is the end slot, so a drawable set there in XML is
        // reused as the clear icon.
        Drawable end = getCompoundDrawablesRelative()[2];
        clearDrawable = end != null ? end
                : context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, context.getTheme());
        // setCompoundDrawablesRelative draws with the drawable's own bounds, so without these the
        // icon would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A later call to setOnFocusChangeListener replaces this listener, and the icon would then
        // stop following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
    }

    private void updateClearIcon() {
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The start, top and bottom drawables are passed back unchanged, so only the end slot
        // toggles.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null end slot means the icon is visible, because updateClearIcon only ever puts
        // clearDrawable or null there.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            // The icon sits at the end, inside the end padding.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // With width 600, right padding 20 and a 48-pixel icon, iconStart is 532 and a lift at
            // x 540 clears; in RTL with left padding 20 the edge is 68 and x must be at most 68.
            int iconStart = rtl ? getPaddingLeft() + clearDrawable.getBounds().width()
                    : getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            boolean hit = rtl ? event.getX() <= iconStart : event.getX() >= iconStart;
            if (hit) {
                setText("");
                // Consuming the lift keeps super from also handling it, such as moving the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
