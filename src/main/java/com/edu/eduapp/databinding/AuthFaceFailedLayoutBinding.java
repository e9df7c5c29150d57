/*
 * Wraps a layout with a LinearLayout root and three required TextViews, exposing them as final
 * fields. inflate builds the tree and bind resolves the three IDs in order, throwing with the
 * resource name of the first one that is absent.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class AuthFaceFailedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorInfo;

  @NonNull
  public final TextView backPage;

  @NonNull
  public final TextView finish;

  private AuthFaceFailedLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView errorInfo,
      @NonNull TextView backPage, @NonNull TextView finish) {
    this.rootView = rootView;
    this.errorInfo = errorInfo;
    this.backPage = backPage;
    this.finish = finish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFaceFailedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFaceFailedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; attaching, if requested,
    // happens on the next line instead.
    View root = inflater.inflate(R.layout.auth_face_failed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFaceFailedLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Order matters only for which ID the exception reports when several are absent: error_info
      // is checked first, then back_page, then finish.
      id = R.id.error_info;
      TextView errorInfo = rootView.findViewById(id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.back_page;
      TextView backPage = rootView.findViewById(id);
      if (backPage == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = rootView.findViewById(id);
      if (finish == null) {
        break missingId;
      }

      // Reached only when all three views were found; the given root must be a LinearLayout for
      // the cast.
      return new AuthFaceFailedLayoutBinding((LinearLayout) rootView, errorInfo, backPage, finish);
    }
    // id still holds the last ID tried, which is the one that was missing.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
