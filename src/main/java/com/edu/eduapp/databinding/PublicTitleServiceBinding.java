/*
 * Bare ViewBinding implementation: no view fields, no inflate or bind factory, only getRoot.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PublicTitleServiceBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

}
