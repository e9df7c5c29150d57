/*
 * Binds the dialog_tips_js_api_alert_layout resource to a FrameLayout root and three TextViews.
 * There is no bind method and no one-argument inflate. The single inflate method inflates the
 * layout and looks up the ids on the new root itself.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;

public final class DialogTipsJsApiAlertLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView defineText;

    @NonNull
    public final TextView titleText;

    public DialogTipsJsApiAlertLayoutBinding(@NonNull FrameLayout rootView,
    @NonNull TextView contentText, @NonNull TextView defineText, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.contentText = contentText;
      this.defineText = defineText;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogTipsJsApiAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_tips_js_api_alert_layout, parent, false);
      // Attaching happens before the lookups. If a view is missing, the exception is thrown after
      // the root has already been added to parent.
      if (attachToParent) {
        parent.addView(root);
      }
      int id;
      // Ids are tried in the order content, define, title, filling contentText, defineText and
      // titleText in that order.
      missingId: {
        id = R.id.content;
        TextView contentText = (TextView) root.findViewById(id);
        if (contentText == null) {
          break missingId;
        }

        id = R.id.define;
        TextView defineText = (TextView) root.findViewById(id);
        if (defineText == null) {
          break missingId;
        }

        id = R.id.title;
        TextView titleText = (TextView) root.findViewById(id);
        if (titleText == null) {
          break missingId;
        }

        return new DialogTipsJsApiAlertLayoutBinding((FrameLayout) root, contentText,
            defineText, titleText);
      }
      // The local String shares the label's name, which compiles because labels and variables live
      // in separate namespaces.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
