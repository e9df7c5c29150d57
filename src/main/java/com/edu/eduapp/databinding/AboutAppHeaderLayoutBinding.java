/*
 * Implements ViewBinding with only a getRoot that returns null; it declares, inflates and binds no
 * views.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 关于界面
 */
public final class AboutAppHeaderLayoutBinding implements ViewBinding {
    @Override
    public @NonNull View getRoot() {
        return null;
    }
}
