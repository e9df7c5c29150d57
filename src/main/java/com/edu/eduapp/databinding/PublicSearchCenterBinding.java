/*
 * Binds a centered search bar: a LinearLayout root holding an inner LinearLayout and a TextView.
 * inflate loads R.layout.public_search_center, and bind resolves both children, throwing when
 * either is absent.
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

public final class PublicSearchCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TextView tvCenter;

  public PublicSearchCenterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchBox,
      @NonNull TextView tvCenter) {
    this.rootView = rootView;
    this.searchBox = searchBox;
    this.tvCenter = tvCenter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicSearchCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false, so the parent only gives layout params. The
   * root is added afterwards only if attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static PublicSearchCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_search_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The searchBox field is filled from id ll_center and tvCenter from id tv_center. If ll_center
   * is missing, the tv_center lookup never runs and the message names ll_center. The root is cast
   * to LinearLayout.
   */
  @NonNull
  public static PublicSearchCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ll_center;
      LinearLayout searchBox = rootView.findViewById(id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      return new PublicSearchCenterBinding((LinearLayout) rootView, searchBox, tvCenter);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
