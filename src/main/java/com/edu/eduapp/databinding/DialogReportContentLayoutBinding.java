/*
 * Exposes an EditText, a nested LinearLayout and two TextViews of a layout with a LinearLayout
 * root as typed fields. inflate produces the tree and passes it to bind, which looks up the four
 * IDs in a fixed order and either returns a complete binding or throws naming the first missing
 * ID.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogReportContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  /**
   * A nested LinearLayout, separate from the root; cancel and define are found from the root, not
   * from inside it.
   */
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView define;

  private DialogReportContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInput, @NonNull LinearLayout buttons, @NonNull TextView cancel,
      @NonNull TextView define) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.buttons = buttons;
    this.cancel = cancel;
    this.define = define;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, which leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root bind works on; the parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.dialog_report_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportContentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both et_input and define were missing, the error
      // would name et_input and define would never be searched.
      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.define;
      TextView define = rootView.findViewById(id);
      if (define == null) {
        break missingId;
      }

      // Runs only when all four lookups found a view; the given root must be a LinearLayout.
      return new DialogReportContentLayoutBinding((LinearLayout) rootView, etInput, buttons,
          cancel, define);
    }
    // Looks up the readable resource name of the ID left in id so the exception text identifies
    // the missing view.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
