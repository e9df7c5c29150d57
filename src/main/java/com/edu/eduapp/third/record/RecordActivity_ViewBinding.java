/*
 * Binds a RecordActivity's views: the constructor looks up the record layout and the finishPage
 * view, whose debounced clicks forward to the activity's onClick, and unbind clears these
 * references once.
 */
package com.edu.eduapp.third.record;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edu.eduapp.R;

public class RecordActivity_ViewBinding implements Unbinder {
    private RecordActivity target;
    private View finishPageView;

    public RecordActivity_ViewBinding(RecordActivity activity) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;
        target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.finishPage, "method 'onClick'");
        finishPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RecordActivity target = this.target;
        // Target is nulled below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recordLayout = null;
        // Removing the listener stops the view from keeping the activity reachable.
        finishPageView.setOnClickListener(null);
        finishPageView = null;
    }
}
