package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.custom.SearchEditText;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivitySearchServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SearchEditText sl;

  /**
   * Each argument type differs, so a swapped pair fails to compile.
   */
  public ActivitySearchServiceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull SearchEditText sl) {
    this.rootView = rootView;
    this.rv = rv;
    this.sl = sl;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same final rootView on every call.
    return rootView;
  }
}
