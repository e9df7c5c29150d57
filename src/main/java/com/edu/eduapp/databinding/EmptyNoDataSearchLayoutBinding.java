/*
 * Implements ViewBinding without fields or inflate and bind factories; getRoot simply returns
 * null.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 空页面 搜索页面的布局
 */

public final class EmptyNoDataSearchLayoutBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
      return null;
    }

}
