/*
 * Minimal ViewBinding with only a getRoot override; it holds no views and offers no factories.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityInvitationConfirmBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
