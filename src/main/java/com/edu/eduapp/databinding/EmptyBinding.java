/*
 * Declares a ViewBinding with nothing bound: no fields, no factory methods, and getRoot returns
 * null.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 空页面 默认
 */

public final class EmptyBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
      return null;
    }

}
