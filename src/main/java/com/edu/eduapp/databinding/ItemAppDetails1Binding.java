/*
 * A ViewBinding that holds no view references and offers no inflate or bind factory.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAppDetails1Binding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

}
