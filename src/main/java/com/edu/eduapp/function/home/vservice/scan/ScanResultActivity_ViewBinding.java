/*
 * Binds a ScanResultActivity's title and result text views and sends back-image clicks to its
 * no-argument onClick(). unbind clears both fields and the listener, and throws if called twice.
 */
package com.edu.eduapp.function.home.vservice.scan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edu.eduapp.R;

public class ScanResultActivity_ViewBinding implements Unbinder {
  private ScanResultActivity target;

  private View view7f090294;

  public ScanResultActivity_ViewBinding(ScanResultActivity target) {
    // Lookups start from the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.result = null;

    // The back view is kept in a field only so its listener can be removed here, which releases
    // the anonymous class that captures the activity.
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
  }
}
