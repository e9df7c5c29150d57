/*
 * Wraps the activity and crop settings into a one-argument function that takes whether permission
 * was granted, passes that to ImageCropHelper.launchPickerIfGranted and returns Unit.INSTANCE.
 */
package app.photo.crop;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.eduapp.pub.cropping.CroppingBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionResultCallback implements Function1<Boolean, Unit> {
    public final AppCompatActivity activity;
    public final CroppingBean bean;

    public PermissionResultCallback(AppCompatActivity appCompatActivity, CroppingBean bean) {
        this.activity = appCompatActivity;
        this.bean = bean;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        // The null that launchPickerIfGranted returns is dropped, and Unit.INSTANCE is returned in
        // its place.
        ImageCropHelper.launchPickerIfGranted(this.activity, this.bean, (Boolean) obj);
        return Unit.INSTANCE;
    }
}
