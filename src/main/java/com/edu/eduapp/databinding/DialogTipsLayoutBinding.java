/*
 * Binds the dialog_tips_layout resource to a FrameLayout root, a content TextView and an ok
 * TextView. The one inflate method inflates the layout detached and optionally attaches it. It
 * then looks up both ids itself and throws a NullPointerException naming whichever one is missing
 * first.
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

public final class DialogTipsLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView okText;

    public DialogTipsLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView contentText,
    @NonNull TextView okText) {
      this.rootView = rootView;
      this.contentText = contentText;
      this.okText = okText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_tips_layout, parent, false);
      // A true attachToParent needs a non-null parent.
      if (attachToParent) {
        parent.addView(root);
      }
      int id;
      // content is tried before ok, so if both are missing the message names content.
      missingId: {
        id = R.id.content;
        TextView contentText = (TextView) root.findViewById(id);
        if (contentText == null) {
          break missingId;
        }

        id = R.id.ok;
        TextView okText = (TextView) root.findViewById(id);
        if (okText == null) {
          break missingId;
        }

        // The explicit TextView casts above and this FrameLayout cast throw ClassCastException if
        // the layout uses other view classes.
        return new DialogTipsLayoutBinding((FrameLayout) root, contentText, okText);
      }
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
