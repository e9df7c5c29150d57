package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Text entry screen with an EditText, a count label and the shared title binding.
 */
public final class ActivityProclamationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView countText;

  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  /**
   * Stores the arguments as given, with no runtime null check.
   */
  public ActivityProclamationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contentEdit, @NonNull TextView countText,
      @NonNull PublicTitleLayoutBinding titleBinding) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.countText = countText;
    this.titleBinding = titleBinding;
  }

  /**
   * Returns rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
