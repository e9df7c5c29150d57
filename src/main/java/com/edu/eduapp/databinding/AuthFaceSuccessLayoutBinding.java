/*
 * Exposes eight views of a layout with a LinearLayout root as typed fields: a FrameLayout, an
 * ImageView and six TextViews. The inflate overloads produce the view tree and pass it to bind,
 * which resolves each ID from the root down in a fixed order. If any lookup returns null, bind
 * throws instead of returning a partial binding, so a returned object always has all eight views.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class AuthFaceSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found separately from header; both are searched from the root, so header is not required to be
   * inside this FrameLayout.
   */
  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ImageView header;

  @NonNull
  public final TextView userIdentityName;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userXh;

  @NonNull
  public final TextView userKsh;

  @NonNull
  public final TextView userIdCard;

  @NonNull
  public final TextView backPage;

  private AuthFaceSuccessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout headerLayout, @NonNull ImageView header,
      @NonNull TextView userIdentityName, @NonNull TextView userName, @NonNull TextView userXh,
      @NonNull TextView userKsh, @NonNull TextView userIdCard, @NonNull TextView backPage) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.header = header;
    this.userIdentityName = userIdentityName;
    this.userName = userName;
    this.userXh = userXh;
    this.userKsh = userKsh;
    this.userIdCard = userIdCard;
    this.backPage = backPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFaceSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, which leaves the inflated root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFaceSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated; attachToRoot false keeps the
    // returned view the layout root for bind.
    View root = inflater.inflate(R.layout.auth_face_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFaceSuccessLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so if, say, user_xh is absent after the first four
      // views were found, the exception below names user_xh and user_ksh, userIdCard and back_page
      // are not searched.
      id = R.id.header_layout;
      FrameLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.user_identity_name;
      TextView userIdentityName = rootView.findViewById(id);
      if (userIdentityName == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // A found view of a different class than the declared local type fails the implicit cast
      // with ClassCastException, not with the missing-view error.
      id = R.id.user_xh;
      TextView userXh = rootView.findViewById(id);
      if (userXh == null) {
        break missingId;
      }

      id = R.id.user_ksh;
      TextView userKsh = rootView.findViewById(id);
      if (userKsh == null) {
        break missingId;
      }

      id = R.id.userIdCard;
      TextView userIdCard = rootView.findViewById(id);
      if (userIdCard == null) {
        break missingId;
      }

      id = R.id.back_page;
      TextView backPage = rootView.findViewById(id);
      if (backPage == null) {
        break missingId;
      }

      // Every argument has passed a null check; the root must be a LinearLayout or the cast
      // throws.
      return new AuthFaceSuccessLayoutBinding((LinearLayout) rootView, headerLayout, header,
          userIdentityName, userName, userXh, userKsh, userIdCard, backPage);
    }
    // Maps the integer left in id to its resource name so the exception says which view was
    // missing.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
