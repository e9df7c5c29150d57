/*
 * Binds a layout with a LinearLayout root to ten typed fields: three images, six text views and a
 * nested LinearLayout. inflate creates the tree and delegates to bind, and bind can also be used
 * alone on a tree inflated elsewhere. Lookups run in a fixed order, and the first one that returns
 * null ends the process with an exception that names that view's resource. The instance itself
 * only holds references and does nothing more with the views.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class AlumniListItemHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headPortrait;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView mpType;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView moreOperation;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView campus;

  /**
   * A second LinearLayout separate from the root, found by its own ID inside the tree rather than
   * being the root itself.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  private AlumniListItemHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headPortrait, @NonNull TextView nickName, @NonNull ImageView mpType,
      @NonNull TextView time, @NonNull ImageView moreOperation, @NonNull TextView content,
      @NonNull TextView label, @NonNull TextView location, @NonNull TextView campus,
      @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.headPortrait = headPortrait;
    this.nickName = nickName;
    this.mpType = mpType;
    this.time = time;
    this.moreOperation = moreOperation;
    this.content = content;
    this.label = label;
    this.location = location;
    this.campus = campus;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlumniListItemHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlumniListItemHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToRoot stays false so the call returns the
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.alumni_list_item_head_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this line would fail, so callers that attach
      // must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlumniListItemHeadLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving the labelled block with break jumps straight to the error path below, with id
    // holding the ID that was just searched. For example, if headPortrait, nickName and mpType are
    // found but time is not, id is R.id.time and the six later IDs are never searched.
    missingId: {
      id = R.id.headPortrait;
      ImageView headPortrait = rootView.findViewById(id);
      if (headPortrait == null) {
        break missingId;
      }

      // Each lookup searches the whole subtree from rootView, not from the previously found view,
      // so these views may sit at any depth.
      id = R.id.nickName;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.mpType;
      ImageView mpType = rootView.findViewById(id);
      if (mpType == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.moreOperation;
      ImageView moreOperation = rootView.findViewById(id);
      if (moreOperation == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.campus;
      TextView campus = rootView.findViewById(id);
      if (campus == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Every local here has passed its null check; the cast needs the given root to be a
      // LinearLayout.
      return new AlumniListItemHeadLayoutBinding((LinearLayout) rootView, headPortrait, nickName,
          mpType, time, moreOperation, content, label, location, campus, bottomLayout);
    }
    // getResourceName turns the stored ID into its full resource name for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
