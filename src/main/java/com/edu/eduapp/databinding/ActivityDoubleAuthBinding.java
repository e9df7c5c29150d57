package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.function.login.twice.WHeightWebView;

/**
 * Binds a LinearLayout root, a RecyclerView and the custom WHeightWebView. All three are non-null
 * and fixed after construction.
 */
public final class ActivityDoubleAuthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WHeightWebView webView;

  public ActivityDoubleAuthBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull WHeightWebView webView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
