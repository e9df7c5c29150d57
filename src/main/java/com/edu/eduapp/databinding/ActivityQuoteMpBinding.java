package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityQuoteMpBinding implements ViewBinding {
  /**
   * Exposed as View through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView center;

  @NonNull
  public final ImageView finish;

  @NonNull
  public final EditText index;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  public ActivityQuoteMpBinding(@NonNull LinearLayout rootView, @NonNull TextView center,
      @NonNull ImageView finish, @NonNull EditText index, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.center = center;
    this.finish = finish;
    this.index = index;
    this.rv = rv;
    this.srl = srl;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the rootView given to the constructor, since the field is final.
    return rootView;
  }
}
