/*
 * Implements ViewBinding with just a getRoot that returns null; it declares and binds no views.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 通话中
 */
public final class ActivityCallingBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
