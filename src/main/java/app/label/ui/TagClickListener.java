/*
 * Adapts TagFlowLayout's click interface to the static LabelPopupWindow.onTagClick, forwarding the
 * stored popup with the clicked view, position and parent.
 */
package app.label.ui;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class TagClickListener implements TagFlowLayout.OnTagClickListener {
    public final LabelPopupWindow host;

    public TagClickListener(LabelPopupWindow popup) {
        this.host = popup;
    }

    @Override
    public final boolean onTagClick(View view, int position, FlowLayout parent) {
        LabelPopupWindow.onTagClick(host, view, position, parent);
        // Returning true tells TagFlowLayout the click is consumed.
        return true;
    }
}
