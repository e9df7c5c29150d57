/*
 * Implements ViewBinding without any fields or factory methods; its getRoot always returns null.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 *  说明：弹框内容布局
 */

public final class DialogVoiceStopBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }

}
