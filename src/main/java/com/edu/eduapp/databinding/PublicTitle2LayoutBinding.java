/*
 * Binds a title bar whose FrameLayout root holds four TextViews: left and right buttons, a title
 * and a subtitle. inflate loads R.layout.public_title2_layout and bind looks all four up by id, so
 * an instance from that path always has every field set from one tree.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class PublicTitle2LayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView leftBtn;

  /**
   * Every parameter after the root is a TextView, so the compiler cannot catch swapped arguments.
   * rightBtn comes first to match the order bind uses.
   */
  public PublicTitle2LayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView rightBtn,
      @NonNull TextView subtitleText, @NonNull TextView title, @NonNull TextView leftBtn) {
    this.rootView = rootView;
    this.rightBtn = rightBtn;
    this.subtitleText = subtitleText;
    this.title = title;
    this.leftBtn = leftBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicTitle2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, so the parent only shapes layout params. The root is added
   * explicitly when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static PublicTitle2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_title2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks right_btn, subtitle_text, title and left_btn in that order. For example, a layout
   * lacking both subtitle_text and left_btn stops at the second check, so only subtitle_text
   * appears in the exception message.
   */
  @NonNull
  public static PublicTitle2LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.right_btn;
      TextView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = rootView.findViewById(id);
      if (leftBtn == null) {
        break missingId;
      }

      return new PublicTitle2LayoutBinding((FrameLayout) rootView, rightBtn, subtitleText, title,
          leftBtn);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
