/*
 * Binds the activity_double_auth layout: a LinearLayout root holding a RecyclerView and a
 * WHeightWebView, both required. inflate inflates and delegates to bind. bind checks recyclerView
 * first and webViewPage second, and throws a NullPointerException naming whichever is missing
 * first.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.function.login.twice.WHeightWebView;

public final class ActivityDoubleAuthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WHeightWebView webViewPage;

  public ActivityDoubleAuthBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull WHeightWebView webViewPage) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.webViewPage = webViewPage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoubleAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoubleAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind expects;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_double_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoubleAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so after a break it names the missing view for the
    // message below.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.web_view_page;
      WHeightWebView webViewPage = rootView.findViewById(id);
      if (webViewPage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityDoubleAuthBinding((LinearLayout) rootView, recyclerView, webViewPage);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
