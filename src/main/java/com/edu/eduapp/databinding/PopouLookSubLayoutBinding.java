/*
 * Binds a popup layout with a LinearLayout root, a title text, two LinearLayout sections, a plain
 * divider View and four further text views. inflate loads R.layout.popou_look_sub_layout and
 * passes the tree to bind. bind resolves all eight child views by id before calling the
 * constructor, so it only returns a binding when every one is present.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class PopouLookSubLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout attentionLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView attStatus;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView topStatus;

  @NonNull
  public final TextView tipStatus;

  /**
   * The constructor is public, so a caller may also build the binding from views it already holds.
   * In that case nothing here checks them for null or confirms they share a tree.
   */
  public PopouLookSubLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout actionLayout, @NonNull LinearLayout attentionLayout,
      @NonNull View divider, @NonNull TextView attStatus, @NonNull TextView cancel,
      @NonNull TextView topStatus, @NonNull TextView tipStatus) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionLayout = actionLayout;
    this.attentionLayout = attentionLayout;
    this.divider = divider;
    this.attStatus = attStatus;
    this.cancel = cancel;
    this.topStatus = topStatus;
    this.tipStatus = tipStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopouLookSubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so a given parent only supplies layout
   * params. The root is added to the parent afterwards only when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static PopouLookSubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popou_look_sub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in field order, title_text through tipStatus, and stops at the first miss. For
   * example, if attention_layout and tipStatus are both absent, the block is left at the third
   * check with id = R.id.attention_layout, so the message names only that view.
   */
  @NonNull
  public static PopouLookSubLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.attention_layout;
      LinearLayout attentionLayout = rootView.findViewById(id);
      if (attentionLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.attStatus;
      TextView attStatus = rootView.findViewById(id);
      if (attStatus == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.topStatus;
      TextView topStatus = rootView.findViewById(id);
      if (topStatus == null) {
        break missingId;
      }

      id = R.id.tipStatus;
      TextView tipStatus = rootView.findViewById(id);
      if (tipStatus == null) {
        break missingId;
      }

      return new PopouLookSubLayoutBinding((LinearLayout) rootView, titleText, actionLayout,
          attentionLayout, divider, attStatus, cancel, topStatus, tipStatus);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message says which view the layout lacks.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
