/*
 * Binds item_main_service_daiban_my_title, a layout made of one TextView that serves as both
 * rootView and subtitleText.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class ItemMainServiceDaibanMyTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView subtitleText;

  public ItemMainServiceDaibanMyTitleBinding(@NonNull TextView rootView,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceDaibanMyTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceDaibanMyTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_main_service_daiban_my_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceDaibanMyTitleBinding bind(@NonNull View rootView) {
    // The cast lets a null root through to the explicit check, which throws with message rootView.
    // A root that is not a TextView throws ClassCastException.
    TextView subtitleText = (TextView) rootView;
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemMainServiceDaibanMyTitleBinding((TextView) rootView, subtitleText);
  }
}
