/*
 * Implements ViewBinding with no fields and no inflate or bind methods; getRoot returns null every
 * time.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 表情选择界面
 */

public final class EmotionGridviewBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
      return null;
    }

}
