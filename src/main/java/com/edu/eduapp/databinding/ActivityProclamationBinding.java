/*
 * Binds the activity_proclamation layout, which has an EditText, a TextView and an included title
 * bar under a LinearLayout root. inflate ends in bind. bind checks et_text, text_size and
 * titleLayout in that order and throws a NullPointerException naming the first one absent.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class ActivityProclamationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The EditText found under R.id.et_text.
   */
  @NonNull
  public final EditText etText;

  /**
   * The TextView found under R.id.text_size.
   */
  @NonNull
  public final TextView textSize;

  /**
   * Nested binding for the title include, built from the include's root view.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  public ActivityProclamationBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull TextView textSize, @NonNull PublicTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.etText = etText;
    this.textSize = textSize;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProclamationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProclamationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_proclamation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProclamationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the ID being checked, so the error after the block names the missing one.
    missingId: {
      id = R.id.et_text;
      EditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = rootView.findViewById(id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Binds the include's children only once its root has been found.
      PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

      return new ActivityProclamationBinding((LinearLayout) rootView, etText, textSize,
          binding_titleLayout);
    }
    // Reached only through a break from one of the three lookups.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
