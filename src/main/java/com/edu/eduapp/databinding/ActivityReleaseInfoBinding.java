/*
 * Binds the activity_release_info layout: a LinearLayout root and twenty-two views below it. Among
 * them are an EditTextWithScrollView, a ViewStub, a RecyclerView, three QMUIAlphaImageButtons,
 * nested LinearLayouts with their TextViews and ImageViews, and a PublicTitle2LayoutBinding for
 * the view at titleLayout. The inflate overloads build the tree and pass its root to bind. bind
 * resolves every id in a fixed order, builds the nested binding as soon as its view is found, and
 * throws a NullPointerException naming the first absent id. Only a tree with all of them yields a
 * binding.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.EditTextWithScrollView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityReleaseInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as EditTextWithScrollView, so the view at R.id.content must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final EditTextWithScrollView content;

  @NonNull
  public final TextView empty;

  /**
   * Holds the stub, not what it inflates. After ViewStub.inflate the stub leaves the hierarchy,
   * and this field still points at the detached stub.
   */
  @NonNull
  public final ViewStub forward;

  @NonNull
  public final TextView hint;

  @NonNull
  public final QMUIAlphaImageButton leftBack;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView linearLayout1Text;

  /**
   * linear_layout2 and linear_layout3 are looked up as QMUIAlphaImageButton, while linear_layout1
   * and linear_layout4 are LinearLayouts. The layout must keep these types, or the implicit casts
   * in bind throw ClassCastException.
   */
  @NonNull
  public final QMUIAlphaImageButton linearLayout2;

  @NonNull
  public final TextView linearLayout2Text;

  @NonNull
  public final QMUIAlphaImageButton linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Result of PublicTitle2LayoutBinding.bind on the view at R.id.titleLayout, not a View itself.
   */
  @NonNull
  public final PublicTitle2LayoutBinding titleLayout;

  @NonNull
  public final TextView contentNum;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView labelClose;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView locationClose;

  @NonNull
  public final LinearLayout mpMsgLayout;

  @NonNull
  public final TextView mpMsg;

  @NonNull
  public final ImageView mpMsgClose;

  /**
   * Twenty-three parameters in the same order as the fields. bind passes them by position, so any
   * reordering here has to be mirrored in its constructor call.
   */
  public ActivityReleaseInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithScrollView content, @NonNull TextView empty, @NonNull ViewStub forward,
      @NonNull TextView hint, @NonNull QMUIAlphaImageButton leftBack,
      @NonNull LinearLayout linearLayout1, @NonNull TextView linearLayout1Text,
      @NonNull QMUIAlphaImageButton linearLayout2, @NonNull TextView linearLayout2Text,
      @NonNull QMUIAlphaImageButton linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull RecyclerView recyclerView, @NonNull PublicTitle2LayoutBinding titleLayout,
      @NonNull TextView contentNum, @NonNull LinearLayout labelLayout, @NonNull TextView label,
      @NonNull ImageView labelClose, @NonNull TextView location, @NonNull ImageView locationClose,
      @NonNull LinearLayout mpMsgLayout, @NonNull TextView mpMsg, @NonNull ImageView mpMsgClose) {
    this.rootView = rootView;
    this.content = content;
    this.empty = empty;
    this.forward = forward;
    this.hint = hint;
    this.leftBack = leftBack;
    this.linearLayout1 = linearLayout1;
    this.linearLayout1Text = linearLayout1Text;
    this.linearLayout2 = linearLayout2;
    this.linearLayout2Text = linearLayout2Text;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.contentNum = contentNum;
    this.labelLayout = labelLayout;
    this.label = label;
    this.labelClose = labelClose;
    this.location = location;
    this.locationClose = locationClose;
    this.mpMsgLayout = mpMsgLayout;
    this.mpMsg = mpMsg;
    this.mpMsgClose = mpMsgClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is detached and built without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind
    // needs. addView then attaches on request, and a null parent there throws.
    View root = inflater.inflate(R.layout.activity_release_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, so whichever lookup breaks out decides the reported
    // name. For example, a tree lacking label_layout reports label_layout, even though the
    // fourteen ids before it, titleLayout included, resolved.
    missingId: {
      id = R.id.content;
      EditTextWithScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.forward;
      ViewStub forward = rootView.findViewById(id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.left_back;
      QMUIAlphaImageButton leftBack = rootView.findViewById(id);
      if (leftBack == null) {
        break missingId;
      }

      id = R.id.linear_layout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linear_layout1_text;
      TextView linearLayout1Text = rootView.findViewById(id);
      if (linearLayout1Text == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      QMUIAlphaImageButton linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linear_layout2_text;
      TextView linearLayout2Text = rootView.findViewById(id);
      if (linearLayout2Text == null) {
        break missingId;
      }

      id = R.id.linear_layout3;
      QMUIAlphaImageButton linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linear_layout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never sees null. An exception from it
      // propagates and stops the remaining lookups.
      PublicTitle2LayoutBinding binding_titleLayout = PublicTitle2LayoutBinding.bind(titleLayout);

      id = R.id.content_num;
      TextView contentNum = rootView.findViewById(id);
      if (contentNum == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labelClose;
      ImageView labelClose = rootView.findViewById(id);
      if (labelClose == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationClose;
      ImageView locationClose = rootView.findViewById(id);
      if (locationClose == null) {
        break missingId;
      }

      id = R.id.mp_msg_layout;
      LinearLayout mpMsgLayout = rootView.findViewById(id);
      if (mpMsgLayout == null) {
        break missingId;
      }

      id = R.id.mpMsg;
      TextView mpMsg = rootView.findViewById(id);
      if (mpMsg == null) {
        break missingId;
      }

      id = R.id.mpMsgClose;
      ImageView mpMsgClose = rootView.findViewById(id);
      if (mpMsgClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. The arguments
      // follow the constructor's parameter order exactly.
      return new ActivityReleaseInfoBinding((LinearLayout) rootView, content, empty, forward, hint,
          leftBack, linearLayout1, linearLayout1Text, linearLayout2, linearLayout2Text,
          linearLayout3, linearLayout4, recyclerView, binding_titleLayout, contentNum, labelLayout,
          label, labelClose, location, locationClose, mpMsgLayout, mpMsg, mpMsgClose);
    }
    // Reached only through a break. getResourceName converts id to its package:id/entry form for
    // the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
