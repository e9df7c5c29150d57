package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 *  说明：弹框内容布局
 */

public final class DialogServiceLoadingLayoutBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
      return null;
    }

}
