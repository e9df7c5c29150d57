/*
 * Turns an activity result into a two-argument function that holds the activity and crop settings
 * and passes the result code and data intent to ImageCropHelper.startCroppingFromResult.
 */
package app.photo.crop;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.eduapp.pub.cropping.CroppingBean;

import kotlin.jvm.functions.Function2;

public final class CropFromResultCallback implements Function2 {
    public final AppCompatActivity activity;
    public final CroppingBean bean;

    public CropFromResultCallback(AppCompatActivity appCompatActivity, CroppingBean bean) {
        this.activity = appCompatActivity;
        this.bean = bean;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts expect an Integer result code and an Intent, and other types throw
        // ClassCastException; the function returns null.
        ImageCropHelper.startCroppingFromResult(this.activity, this.bean, (Integer) obj, (Intent) obj2);
        return null;
    }
}
