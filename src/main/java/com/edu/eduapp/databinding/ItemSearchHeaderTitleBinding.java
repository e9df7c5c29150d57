/*
 * Binds the item_search_header_title layout, whose root is a QMUIRoundLinearLayout, to typed
 * fields for its two TextViews. Both inflate overloads end in bind. Bind finds each child by id
 * and either builds the binding or throws a NullPointerException naming the id it could not find.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class ItemSearchHeaderTitleBinding implements ViewBinding {
  @NonNull
  public final QMUIRoundLinearLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView lookMore;

  public ItemSearchHeaderTitleBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull TextView itemTitle, @NonNull TextView lookMore) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.lookMore = lookMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root, which bind
    // needs. Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_search_header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHeaderTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the missing view's id. For example, if item_title is found but lookMore is not, the
    // exception names lookMore.
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.lookMore;
      TextView lookMore = rootView.findViewById(id);
      if (lookMore == null) {
        break missingId;
      }

      // The root is cast to QMUIRoundLinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new ItemSearchHeaderTitleBinding((QMUIRoundLinearLayout) rootView, itemTitle,
          lookMore);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
