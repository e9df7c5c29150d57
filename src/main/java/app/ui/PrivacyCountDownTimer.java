/*
 * Counts down for a PrivacyDialog: each tick relabels its agree button with the seconds remaining,
 * and on finish enables the button and restyles it with white text on the theme color.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.PrivacyDialog;

public class PrivacyCountDownTimer extends CountDownTimer {

    public final PrivacyDialog dialog;

    public PrivacyCountDownTimer(PrivacyDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.agreeButton.setEnabled(true);
        dialog.agreeButton.setText("同意");
        dialog.agreeButton.setTextColor(dialog.getResources().getColor(R.color.white));
        dialog.agreeButton.getShapeDrawableBuilder().setSolidColor(dialog.getResources().getColor(R.color.themeColor)).intoBackground();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 4999 ms remaining shows "(4s)".
        String lastTime = String.valueOf((int) (millisUntilFinished / 1000));
        dialog.agreeButton.setText("同意" + "(" + lastTime + "s)");
    }
}
