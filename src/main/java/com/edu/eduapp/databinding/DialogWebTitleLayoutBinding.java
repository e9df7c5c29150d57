/*
 * Binds the dialog_web_title_layout resource: a ShapeLinearLayout root and eleven views found by
 * id, namely four TextViews, five LinearLayouts, a QMUIAlphaTextView and an ImageView. The inflate
 * overloads pass the inflated root to bind. bind looks up all eleven views in field order and
 * throws a NullPointerException naming the first id not found. The constructor assigns by
 * position, so its argument order, not its parameter names, decides which view lands in which
 * field.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public final class DialogWebTitleLayoutBinding implements ViewBinding {
    @NonNull
    public final ShapeLinearLayout rootView;

    @NonNull
    public final TextView close;

    @NonNull
    public final LinearLayout editService;

    @NonNull
    public final QMUIAlphaTextView editServiceIcon;

    @NonNull
    public final TextView editServiceText;

    @NonNull
    public final LinearLayout guide;

    @NonNull
    public final TextView guideText;

    @NonNull
    public final LinearLayout historyTitle;

    @NonNull
    public final LinearLayout refresh;

    @NonNull
    public final ImageView serviceIcon;

    @NonNull
    public final LinearLayout serviceInfoLayout;

    @NonNull
    public final TextView serviceName;

    /**
     * The parameter names differ from the fields they fill, and the mapping is by position: the
     * second argument goes to close, the third to editService, the fourth to editServiceIcon, and
     * so on through the twelfth to serviceName.
     */
    public DialogWebTitleLayoutBinding(@NonNull ShapeLinearLayout rootView,
    @NonNull TextView backText, @NonNull LinearLayout backContainer,
    @NonNull QMUIAlphaTextView titleText, @NonNull TextView rightText,
    @NonNull LinearLayout rightContainer, @NonNull TextView refreshText,
    @NonNull LinearLayout menuContainer, @NonNull LinearLayout moreContainer,
    @NonNull ImageView moreIcon, @NonNull LinearLayout shareContainer,
    @NonNull TextView shareText) {
      this.rootView = rootView;
      this.close = backText;
      this.editService = backContainer;
      this.editServiceIcon = titleText;
      this.editServiceText = rightText;
      this.guide = rightContainer;
      this.guideText = refreshText;
      this.historyTitle = menuContainer;
      this.refresh = moreContainer;
      this.serviceIcon = moreIcon;
      this.serviceInfoLayout = shareContainer;
      this.serviceName = shareText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogWebTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWebTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only feeds layout parameters to the inflater here; adding the view to parent is
        // done separately and only on request.
        View root = inflater.inflate(R.layout.dialog_web_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWebTitleLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups follow field order, from close through serviceName. Example: if the first five
        // ids resolve and guideText is missing, id is R.id.guideText at the break, the five
        // remaining lookups are skipped, and the message names guideText.
        missingId: {
            id = R.id.close;
            TextView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.editService;
            LinearLayout editService = rootView.findViewById(id);
            if (editService == null) {
                break missingId;
            }

            id = R.id.editServiceIcon;
            // A QMUIAlphaTextView is required under editServiceIcon; a plain TextView there would
            // fail at this assignment.
            QMUIAlphaTextView editServiceIcon = rootView.findViewById(id);
            if (editServiceIcon == null) {
                break missingId;
            }

            id = R.id.editServiceText;
            TextView editServiceText = rootView.findViewById(id);
            if (editServiceText == null) {
                break missingId;
            }

            id = R.id.guide;
            LinearLayout guide = rootView.findViewById(id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.guideText;
            TextView guideText = rootView.findViewById(id);
            if (guideText == null) {
                break missingId;
            }

            id = R.id.historyTitle;
            LinearLayout historyTitle = rootView.findViewById(id);
            if (historyTitle == null) {
                break missingId;
            }

            id = R.id.refresh;
            // refresh is a LinearLayout here, so the view with id refresh must be a LinearLayout
            // or a subclass.
            LinearLayout refresh = rootView.findViewById(id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.serviceIcon;
            ImageView serviceIcon = rootView.findViewById(id);
            if (serviceIcon == null) {
                break missingId;
            }

            // The lookup uses R.id.serviceInfo, and the result is stored in serviceInfoLayout.
            id = R.id.serviceInfo;
            LinearLayout serviceInfoLayout = rootView.findViewById(id);
            if (serviceInfoLayout == null) {
                break missingId;
            }

            id = R.id.serviceName;
            TextView serviceName = rootView.findViewById(id);
            if (serviceName == null) {
                break missingId;
            }

            // The arguments follow the constructor's positional mapping, so each local ends up in
            // the field of the same name; the cast needs a ShapeLinearLayout root.
            return new DialogWebTitleLayoutBinding((ShapeLinearLayout) rootView, close,
                editService, editServiceIcon, editServiceText, guide, guideText, historyTitle,
                refresh, serviceIcon, serviceInfoLayout, serviceName);
        }
        // This is reached only through a break, with id naming the failed lookup.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
