/*
 * Sizes the bar from the screen width and adds every child view in code, then shows or hides them
 * as a capture proceeds. The shutter's listener is an inner adapter that forwards each event to
 * captureListener and also drives the bar. recordStart hides the side views; recordEnd and a tap
 * both lead to startTypeBtnAnimator; a too-short recording shows a tip. resetCaptureLayout returns
 * to the start view and re-reads iconLeft and iconRight, which is why setIconSrc calls it.
 * initViews, onPictureTaken and resetCaptureLayout are public and non-final, so a subclass can
 * change this flow.
 */
package com.edu.eduapp.video.cameralibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The bottom bar of the camera screens: the shutter in the middle, the return button (or a custom
 * left icon) and an optional custom right icon beside it, and after a capture the cancel and
 * confirm buttons sliding out from the centre. Clicks go to the listeners set by the fragment.
 */
public class CaptureLayout extends FrameLayout {
    /** 257: tap to take pictures only. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    /** 258: hold to record only. */
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    /** 259: both. */
    public static final int BUTTON_STATE_BOTH = 0x103;

    public CaptureButtonListener captureListener;
    public TypeButtonListener typeListener;
    public ClickButtonListener leftClickListener;
    public ClickButtonListener rightClickListener;

    public CaptureButton captureButton;
    public TypeButton cancelButton;
    public TypeButton confirmButton;
    public TypeButton returnButton;
    public ImageView customLeftView;
    public ImageView customRightView;
    public TextView tipView;

    /** Drawable ids of the custom side icons; 0 shows the return button / nothing instead. */
    public int iconLeft = 0;
    public int iconRight = 0;
    public int layoutWidth;
    public int layoutHeight;
    public int buttonSize;
    /** Length in milliseconds of the last finished recording. */
    public long recordedTime;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example for a 1080 px wide screen: buttonSize is 240 and layoutHeight is 240 + 96 + 100
        // = 436. That is the shutter's measured side of 336 plus 100 px.
        layoutWidth = context.getResources().getDisplayMetrics().widthPixels;
        buttonSize = (int) (layoutWidth / 4.5f);
        layoutHeight = buttonSize + buttonSize / 5 * 2 + 100;
        // Both calls can be overridden and run inside the constructor, so a subclass override runs
        // before that subclass's own field initializers.
        initViews();
        resetCaptureLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Imposes the computed size whatever the parent offers.
        super.onMeasure(MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));
    }

    public void initViews() {
        setWillNotDraw(false);
        Context context = getContext();

        captureButton = new CaptureButton(context, buttonSize);
        LayoutParams captureParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        captureParams.gravity = Gravity.CENTER;
        addView(captureButton, captureParams);
        captureButton.listener = new CaptureButtonListener() {
            @Override
            public void takePictures() {
                if (captureListener != null) captureListener.takePictures();
                // Forwards the event first, then lets the bar, or a subclass override, react to
                // the tap.
                onPictureTaken();
            }

            @Override
            public void recordShort(long time) {
                showTip("录制时间过短");
                if (captureListener != null) captureListener.recordShort(time);
            }

            @Override
            public void recordStart() {
                hideSideButtons();
                if (captureListener != null) captureListener.recordStart();
            }

            @Override
            public void recordEnd(long time) {
                // Stored before forwarding, so recordedTime already holds the clamped length when
                // captureListener.recordEnd runs.
                recordedTime = time;
                if (captureListener != null) captureListener.recordEnd(time);
                startTypeBtnAnimator();
            }

            @Override
            public void recordZoom(float zoom) {
                if (captureListener != null) captureListener.recordZoom(zoom);
            }

            @Override
            public void recordError() {
                if (captureListener != null) captureListener.recordError();
            }
        };

        cancelButton = new TypeButton(context, TypeButton.TYPE_CANCEL, buttonSize);
        // A margin of width/4 - buttonSize/2 centres the button on the quarter line: 270 - 120 =
        // 150 in the 1080 example. The confirm button mirrors this at three quarters.
        addView(cancelButton, sideParams(Gravity.START, layoutWidth / 4 - buttonSize / 2));
        cancelButton.setOnClickListener(v -> {
            if (typeListener != null) typeListener.cancel();
        });

        confirmButton = new TypeButton(context, TypeButton.TYPE_CONFIRM, buttonSize);
        addView(confirmButton, sideParams(Gravity.END, layoutWidth / 4 - buttonSize / 2));
        confirmButton.setOnClickListener(v -> {
            if (typeListener != null) typeListener.confirm();
        });

        // A half-size button placed width/6 from the start edge (180 px in the example). The
        // custom left icon sits in the same place and replaces it when iconLeft is set.
        returnButton = new TypeButton(context, TypeButton.TYPE_RETURN, buttonSize / 2);
        addView(returnButton, sideParams(Gravity.START, layoutWidth / 6));
        returnButton.setOnClickListener(v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });

        customLeftView = new ImageView(context);
        addView(customLeftView, iconParams(Gravity.START));
        // Both left views report through leftClickListener, so the owner receives the same event
        // whichever one is shown.
        customLeftView.setOnClickListener(v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });

        customRightView = new ImageView(context);
        addView(customRightView, iconParams(Gravity.END));
        customRightView.setOnClickListener(v -> {
            if (rightClickListener != null) rightClickListener.onClick();
        });

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        addView(tipView, tipParams);
    }

    public final LayoutParams sideParams(int gravity, int margin) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = gravity | Gravity.CENTER_VERTICAL;
        // Any gravity other than exactly Gravity.START gets an end margin, so callers pass plain
        // START or END.
        if (gravity == Gravity.START) params.setMarginStart(margin);
        else params.setMarginEnd(margin);
        return params;
    }

    public final LayoutParams iconParams(int gravity) {
        // Icons are half the shutter size and use the same side margin as the return button.
        int side = buttonSize / 2;
        LayoutParams params = new LayoutParams(side, side);
        params.gravity = gravity | Gravity.CENTER_VERTICAL;
        if (gravity == Gravity.START) params.setMarginStart(layoutWidth / 6);
        else params.setMarginEnd(layoutWidth / 6);
        return params;
    }

    /** Called after a tap on the shutter; the video bar shows its cancel and confirm buttons. */
    public void onPictureTaken() {
        startTypeBtnAnimator();
    }

    public final void hideSideButtons() {
        // Also hides the tip; resetCaptureLayout shows it again.
        returnButton.setVisibility(GONE);
        customLeftView.setVisibility(GONE);
        customRightView.setVisibility(GONE);
        tipView.setVisibility(GONE);
    }

    /** Hides the shutter and side buttons and slides cancel and confirm out from the centre. */
    public void startTypeBtnAnimator() {
        hideSideButtons();
        captureButton.setVisibility(GONE);
        cancelButton.setVisibility(VISIBLE);
        confirmButton.setVisibility(VISIBLE);
        // The buttons stay unclickable during the 200 ms slide so a tap cannot confirm or cancel
        // mid-animation; the end listener turns clicks back on.
        cancelButton.setClickable(false);
        confirmButton.setClickable(false);
        // Cancel starts width/4 to the right of its place, which is the centre line (270 + 270 =
        // 540 in the example); confirm starts width/4 to the left. Both therefore emerge from
        // where the shutter was.
        ObjectAnimator left = ObjectAnimator.ofFloat(cancelButton, "translationX", layoutWidth / 4f, 0);
        ObjectAnimator right = ObjectAnimator.ofFloat(confirmButton, "translationX", -layoutWidth / 4f, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(left, right);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cancelButton.setClickable(true);
                confirmButton.setClickable(true);
            }
        });
        set.setDuration(200).start();
    }

    /** Back to the start: the shutter, the left button and the right icon if any. */
    public void resetCaptureLayout() {
        // Clears any pending press or running recording on the shutter without calling the
        // listener.
        captureButton.resetState();
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        // Clears the offsets left by the slide animation.
        cancelButton.setTranslationX(0);
        confirmButton.setTranslationX(0);
        captureButton.setVisibility(VISIBLE);
        // A non-zero iconLeft replaces the return button with the custom icon; 0 shows the return
        // button.
        if (iconLeft != 0) {
            customLeftView.setImageResource(iconLeft);
            customLeftView.setVisibility(VISIBLE);
            returnButton.setVisibility(GONE);
        } else {
            customLeftView.setVisibility(GONE);
            returnButton.setVisibility(VISIBLE);
        }
        if (iconRight != 0) {
            customRightView.setImageResource(iconRight);
            customRightView.setVisibility(VISIBLE);
        } else {
            customRightView.setVisibility(GONE);
        }
        tipView.setVisibility(VISIBLE);
    }

    public final void showTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(VISIBLE);
    }

    public void setButtonFeatures(int features) {
        // Written straight into the shutter. Any value other than the two single modes gets the
        // combined tip, and the shutter then allows both tap and hold.
        captureButton.buttonFeatures = features;
        switch (features) {
            case BUTTON_STATE_ONLY_CAPTURE:
                // Only the text changes here; the tip's visibility stays as reset or hide last set
                // it.
                tipView.setText("轻触拍照");
                break;
            case BUTTON_STATE_ONLY_RECORDER:
                tipView.setText("长按摄像");
                break;
            default:
                tipView.setText("轻触拍照，长按摄像");
                break;
        }
    }

    public void setDuration(int duration) {
        captureButton.duration = duration;
    }

    public void setMinDuration(int minDuration) {
        captureButton.minDuration = minDuration;
    }

    public void setCaptureLisenter(CaptureButtonListener listener) {
        this.captureListener = listener;
    }

    public void setTypeLisenter(TypeButtonListener listener) {
        this.typeListener = listener;
    }

    public void setLeftClickListener(ClickButtonListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(ClickButtonListener listener) {
        this.rightClickListener = listener;
    }

    public void setIconSrc(int iconLeft, int iconRight) {
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        // Re-lays out the bar immediately. This also resets the shutter, so a recording in
        // progress ends without any callback.
        resetCaptureLayout();
    }
}
