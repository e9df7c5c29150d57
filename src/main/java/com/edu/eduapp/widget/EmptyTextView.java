/*
 * TextView that hides itself when it has no text. Every setText makes it VISIBLE for non-empty
 * text and GONE for null or empty text, so its visibility always follows its current text.
 */
package com.edu.eduapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

@SuppressLint("AppCompatCustomView")
public class EmptyTextView extends TextView {

    public EmptyTextView(@NonNull @NotNull Context context) {
        super(context);
    }

    public EmptyTextView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        super.setText(text, type);
        if (null != text && !TextUtils.isEmpty(text.toString())) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
