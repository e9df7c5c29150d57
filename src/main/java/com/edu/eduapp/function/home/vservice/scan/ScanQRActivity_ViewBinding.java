/*
 * Connects a ScanQRActivity to its layout. The constructor finds the required views and stores the
 * frame, title and album text views on the activity. It also sends clicks on the right image and
 * the back image to the activity's onClick(View). unbind undoes all of this and may run only once.
 */
package com.edu.eduapp.function.home.vservice.scan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edu.eduapp.R;

public class ScanQRActivity_ViewBinding implements Unbinder {
  private ScanQRActivity target;

  private View view7f09029b;

  private View view7f090294;

  public ScanQRActivity_ViewBinding(ScanQRActivity target) {
    // The window's decor view is the search root, so the activity's content must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRActivity_ViewBinding(final ScanQRActivity target, View source) {
    this.target = target;

    View view;
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The right-image view is both the album field and a click source, so it is looked up once,
    // cast, and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'album' and method 'onClick'");
    target.album = Utils.castView(view, R.id.img_right, "field 'album'", TextView.class);
    view7f09029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQRActivity target = this.target;
    // target was nulled by the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewGroup = null;
    target.title = null;
    target.album = null;

    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
  }
}
