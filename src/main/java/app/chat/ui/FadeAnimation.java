/*
 * Fades a single view out by setting its alpha to one minus the interpolated time, e.g. 0.25 gives
 * 0.75 and the end of the animation gives 0.
 */
package app.chat.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.edu.eduapp.widget.ChatContentView;

public class FadeAnimation extends Animation {
    public final ChatContentView chatView;
    public final View view;

    public FadeAnimation(ChatContentView chatView, View view) {
        this.chatView = chatView;
        this.view = view;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        view.setAlpha(1.0f - interpolatedTime);
    }
}
