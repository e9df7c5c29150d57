/*
 * Implements ViewBinding with no fields or factory methods; getRoot always returns null.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 空页面
 */

public final class EmptyNoSubLayoutBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
      return null;
    }

}
