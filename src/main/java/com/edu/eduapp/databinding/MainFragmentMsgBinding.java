/*
 * Keeps direct references to the views of a message screen: a title bar with three image buttons
 * and a title text, a loading view, a refresh layout around a RecyclerView, header and footer
 * rows, and a hint text. It has no inflate or bind factory. The caller must find every view itself
 * and pass them all to the constructor. getRoot then returns the outer LinearLayout it was given.
 */
package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MainFragmentMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton leftButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final QMUIAlphaImageButton moreButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final QMUIAlphaImageButton searchButton;

  @NonNull
  public final TextView hintText;

  public MainFragmentMsgBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaImageButton leftButton, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout contentLayout, @NonNull BaseLoadingView loadingView,
      @NonNull TextView titleText, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout footerLayout, @NonNull RecyclerView messageList,
      @NonNull QMUIAlphaImageButton moreButton, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull QMUIAlphaImageButton searchButton, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.messageList = messageList;
    this.moreButton = moreButton;
    this.refreshLayout = refreshLayout;
    this.searchButton = searchButton;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
