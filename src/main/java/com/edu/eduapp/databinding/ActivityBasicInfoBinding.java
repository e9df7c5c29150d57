/*
 * Holds typed references to the views of the activity_basic_info layout, so screen code can reach
 * them without its own lookups. inflate builds the layout and hands its root to bind. bind looks
 * up each required view by id in a fixed order, and either returns a filled binding or throws at
 * the first view it cannot find. The title bar is an included layout, so it is exposed as a nested
 * PublicTitleRightImageBinding rather than as a plain view. All references are fixed at
 * construction, so a binding stays tied to the view tree it was built from.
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
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Instances come only from bind, because the constructor is private, so every field is set and
 * non-null once a binding exists.
 */
public final class ActivityBasicInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included title bar, built by PublicTitleRightImageBinding.bind from the
   * view with id titleLayout.
   */
  @NonNull
  public final PublicTitleRightImageBinding titleLayout;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView userStatus;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final LinearLayout deptNameLayout;

  @NonNull
  public final TextView titleBM;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout positionLayout;

  @NonNull
  public final TextView positionContent;

  @NonNull
  public final LinearLayout roleContent;

  @NonNull
  public final QMUIFloatLayout flowLayout;

  @NonNull
  public final TextView allBtn;

  @NonNull
  public final LinearLayout tel1;

  @NonNull
  public final TextView tvTelephone;

  @NonNull
  public final LinearLayout tel2;

  @NonNull
  public final TextView spareTelephone;

  @NonNull
  public final TextView sendMsg;

  @NonNull
  public final TextView addFriend;

  /**
   * Only bind calls this, after every argument has been found. The arguments are positional, so
   * their order must match the order bind passes them in.
   */
  private ActivityBasicInfoBinding(@NonNull LinearLayout rootView,
      @NonNull PublicTitleRightImageBinding titleLayout, @NonNull ImageView ivHead,
      @NonNull TextView tvName, @NonNull TextView userStatus, @NonNull TextView errorTip,
      @NonNull LinearLayout deptNameLayout, @NonNull TextView titleBM, @NonNull TextView content,
      @NonNull LinearLayout positionLayout, @NonNull TextView positionContent,
      @NonNull LinearLayout roleContent, @NonNull QMUIFloatLayout flowLayout,
      @NonNull TextView allBtn, @NonNull LinearLayout tel1, @NonNull TextView tvTelephone,
      @NonNull LinearLayout tel2, @NonNull TextView spareTelephone, @NonNull TextView sendMsg,
      @NonNull TextView addFriend) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.userStatus = userStatus;
    this.errorTip = errorTip;
    this.deptNameLayout = deptNameLayout;
    this.titleBM = titleBM;
    this.content = content;
    this.positionLayout = positionLayout;
    this.positionContent = positionContent;
    this.roleContent = roleContent;
    this.flowLayout = flowLayout;
    this.allBtn = allBtn;
    this.tel1 = tel1;
    this.tvTelephone = tvTelephone;
    this.tel2 = tel2;
    this.spareTelephone = spareTelephone;
    this.sendMsg = sendMsg;
    this.addFriend = addFriend;
  }

  /**
   * Returns the root as a LinearLayout, narrower than the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters have no container to be resolved against,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root; the parent still supplies layout parameters. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the missing view, and later lookups are skipped. When several views are missing, this order
    // decides which one is reported.
    missingId: {
      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included title bar is wrapped in its own binding before the remaining views are
      // searched.
      PublicTitleRightImageBinding binding_titleLayout = PublicTitleRightImageBinding.bind(titleLayout);

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.userStatus;
      TextView userStatus = rootView.findViewById(id);
      if (userStatus == null) {
        break missingId;
      }

      id = R.id.error_tip;
      TextView errorTip = rootView.findViewById(id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.dept_name_layout;
      LinearLayout deptNameLayout = rootView.findViewById(id);
      if (deptNameLayout == null) {
        break missingId;
      }

      id = R.id.title_b_m;
      TextView titleBM = rootView.findViewById(id);
      if (titleBM == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.position_layout;
      LinearLayout positionLayout = rootView.findViewById(id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.position_content;
      TextView positionContent = rootView.findViewById(id);
      if (positionContent == null) {
        break missingId;
      }

      id = R.id.role_content;
      LinearLayout roleContent = rootView.findViewById(id);
      if (roleContent == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      QMUIFloatLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.all_btn;
      TextView allBtn = rootView.findViewById(id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.tel1;
      LinearLayout tel1 = rootView.findViewById(id);
      if (tel1 == null) {
        break missingId;
      }

      id = R.id.tv_telephone;
      TextView tvTelephone = rootView.findViewById(id);
      if (tvTelephone == null) {
        break missingId;
      }

      id = R.id.tel2;
      LinearLayout tel2 = rootView.findViewById(id);
      if (tel2 == null) {
        break missingId;
      }

      id = R.id.spareTelephone;
      TextView spareTelephone = rootView.findViewById(id);
      if (spareTelephone == null) {
        break missingId;
      }

      id = R.id.sendMsg;
      TextView sendMsg = rootView.findViewById(id);
      if (sendMsg == null) {
        break missingId;
      }

      id = R.id.addFriend;
      TextView addFriend = rootView.findViewById(id);
      if (addFriend == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityBasicInfoBinding((LinearLayout) rootView, binding_titleLayout, ivHead,
          tvName, userStatus, errorTip, deptNameLayout, titleBM, content, positionLayout,
          positionContent, roleContent, flowLayout, allBtn, tel1, tvTelephone, tel2,
          spareTelephone, sendMsg, addFriend);
    }
    // getResourceName gives the full package:type/entry name of the stored id. For example, if
    // tv_name is absent, the message ends in com.edu.eduapp:id/tv_name.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
