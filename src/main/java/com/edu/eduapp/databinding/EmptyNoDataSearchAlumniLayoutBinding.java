/*
 * Binds no views: there are no fields or factory methods, and getRoot returns null.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 空页面 搜索校友的布局
 */

public final class EmptyNoDataSearchAlumniLayoutBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
      return null;
    }

}
