/*
 * Binds the activity_room_qr_code layout: a LinearLayout root holding a cardView LinearLayout, the
 * ivAvatar and userPartraitLogo image views, a save QMUIAlphaTextView, a tvName TextView and an
 * ivQrCode ImageView. It also holds a PublicTitleLayoutBinding for the view at titleLayout.
 * inflate creates the tree and passes it to bind. bind looks up the seven ids in order, builds the
 * nested binding once its view is found, and throws a NullPointerException naming the first
 * missing id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
public final class ActivityRoomQrCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final QMUIRadiusImageView ivAvatar;

  @NonNull
  public final ImageView userPartraitLogo;

  @NonNull
  public final QMUIAlphaTextView save;

  /**
   * Holds the binding that PublicTitleLayoutBinding.bind returns for the view at R.id.titleLayout,
   * rather than that view itself.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivQrCode;

  public ActivityRoomQrCodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardView,
      @NonNull QMUIRadiusImageView ivAvatar, @NonNull ImageView userPartraitLogo,
      @NonNull QMUIAlphaTextView save, @NonNull PublicTitleLayoutBinding titleLayout,
      @NonNull TextView tvName, @NonNull ImageView ivQrCode) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAvatar = ivAvatar;
    this.userPartraitLogo = userPartraitLogo;
    this.save = save;
    this.titleLayout = titleLayout;
    this.tvName = tvName;
    this.ivQrCode = ivQrCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching; the caller adds getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root for bind. addView attaches
    // afterwards only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_room_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is assigned before every lookup, a failed lookup leaves its own id there. For
    // example, a tree without user_partrait_logo reports that name after card_view and iv_avatar
    // resolved.
    missingId: {
      id = R.id.card_view;
      LinearLayout cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      QMUIRadiusImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.user_partrait_logo;
      ImageView userPartraitLogo = rootView.findViewById(id);
      if (userPartraitLogo == null) {
        break missingId;
      }

      id = R.id.save;
      QMUIAlphaTextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Reached only when the view exists. Any exception from the nested bind propagates, and
      // tv_name and iv_qr_code are not searched.
      PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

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

      // Needs a LinearLayout root, or this cast throws ClassCastException.
      return new ActivityRoomQrCodeBinding((LinearLayout) rootView, cardView, ivAvatar,
          userPartraitLogo, save, binding_titleLayout, tvName, ivQrCode);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
