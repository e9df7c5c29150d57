/*
 * Binds item_mp_quote_layout: a LinearLayout root with a TextView and an ImageView. bind finds
 * both children by id, name first, and throws a NullPointerException naming the first absent id.
 * The constructor takes only three views and sets rootLayout to the root itself, so any instance,
 * however built, has rootLayout and rootView as the same object.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class ItemMpQuoteLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView radioImage;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Parameter names differ from the fields they fill: textView becomes nameText, and imageView
   * becomes radioImage.
   */
  public ItemMpQuoteLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.nameText = textView;
    this.radioImage = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMpQuoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMpQuoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mp_quote_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMpQuoteLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.radio;
      ImageView radioImage = rootView.findViewById(id);
      if (radioImage == null) {
        break missingId;
      }

      // The cast root is passed once, and the constructor copies it into rootLayout. A root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;
      return new ItemMpQuoteLayoutBinding(rootLayout, nameText, radioImage);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
