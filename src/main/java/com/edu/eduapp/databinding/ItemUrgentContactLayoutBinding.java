/*
 * Binds the item_urgent_contact__layout layout: a LinearLayout root holding a QMUI image button, a
 * QMUI round button and two TextViews. The inflate overloads build the view tree and hand it to
 * bind. Bind looks up the four children by id in a fixed order and either returns a binding over
 * them or throws, naming the first missing id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemUrgentContactLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names differ from the layout ids. imageButton is found by R.id.delete, labelTextView by
   * R.id.name, roundButton by R.id.relationship and secondaryTextView by R.id.tel.
   */
  @NonNull
  public final QMUIAlphaImageButton imageButton;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final QMUIRoundButton roundButton;

  @NonNull
  public final TextView secondaryTextView;

  public ItemUrgentContactLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaImageButton imageButton, @NonNull TextView labelTextView,
      @NonNull QMUIRoundButton roundButton, @NonNull TextView secondaryTextView) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.labelTextView = labelTextView;
    this.roundButton = roundButton;
    this.secondaryTextView = secondaryTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUrgentContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUrgentContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back. addView below attaches only
    // on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_urgent_contact__layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUrgentContactLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order delete, name, relationship, tel, and the first null breaks out with
    // id still set to that view's id. For example, if delete and name exist but relationship does
    // not, the message names relationship.
    missingId: {
      id = R.id.delete;
      QMUIAlphaImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView labelTextView = rootView.findViewById(id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.relationship;
      QMUIRoundButton roundButton = rootView.findViewById(id);
      if (roundButton == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView secondaryTextView = rootView.findViewById(id);
      if (secondaryTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so calling bind on a view of another type throws
      // ClassCastException instead of the missing-view error.
      return new ItemUrgentContactLayoutBinding((LinearLayout) rootView, imageButton,
          labelTextView, roundButton, secondaryTextView);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
