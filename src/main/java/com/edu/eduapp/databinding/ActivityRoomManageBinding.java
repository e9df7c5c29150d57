package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.TitleLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityRoomManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button addRoom;

  @NonNull
  public final BaseLoadingView bl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final SearchLayout sl;

  /**
   * title here is a TitleLayout view, not a nested binding as in other screens.
   */
  @NonNull
  public final TitleLayout title;

  public ActivityRoomManageBinding(@NonNull LinearLayout rootView, @NonNull Button addRoom,
      @NonNull BaseLoadingView bl, @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl,
      @NonNull SearchLayout sl, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.addRoom = addRoom;
    this.bl = bl;
    this.rv = rv;
    this.srl = srl;
    this.sl = sl;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the final rootView.
    return rootView;
  }
}
