/*
 * Provides just getRoot for ViewBinding, holding no view references and looking up no ids.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivitySearchProhitBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
