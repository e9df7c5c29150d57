/*
 * Holds typed references to the views of the activity_look_ptactivity layout so callers can skip
 * repeated findViewById lookups. Both inflate overloads end in bind, and bind can also be called
 * on a tree that is already inflated. bind looks up each required child in a fixed order and wraps
 * the included title view in its own PublicTitleLayoutBinding before it builds the instance. The
 * first missing ID stops the lookup with a NullPointerException that names that ID. The root must
 * be a LinearLayout, because bind casts it.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public final class ActivityLookPtactivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaTextView textContent;

  @NonNull
  public final TextView formatTip;

  /**
   * A nested binding for the included title layout rather than a raw view, so the included
   * layout's own children are reached through it.
   */
  @NonNull
  public final PublicTitleLayoutBinding layoutTitle;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final QMUIAlphaButton upload;

  @NonNull
  public final ImageView downloadPic;

  public ActivityLookPtactivityBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaTextView textContent, @NonNull TextView formatTip,
      @NonNull PublicTitleLayoutBinding layoutTitle, @NonNull ImageView photo,
      @NonNull TextView subtitleText, @NonNull QMUIAlphaButton upload,
      @NonNull ImageView downloadPic) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.formatTip = formatTip;
    this.layoutTitle = layoutTitle;
    this.photo = photo;
    this.subtitleText = subtitleText;
    this.upload = upload;
    this.downloadPic = downloadPic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookPtactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the root gets no layout params derived from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookPtactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching happens in the next step, so a true attachToParent needs
    // a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_look_ptactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookPtactivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last ID looked up, so a break out of this block reports exactly the view
    // that was absent.
    missingId: {
      id = R.id.textContent;
      QMUIAlphaTextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.format_tip;
      TextView formatTip = rootView.findViewById(id);
      if (formatTip == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Runs only after the include is found, and binds the include's own children against the
      // included root.
      PublicTitleLayoutBinding binding_layoutTitle = PublicTitleLayoutBinding.bind(layoutTitle);

      id = R.id.photo;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.upload;
      QMUIAlphaButton upload = rootView.findViewById(id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.downloadPic;
      ImageView downloadPic = rootView.findViewById(id);
      if (downloadPic == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is anything other than a
      // LinearLayout.
      return new ActivityLookPtactivityBinding((LinearLayout) rootView, textContent, formatTip,
          binding_layoutTitle, photo, subtitleText, upload, downloadPic);
    }
    // Reached only through a break: the failing numeric ID is turned into its resource name for
    // the exception message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
