/*
 * A ViewBinding with no views and no factories, so calling getRoot yields null.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 空页面 搜索布局
 */

public final class EmptyNoDataSearchServiceBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
      return null;
    }

}
