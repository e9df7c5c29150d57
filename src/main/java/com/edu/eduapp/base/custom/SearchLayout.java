/*
 * Inflates a search-styled bar that only displays a hint, taken from styled attribute index 0. It
 * has no input or listener of its own.
 */
package com.edu.eduapp.base.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.edu.eduapp.R;

import app.config.AttrIds;

public class SearchLayout extends FrameLayout {

    public SearchLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_search_linearlayout, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.SearchLayout);
        TextView hintText = view.findViewById(R.id.hintText);
        // The array is recycled right after this single read, so nothing may read it later.
        hintText.setText(typedArray.getString(0));
        typedArray.recycle();
    }
}
