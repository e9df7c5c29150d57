/*
 * Holds the views of the activity_qr_code layout under a LinearLayout root, plus a nested
 * PublicTitleLayoutBinding for the view at titleLayout. inflate builds the tree and passes its
 * root to bind. bind looks up nine ids in order and builds the nested binding once its view is
 * found. It then either returns a complete binding or throws a NullPointerException naming the
 * first missing id.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivAvatar;

  @NonNull
  public final ImageView myPortraitLogo;

  @NonNull
  public final QMUIAlphaTextView save;

  @NonNull
  public final QMUIAlphaTextView scan;

  @NonNull
  public final QMUIAlphaTextView reset;

  /**
   * A binding rather than a view: it is the result of PublicTitleLayoutBinding.bind on the view
   * found at R.id.titleLayout.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivQrCode;

  public ActivityQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivAvatar, @NonNull ImageView myPortraitLogo,
      @NonNull QMUIAlphaTextView save, @NonNull QMUIAlphaTextView scan,
      @NonNull QMUIAlphaTextView reset, @NonNull PublicTitleLayoutBinding titleLayout,
      @NonNull TextView tvAccount, @NonNull TextView tvName, @NonNull ImageView ivQrCode) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.myPortraitLogo = myPortraitLogo;
    this.save = save;
    this.scan = scan;
    this.reset = reset;
    this.titleLayout = titleLayout;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
    this.ivQrCode = ivQrCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The returned root is in no
    // hierarchy until the caller adds it, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent. addView then
    // attaches it only when asked, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was not found. For example,
    // a layout without scan reports scan, even though iv_avatar, my_portrait_logo and save
    // resolved.
    missingId: {
      id = R.id.iv_avatar;
      QMUIRadiusImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.my_portrait_logo;
      ImageView myPortraitLogo = rootView.findViewById(id);
      if (myPortraitLogo == null) {
        break missingId;
      }

      id = R.id.save;
      QMUIAlphaTextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scan;
      QMUIAlphaTextView scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.reset;
      QMUIAlphaTextView reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. If it throws, that
      // exception propagates and the ids after titleLayout are never searched.
      PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityQrCodeBinding((LinearLayout) rootView, ivAvatar, myPortraitLogo, save,
          scan, reset, binding_titleLayout, tvAccount, tvName, ivQrCode);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
