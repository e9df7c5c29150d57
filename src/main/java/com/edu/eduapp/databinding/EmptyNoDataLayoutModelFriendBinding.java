/*
 * Implements ViewBinding with no bound views or factory methods, and getRoot returns null each
 * time.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 空页面 我的好友
 */

public final class EmptyNoDataLayoutModelFriendBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
      return null;
    }

}
