/*
 * ViewBinding with getRoot as its sole member, returning null; it holds no child views.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebViewErrorUrlBinding implements ViewBinding {
  @Override
  public @NonNull
  View getRoot() {
    return null;
  }
}
