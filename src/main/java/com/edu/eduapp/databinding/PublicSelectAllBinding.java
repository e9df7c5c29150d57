/*
 * Binds a bar with a commit Button and a select-all CheckBox inside a FrameLayout root. bind finds
 * the two children by id from R.layout.public_select_all. The constructor then stores each view
 * under two field names, so either name may be used and both reach the same object.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;

public final class PublicSelectAllBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button commitButton;

  @NonNull
  public final CheckBox selectAllCheckBox;

  /**
   * The root and the same two views under the names their ids give (btn_commit, cb_choose_all).
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final CheckBox cbChooseAll;

  /**
   * The last three assignments copy the first three references. rootLayout == rootView, btnCommit
   * == commitButton and cbChooseAll == selectAllCheckBox therefore hold for every instance, and a
   * listener set through one name is seen through the other.
   */
  public PublicSelectAllBinding(@NonNull FrameLayout rootView, @NonNull Button commitButton,
      @NonNull CheckBox selectAllCheckBox) {
    this.rootView = rootView;
    this.commitButton = commitButton;
    this.selectAllCheckBox = selectAllCheckBox;
    this.rootLayout = rootView;
    this.btnCommit = commitButton;
    this.cbChooseAll = selectAllCheckBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicSelectAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false, so the parent only supplies layout params.
   * The root is added by hand when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static PublicSelectAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_select_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds btn_commit, then cb_choose_all, and only then casts the root to FrameLayout. A root of
   * another type throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static PublicSelectAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_commit;
      Button commitButton = rootView.findViewById(id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.cb_choose_all;
      CheckBox selectAllCheckBox = rootView.findViewById(id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      return new PublicSelectAllBinding((FrameLayout) rootView, commitButton, selectAllCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
