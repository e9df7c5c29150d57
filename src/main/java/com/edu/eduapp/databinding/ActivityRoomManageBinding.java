/*
 * Binds the activity_room_manage layout: a LinearLayout root with a Button, a BaseLoadingView, a
 * RecyclerView, a SmartRefreshLayout, a SearchLayout and a TitleLayout. The inflate overloads
 * create the tree and hand it to bind. bind looks up these six ids in order and throws a
 * NullPointerException naming the first absent one; otherwise it returns a binding with every
 * field filled.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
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
  public final Button btnCommit;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final SearchLayout searchLayout;

  /**
   * Here titleLayout is a TitleLayout widget found directly by id and stored as a view, not
   * wrapped in a nested binding class.
   */
  @NonNull
  public final TitleLayout titleLayout;

  public ActivityRoomManageBinding(@NonNull LinearLayout rootView, @NonNull Button btnCommit,
      @NonNull BaseLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refresh, @NonNull SearchLayout searchLayout,
      @NonNull TitleLayout titleLayout) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.searchLayout = searchLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root for bind. Attaching is done by addView, which
    // throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_room_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so the error path can name the one that failed. For example, if
    // searchLayout is absent, id still holds R.id.searchLayout at the break and titleLayout is
    // never searched.
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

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

      id = R.id.refresh;
      SmartRefreshLayout refresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      SearchLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      TitleLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here.
      return new ActivityRoomManageBinding((LinearLayout) rootView, btnCommit, loadingView,
          recyclerView, refresh, searchLayout, titleLayout);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
