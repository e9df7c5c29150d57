/*
 * Turns a layout with a LinearLayout root into an object holding one ImageView and four TextViews
 * as final fields. Both inflate overloads lead to bind, which finds each ID in a fixed order and
 * throws with the first missing ID's name, so a returned binding never holds a null view.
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

public final class DialogChangeGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView userHeader;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView define;

  private DialogChangeGroupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView userHeader, @NonNull TextView nickName, @NonNull TextView content,
      @NonNull TextView cancel, @NonNull TextView define) {
    this.rootView = rootView;
    this.userHeader = userHeader;
    this.nickName = nickName;
    this.content = content;
    this.cancel = cancel;
    this.define = define;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attaching, which is allowed because
    // attaching is off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root; attaching the root to parent
    // is done by hand just below when requested.
    View root = inflater.inflate(R.layout.dialog_change_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeGroupLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The labelled block lets every failed lookup share one error path: break skips the
      // remaining lookups and the constructor call.
      id = R.id.userHeader;
      ImageView userHeader = rootView.findViewById(id);
      if (userHeader == null) {
        break missingId;
      }

      // findViewById returns the first match in the subtree, so if nickName appeared twice only
      // the first found would be bound.
      id = R.id.nickName;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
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

      // All five views were found; the cast requires the root to be a LinearLayout.
      return new DialogChangeGroupLayoutBinding((LinearLayout) rootView, userHeader, nickName,
          content, cancel, define);
    }
    // id still holds the ID whose lookup failed, for example R.id.cancel if userHeader, nickName
    // and content exist but cancel does not.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
