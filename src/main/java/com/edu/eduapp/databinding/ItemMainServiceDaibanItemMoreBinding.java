/*
 * Binds item_main_service_daiban_item_more, a layout that is a single TextView, exposed as both
 * rootView and textView.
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

public final class ItemMainServiceDaibanItemMoreBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public ItemMainServiceDaibanItemMoreBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceDaibanItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceDaibanItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails here at addView.
    View root = inflater.inflate(R.layout.item_main_service_daiban_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceDaibanItemMoreBinding bind(@NonNull View rootView) {
    // The cast does not fail on null, so a null root still reaches the check and throws with
    // message rootView. A root that is not a TextView throws ClassCastException.
    TextView textView = (TextView) rootView;
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemMainServiceDaibanItemMoreBinding((TextView) rootView, textView);
  }
}
