package com.edu.eduapp.video.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The capture bar of the photo page: like CaptureLayout, plus an edit button between cancel and
 * confirm. After a tap on the shutter the fragment lays out the result buttons itself once the
 * picture arrives, so the bar does not animate them on its own.
 */
public class CaptureLayoutPictrue extends CaptureLayout {

    public TypeButton middleButton;
    public ClickButtonListener middleClickListener;

    public CaptureLayoutPictrue(Context context) {
        this(context, null);
    }

    public CaptureLayoutPictrue(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLayoutPictrue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        super.initViews();
        middleButton = new TypeButton(getContext(), TypeButton.TYPE_EDIT, buttonSize * 3 / 4);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(middleButton, params);
        middleButton.setOnClickListener(v -> {
            if (middleClickListener != null) middleClickListener.onClick();
        });
    }

    @Override
    public void onPictureTaken() {
    }

    @Override
    public void resetCaptureLayout() {
        super.resetCaptureLayout();
        if (middleButton != null) middleButton.setVisibility(GONE);
    }

    /** Back to the start after a shown picture was dropped, or before a new one is laid out. */
    public void resetState() {
        resetCaptureLayout();
    }

    public void setMiddleClickListener(ClickButtonListener listener) {
        this.middleClickListener = listener;
    }
}
