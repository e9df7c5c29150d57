/*
 * Connects an AppHallActivity to its layout. It fills the title, right button, refresh layout,
 * recycler view and loading view fields. Clicks from the right button, the back image and the
 * search-service view all go to one onClick(View), which must tell them apart by the view passed
 * in. Each listener is a DebouncingOnClickListener, so rapid repeat taps are not all delivered.
 * unbind nulls the fields, detaches the three listeners and throws on a second call.
 */
package com.edu.eduapp.function.home.vservice.square;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppHallActivity_ViewBinding implements Unbinder {
  private AppHallActivity target;

  private View view7f0904aa;

  private View view7f090294;

  private View view7f0904ef;

  public AppHallActivity_ViewBinding(AppHallActivity target) {
    // The decor view is the lookup root, so the layout must be inflated first, and a missing
    // required id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public AppHallActivity_ViewBinding(final AppHallActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // right_btn is both a field and a click source, so the view is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'right_btn' and method 'onClick'");
    target.right_btn = Utils.castView(view, R.id.right_btn, "field 'right_btn'", TextView.class);
    view7f0904aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", BaseLoadingView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search-service view has no field on the activity; it is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.searchService, "method 'onClick'");
    view7f0904ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppHallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.title = null;
    target.right_btn = null;
    target.smartRefresh = null;
    target.recyclerview = null;
    target.loadingView = null;

    view7f0904aa.setOnClickListener(null);
    view7f0904aa = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f0904ef.setOnClickListener(null);
    view7f0904ef = null;
  }
}
