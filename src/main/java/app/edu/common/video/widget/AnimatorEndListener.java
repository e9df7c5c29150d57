/*
 * Enables both buttons of the given capture layout when the watched animation ends; since Android
 * calls onAnimationEnd after a cancel too, a cancelled slide enables them as well.
 */
package app.edu.common.video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.edu.eduapp.video.cameralibrary.CaptureLayoutPictrue;

/**
 * Makes cancel and confirm clickable once they have slid into place.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final CaptureLayoutPictrue captureLayout;

    public AnimatorEndListener(CaptureLayoutPictrue captureLayout) {
        this.captureLayout = captureLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        captureLayout.cancelButton.setClickable(true);
        captureLayout.confirmButton.setClickable(true);
    }
}
