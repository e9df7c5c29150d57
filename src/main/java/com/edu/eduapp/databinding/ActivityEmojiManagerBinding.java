/*
 * Holds the activity_emoji_manager views: a BaseLoadingView, a RecyclerView and an included title
 * layout exposed as PublicTitleLayoutBinding. inflate inflates without attaching and passes the
 * root to bind. bind looks up loadingView, recyclerView and titleLayout in that order and wraps
 * the include in its own binding. It throws a NullPointerException naming the first id it cannot
 * find.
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
import com.edu.eduapp.base.BaseLoadingView;

public final class ActivityEmojiManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A binding, not a view: bind hands the element with R.id.titleLayout to
   * PublicTitleLayoutBinding.bind.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  public ActivityEmojiManagerBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull PublicTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.activity_emoji_manager, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before each lookup keeps the missing view's id available after the break.
    missingId: {
      id = R.id.loadingView;
      BaseLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivityEmojiManagerBinding((LinearLayout) rootView, loadingView, recyclerView,
          binding_titleLayout);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
