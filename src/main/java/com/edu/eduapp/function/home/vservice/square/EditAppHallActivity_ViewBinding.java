/*
 * Binds an EditAppHallActivity's title, right button and recycler view, and sends clicks on the
 * right button and the back image to the activity's onClick(View). unbind undoes every binding and
 * throws if it has already run.
 */
package com.edu.eduapp.function.home.vservice.square;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edu.eduapp.R;

public class EditAppHallActivity_ViewBinding implements Unbinder {
  private EditAppHallActivity target;

  private View view7f0904aa;

  private View view7f090294;

  public EditAppHallActivity_ViewBinding(EditAppHallActivity target) {
    // The decor view is the lookup root, so content must be set before this object is built.
    this(target, target.getWindow().getDecorView());
  }

  public EditAppHallActivity_ViewBinding(final EditAppHallActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The right button is looked up once, cast to TextView for the field, and kept for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'right_btn' and method 'onClick'");
    target.right_btn = Utils.castView(view, R.id.right_btn, "field 'right_btn'", TextView.class);
    view7f0904aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The back image gets only a listener and has no field on the activity.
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
    EditAppHallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right_btn = null;
    target.recyclerview = null;

    // Setting the listeners to null stops the views from holding the anonymous classes that
    // reference the activity.
    view7f0904aa.setOnClickListener(null);
    view7f0904aa = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
  }
}
