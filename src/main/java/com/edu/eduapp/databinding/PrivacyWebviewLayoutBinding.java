/*
 * Binds a web page screen: a LinearLayout root with back, close and share image views, a title and
 * a link text, a ProgressBar, and a FrameLayout container plus a BaseWebView. inflate loads
 * R.layout.privacy_webview_layout and bind looks up all eight child views. Code that receives an
 * instance from that path can use every field without further lookups.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.BaseWebView;

public final class PrivacyWebviewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView goBack;

  @NonNull
  public final ImageView titleClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final BaseWebView webView;

  /**
   * Stores the nine views as given, with no checks of its own. bind is the path that ensures they
   * were all found in one inflated tree.
   */
  public PrivacyWebviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView goBack,
      @NonNull ImageView titleClose, @NonNull ProgressBar progressBar, @NonNull TextView title,
      @NonNull TextView linkText, @NonNull ImageView shareIcon, @NonNull FrameLayout webContainer,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.goBack = goBack;
    this.titleClose = titleClose;
    this.progressBar = progressBar;
    this.title = title;
    this.linkText = linkText;
    this.shareIcon = shareIcon;
    this.webContainer = webContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attaching.
   */
  @NonNull
  public static PrivacyWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, so a parent only lends layout params. The root is added by
   * hand only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static PrivacyWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves goBack, title_close, progressBar, title, link_text, share_icon, web_container and
   * webView in that order. For example, a layout without share_icon passes the first five checks
   * and leaves the block at the sixth with id = R.id.share_icon. The exception then names that
   * resource.
   */
  @NonNull
  public static PrivacyWebviewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.goBack;
      ImageView goBack = rootView.findViewById(id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.title_close;
      ImageView titleClose = rootView.findViewById(id);
      if (titleClose == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.webView;
      BaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new PrivacyWebviewLayoutBinding((LinearLayout) rootView, goBack, titleClose,
          progressBar, title, linkText, shareIcon, webContainer, webView);
    }
    // The numeric id is turned back into its resource name so the failure message identifies the
    // absent view rather than a bare integer.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
