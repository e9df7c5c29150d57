/*
 * Binds a layout with a LinearLayout root to nine typed fields: two nested LinearLayouts, a
 * ProgressBar and six TextViews. inflate builds the tree and delegates to bind, which searches the
 * whole tree from the root for each ID in a fixed order. The first lookup that returns null stops
 * the search, and the exception names that ID. The binding only holds references to the views and
 * does not change them.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogDownloadAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tips;

  /**
   * A LinearLayout inside the tree, distinct from the root even though both have the same type.
   */
  @NonNull
  public final LinearLayout progressContent;

  /**
   * The declared type is ProgressBar, so the view found at progressBar must be a ProgressBar or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView install;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView define;

  private DialogDownloadAppBinding(@NonNull LinearLayout rootView, @NonNull TextView tips,
      @NonNull LinearLayout progressContent, @NonNull ProgressBar progressBar,
      @NonNull TextView number, @NonNull TextView speed, @NonNull TextView install,
      @NonNull LinearLayout buttons, @NonNull TextView cancel, @NonNull TextView define) {
    this.rootView = rootView;
    this.tips = tips;
    this.progressContent = progressContent;
    this.progressBar = progressBar;
    this.number = number;
    this.speed = speed;
    this.install = install;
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
  public static DialogDownloadAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a container and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root that bind needs; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_download_app, parent, false);
    if (attachToParent) {
      // Attaching is done here only on request, and needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break always leaves it pointing at the first view that
    // was not found. For example, with tips, progress_content and progressBar present but number
    // absent, the error names number and the remaining five IDs are skipped.
    missingId: {
      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.progress_content;
      LinearLayout progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.install;
      TextView install = rootView.findViewById(id);
      if (install == null) {
        break missingId;
      }

      // buttons is looked up from the root like every other view, so cancel and define below are
      // not required to be its children.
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

      // Reached only after nine successful lookups; a root that is not a LinearLayout fails the
      // cast here.
      return new DialogDownloadAppBinding((LinearLayout) rootView, tips, progressContent,
          progressBar, number, speed, install, buttons, cancel, define);
    }
    // Converts the failed ID to its resource name for the exception text.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
