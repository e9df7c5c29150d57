/*
 * Binds item_main_service_notice: a QMUILinearLayout root with a content QMUILinearLayout, an
 * included loading section, a ViewFlipper, a LinearLayout and four TextViews. bind looks up eight
 * ids in a fixed order, one of them the include, and throws a NullPointerException naming the
 * first one absent. The include is wrapped in its own FragmentServiceNoticeLoadingBinding through
 * that class's bind. noticeFlipper receives the same ViewFlipper as viewFlipper.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemMainServiceNoticeBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final QMUILinearLayout contentLayout;

  @NonNull
  public final FragmentServiceNoticeLoadingBinding loadingLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final TextView noticeTitle;

  /**
   * This field has no id of its own; bind fills it with the view_flipper view, so it is the same
   * object as viewFlipper.
   */
  @NonNull
  public final ViewFlipper noticeFlipper;

  @NonNull
  public final TextView notData;

  @NonNull
  public final TextView lookNotice;

  public ItemMainServiceNoticeBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUILinearLayout contentLayout,
      @NonNull FragmentServiceNoticeLoadingBinding loadingLayout, @NonNull TextView textView,
      @NonNull LinearLayout linearLayout, @NonNull ViewFlipper viewFlipper,
      @NonNull TextView noticeTitle, @NonNull ViewFlipper noticeFlipper, @NonNull TextView notData,
      @NonNull TextView lookNotice) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.viewFlipper = viewFlipper;
    this.noticeTitle = noticeTitle;
    this.noticeFlipper = noticeFlipper;
    this.notData = notData;
    this.lookNotice = lookNotice;
  }

  /**
   * Returns the QMUILinearLayout type rather than View, sparing callers a cast.
   */
  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_main_service_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // contentLayout is searched first. If it is present and loading_layout is absent, the
      // message names loading_layout, and the include is never rebound.
      id = R.id.contentLayout;
      QMUILinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The include, found as a plain View, is handed to FragmentServiceNoticeLoadingBinding.bind
      // to build the nested binding. Anything that call throws propagates from here before
      // text_view is searched.
      FragmentServiceNoticeLoadingBinding binding_loadingLayout = FragmentServiceNoticeLoadingBinding.bind(loadingLayout);

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = rootView.findViewById(id);
      if (noticeTitle == null) {
        break missingId;
      }

      id = R.id.not_data;
      TextView notData = rootView.findViewById(id);
      if (notData == null) {
        break missingId;
      }

      id = R.id.look_notice;
      TextView lookNotice = rootView.findViewById(id);
      if (lookNotice == null) {
        break missingId;
      }

      // viewFlipper is passed twice, once for its own field and once for noticeFlipper. The root
      // must be a QMUILinearLayout, or the cast throws.
      return new ItemMainServiceNoticeBinding((QMUILinearLayout) rootView, contentLayout,
          binding_loadingLayout, textView, linearLayout, viewFlipper, noticeTitle, viewFlipper,
          notData, lookNotice);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
