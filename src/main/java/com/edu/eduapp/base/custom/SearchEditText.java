/*
 * Builds a search bar from an edit field, a clear icon and a cancel label. Each text change shows
 * or hides the clear icon and restarts a 500 ms timer. When the timer fires, the listener receives
 * the trimmed text, so it is called once typing pauses. Clear empties the field, which runs the
 * same path. Cancel is passed on to the listener. The hint and cancel label come from styled
 * attributes in init.
 */
package com.edu.eduapp.base.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.eduapp.R;

import app.config.AttrIds;

public class SearchEditText extends FrameLayout implements TextWatcher, View.OnClickListener {

    public interface SearchTextListener {
        void onSearchTextChanged(String text);

        void cancel();
    }

    public EditText editText;
    public ImageView clearView;
    public TextView cancelView;
    public SearchTextListener listener;
    /**
     * Created in init with the no-argument constructor, so it posts to the looper of the thread
     * that built the view.
     */
    public Handler handler;
    /**
     * A single instance, so a later change can remove it. It reads the text when it runs, not when
     * the change happened.
     */
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onSearchTextChanged(getText());
        }
    };

    public SearchEditText(Context context) {
        super(context);
        init(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_search_layout, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.SearchEditText);
        editText = view.findViewById(R.id.editSearch);
        // Attribute index 1 is the hint and index 0 the cancel label. Both are read before
        // recycle.
        editText.setHint(typedArray.getString(1));
        editText.addTextChangedListener(this);

        clearView = view.findViewById(R.id.clear);
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(this);

        cancelView = view.findViewById(R.id.cancel);
        String cancelString = typedArray.getString(0);
        typedArray.recycle();
        // A missing or empty attribute keeps the label set in the layout.
        if (!TextUtils.isEmpty(cancelString)) cancelView.setText(cancelString);
        cancelView.setOnClickListener(this);

        handler = new Handler();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace counts as text here and shows the clear icon, even though getText trims it
        // away.
        if (TextUtils.isEmpty(s.toString())) clearView.setVisibility(GONE);
        else clearView.setVisibility(VISIBLE);

        // Drops every pending callback on this handler. Example: typing "a" then "b" 200 ms later
        // cancels the first post, so the listener gets "ab" 500 ms after the "b".
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(searchRunnable, 500);
    }

    public EditText getEditSearch() {
        return editText;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Swaps only the reference. The text watcher from init stays on the inflated field, while
     * getText then reads the new one.
     */
    public void setEditSearch(EditText editSearch) {
        this.editText = editSearch;
    }

    public void setHintText(String hintText) {
        editText.setHint(hintText);
    }

    public void setSearchTextListener(SearchTextListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) listener.cancel();
                break;
            case R.id.clear:
                // Setting "" runs afterTextChanged, which hides the clear icon and schedules the
                // listener with an empty string.
                editText.setText("");
                break;
        }
    }
}
