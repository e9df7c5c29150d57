/*
 * An ImageView whose drawing catches any RuntimeException from the normal draw, so the frame is
 * skipped instead of crashing. The first failure is reported to Bugly with the view's id.
 */
package com.edu.eduapp.base.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.CrashReport;

import app.util.bundle.Helpers;

@SuppressLint("AppCompatCustomView")
public class BitmapImageView extends ImageView {
    public BitmapImageView(@NonNull Context context) {
        super(context);
    }

    /**
     * Created on the first failure only. Later failures in the same view are swallowed without
     * another report.
     */
    public RuntimeException crashException;

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            if (crashException == null) {
                crashException = new RuntimeException(Helpers.newStringBuilderOf("image bitmap $context imageID ").append(getId()).toString());
                CrashReport.postCatchedException(crashException);
            }
        }
    }

    public BitmapImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


}
