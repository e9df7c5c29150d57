package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.face.IDCardView;
import com.edu.eduapp.widget.face.ScanView;

/**
 * Binds the root plus a card view, a scan view, a capture button, the bottom layout and a flash
 * icon, all final.
 */
public final class ActivityTakePhoneBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final IDCardView idCardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ScanView scanView;

    @NonNull
    public final Button captureButton;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView flashImage;

    /**
     * The two ImageView parameters and the two LinearLayout parameters sit apart in the list, so
     * passing them in another order still compiles.
     */
    public ActivityTakePhoneBinding(@NonNull LinearLayout rootView, @NonNull IDCardView idCardView,
                                    @NonNull ImageView imageView, @NonNull ScanView scanView,
                                    @NonNull Button captureButton, @NonNull LinearLayout bottomLayout,
                                    @NonNull ImageView flashImage) {
        this.rootLayout = rootView;
        this.idCardView = idCardView;
        this.imageView = imageView;
        this.scanView = scanView;
        this.captureButton = captureButton;
        this.bottomLayout = bottomLayout;
        this.flashImage = flashImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
