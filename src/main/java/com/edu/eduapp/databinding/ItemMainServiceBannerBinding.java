/*
 * Binds the item_main_service_banner layout: a FrameLayout root holding a Banner and an
 * IndicatorView. inflate builds the hierarchy and passes it to bind, which finds both children by
 * id and throws a NullPointerException naming the first missing id. bind stores each located view
 * twice, so rootLayout is the same object as rootView and banner is the same object as bannerView.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.IndicatorView;
import com.youth.banner.Banner;

public final class ItemMainServiceBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final Banner banner;

  public ItemMainServiceBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner bannerView,
      @NonNull IndicatorView indicatorView, @NonNull FrameLayout rootLayout,
      @NonNull Banner banner) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.indicatorView = indicatorView;
    this.rootLayout = rootLayout;
    this.banner = banner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses the parent for layout params. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_main_service_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.banner_view;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      IndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      // rootLayout is just the cast root, so it needs no lookup and can never be the missing id. A
      // root that is not a FrameLayout throws ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;
      return new ItemMainServiceBannerBinding((FrameLayout) rootView, bannerView, indicatorView,
          rootLayout, bannerView);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
