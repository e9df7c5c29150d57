/*
 * Wraps a layout whose root is a FrameLayout, exposing two TextViews, an EditText and a title
 * TextView as final fields. The field names differ from the layout IDs they come from: cancelText
 * is read from cancel, defineText from define, inputText from et_input and titleText from title.
 * inflate builds the tree and bind resolves the four IDs in order, throwing on the first that is
 * absent.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogInviteReasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView defineText;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView titleText;

  public DialogInviteReasonBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView defineText, @NonNull EditText inputText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.defineText = defineText;
    this.inputText = inputText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root itself; attaching to parent
    // happens on the next line only if asked.
    View root = inflater.inflate(R.layout.dialog_invite_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteReasonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The ID is cancel, but the field it fills is cancelText; the field name does not need to
      // match the ID.
      id = R.id.cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.define;
      TextView defineText = rootView.findViewById(id);
      if (defineText == null) {
        break missingId;
      }

      // EditText is the declared type, so the view at et_input must be an EditText or a subclass,
      // or bind throws ClassCastException.
      id = R.id.et_input;
      EditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, unlike the LinearLayout roots of the other bindings,
      // or the cast throws.
      return new DialogInviteReasonBinding((FrameLayout) rootView, cancelText, defineText,
          inputText, titleText);
    }
    // id holds the ID of the first failed lookup, e.g. R.id.et_input if cancel and define were
    // found but it was not.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
