/*
 * Carries no layout references; getRoot, its single method, returns null rather than a view.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 聊天预览视频类
 */
public final class ActivityChatVideoPreviewBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
